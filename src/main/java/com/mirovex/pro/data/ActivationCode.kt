/*
 * Room row for one activation code, bound to a phone number and device ID.
 */
package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The two time defaults each read the clock, so expiresAt defaults to 31,536,000,000 ms (365 days)
 * after generatedAt.
 */
@Entity(tableName = "activation_codes")
data class ActivationCode(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val codeValue: String = "",
    val phoneNumber: String = "",
    val deviceId: String = "",
    val generatedAt: Long = System.currentTimeMillis(),
    val expiresAt: Long = System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000, // +365 days
    val activatedAt: Long = 0L,
    val isActive: Boolean = true,
    val isRevoked: Boolean = false
)
