/*
 * Content-type function that returns null for every item, whatever it receives.
 */
package com.mirovex.pro.ui.screens

object NotesScreenDefaultItemType : (Any?) -> Any? {
    override fun invoke(ignored: Any?) = null
}
