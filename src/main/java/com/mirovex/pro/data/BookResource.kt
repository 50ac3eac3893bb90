/*
 * Room entity for one resource row in book_resources, tied to its owner by teacherId.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "book_resources")
data class BookResource(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val teacherId: Int = 0,
    val title: String = "",
    val category: String = "Reference",
    val filePath: String = "",
    val tags: String = "",
    val notes: String = "",
    val uploadedAt: Long = System.currentTimeMillis()
)
