/*
 * Room DAO for one teacher's ExamResult rows, with a Flow of results that re-emits on table
 * changes plus suspend insert, update and delete.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ExamResultDao {
    @Query("SELECT * FROM exam_results WHERE teacherId = :teacherId ORDER BY createdAt DESC")
    fun getResults(teacherId: Int): Flow<List<ExamResult>>

    @Insert
    suspend fun insert(result: ExamResult): Long

    /**
     * Update and delete match rows by the primary key id, so the object passed in must carry an id
     * that is already stored.
     */
    @Update
    suspend fun update(result: ExamResult)

    @Delete
    suspend fun delete(result: ExamResult)
}
