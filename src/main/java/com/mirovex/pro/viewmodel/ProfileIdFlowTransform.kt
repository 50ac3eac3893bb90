/*
 * Turns a profile id into a profile flow from the repository, and passes every value of that flow
 * on to the collector.
 */
package com.mirovex.pro.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** flatMapLatest transform of the profile id: emits the newest profile for -1, else that id's profile. */
internal class ProfileIdFlowTransform(private val model: AppViewModel) {

    suspend fun transform(collector: FlowCollector<Any?>, id: Int) {
        // -1 is the only id that goes to getProfile(). Any other id is looked up directly, so 7
        // calls getProfileById(7).
        collector.emitAll(if (id == -1) model.repo.getProfile() else model.repo.getProfileById(id))
    }
}
