/*
 * Maps two SQLite tables, activation_codes and activation_requests, to ActivationCode and
 * ActivationRequest objects for the ActivationDao interface. Writes go through four adapters built
 * once in the constructor, and each insert or update method wraps one adapter call in its own
 * transaction, run through CoroutinesRoom so the caller suspends until it finishes. Reads either
 * return a Flow that re-runs its query whenever its watched table changes, or run once and yield
 * at most one row, or null. Every method shares the one RoomDatabase passed in, and every read
 * copies cursor columns into new entity objects, looked up by column name.
 */
package com.mirovex.pro.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Columns are bound and read by hand, so when a field is added or reordered the column lists in
 * the SQL strings, the bind indices and the entity constructor calls must all change together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivationDao_Impl implements ActivationDao {

    // Shared by all adapters and queries; each write method begins and ends its transaction on it
    // within the same call.
    private final RoomDatabase db;

    // Each insert adapter reuses one compiled INSERT for its table, and insertAndReturnId gives
    // back the new row id.
    private final EntityInsertionAdapter<ActivationCode>    insertionAdapterOfActivationCode;
    private final EntityInsertionAdapter<ActivationRequest> insertionAdapterOfActivationRequest;
    // Update adapters match rows by id alone, so the entity passed in must carry the id its row
    // already has.
    private final EntityDeletionOrUpdateAdapter<ActivationCode>    updateAdapterOfActivationCode;
    private final EntityDeletionOrUpdateAdapter<ActivationRequest> updateAdapterOfActivationRequest;

    public ActivationDao_Impl(final RoomDatabase database) {
        this.db = database;

        this.insertionAdapterOfActivationCode = new EntityInsertionAdapter<ActivationCode>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation, such as a duplicate key, throw and undo
                // this statement. nullif(?, 0) turns an id of 0 into NULL so that a new entity
                // with no id yet gets one from the table, while any other id is written as given.
                return "INSERT OR ABORT INTO `activation_codes` "
                     + "(`id`,`codeValue`,`phoneNumber`,`deviceId`,`generatedAt`,`expiresAt`,`activatedAt`,`isActive`,`isRevoked`) "
                     + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
            @Override
            protected void bind(SupportSQLiteStatement stmt, ActivationCode value) {
                // Index 1 feeds nullif: an id of 0 becomes NULL, an id of 7 stays 7.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getCodeValue());
                stmt.bindString(3, value.getPhoneNumber());
                stmt.bindString(4, value.getDeviceId());
                stmt.bindLong(5, value.getGeneratedAt());
                stmt.bindLong(6, value.getExpiresAt());
                stmt.bindLong(7, value.getActivatedAt());
                // Booleans are stored as 1 or 0; the readers below treat any nonzero value as
                // true.
                stmt.bindLong(8, value.isActive() ? 1L : 0L);
                stmt.bindLong(9, value.isRevoked() ? 1L : 0L);
            }
        };

        // Same rules as the code adapter: OR ABORT on conflict, and an id of 0 becomes NULL
        // through nullif.
        this.insertionAdapterOfActivationRequest = new EntityInsertionAdapter<ActivationRequest>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `activation_requests` "
                     + "(`id`,`phoneNumber`,`deviceId`,`requestedAt`,`isFulfilled`,`fulfilledAt`) "
                     + "VALUES (nullif(?, 0),?,?,?,?,?)";
            }
            @Override
            protected void bind(SupportSQLiteStatement stmt, ActivationRequest value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getPhoneNumber());
                stmt.bindString(3, value.getDeviceId());
                stmt.bindLong(4, value.getRequestedAt());
                stmt.bindLong(5, value.isFulfilled() ? 1L : 0L);
                // fulfilledAt is written as a plain long even when isFulfilled is false, so the
                // column always holds a number.
                stmt.bindLong(6, value.getFulfilledAt());
            }
        };

        this.updateAdapterOfActivationCode = new EntityDeletionOrUpdateAdapter<ActivationCode>(database) {
            @Override
            protected String createQuery() {
                // Every column is rewritten, id included, so an update replaces the whole row with
                // the object's current values rather than only changed fields.
                return "UPDATE OR ABORT `activation_codes` SET "
                     + "`id` = ?,`codeValue` = ?,`phoneNumber` = ?,`deviceId` = ?,`generatedAt` = ?,"
                     + "`expiresAt` = ?,`activatedAt` = ?,`isActive` = ?,`isRevoked` = ? "
                     + "WHERE `id` = ?";
            }
            @Override
            protected void bind(SupportSQLiteStatement stmt, ActivationCode value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getCodeValue());
                stmt.bindString(3, value.getPhoneNumber());
                stmt.bindString(4, value.getDeviceId());
                stmt.bindLong(5, value.getGeneratedAt());
                stmt.bindLong(6, value.getExpiresAt());
                stmt.bindLong(7, value.getActivatedAt());
                stmt.bindLong(8, value.isActive() ? 1L : 0L);
                stmt.bindLong(9, value.isRevoked() ? 1L : 0L);
                // Index 10 is the WHERE key and repeats the id from index 1, so the matched row
                // keeps its id. If no row has that id, nothing changes and no error is raised.
                stmt.bindLong(10, value.getId());
            }
        };

        this.updateAdapterOfActivationRequest = new EntityDeletionOrUpdateAdapter<ActivationRequest>(database) {
            @Override
            protected String createQuery() {
                // Rewrites the whole request row, matched by id, as the code update does.
                return "UPDATE OR ABORT `activation_requests` SET "
                     + "`id` = ?,`phoneNumber` = ?,`deviceId` = ?,`requestedAt` = ?,"
                     + "`isFulfilled` = ?,`fulfilledAt` = ? "
                     + "WHERE `id` = ?";
            }
            @Override
            protected void bind(SupportSQLiteStatement stmt, ActivationRequest value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getPhoneNumber());
                stmt.bindString(3, value.getDeviceId());
                stmt.bindLong(4, value.getRequestedAt());
                stmt.bindLong(5, value.isFulfilled() ? 1L : 0L);
                stmt.bindLong(6, value.getFulfilledAt());
                // Index 7 is the WHERE key, the same id bound at index 1.
                stmt.bindLong(7, value.getId());
            }
        };
    }

    // ── insertCode ────────────────────────────────────────────────────────────

    @Override
    public Object insertCode(final ActivationCode code, Continuation<? super Long> cont) {
        // The true flag runs the callable on Room's transaction executor; the result reaches the
        // suspended caller through cont.
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls back, so no partial row stays and the exception reaches the
                // caller.
                db.beginTransaction();
                try {
                    // The returned row id is the only way the caller learns a table-assigned key.
                    // A code inserted with id 0 keeps 0 in the object, and a later updateCode with
                    // that object would match no row.
                    Long id = insertionAdapterOfActivationCode.insertAndReturnId(code);
                    db.setTransactionSuccessful();
                    return id;
                } finally {
                    db.endTransaction();
                }
            }
        }, cont);
    }

    // ── insertRequest ─────────────────────────────────────────────────────────

    @Override
    public Object insertRequest(final ActivationRequest request, Continuation<? super Long> cont) {
        // Same transaction pattern as insertCode, for the requests table.
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                db.beginTransaction();
                try {
                    // Returns the new row id; a conflict throws before the commit and the
                    // transaction rolls back.
                    Long id = insertionAdapterOfActivationRequest.insertAndReturnId(request);
                    db.setTransactionSuccessful();
                    return id;
                } finally {
                    db.endTransaction();
                }
            }
        }, cont);
    }

    // ── updateCode ────────────────────────────────────────────────────────────

    @Override
    public Object updateCode(final ActivationCode code, Continuation<? super Unit> cont) {
        // Runs on the transaction executor like the inserts and returns Unit once committed.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // handle runs the UPDATE for this one entity; the count of affected rows is
                    // discarded, so a missing row still ends in Unit.
                    updateAdapterOfActivationCode.handle(code);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, cont);
    }

    // ── updateRequest ─────────────────────────────────────────────────────────

    @Override
    public Object updateRequest(final ActivationRequest request, Continuation<? super Unit> cont) {
        // Same pattern as updateCode, for the requests table.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // As with codes, an id with no matching row changes nothing and raises no
                    // error.
                    updateAdapterOfActivationRequest.handle(request);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, cont);
    }

    // ── getAllCodes ───────────────────────────────────────────────────────────

    @Override
    public Flow<List<ActivationCode>> getAllCodes() {
        // Newest codes first by generatedAt.
        final String sql = "SELECT * FROM activation_codes ORDER BY generatedAt DESC";
        // Acquired once per Flow and kept for the Flow's life, because the callable below may run
        // many times.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Room re-runs the callable and emits a fresh list each time activation_codes is written
        // through this database; false means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(db, false, new String[]{"activation_codes"}, new Callable<List<ActivationCode>>() {
            @Override
            public List<ActivationCode> call() throws Exception {
                // The cursor is read directly without copying and is closed in finally on every
                // run, including when mapping throws.
                final Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    // Indices are looked up by name, so the column order of SELECT * does not
                    // matter, but a missing column throws.
                    final int iId          = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int iCode        = CursorUtil.getColumnIndexOrThrow(cursor, "codeValue");
                    final int iPhone       = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    final int iDevice      = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    final int iGenerated   = CursorUtil.getColumnIndexOrThrow(cursor, "generatedAt");
                    final int iExpires     = CursorUtil.getColumnIndexOrThrow(cursor, "expiresAt");
                    final int iActivated   = CursorUtil.getColumnIndexOrThrow(cursor, "activatedAt");
                    final int iActive      = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
                    final int iRevoked     = CursorUtil.getColumnIndexOrThrow(cursor, "isRevoked");
                    // Presized to the row count, so an empty table yields an empty list, never
                    // null.
                    final List<ActivationCode> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id is read as an int; each flag becomes true for any nonzero value, so a
                        // stored 1 gives true and 0 gives false.
                        result.add(new ActivationCode(
                            cursor.getInt(iId),
                            cursor.getString(iCode),
                            cursor.getString(iPhone),
                            cursor.getString(iDevice),
                            cursor.getLong(iGenerated),
                            cursor.getLong(iExpires),
                            cursor.getLong(iActivated),
                            cursor.getInt(iActive) != 0,
                            cursor.getInt(iRevoked) != 0
                        ));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            // The statement is released only when the callable is finalized, not after each run,
            // because every later emission reuses it.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    // ── findActiveCode ────────────────────────────────────────────────────────

    @Override
    public Object findActiveCode(final String code, Continuation<? super ActivationCode> cont) {
        // Matches the stored code text exactly, case and separators included, and only if it is
        // active and not revoked; expiresAt is not part of the filter.
        final String sql = "SELECT * FROM activation_codes "
                         + "WHERE codeValue = ? AND isActive = 1 AND isRevoked = 0 LIMIT 1";
        // One placeholder, bound right away with the code argument.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindString(1, code);
        // Lets the running query be interrupted when the calling coroutine is cancelled.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // A one-shot read, not run in a transaction.
        return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<ActivationCode>() {
            @Override
            public ActivationCode call() throws Exception {
                final Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    final int iId        = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int iCode      = CursorUtil.getColumnIndexOrThrow(cursor, "codeValue");
                    final int iPhone     = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    final int iDevice    = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    final int iGenerated = CursorUtil.getColumnIndexOrThrow(cursor, "generatedAt");
                    final int iExpires   = CursorUtil.getColumnIndexOrThrow(cursor, "expiresAt");
                    final int iActivated = CursorUtil.getColumnIndexOrThrow(cursor, "activatedAt");
                    final int iActive    = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
                    final int iRevoked   = CursorUtil.getColumnIndexOrThrow(cursor, "isRevoked");
                    // Stays null when no row matches, and the caller receives that null as the
                    // result.
                    ActivationCode result = null;
                    // LIMIT 1 leaves at most one row, so only the first is read.
                    if (cursor.moveToFirst()) {
                        result = new ActivationCode(
                            cursor.getInt(iId),
                            cursor.getString(iCode),
                            cursor.getString(iPhone),
                            cursor.getString(iDevice),
                            cursor.getLong(iGenerated),
                            cursor.getLong(iExpires),
                            cursor.getLong(iActivated),
                            cursor.getInt(iActive) != 0,
                            cursor.getInt(iRevoked) != 0
                        );
                    }
                    return result;
                } finally {
                    cursor.close();
                    // Released after the single run, unlike the Flow queries, so this callable
                    // must not run a second time.
                    statement.release();
                }
            }
        }, cont);
    }

    // ── findActiveCodeNormalized ──────────────────────────────────────────────

    @Override
    public Object findActiveCodeNormalized(final String normalized, Continuation<? super ActivationCode> cont) {
        // The stored code is upper-cased and stripped of hyphens and spaces, but the argument is
        // compared unchanged, so callers must pass it already in that form. Example: stored
        // 'ab12-cd 34' becomes 'AB12CD34' and matches the argument 'AB12CD34' but not 'ab12cd34'
        // or 'AB12-CD34'.
        final String sql = "SELECT * FROM activation_codes "
                         + "WHERE REPLACE(REPLACE(UPPER(codeValue),'-',''),' ','') = ? "
                         + "AND isActive = 1 AND isRevoked = 0 LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // Bound once, before the query runs, with the argument exactly as given.
        statement.bindString(1, normalized);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<ActivationCode>() {
            @Override
            public ActivationCode call() throws Exception {
                // Read directly and closed in finally, as in the exact-match lookup.
                final Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    final int iId        = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int iCode      = CursorUtil.getColumnIndexOrThrow(cursor, "codeValue");
                    final int iPhone     = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    final int iDevice    = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    final int iGenerated = CursorUtil.getColumnIndexOrThrow(cursor, "generatedAt");
                    final int iExpires   = CursorUtil.getColumnIndexOrThrow(cursor, "expiresAt");
                    final int iActivated = CursorUtil.getColumnIndexOrThrow(cursor, "activatedAt");
                    final int iActive    = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
                    final int iRevoked   = CursorUtil.getColumnIndexOrThrow(cursor, "isRevoked");
                    ActivationCode result = null;
                    // Builds the entity from the stored, unnormalized codeValue, so the result
                    // shows the code as it was saved.
                    if (cursor.moveToFirst()) {
                        result = new ActivationCode(
                            cursor.getInt(iId),
                            cursor.getString(iCode),
                            cursor.getString(iPhone),
                            cursor.getString(iDevice),
                            cursor.getLong(iGenerated),
                            cursor.getLong(iExpires),
                            cursor.getLong(iActivated),
                            cursor.getInt(iActive) != 0,
                            cursor.getInt(iRevoked) != 0
                        );
                    }
                    // Null when no active, unrevoked code normalizes to the argument.
                    return result;
                } finally {
                    cursor.close();
                    // Released after this single run.
                    statement.release();
                }
            }
        }, cont);
    }

    // ── findAnyCodeNormalized ─────────────────────────────────────────────────

    @Override
    public Object findAnyCodeNormalized(final String normalized, Continuation<? super ActivationCode> cont) {
        // Same normalization without the isActive and isRevoked checks, so inactive and revoked
        // codes are found too; the caller must read the flags on the result.
        final String sql = "SELECT * FROM activation_codes "
                         + "WHERE REPLACE(REPLACE(UPPER(codeValue),'-',''),' ','') = ? "
                         + "LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindString(1, normalized);
        // Cancellable with the calling coroutine, like the other one-shot reads.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<ActivationCode>() {
            @Override
            public ActivationCode call() throws Exception {
                final Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    final int iId        = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int iCode      = CursorUtil.getColumnIndexOrThrow(cursor, "codeValue");
                    final int iPhone     = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    final int iDevice    = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    final int iGenerated = CursorUtil.getColumnIndexOrThrow(cursor, "generatedAt");
                    final int iExpires   = CursorUtil.getColumnIndexOrThrow(cursor, "expiresAt");
                    final int iActivated = CursorUtil.getColumnIndexOrThrow(cursor, "activatedAt");
                    final int iActive    = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
                    final int iRevoked   = CursorUtil.getColumnIndexOrThrow(cursor, "isRevoked");
                    // Null means no stored code of any state normalizes to the argument.
                    ActivationCode result = null;
                    if (cursor.moveToFirst()) {
                        result = new ActivationCode(
                            cursor.getInt(iId),
                            cursor.getString(iCode),
                            cursor.getString(iPhone),
                            cursor.getString(iDevice),
                            cursor.getLong(iGenerated),
                            cursor.getLong(iExpires),
                            cursor.getLong(iActivated),
                            cursor.getInt(iActive) != 0,
                            cursor.getInt(iRevoked) != 0
                        );
                    }
                    return result;
                } finally {
                    cursor.close();
                    // Released after the single run.
                    statement.release();
                }
            }
        }, cont);
    }

    // ── getAllRequests ────────────────────────────────────────────────────────

    @Override
    public Flow<List<ActivationRequest>> getAllRequests() {
        // Newest requests first by requestedAt.
        final String sql = "SELECT * FROM activation_requests ORDER BY requestedAt DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Watches only activation_requests, so writes to activation_codes do not make this Flow
        // emit.
        return CoroutinesRoom.createFlow(db, false, new String[]{"activation_requests"}, new Callable<List<ActivationRequest>>() {
            @Override
            public List<ActivationRequest> call() throws Exception {
                final Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    final int iId        = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int iPhone     = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    final int iDevice    = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    final int iReqAt     = CursorUtil.getColumnIndexOrThrow(cursor, "requestedAt");
                    final int iFulfilled = CursorUtil.getColumnIndexOrThrow(cursor, "isFulfilled");
                    final int iFulfAt    = CursorUtil.getColumnIndexOrThrow(cursor, "fulfilledAt");
                    final List<ActivationRequest> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // fulfilledAt is read back as whatever number was written, including for
                        // requests whose isFulfilled is false.
                        result.add(new ActivationRequest(
                            cursor.getInt(iId),
                            cursor.getString(iPhone),
                            cursor.getString(iDevice),
                            cursor.getLong(iReqAt),
                            cursor.getInt(iFulfilled) != 0,
                            cursor.getLong(iFulfAt)
                        ));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            @Override
            protected void finalize() {
                // Kept until the callable is finalized so each re-emission can reuse the
                // statement.
                statement.release();
            }
        });
    }

    // ── required converters ───────────────────────────────────────────────────

    public static java.util.List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column maps directly to an int, long, String
        // or 0/1 flag.
        return Collections.emptyList();
    }
}
