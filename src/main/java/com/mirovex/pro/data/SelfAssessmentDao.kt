/*
 * Room DAO for self_assessments with suspending writes and a Flow that emits the full list again
 * whenever the table changes.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SelfAssessmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(assessment: SelfAssessment): Long

    @Update
    suspend fun update(assessment: SelfAssessment)

    /**
     * Newest date first, compared as stored text, with createdAt breaking ties between rows on the
     * same date.
     */
    @Query("SELECT * FROM self_assessments ORDER BY date DESC, createdAt DESC")
    fun getAll(): Flow<List<SelfAssessment>>
}
