package com.mirovex.pro.viewmodel

import com.mirovex.pro.data.TeacherProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Forwards every note list of the given teacher from the repository.
suspend fun FlowCollector<List<com.mirovex.pro.data.QuickNote>>.emitNotes(model: AppViewModel, profile: TeacherProfile) {
    // Returns only after the repository flow completes; each note list is emitted unchanged.
    emitAll(model.repo.getNotes(profile.id))
}
