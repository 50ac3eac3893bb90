/*
 * Room data-access interface for lesson_log. It offers reactive lists by date range or for all
 * rows, a count of taught lessons, and insert and update.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LessonLogDao {
    /**
     * BETWEEN includes both ends and compares the date text. The range therefore only works when
     * dates sort correctly as text.
     */
    @Query("SELECT * FROM lesson_log WHERE date BETWEEN :start AND :end ORDER BY id DESC")
    fun getLogsForRange(start: String, end: String): Flow<List<LessonLog>>

    @Query("SELECT * FROM lesson_log ORDER BY date DESC, id DESC")
    fun getAllLogs(): Flow<List<LessonLog>>

    /**
     * Counts only rows whose status is exactly 'taught', which is the entity's default.
     */
    @Query("SELECT COUNT(*) FROM lesson_log WHERE date BETWEEN :start AND :end AND status = 'taught'")
    suspend fun countTaughtInRange(start: String, end: String): Int

    /**
     * Returns the row id. An id of 0 lets Room generate a new one, and an existing id replaces
     * that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(log: LessonLog): Long

    @Update
    suspend fun updateLog(log: LessonLog)
}
