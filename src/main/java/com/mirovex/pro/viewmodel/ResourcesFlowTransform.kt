package com.mirovex.pro.viewmodel

import com.mirovex.pro.data.TeacherProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Forwards every resource list of the given teacher from the repository.
suspend fun FlowCollector<List<com.mirovex.pro.data.BookResource>>.emitResources(model: AppViewModel, profile: TeacherProfile) {
    // Suspends until the repository flow completes, emitting each list as it arrives; only lists
    // for this profile id are requested.
    emitAll(model.repo.getResources(profile.id))
}
