/*
 * Defines the Room database: thirteen entity tables at schema version 3, one DAO accessor per
 * area, and a single shared instance handed out by getInstance. The first getInstance call builds
 * the database with both migrations registered, so a file at version 1 runs 1→2 and then 2→3
 * before use. When the file is instead created fresh, a callback seeds the quote table on an IO
 * coroutine, reaching the DAO through the same INSTANCE field that getInstance fills.
 */
package com.mirovex.pro.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Room checks at open time that each table matches its entity class. Adding an entity or changing
 * a column therefore needs a higher version here and a matching Migration registered in
 * buildDatabase. With exportSchema false, no schema JSON is written at build time.
 */
@Database(
    entities = [TeacherProfile::class, Subject::class, TimetableSlot::class,
                LessonLog::class, LessonPlan::class, SelfAssessment::class,
                ActivationCode::class, ActivationRequest::class,
                AttendanceRecord::class, BookResource::class,
                MotivationalQuote::class,
                QuickNote::class,
                ExamResult::class],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun teacherProfileDao(): TeacherProfileDao
    abstract fun subjectDao(): SubjectDao
    abstract fun timetableDao(): TimetableDao
    abstract fun lessonLogDao(): LessonLogDao
    abstract fun lessonPlanDao(): LessonPlanDao
    abstract fun selfAssessmentDao(): SelfAssessmentDao
    abstract fun activationDao(): ActivationDao
    abstract fun attendanceDao(): AttendanceDao
    abstract fun bookResourceDao(): BookResourceDao
    abstract fun quoteDao(): QuoteDao
    abstract fun quickNoteDao(): QuickNoteDao
    abstract fun examResultDao(): ExamResultDao

    companion object {
        /**
         * Volatile makes the write done inside the synchronized block visible to threads reading
         * INSTANCE on the unlocked fast path in getInstance. It stays null until the first build
         * finishes.
         */
        @Volatile private var INSTANCE: AppDatabase? = null

        /**
         * Existing lesson_plans rows have no filePath value, so the NOT NULL column needs a
         * DEFAULT, and each old plan gets an empty string.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE lesson_plans ADD COLUMN filePath TEXT NOT NULL DEFAULT ''"
                )
            }
        }

        /**
         * Both tables are new at version 3, so these statements must reproduce the QuickNote and
         * ExamResult entity columns, types and nullability exactly, or Room's post-migration
         * schema check fails. IF NOT EXISTS keeps a statement from failing when its table is
         * already present.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS quick_notes (
                        id          INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        teacherId   INTEGER NOT NULL DEFAULT 0,
                        title       TEXT    NOT NULL DEFAULT '',
                        content     TEXT    NOT NULL DEFAULT '',
                        colorHex    TEXT    NOT NULL DEFAULT '#E8EAF6',
                        isPinned    INTEGER NOT NULL DEFAULT 0,
                        createdAt   INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS exam_results (
                        id              INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        teacherId       INTEGER NOT NULL DEFAULT 0,
                        subjectName     TEXT    NOT NULL DEFAULT '',
                        className       TEXT    NOT NULL DEFAULT '',
                        examTitle       TEXT    NOT NULL DEFAULT '',
                        date            TEXT    NOT NULL DEFAULT '',
                        totalMarks      INTEGER NOT NULL DEFAULT 100,
                        boysCount       INTEGER NOT NULL DEFAULT 0,
                        girlsCount      INTEGER NOT NULL DEFAULT 0,
                        boysAverage     REAL    NOT NULL DEFAULT 0.0,
                        girlsAverage    REAL    NOT NULL DEFAULT 0.0,
                        passCount       INTEGER NOT NULL DEFAULT 0,
                        failCount       INTEGER NOT NULL DEFAULT 0,
                        highestScore    INTEGER NOT NULL DEFAULT 0,
                        lowestScore     INTEGER NOT NULL DEFAULT 0,
                        notes           TEXT    NOT NULL DEFAULT '',
                        createdAt       INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
            }
        }

        /**
         * The outer check returns a built instance without taking the lock. The inner check stops
         * a second thread that also saw null from building another database once the first thread
         * has stored its result.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }

        /**
         * The file name fixes which database on disk is opened; changing it would open an empty
         * database rather than migrate the existing one.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AppDatabase::class.java, "mirovex_pro.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs only when the database file is first created, not when an existing file
                    // is opened or migrated, so upgraded installs get no quotes from here.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Seed default quotes on first install
                        CoroutineScope(Dispatchers.IO).launch {
                            // The callback holds no reference to the AppDatabase object, so it
                            // reads INSTANCE instead. The safe calls mean nothing is inserted if
                            // INSTANCE is still null when the coroutine runs.
                            INSTANCE?.quoteDao()?.insertAll(defaultQuotes())
                        }
                    }
                })
                .build()

        // ── Default motivational quotes ───────────────────────────────
        private fun defaultQuotes() = listOf(
            MotivationalQuote(quoteText = "Education is the most powerful weapon which you can use to change the world.", author = "Nelson Mandela"),
            MotivationalQuote(quoteText = "The art of teaching is the art of assisting discovery.", author = "Mark Van Doren"),
            MotivationalQuote(quoteText = "A good teacher can inspire hope, ignite the imagination, and instill a love of learning.", author = "Brad Henry"),
            MotivationalQuote(quoteText = "Teaching is the one profession that creates all other professions.", author = "Unknown"),
            MotivationalQuote(quoteText = "The mediocre teacher tells. The good teacher explains. The superior teacher demonstrates. The great teacher inspires.", author = "William Arthur Ward"),
            MotivationalQuote(quoteText = "One child, one teacher, one book, one pen can change the world.", author = "Malala Yousafzai"),
            MotivationalQuote(quoteText = "It is the supreme art of the teacher to awaken joy in creative expression and knowledge.", author = "Albert Einstein"),
            MotivationalQuote(quoteText = "Education is not the filling of a pail, but the lighting of a fire.", author = "W.B. Yeats"),
            MotivationalQuote(quoteText = "What we learn with pleasure we never forget.", author = "Alfred Mercier"),
            MotivationalQuote(quoteText = "The best teachers are those who show you where to look but don't tell you what to see.", author = "Alexandra K. Trenfor"),
            MotivationalQuote(quoteText = "Every student can learn, just not on the same day, or the same way.", author = "George Evans"),
            MotivationalQuote(quoteText = "Teachers plant seeds of knowledge that grow forever.", author = "Unknown"),
            MotivationalQuote(quoteText = "Believe in your students and they will believe in themselves.", author = "Unknown"),
            MotivationalQuote(quoteText = "Your impact on your students will outlast any lesson plan.", author = "Unknown"),
            MotivationalQuote(quoteText = "Teaching is a work of heart.", author = "Unknown")
        )
    }
}
