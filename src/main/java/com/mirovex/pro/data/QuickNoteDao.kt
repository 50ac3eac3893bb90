/*
 * Room data-access interface for one teacher's quick notes, covering insert, update and delete
 * plus a live, sorted list.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface QuickNoteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(note: QuickNote): Long

    @Update
    suspend fun update(note: QuickNote)

    @Delete
    suspend fun delete(note: QuickNote)

    /**
     * Pinned notes come first, since true sorts above false, and notes are newest first within
     * each group. The Flow emits again when the table changes.
     */
    @Query("SELECT * FROM quick_notes WHERE teacherId = :teacherId ORDER BY isPinned DESC, createdAt DESC")
    fun getNotes(teacherId: Int): Flow<List<QuickNote>>
}
