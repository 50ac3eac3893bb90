/*
 * Room entity storing one attendance entry per row in attendance_records, with present counts
 * split into boys, girls and cwd.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "attendance_records")
data class AttendanceRecord(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val teacherId: Int = 0,
    val subjectName: String = "",
    val className: String = "",
    val date: String = "",
    val boysPresent: Int = 0,
    val girlsPresent: Int = 0,
    val cwdPresent: Int = 0,
    val notes: String = "",
    val presentCount: Int = boysPresent + girlsPresent + cwdPresent // summed by totalStudentsInRange
)
