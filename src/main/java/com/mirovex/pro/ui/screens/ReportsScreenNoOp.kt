/*
 * Callback that does nothing when invoked, for places that need an empty action.
 */
package com.mirovex.pro.ui.screens

internal object ReportsScreenNoOp : Function0<Unit> {
    override fun invoke() {}
}
