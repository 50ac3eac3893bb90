/*
 * Room entity for one timetable_slots row: a weekday period with times, room and colour, or a row
 * flagged as a break.
 */
package com.mirovex.pro.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "timetable_slots")
data class TimetableSlot(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val teacherId: Int = 0,
    val dayOfWeek: String = "Monday",
    @ColumnInfo(name = "periodIndex") val periodNumber: Int = 1,
    val subjectName: String = "",
    val classes: String = "",
    val room: String = "",
    val startTime: String = "07:00",
    val endTime: String = "07:40",
    val colorHex: String = "#7C4DFF",
    val isBreak: Boolean = false,
    val breakLabel: String = ""
)
