/*
 * Room access to the activation_requests and activation_codes tables. Two Flow queries stream each
 * table newest first, and suspend lookups return at most one code by exact or normalized value.
 * Insert and update calls write rows back. The normalized lookups only uppercase the stored side,
 * so the caller must pass an already normalized value: stored "ab-12_c" matches "AB12C" but not
 * "ab12c".
 */
package com.mirovex.pro.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ActivationDao {

    // ── ActivationRequests ────────────────────────────────────────────────────
    @Query("SELECT * FROM activation_requests ORDER BY requestedAt DESC")
    fun getAllRequests(): Flow<List<ActivationRequest>>

    /**
     * With REPLACE, an insert whose id matches an existing row overwrites that row, and the
     * returned Long is the row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRequest(request: ActivationRequest): Long

    @Update
    suspend fun updateRequest(request: ActivationRequest)

    // ── ActivationCodes ───────────────────────────────────────────────────────
    @Query("SELECT * FROM activation_codes ORDER BY generatedAt DESC")
    fun getAllCodes(): Flow<List<ActivationCode>>

    /** Active, unrevoked code whose stored value, uppercased and without '-', ' ' and '_', equals [normalized] */
    @Query("SELECT * FROM activation_codes WHERE REPLACE(REPLACE(REPLACE(UPPER(codeValue),'-',''),' ',''),'_','') = :normalized AND isActive = 1 AND isRevoked = 0 LIMIT 1")
    suspend fun findActiveCodeNormalized(normalized: String): ActivationCode?

    /** Active, unrevoked code with exactly the given value */
    @Query("SELECT * FROM activation_codes WHERE codeValue = :code AND isActive = 1 AND isRevoked = 0 LIMIT 1")
    suspend fun findActiveCode(code: String): ActivationCode?

    /** Any code (active or not, revoked or not) that matches [normalized] */
    @Query("SELECT * FROM activation_codes WHERE REPLACE(REPLACE(REPLACE(UPPER(codeValue),'-',''),' ',''),'_','') = :normalized LIMIT 1")
    suspend fun findAnyCodeNormalized(normalized: String): ActivationCode?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCode(code: ActivationCode): Long

    @Update
    suspend fun updateCode(code: ActivationCode)
}
