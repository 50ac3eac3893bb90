/*
 * Room DAO for subjects with suspending insert, update and delete, plus one Flow query scoped to a
 * teacher.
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
interface SubjectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubject(subject: Subject): Long

    @Update
    suspend fun updateSubject(subject: Subject)

    @Delete
    suspend fun deleteSubject(subject: Subject)

    /**
     * Also returns rows with teacherId 0 for any caller, so passing 0 yields only those shared
     * rows, sorted by name.
     */
    @Query("SELECT * FROM subjects WHERE teacherId = :teacherId OR teacherId = 0 ORDER BY name ASC")
    fun getSubjects(teacherId: Int): Flow<List<Subject>>
}
