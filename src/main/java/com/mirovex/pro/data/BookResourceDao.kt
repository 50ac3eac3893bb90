/*
 * Room DAO for BookResource rows of one teacher. Both reads return Flows that emit again whenever
 * the table changes, while insert and delete are suspend calls.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BookResourceDao {
    @Query("SELECT * FROM book_resources WHERE teacherId = :teacherId ORDER BY uploadedAt DESC")
    fun getResources(teacherId: Int): Flow<List<BookResource>>

    /**
     * The category must match the stored text exactly, such as the default "Reference".
     */
    @Query("SELECT * FROM book_resources WHERE teacherId = :teacherId AND category = :category ORDER BY uploadedAt DESC")
    fun getResourcesByCategory(teacherId: Int, category: String): Flow<List<BookResource>>

    /**
     * Returns the row id that Room generated for the new row.
     */
    @Insert
    suspend fun insertResource(resource: BookResource): Long

    @Delete
    suspend fun deleteResource(resource: BookResource)
}
