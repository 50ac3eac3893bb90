/*
 * Room entity holding one exam's summary statistics in exam_results rather than per-student
 * scores: counts and averages split by boys and girls, pass and fail totals, and the highest and
 * lowest scores.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "exam_results")
data class ExamResult(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val teacherId: Int = 0,
    val subjectName: String = "",
    val className: String = "",
    val examTitle: String = "",
    val date: String = "",
    val totalMarks: Int = 100,
    val boysCount: Int = 0,
    val girlsCount: Int = 0,
    val boysAverage: Float = 0f,
    val girlsAverage: Float = 0f,
    val passCount: Int = 0,
    val failCount: Int = 0,
    val highestScore: Int = 0,
    val lowestScore: Int = 0,
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
