/*
 * Room row for subjects, where teacherId 0 marks a subject that getSubjects returns for every
 * teacher.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subjects")
data class Subject(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val teacherId: Int = 0,
    val name: String = "",
    val colorHex: String = "#7C4DFF",
    val classes: String = ""
)
