/*
 * Room entity for lesson_plans: a plan found by slot and date, holding its teaching sections, a
 * status that defaults to "Draft", and a file path.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lesson_plans")
data class LessonPlan(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val slotId: Int = 0,
    val date: String = "",
    val subjectName: String = "",
    val objectives: String = "",
    val materials: String = "",
    val introduction: String = "",
    val mainActivity: String = "",
    val assessmentMethod: String = "",
    val homework: String = "",
    val status: String = "Draft",
    val filePath: String = ""
)
