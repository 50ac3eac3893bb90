package com.mirovex.pro.ui.screens

/**
 * `contentType` lambda for LazyColumn items: every item has no content type.
 */
internal object NoContentType : (Any?) -> Any? {
    /**
     * Every item returns null, so all rows share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
