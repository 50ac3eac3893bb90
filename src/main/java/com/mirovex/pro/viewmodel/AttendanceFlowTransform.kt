package com.mirovex.pro.viewmodel

import com.mirovex.pro.data.TeacherProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The original call was `flatMapLatest`, and this is its
 * [kotlin.jvm.functions.Function3] transform Lambda.
 */
internal class AttendanceFlowTransform(private val model: AppViewModel) {

    suspend fun transform(collector: FlowCollector<Any?>, profile: TeacherProfile) {
        collector.emitAll(model.repo.getAttendance(profile.id))
    }
}
