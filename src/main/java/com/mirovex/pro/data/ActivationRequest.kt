package com.mirovex.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey

// ── Activation Request ─────────────────────────────────────────────────────

@Entity(tableName = "activation_requests")
data class ActivationRequest(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val phoneNumber: String = "",
    val deviceId: String = "",
    val requestedAt: Long = System.currentTimeMillis(),
    val isFulfilled: Boolean = false,
    val fulfilledAt: Long = 0L
)
