/*
 * Room row for a teacher's profile and school-day settings: start and end times as strings, period
 * and break lengths, and the days taught.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * activeDays holds day names joined by commas, so readers must split it, and an id of 0 lets Room
 * generate the key.
 */
@Entity(tableName = "teacher_profile")
data class TeacherProfile(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String = "",
    val schoolName: String = "",
    val schoolType: String = "Primary",
    val phone: String = "",
    val startTime: String = "07:00",
    val endTime: String = "17:00",
    val periodsPerDay: Int = 8,
    val periodDuration: Int = 40,
    val shortBreakDuration: Int = 10,
    val lunchBreakDuration: Int = 30,
    val activeDays: String = "Mon,Tue,Wed,Thu,Fri", // Comma-separated
    val teachesMultipleClasses: Boolean = true
)
