/*
 * Wraps AppDatabase in one facade that forwards every call to the matching DAO and adds no logic,
 * caching or state of its own. Reads returning a Flow are plain functions whose streams Room
 * re-runs when the underlying table changes. One-shot reads and writes are suspend functions that
 * need a coroutine. Most return types are inferred from the DAO signatures, so changing a DAO
 * method changes the repository's public type with it.
 */
package com.mirovex.pro.data

import kotlinx.coroutines.flow.Flow

/**
 * Each method asks db for its DAO at call time, so the repository holds nothing beyond the
 * database reference.
 */
class AppRepository(private val db: AppDatabase) {

    // ── Teacher Profile ───────────────────────────────────────────────
    fun getProfile(): Flow<TeacherProfile?> = db.teacherProfileDao().getProfile()
    fun getProfileById(id: Int): Flow<TeacherProfile?> = db.teacherProfileDao().getProfileById(id)
    /**
     * A one-shot lookup: unlike the Flow from getProfile, its result does not follow later changes
     * to the profile table.
     */
    suspend fun findProfileByPhone(phone: String) = db.teacherProfileDao().findByPhone(phone)
    suspend fun saveProfile(profile: TeacherProfile) = db.teacherProfileDao().insertProfile(profile)
    suspend fun updateProfile(profile: TeacherProfile) = db.teacherProfileDao().updateProfile(profile)

    // ── Subjects ──────────────────────────────────────────────────────
    fun getSubjects(teacherId: Int) = db.subjectDao().getSubjects(teacherId)
    suspend fun insertSubject(subject: Subject) = db.subjectDao().insertSubject(subject)
    suspend fun deleteSubject(subject: Subject) = db.subjectDao().deleteSubject(subject)
    suspend fun updateSubject(subject: Subject) = db.subjectDao().updateSubject(subject)

    // ── Timetable ─────────────────────────────────────────────────────
    fun getSlots(teacherId: Int) = db.timetableDao().getSlots(teacherId)
    fun getSlotsForDay(teacherId: Int, day: String) =
        db.timetableDao().getSlotsForDay(teacherId, day)
    suspend fun insertSlot(slot: TimetableSlot) = db.timetableDao().insertSlot(slot)
    suspend fun updateSlot(slot: TimetableSlot) = db.timetableDao().updateSlot(slot)
    suspend fun deleteSlot(slot: TimetableSlot) = db.timetableDao().deleteSlot(slot)
    suspend fun deleteAllSlots(teacherId: Int) = db.timetableDao().deleteAllSlots(teacherId)

    // ── Lesson Logs ───────────────────────────────────────────────────
    fun getAllLogs() = db.lessonLogDao().getAllLogs()
    /**
     * The log, plan, assessment, code and request reads take no teacherId, unlike subjects, slots,
     * attendance, resources, notes and exam results. Any limit to one teacher has to come from the
     * DAO query or the caller.
     */
    fun getLogsForRange(start: String, end: String) = db.lessonLogDao().getLogsForRange(start, end)
    /**
     * Returns a value computed once at call time, whereas getLogsForRange with the same bounds
     * keeps emitting as logs are inserted or updated.
     */
    suspend fun countTaughtInRange(start: String, end: String) =
        db.lessonLogDao().countTaughtInRange(start, end)
    suspend fun insertLog(log: LessonLog) = db.lessonLogDao().insertLog(log)
    suspend fun updateLog(log: LessonLog) = db.lessonLogDao().updateLog(log)

    // ── Lesson Plans ──────────────────────────────────────────────────
    fun getAllPlans() = db.lessonPlanDao().getAllPlans()
    suspend fun insertPlan(plan: LessonPlan) = db.lessonPlanDao().insertPlan(plan)
    suspend fun updatePlan(plan: LessonPlan) = db.lessonPlanDao().updatePlan(plan)
    suspend fun deletePlan(plan: LessonPlan) = db.lessonPlanDao().deletePlan(plan)

    // ── Self Assessments ──────────────────────────────────────────────
    fun getAllAssessments() = db.selfAssessmentDao().getAll()
    suspend fun insertAssessment(a: SelfAssessment) =
        db.selfAssessmentDao().insert(a)
    suspend fun updateAssessment(a: SelfAssessment) = db.selfAssessmentDao().update(a)

    // ── Attendance ────────────────────────────────────────────────────
    fun getAttendance(teacherId: Int) = db.attendanceDao().getAttendance(teacherId)
    fun getAttendanceForDate(teacherId: Int, date: String) = db.attendanceDao().getAttendanceForDate(teacherId, date)
    suspend fun insertAttendance(record: AttendanceRecord) = db.attendanceDao().insertAttendance(record)
    suspend fun deleteAttendance(record: AttendanceRecord) = db.attendanceDao().deleteAttendance(record)

    // ── Book Resources ────────────────────────────────────────────────
    fun getResources(teacherId: Int) = db.bookResourceDao().getResources(teacherId)
    suspend fun insertResource(resource: BookResource) = db.bookResourceDao().insertResource(resource)
    suspend fun deleteResource(resource: BookResource) = db.bookResourceDao().deleteResource(resource)

    // ── Activation ────────────────────────────────────────────────────
    fun getAllCodes() = db.activationDao().getAllCodes()
    suspend fun findActiveCode(code: String) = db.activationDao().findActiveCode(code)
    /**
     * The repository does no normalization itself: both Normalized lookups pass the string through
     * untouched, so the caller must already have put it into the form the DAO query compares
     * against. findActiveCode passes the raw code the same way.
     */
    suspend fun findActiveCodeNormalized(normalized: String) =
        db.activationDao().findActiveCodeNormalized(normalized)
    suspend fun findAnyCodeNormalized(normalized: String) =
        db.activationDao().findAnyCodeNormalized(normalized)
    suspend fun insertCode(code: ActivationCode) = db.activationDao().insertCode(code)
    suspend fun updateCode(code: ActivationCode) = db.activationDao().updateCode(code)

    // ── Activation Requests ───────────────────────────────────────────
    fun getAllRequests() = db.activationDao().getAllRequests()
    /**
     * Requests are stored through the same activationDao as codes, so both tables sit behind one
     * DAO.
     */
    suspend fun insertRequest(request: ActivationRequest) = db.activationDao().insertRequest(request)
    suspend fun updateRequest(request: ActivationRequest) = db.activationDao().updateRequest(request)

    // ── Motivational Quotes ───────────────────────────────────────────
    suspend fun getRandomQuote() = db.quoteDao().getRandomQuote()

    // ── Quick Notes ───────────────────────────────────────────────────
    fun getNotes(teacherId: Int) = db.quickNoteDao().getNotes(teacherId)
    suspend fun insertNote(n: QuickNote) = db.quickNoteDao().insert(n)
    suspend fun updateNote(n: QuickNote) = db.quickNoteDao().update(n)
    suspend fun deleteNote(n: QuickNote) = db.quickNoteDao().delete(n)

    // ── Exam Results ──────────────────────────────────────────────────
    fun getExamResults(teacherId: Int) = db.examResultDao().getResults(teacherId)
    suspend fun insertExamResult(r: ExamResult) = db.examResultDao().insert(r)
    suspend fun updateExamResult(r: ExamResult) = db.examResultDao().update(r)
    suspend fun deleteExamResult(r: ExamResult) = db.examResultDao().delete(r)
}
