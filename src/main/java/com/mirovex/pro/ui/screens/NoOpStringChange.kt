package com.mirovex.pro.ui.screens

// Change handler for a read-only field: input is ignored
private object NoOpStringChange : (String) -> Unit {
    /**
     * Keeps the field unchanged, since its text comes only from state.
     */
    override fun invoke(it: String) {
    }
}
