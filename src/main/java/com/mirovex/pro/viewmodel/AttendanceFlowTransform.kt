/*
 * Turns each emitted teacher profile into the repository's attendance flow for that profile's id,
 * and passes every value of that flow on to the collector.
 */
package com.mirovex.pro.viewmodel

import com.mirovex.pro.data.TeacherProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** flatMapLatest transform of the profile flow: emits that teacher's attendance records. */
internal class AttendanceFlowTransform(private val model: AppViewModel) {

    suspend fun transform(collector: FlowCollector<Any?>, profile: TeacherProfile) {
        // emitAll suspends here and collects the repository flow to the end, so this call returns
        // only when that flow completes or is cancelled.
        collector.emitAll(model.repo.getAttendance(profile.id))
    }
}
