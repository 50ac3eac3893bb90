/*
 * Room row for self_assessments holding five scores, each 3 by default, with free-text notes and
 * an assessor's remarks.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 makes Room generate the key, and createdAt is set when the object is built rather
 * than when it is saved.
 */
@Entity(tableName = "self_assessments")
data class SelfAssessment(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val logId: Int = 0,
    val subjectName: String = "",
    val date: String = "",
    val preparationScore: Int = 3,
    val deliveryScore: Int = 3,
    val engagementScore: Int = 3,
    val timeManagementScore: Int = 3,
    val objectivesScore: Int = 3,
    val wentWell: String = "",
    val toImprove: String = "",
    val assessorName: String = "",
    val assessorComment: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
