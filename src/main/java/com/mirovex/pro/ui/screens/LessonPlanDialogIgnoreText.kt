/*
 * Callback that takes a text value and does nothing with it.
 */
package com.mirovex.pro.ui.screens

internal object LessonPlanDialogIgnoreText : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
