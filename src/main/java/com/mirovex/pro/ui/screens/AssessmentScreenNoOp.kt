/*
 * Callback that does nothing when invoked, usable wherever a Function0 is required.
 */
package com.mirovex.pro.ui.screens

internal object AssessmentScreenNoOp : Function0<Unit> {
    override fun invoke() {}
}
