/*
 * Room data-access interface for lesson_plans. It looks up one plan by slot and date, streams all
 * plans newest first, and inserts, updates or deletes plans.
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
interface LessonPlanDao {
    /**
     * Returns null when nothing matches. With several matches, LIMIT 1 returns one of them, since
     * there is no ORDER BY.
     */
    @Query("SELECT * FROM lesson_plans WHERE slotId = :slotId AND date = :date LIMIT 1")
    suspend fun getPlanForSlotDate(slotId: Int, date: String): LessonPlan?

    @Query("SELECT * FROM lesson_plans ORDER BY date DESC, id DESC")
    fun getAllPlans(): Flow<List<LessonPlan>>

    /**
     * Returns the row id. A matching existing id replaces the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlan(plan: LessonPlan): Long

    @Update
    suspend fun updatePlan(plan: LessonPlan)

    @Delete
    suspend fun deletePlan(plan: LessonPlan)
}
