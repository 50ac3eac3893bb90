/*
 * Room entity for quick_notes: a colored note owned by a teacher id, which can be pinned.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "quick_notes")
data class QuickNote(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val teacherId: Int = 0,
    val title: String = "",
    val content: String = "",
    val colorHex: String = "#E8EAF6",
    val isPinned: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
