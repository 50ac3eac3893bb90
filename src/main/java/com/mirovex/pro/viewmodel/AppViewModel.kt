/*
 * Holds the app's session and data state for the UI. A private preferences file keeps the current
 * profile id, the onboarding flag, the last phone, the premium flags and the redeemed codes, and
 * the repository supplies the stored records. The profile id flow drives profile, and each
 * per-teacher list re-queries through flatMapLatest whenever that profile changes. Login, logout
 * and code redemption write prefs first, then push the new values into the matching
 * MutableStateFlows so observers update without rereading prefs. Data writes are coroutines in
 * viewModelScope that return their Job without waiting.
 */
package com.mirovex.pro.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.mirovex.pro.data.AppDatabase
import com.mirovex.pro.data.AppRepository
import com.mirovex.pro.data.AttendanceRecord
import com.mirovex.pro.data.BookResource
import com.mirovex.pro.data.ExamResult
import com.mirovex.pro.data.LessonLog
import com.mirovex.pro.data.LessonPlan
import com.mirovex.pro.data.QuickNote
import com.mirovex.pro.data.SelfAssessment
import com.mirovex.pro.data.Subject
import com.mirovex.pro.data.TeacherProfile
import com.mirovex.pro.data.TimetableSlot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every session method here shares this file, and logout clears it and rewrites only selected
     * keys, so a new key survives logout only if logout copies it back.
     */
    internal val prefs: SharedPreferences =
        application.getSharedPreferences("tdp_prefs", android.content.Context.MODE_PRIVATE)

    /**
     * db is used directly only for the findByPhone lookups in loginWithPhone, and every other read
     * and write goes through repo.
     */
    private val db = AppDatabase.getInstance(application)
    internal val repo = AppRepository(db)

    // ── Auth / Profile ────────────────────────────────────
    internal val _currentProfileId = MutableStateFlow(prefs.getInt("current_profile_id", -1))

    /**
     * -1 is the no-profile sentinel, both as the prefs default and here, so the flow emits null
     * instead of querying. flatMapLatest drops the previous profile query when the id changes.
     * WhileSubscribed(5000) keeps the upstream running five seconds after the last collector
     * leaves, and the value is null until the first emission.
     */
    val profile: StateFlow<TeacherProfile?> =
        _currentProfileId
            .flatMapLatest { id ->
                if (id == -1) flowOf(null)
                else repo.getProfileById(id)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Starts from prefs, and only completeOnboarding, a restored login and logout change it
     * afterwards.
     */
    internal val _onboardingComplete = MutableStateFlow(prefs.getBoolean("onboarding_complete", false))
    val onboardingComplete: StateFlow<Boolean> = _onboardingComplete.asStateFlow()

    // ── Premium Status ────────────────────────────────────
    private fun readPremiumFromPrefs(): Boolean {
        // Premium is stored per phone under premium_<phone>, so last_phone "555" reads
        // premium_555. The single is_premium key is used only when no phone has been saved.
        val phone = prefs.getString("last_phone", "") ?: ""
        return if (phone.isNotBlank())
            prefs.getBoolean("premium_$phone", false)
        else
            prefs.getBoolean("is_premium", false)
    }
    /**
     * Read from prefs once at construction, and afterwards changed only by loginWithPhone, logout
     * and redeemCode, since prefs are not observed.
     */
    internal val _isPremium = MutableStateFlow(readPremiumFromPrefs())
    val isPremiumFlow: StateFlow<Boolean> = _isPremium.asStateFlow()
    /**
     * Snapshot of the current flow value for checks that do not collect.
     */
    val isPremium: Boolean get() = _isPremium.value

    // ── Login message ──────────────────────────────────────
    internal val _loginMessage = MutableStateFlow("")
    val loginMessage: StateFlow<String> = _loginMessage.asStateFlow()

    // ── Subjects ──────────────────────────────────────────
    val subjects: StateFlow<List<Subject>> =
        profile
            .filterNotNull()
            .flatMapLatest { repo.getSubjects(it.id) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Timetable ─────────────────────────────────────────
    val allSlots: StateFlow<List<TimetableSlot>> =
        profile
            .filterNotNull()
            .flatMapLatest { repo.getSlots(it.id) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Attendance ────────────────────────────────────────
    val allAttendance: StateFlow<List<AttendanceRecord>> =
        profile
            .filterNotNull()
            .flatMapLatest { repo.getAttendance(it.id) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Resources ─────────────────────────────────────────
    val allResources: StateFlow<List<BookResource>> =
        profile
            .filterNotNull()
            .flatMapLatest { repo.getResources(it.id) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Plans & Logs ──────────────────────────────────────
    val allPlans: StateFlow<List<LessonPlan>> =
        repo.getAllPlans()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Plans, assessments and logs are not keyed by profile, so these lists hold every stored row
     * whoever is logged in.
     */
    val allAssessments: StateFlow<List<SelfAssessment>> =
        repo.getAllAssessments()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * weekLessonsCount reads this list's current value. Until a collector has started the flow and
     * it has emitted, that value is the empty initial list.
     */
    val allLogs: StateFlow<List<LessonLog>> =
        repo.getAllLogs()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Quote ─────────────────────────────────────────────
    private val _quote = MutableStateFlow("")
    /**
     * Both quote flows stay empty strings until loadQuote's repository call returns.
     */
    private val _quoteAuthor = MutableStateFlow("")
    val quote: StateFlow<String> = _quote.asStateFlow()
    val quoteAuthor: StateFlow<String> = _quoteAuthor.asStateFlow()

    // ── Quick Notes ───────────────────────────────────────
    val allNotes: StateFlow<List<QuickNote>> =
        profile
            .filterNotNull()
            .flatMapLatest { repo.getNotes(it.id) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ── Exam Results ──────────────────────────────────────
    val allExamResults: StateFlow<List<ExamResult>> =
        profile
            .filterNotNull()
            .flatMapLatest { repo.getExamResults(it.id) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Runs once per ViewModel instance, so the quote does not change while this instance lives.
     */
    init {
        loadQuote()
    }

    /**
     * When the repository returns null, a fixed line is shown with an empty author.
     */
    private fun loadQuote(): Job =
        viewModelScope.launch {
            val q = repo.getRandomQuote()
            _quote.value = q?.quoteText ?: "Every great teacher was once a student."
            _quoteAuthor.value = q?.author ?: ""
        }

    /**
     * Full English weekday name such as "Monday" in the default time zone, so todaySlots matches
     * only slots whose dayOfWeek is stored in exactly this form.
     */
    fun todayDayName(): String {
        return SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())
    }

    /**
     * Zero-padded yyyy-MM-dd text sorts in the same order as the dates, which the range test in
     * weekLessonsCount depends on.
     */
    fun todayDate(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
    }

    /** "2025-01-20" -> "Monday, 20 Jan 2025"; text that doesn't parse comes back unchanged. */
    fun formatDate(date: String): String =
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls over into the
            // next month instead of failing. parse(String) also ignores text after a valid date.
            SimpleDateFormat("EEEE, d MMM yyyy", Locale.ENGLISH)
                .format(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)!!)
        } catch (e: Exception) { date }

    /**
     * Filters the current snapshot of allSlots, so it returns an empty list while that flow has no
     * collector.
     */
    fun todaySlots(): List<TimetableSlot> {
        val today = todayDayName()
        return allSlots.value.filter { it.dayOfWeek == today }
    }

    /**
     * Moves one calendar to Monday and then Friday of the current week, with Monday as first day,
     * and formats both ends. Zero-padded strings compare in date order, so >= and <= give an
     * inclusive Monday-to-Friday range. Only logs whose status is exactly "taught" are counted,
     * which excludes weekend dates.
     */
    fun weekLessonsCount(): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.MONDAY
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        val monday = sdf.format(cal.time)
        cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
        val friday = sdf.format(cal.time)
        return allLogs.value.count { it.date >= monday && it.date <= friday && it.status == "taught" }
    }

    // ── Get last logged-in phone ──────────────────────────
    fun lastPhone(): String = prefs.getString("last_phone", "") ?: ""

    // ── Login: restore existing profile if phone matches ──
    fun loginWithPhone(phone: String, name: String, onResult: (Boolean) -> Unit) {
        // Runs on Dispatchers.IO, so onResult is called on a background thread, and callers that
        // touch UI must switch threads themselves.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val exists = db.teacherProfileDao().findByPhone(phone) != null
                if (exists) {
                    val profile = db.teacherProfileDao().findByPhone(phone)
                    if (profile != null) {
                        // Prefs are written before the flows change so that a restart restores the
                        // same profile. apply() writes to disk asynchronously, but later reads in
                        // this process already see the values.
                        prefs.edit()
                            .putInt("current_profile_id", profile.id)
                            .putBoolean("onboarding_complete", true)
                            .putString("last_phone", phone)
                            .apply()
                        _currentProfileId.value = profile.id
                        _onboardingComplete.value = true
                        // ── Premium: set from THIS phone only (key = premium_$phone) ──
                        val isPrem = prefs.getBoolean("premium_$phone", false)
                        _isPremium.value = isPrem
                    }
                    // The flag means a profile was newly created, so false is reported both for a
                    // restored profile and, through the catch, for any exception.
                    onResult(false)
                } else {
                    val newProfile = TeacherProfile(
                        name = name,
                        phone = phone,
                        schoolName = ""
                    )
                    // join waits for the save so that the following findByPhone can see the row
                    // and its id.
                    saveProfile(newProfile).join()
                    val saved = db.teacherProfileDao().findByPhone(phone)
                    // onboarding_complete is left unset for a new profile, so onboarding stays
                    // pending until completeOnboarding runs.
                    if (saved != null) {
                        prefs.edit()
                            .putInt("current_profile_id", saved.id)
                            .putString("last_phone", phone)
                            .apply()
                        _currentProfileId.value = saved.id
                    }
                    // New user — premium only if this phone already has its premium flag
                    val isPrem = prefs.getBoolean("premium_$phone", false)
                    _isPremium.value = isPrem
                    onResult(true)
                }
            } catch (e: Exception) {
                onResult(false)
            }
        }
    }

    /**
     * Persists first and then updates the flow, matching the order used by login.
     */
    fun completeOnboarding() {
        prefs.edit().putBoolean("onboarding_complete", true).apply()
        _onboardingComplete.value = true
    }

    /**
     * Snapshots every premium_ flag and the redeemed codes, clears the whole file, then rewrites
     * them along with last_phone and current_profile_id. Everything else, such as weekly_repeat
     * and onboarding_complete, returns to its default. The fallback is_premium key does not start
     * with premium_, so it is not kept. The two edits are applied in order, so the clear lands
     * before the rewrite.
     */
    fun logout() {
        val phone = prefs.getString("last_phone", "") ?: ""
        val profileId = prefs.getInt("current_profile_id", -1)
        // Save ALL premium_ keys across ALL phones before clearing
        val allPremiumKeys = prefs.all.filterKeys { it.startsWith("premium_") }
            .mapValues { it.value as? Boolean ?: false }
        val currentCodes = prefs.getStringSet("redeemed_codes", emptySet()) ?: emptySet()
        // Clear ALL prefs (profile, onboarding etc) but restore last_phone so user can re-login
        prefs.edit().clear().apply()
        // Re-save session keys and ALL premium flags so premium survives logout of any account
        prefs.edit()
            .apply {
                if (phone.isNotBlank()) putString("last_phone", phone)
                if (profileId != -1) putInt("current_profile_id", profileId)
                if (currentCodes.isNotEmpty()) putStringSet("redeemed_codes", currentCodes)
                allPremiumKeys.forEach { (k, v) -> putBoolean(k, v) }
            }.apply()
        // _currentProfileId is left unchanged, so profile and the per-teacher lists keep emitting.
        // Only the onboarding and premium flows change here.
        _onboardingComplete.value = false
        // Premium goes false only in memory, because the flags stay in prefs, and loginWithPhone
        // reads the flag for its phone again.
        _isPremium.value = false
    }

    /**
     * Returns the Job so that loginWithPhone can join on it before looking the profile up.
     */
    fun saveProfile(profile: TeacherProfile): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // If profile exists, update; otherwise insert
            SaveProfileWork(profile, this@AppViewModel).run()
        }

    // Subjects
    fun addSubject(s: Subject) = viewModelScope.launch { repo.insertSubject(s) }
    /**
     * Each of these data calls launches on viewModelScope and returns its Job at once. The jobs
     * are cancelled when the ViewModel is cleared, and the list flows show changes only when the
     * repository's flows emit.
     */
    fun deleteSubject(s: Subject) = viewModelScope.launch { repo.deleteSubject(s) }
    fun updateSubject(s: Subject) = viewModelScope.launch { repo.updateSubject(s) }

    // Timetable
    fun addSlot(s: TimetableSlot)    = viewModelScope.launch { repo.insertSlot(s) }
    fun updateSlot(s: TimetableSlot) = viewModelScope.launch { repo.updateSlot(s) }
    fun deleteSlot(s: TimetableSlot) = viewModelScope.launch { repo.deleteSlot(s) }
    /**
     * Does nothing when profile.value is null, which is also the case while the profile flow has
     * no collector.
     */
    fun clearTimetable() = viewModelScope.launch {
        profile.value?.id?.let { repo.deleteAllSlots(it) }
    }
    /**
     * Defaults to true when unset, which is also its state after logout clears prefs.
     */
    fun getWeeklyRepeat(): Boolean = prefs.getBoolean("weekly_repeat", true)
    fun setWeeklyRepeat(value: Boolean) = prefs.edit().putBoolean("weekly_repeat", value).apply()

    // Attendance
    fun addAttendance(r: AttendanceRecord) = viewModelScope.launch { repo.insertAttendance(r) }
    fun deleteAttendance(r: AttendanceRecord) = viewModelScope.launch { repo.deleteAttendance(r) }

    // Plans
    fun addPlan(p: LessonPlan) = viewModelScope.launch { repo.insertPlan(p) }
    fun updatePlan(p: LessonPlan) = viewModelScope.launch { repo.updatePlan(p) }
    fun deletePlan(p: LessonPlan) = viewModelScope.launch { repo.deletePlan(p) }

    // Logs
    fun addLog(l: LessonLog) = viewModelScope.launch { repo.insertLog(l) }
    fun updateLog(l: LessonLog) = viewModelScope.launch { repo.updateLog(l) }

    // Assessments
    fun addAssessment(a: SelfAssessment) = viewModelScope.launch { repo.insertAssessment(a) }
    fun updateAssessment(a: SelfAssessment) = viewModelScope.launch { repo.updateAssessment(a) }

    // Resources
    fun addResource(r: BookResource) = viewModelScope.launch { repo.insertResource(r) }
    fun deleteResource(r: BookResource) = viewModelScope.launch { repo.deleteResource(r) }

    // Quick Notes
    fun addNote(n: QuickNote) = viewModelScope.launch { repo.insertNote(n) }
    fun updateNote(n: QuickNote) = viewModelScope.launch { repo.updateNote(n) }
    fun deleteNote(n: QuickNote) = viewModelScope.launch { repo.deleteNote(n) }

    // Exam Results
    fun addExamResult(r: ExamResult) = viewModelScope.launch { repo.insertExamResult(r) }
    fun updateExamResult(r: ExamResult) = viewModelScope.launch { repo.updateExamResult(r) }
    fun deleteExamResult(r: ExamResult) = viewModelScope.launch { repo.deleteExamResult(r) }

    // ── Premium code redemption ────────────────────────────
    // Reports success flag and a user-facing message
    fun redeemCode(inputCode: String, deviceId: String, onResult: (Boolean, String) -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Trimming and uppercasing make matching ignore case and surrounding spaces, so " abc
            // " is compared as "ABC".
            val normalized = inputCode.trim().uppercase()
            val allCodes = setOf(
                "REDEEM_CODE_PLACEHOLDER"
            )
            // A rejected code reports false and leaves prefs and the premium flow untouched.
            if (normalized !in allCodes) {
                onResult(false, "Invalid code. Please check and try again.")
                return@launch
            }
            // Code is valid — mark as used
            val usedCodes = prefs.getStringSet("redeemed_codes", emptySet())!!.toMutableSet()
            // The set returned by getStringSet must not be modified in place, so toMutableSet
            // makes a copy before adding.
            usedCodes.add(normalized)
            // ── Premium key = phone number of logged-in user ──────
            val phone = prefs.getString("last_phone", "") ?: ""
            // Uses the same key choice as readPremiumFromPrefs, so a restart reads back the flag
            // written here.
            val premiumKey = if (phone.isNotBlank()) "premium_$phone" else "is_premium"
            prefs.edit()
                .putStringSet("redeemed_codes", usedCodes)
                .putBoolean(premiumKey, true)
                .apply()
            // Set directly because _isPremium does not watch prefs.
            _isPremium.value = true
            // Called on the IO thread, like the failure callback above.
            onResult(true, "✔ Premium activated! All features unlocked.")
        }
}
