/*
 * Room DAO for attendance_records. Its list reads return Flows that re-emit on table changes.
 * Dates are passed as strings, so DESC ordering and BETWEEN compare them as text, which matches
 * date order only for a sortable form such as yyyy-MM-dd.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AttendanceDao {
    @Query("SELECT * FROM attendance_records WHERE teacherId = :teacherId ORDER BY date DESC")
    fun getAttendance(teacherId: Int): Flow<List<AttendanceRecord>>

    @Query("SELECT * FROM attendance_records WHERE teacherId = :teacherId AND date = :date")
    fun getAttendanceForDate(teacherId: Int, date: String): Flow<List<AttendanceRecord>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttendance(record: AttendanceRecord): Long

    @Delete suspend fun deleteAttendance(record: AttendanceRecord)

    /**
     * SUM yields NULL when no rows match, hence Int?; with no records in the range the result is
     * null, not 0.
     */
    @Query("SELECT SUM(presentCount) FROM attendance_records WHERE teacherId = :teacherId AND date BETWEEN :start AND :end")
    suspend fun totalStudentsInRange(teacherId: Int, start: String, end: String): Int?
}
