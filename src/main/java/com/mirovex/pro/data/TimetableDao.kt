/*
 * Room DAO for timetable_slots with suspending single-slot writes, Flow reads scoped to a teacher
 * and a bulk delete.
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
interface TimetableDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSlot(slot: TimetableSlot): Long

    @Update
    suspend fun updateSlot(slot: TimetableSlot)

    @Delete
    suspend fun deleteSlot(slot: TimetableSlot)

    /**
     * Includes rows with teacherId 0 and orders by the stored dayOfWeek value, then by periodIndex
     * within each day.
     */
    @Query("SELECT * FROM timetable_slots WHERE teacherId = :teacherId OR teacherId = 0 ORDER BY dayOfWeek ASC, periodIndex ASC")
    fun getSlots(teacherId: Int): Flow<List<TimetableSlot>>

    /**
     * The day argument must equal the stored dayOfWeek value exactly, and teacherId 0 rows are
     * included here too.
     */
    @Query("SELECT * FROM timetable_slots WHERE (teacherId = :teacherId OR teacherId = 0) AND dayOfWeek = :day ORDER BY periodIndex ASC")
    fun getSlotsForDay(teacherId: Int, day: String): Flow<List<TimetableSlot>>

    /**
     * Besides this teacher's slots, this also deletes every slot with teacherId 0, which the
     * queries above return for any teacher.
     */
    @Query("DELETE FROM timetable_slots WHERE teacherId = :teacherId OR teacherId = 0")
    suspend fun deleteAllSlots(teacherId: Int)
}
