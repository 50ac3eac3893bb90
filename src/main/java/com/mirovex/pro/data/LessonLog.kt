/*
 * Room entity for the lesson_log table: each row records a lesson given for a slot on a date, with
 * status defaulting to "taught".
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lesson_log")
data class LessonLog(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val slotId: Int = 0,
    val subjectName: String = "",
    val classes: String = "",
    val date: String = "",
    val status: String = "taught",
    val notes: String = ""
)
