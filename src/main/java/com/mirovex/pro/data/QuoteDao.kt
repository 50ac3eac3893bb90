/*
 * Room data-access interface that counts motivational quotes, fetches a random one and
 * bulk-inserts a list.
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface QuoteDao {
    @Query("SELECT COUNT(*) FROM motivational_quotes")
    suspend fun getCount(): Int

    /**
     * Shuffles the whole table and takes one row. Returns null when the table is empty.
     */
    @Query("SELECT * FROM motivational_quotes ORDER BY RANDOM() LIMIT 1")
    suspend fun getRandomQuote(): MotivationalQuote?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(quotes: List<MotivationalQuote>)
}
