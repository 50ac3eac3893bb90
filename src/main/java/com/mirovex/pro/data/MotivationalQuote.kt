/*
 * Room entity for motivational_quotes, holding the text and author of one quote.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "motivational_quotes")
data class MotivationalQuote(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val quoteText: String = "",
    val author: String = ""
)
