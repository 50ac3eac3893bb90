/*
 * Writes a saved profile id into the view model's _currentProfileId state. SaveProfileWork calls
 * this only from the main dispatcher.
 */
package com.mirovex.pro.viewmodel

/**
 * Publishes the saved profile's id to the view model: the last step of SaveProfileWork.
 */
internal class PublishProfileIdWork(
    private val model: AppViewModel,
    private val savedId: Int,
) {

    fun run() {
        model._currentProfileId.value = savedId
    }
}
