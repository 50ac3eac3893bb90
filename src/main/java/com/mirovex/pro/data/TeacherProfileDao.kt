/*
 * Room DAO for teacher_profile with suspending writes, a lookup by phone and Flow reads that emit
 * again on table changes.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface TeacherProfileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: TeacherProfile): Long

    @Update
    suspend fun updateProfile(profile: TeacherProfile)

    /**
     * Emits the row with the highest id, or null while the table is empty.
     */
    @Query("SELECT * FROM teacher_profile ORDER BY id DESC LIMIT 1")
    fun getProfile(): Flow<TeacherProfile?>

    /**
     * Returns one match only, so duplicate phone numbers yield a single row, or null when none
     * match.
     */
    @Query("SELECT * FROM teacher_profile WHERE phone = :phone LIMIT 1")
    suspend fun findByPhone(phone: String): TeacherProfile?

    @Query("SELECT * FROM teacher_profile WHERE id = :id LIMIT 1")
    fun getProfileById(id: Int): Flow<TeacherProfile?>
}
