package com.mirovex.pro.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The original call was `flatMapLatest`, and this is its
 * [kotlin.jvm.functions.Function3] transform Lambda.
 */
internal class ProfileIdFlowTransform(private val model: AppViewModel) {

    suspend fun transform(collector: FlowCollector<Any?>, id: Int) {
        collector.emitAll(if (id == -1) model.repo.getProfile() else model.repo.getProfileById(id))
    }
}
