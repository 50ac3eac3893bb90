package com.mirovex.pro.viewmodel

/**
 * SaveProfile coroutine work.
 */
internal class PublishProfileIdWork(
    private val model: AppViewModel,
    private val savedId: Int,
) {

    fun run() {
        model._currentProfileId.value = savedId
    }
}
