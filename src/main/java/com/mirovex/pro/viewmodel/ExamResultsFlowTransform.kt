package com.mirovex.pro.viewmodel

import com.mirovex.pro.data.TeacherProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Forwards every exam result list of the given teacher from the repository.
suspend fun FlowCollector<List<com.mirovex.pro.data.ExamResult>>.emitExamResults(model: AppViewModel, profile: TeacherProfile) {
    // Collects the repository flow in this collector's coroutine, so emission stops if that
    // coroutine is cancelled.
    emitAll(model.repo.getExamResults(profile.id))
}
