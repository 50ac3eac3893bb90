package com.mirovex.pro.ui.screens

/**
 * Returns null for every item, so all items share one content type.
 */
object NullContentType : (Any?) -> Void? { override fun invoke(p1: Any?): Void? = null }
