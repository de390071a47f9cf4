/*
 * Stand-in for the app's REST backend: the in-memory state of the stand-in server (Backend). One organisation, its
 * users, sessions and tokens, OTP outbox, courses and categories, enrolments and wish lists, reviews, coupons, credits,
 * referrals, the membership, live sessions, blocked members, annotations, offline downloads and quiz attempts. Starts with a small seed
 * that tests can read and change; every change the requests make stays here for the life of the server.
 */
package stubs.backend

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

typealias Rec = MutableMap<String, Any?>

fun rec(vararg pairs: Pair<String, Any?>): Rec = linkedMapOf(*pairs)

class BackendState {
    val lock = Any()
    /** Milliseconds "now": tests may move it to make sessions live, ended or courses expire. */
    @Volatile var now: Long = System.currentTimeMillis()

    val org: Rec = rec(
        "_id" to "org-demo", "name" to "Demo Academy", "type" to "store", "alias" to "demoacademy", "currencyCode" to "INR", "currency" to "\u20B9",
        "countryCode" to "IN", "ssoEnabled" to false, "otpLength" to 6,
        "supportEmailBCC" to "support@demoacademy.invalid",
        "appSettings" to rec("androidLiveVersionCode" to 426),
        "androidOptions" to rec("analyticsEnabled" to true, "storeTheme" to "list"),
        "storeBanners" to listOf(rec("_id" to "bn-1", "imageUrl" to "https://cdn.invalid/banners/science.png",
            "url" to "https://demoacademy.invalid/membership"))
    )
    val orgId: String get() = org["_id"] as String

    // ---- users and sessions ----
    val users = ConcurrentHashMap<String, Rec>()
    private val passwords = ConcurrentHashMap<String, String>()
    /** authToken and microservice token -> user id. */
    val authTokens = ConcurrentHashMap<String, String>()
    val microTokens = ConcurrentHashMap<String, String>()
    /** The codes "sent" by e-mail or SMS, by address: what a user would read in the message. */
    val otpOutbox = ConcurrentHashMap<String, String>()
    /** Phones and e-mails whose OTP was verified (an otp-group login or a sign-up may follow). */
    val verifiedAddresses: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val fcmTokens = ConcurrentHashMap<String, String>()
    val utm = ConcurrentHashMap<String, Map<String, String>>()
    val loggedOut: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    // ---- catalogue ----
    val categories = ArrayList<Rec>()
    val courses = LinkedHashMap<String, Rec>()
    /** The store's course packages (listed apart from the courses, as the store's "onlyPackage" query asks). */
    val packages = ArrayList<Rec>()
    val reviews = ConcurrentHashMap<String, MutableList<Rec>>()
    val coupons = ArrayList<Rec>()
    val referrals = ConcurrentHashMap<String, Rec>()
    val creditCodes = ConcurrentHashMap<String, Long>()
    val credits = ConcurrentHashMap<String, MutableList<Rec>>()
    val membership: Rec
    /** user id -> membership expiry (ms). */
    val memberships = ConcurrentHashMap<String, Long>()

    /** user id -> course id -> enrolment (expiry ms, progress, last seen). */
    val enrolments = ConcurrentHashMap<String, MutableMap<String, Rec>>()
    val wishlists = ConcurrentHashMap<String, MutableSet<String>>()
    val annotations = ConcurrentHashMap<String, MutableList<Rec>>()
    /** user id -> downloaded course / book ids with the device each is bound to. */
    val downloads = ConcurrentHashMap<String, MutableList<Rec>>()
    val watchTime = ConcurrentHashMap<String, Double>()

    // ---- live ----
    val liveSessions = LinkedHashMap<String, Rec>()
    val registrations = ConcurrentHashMap<String, MutableSet<String>>()
    val freeRegistrations: MutableList<Rec> = java.util.Collections.synchronizedList(ArrayList())

    // ---- quizzes ----
    val assessments = LinkedHashMap<String, Rec>()
    /** assessment id -> attempts (userId, marks, correct, incorrect, skipped, time). */
    val attempts = ConcurrentHashMap<String, MutableList<Rec>>()

    val profanityWords = listOf("idiot", "stupid", "dumb")
    val reportedAbuse: MutableList<Rec> = java.util.Collections.synchronizedList(ArrayList())
    /** user id -> the ids of the members that user blocked. */
    val blocked = ConcurrentHashMap<String, MutableSet<String>>()
    val fedaPayOrders = ConcurrentHashMap<String, Rec>()

    init {
        val day = 24L * 3600 * 1000
        categories += rec("_id" to "cat-science", "title" to "Science", "level" to 1, "parent" to null)
        categories += rec("_id" to "cat-languages", "title" to "Languages", "level" to 1, "parent" to null)
        categories += rec("_id" to "cat-physics", "title" to "Physics", "level" to 2, "parent" to "Science")
        categories += rec("_id" to "cat-chemistry", "title" to "Chemistry", "level" to 2, "parent" to "Science")
        categories += rec("_id" to "cat-french", "title" to "French", "level" to 2, "parent" to "Languages")
        categories += rec("_id" to "cat-spanish", "title" to "Spanish", "level" to 2, "parent" to "Languages")

        addCourse("crs-physics", "Physics Foundations", "physics-foundations", "Science", "Physics", 499, 999, 6, now - 40 * day,
            listOf(rec("id" to "it-ph-1", "title" to "Motion in one dimension", "type" to "video", "videoType" to "drm", "duration" to 12.5),
                rec("id" to "it-ph-2", "title" to "Kinematics live Q&A", "type" to "liveClass", "liveSession" to "ls-kinematics"),
                rec("id" to "it-ph-3", "title" to "Kinematics quiz", "type" to "assessment", "assessmentId" to "asm-kinematics"),
                rec("id" to "it-ph-4", "title" to "Formula sheet", "type" to "pdf")))
        addCourse("crs-chemistry", "Chemistry in Practice", "chemistry-in-practice", "Science", "Chemistry", 799, 799, 4, now - 30 * day,
            listOf(rec("id" to "it-ch-1", "title" to "Atoms and bonds", "type" to "video", "videoType" to "youtube", "duration" to 10)))
        addCourse("crs-french", "French for Beginners", "french-for-beginners", "Languages", "French", 0, 0, 10, now - 20 * day,
            listOf(rec("id" to "it-fr-1", "title" to "Greetings", "type" to "video", "videoType" to "youtube", "duration" to 7),
                rec("id" to "it-fr-2", "title" to "Numbers", "type" to "pdf")))
        addCourse("crs-spanish", "Spanish Conversation", "spanish-conversation", "Languages", "Spanish", 1299, 1999, 8, now - 10 * day,
            listOf(rec("id" to "it-es-1", "title" to "At the market", "type" to "video", "videoType" to "drm", "duration" to 15)))

        packages += rec("_id" to "pkg-science", "title" to "Science Bundle", "courseType" to "package", "webUrlId" to "science-bundle",
            "price" to "999", "mrp" to "1598", "discount" to "37", "coursesCount" to 2, "coursesPackage" to listOf("crs-physics", "crs-chemistry").map {
                rec("id" to it, "title" to courses[it]!!["title"], "version" to 1, "defaultCover" to courses[it]!!["coverImageUrl"]) })

        membership = rec("id" to "mem-gold", "title" to "Gold Membership", "currency" to "INR",
            "coverImageUrl" to "https://cdn.invalid/membership/gold.png",
            "benefits" to listOf("All Science and Language courses", "Live Q&A every week"),
            "recommendedPlan" to "sub-yearly", "memV1" to false, "financialCreator" to false,
            "courseIds" to listOf("crs-chemistry", "crs-spanish"),
            "subscriptions" to listOf(
                rec("id" to "sub-monthly", "paymentGateway" to "razorpay", "subscriptionInterval" to "1",
                    "subscriptionRecurPeriod" to "monthly", "subscriptionPlanId" to "plan_monthly", "subscriptionAmount" to 299.0,
                    "subscriptionDiscount" to 0.0, "subscriptionDiscountedAmount" to 299.0, "enabled" to true),
                rec("id" to "sub-yearly", "paymentGateway" to "razorpay", "subscriptionInterval" to "1",
                    "subscriptionRecurPeriod" to "yearly", "subscriptionPlanId" to "plan_yearly", "subscriptionAmount" to 2999.0,
                    "subscriptionDiscount" to 20.0, "subscriptionDiscountedAmount" to 2399.2, "enabled" to true)))

        coupons += rec("code" to "WELCOME10", "discountPercent" to 10, "maxDiscountValue" to 200.0, "category" to null)
        coupons += rec("code" to "SCIENCE25", "discountPercent" to 25, "maxDiscountValue" to 400.0, "category" to "Science")
        referrals["ASHA50"] = rec("referCode" to "ASHA50", "userId" to "u-asha", "affiliateLinking" to "lifetime",
            "affiliateLinkingDays" to 30)
        creditCodes["GIFT100"] = 100L
        creditCodes["GIFT250"] = 250L

        addUser("u-asha", "Asha", "Learner", "learner@example.com", "+919876543210", "secret123")
        addUser("u-ravi", "Ravi", "Kumar", "ravi@example.com", "+919812345678", "ravi-pass")
        addUser("u-meera", "Meera", "Iyer", "meera@example.com", "+919800000001", "meera-pass")
        enrol("u-asha", "crs-french", null)
        enrol("u-asha", "crs-physics", now + 365 * day)
        enrolments["u-asha"]!!["crs-physics"]!!["progress"] = 35
        enrolments["u-asha"]!!["crs-physics"]!!["lastAccessed"] = now - day
        enrol("u-ravi", "crs-physics", now - 2 * day)   // validity ran out two days ago

        addLiveSession("ls-kinematics", "Kinematics live Q&A", now - 10 * 60_000, now + 50 * 60_000, false, 0.0, "crs-physics",
            rec("meetingId" to "mtg-kinematics", "meetingPassword" to "kin-2026", "url" to "https://meet.invalid/j/mtg-kinematics"))
        addLiveSession("ls-french-club", "French conversation club", now + day, now + day + 3_600_000, true, 199.0, null,
            rec("meetingId" to "mtg-french", "meetingPassword" to "bonjour", "url" to "https://meet.invalid/j/mtg-french"))
        addLiveSession("ls-lab-safety", "Lab safety walkthrough", now - 2 * day, now - 2 * day + 3_600_000, false, 0.0,
            "crs-chemistry", rec("meetingId" to "mtg-lab", "meetingPassword" to "lab", "url" to "https://meet.invalid/j/mtg-lab",
                "recordingCompleted" to true, "whiteboardPDFLink" to "https://cdn.invalid/notes/lab-safety.pdf"))
        registrations.getOrPut("ls-kinematics") { ConcurrentHashMap.newKeySet() } += "u-asha"

        assessments["asm-kinematics"] = rec("_id" to "asm-kinematics", "title" to "Kinematics quiz", "courseId" to "crs-physics",
            "totalMarks" to 10.0, "questionIds" to (1..10).map { "q$it" })
        attempt("asm-kinematics", "u-asha", 7, 2, 1, 540_000, now - 3 * day)
        attempt("asm-kinematics", "u-ravi", 9, 1, 0, 600_000, now - 4 * day)
        attempt("asm-kinematics", "u-meera", 5, 3, 2, 420_000, now - 5 * day)
    }

    private fun addCourse(id: String, title: String, slug: String, category: String, sub: String, price: Int, mrp: Int,
                          ratingSeed: Int, created: Long, items: List<Rec>) {
        courses[id] = rec("_id" to id, "id" to id, "title" to title, "webUrlId" to slug, "type" to "courses",
            "courseType" to "course", "productType" to if (price == 0) "Free" else "Paid",
            "description" to "<p>$title: a course of the Demo Academy.</p>", "publisher" to "Demo Academy",
            "category" to category, "filter1" to category, "filter2" to sub,
            "price" to price.toString(), "mrp" to mrp.toString(),
            "discount" to (if (mrp > 0) ((mrp - price) * 100 / mrp) else 0).toString(),
            "validity" to "365", "validityType" to "days", "availableOnAndroid" to true, "availableForMarket" to true, "allowOffline" to true,
            "allowReview" to true, "certificate" to (price > 0), "coverImageUrl" to "https://cdn.invalid/covers/$id.png",
            "thumbnailUrl" to "https://cdn.invalid/thumbs/$id.png", "coverVersion" to 1, "createdDate" to created,
            "displayLanguage" to "English", "courseTocItems" to items, "userCount" to ratingSeed * 12)
        // A course is offered as one product variant with one validity variant (what the landing page's buy button buys or,
        // at price 0, enrols in: a free variant), its plans priced by the variants (productVariant, hasPricingPlanV2).
        courses[id]!!["productVariant"] = true
        courses[id]!!["hasPricingPlanV2"] = true
        courses[id]!!["productVariants"] = listOf(rec("id" to "pv-$id", "title" to title, "productType" to if (price == 0) "Free" else "Course",
            "price" to price.toString(), "mrp" to mrp.toString(), "validityVariants" to listOf(rec("id" to "vv-$id", "validity" to 365,
                "validityType" to "days", "label" to "1 year", "price" to price.toString(), "mrp" to mrp.toString(),
                "discount" to courses[id]!!["discount"], "pricingPlanType" to "ONE_TIME"))))
        reviews[id] = java.util.Collections.synchronizedList(ArrayList())
    }

    fun addUser(id: String, fname: String, lname: String, email: String?, phone: String?, password: String?): Rec {
        // An account made from a phone number has no email: an empty one, as the app reads it.
        val user = rec("_id" to id, "fname" to fname, "lname" to lname, "email" to email.orEmpty(), "phone" to phone, "role" to "student",
            "organisation_id" to orgId, "loginToken" to UUID.randomUUID().toString(), "profilePicVersion" to 0,
            "countryCode" to "IN", "dummyEmail" to false, "signUp" to true, "emailVerified" to (email != null),
            "userCommunityChatAccess" to true, "createdDate" to iso(now))
        users[id] = user
        if (password != null) passwords[id] = hash(password)
        return user
    }

    fun checkPassword(userId: String, password: String?): Boolean =
        password != null && passwords[userId] == hash(password)

    fun setPassword(userId: String, password: String) {
        passwords[userId] = hash(password)
    }

    fun userByEmail(email: String?): Rec? =
        if (email.isNullOrBlank()) null
        else users.values.firstOrNull { (it["email"] as String?).equals(email.trim().removePrefix("${org["alias"]}-"), true) }

    fun usersByPhone(phone: String?): List<Rec> =
        if (phone.isNullOrBlank()) emptyList() else users.values.filter { samePhone(it["phone"] as String?, phone) }

    fun samePhone(a: String?, b: String?): Boolean {
        if (a == null || b == null) return false
        val x = a.filter { it.isDigit() }
        val y = b.filter { it.isDigit() }
        return x.isNotEmpty() && (x == y || x.endsWith(y) && y.length >= 10 || y.endsWith(x) && x.length >= 10)
    }

    /** Opens a session for the user: fresh auth and micro-service tokens (the login answer). */
    fun newSession(userId: String): Rec {
        val auth = "at-" + UUID.randomUUID()
        val micro = "mt-" + UUID.randomUUID()
        authTokens[auth] = userId
        microTokens[micro] = userId
        val user = users[userId]!!
        return rec("_id" to orgId, "userId" to userId, "authToken" to auth, "microserviceAuthToken" to micro,
            "communityToken" to "ct-" + UUID.randomUUID(), "fname" to user["fname"], "email" to user["email"],
            "userEmail" to user["email"], "phone" to user["phone"], "loginToken" to user["loginToken"],
            "newAccount" to false, "phoneOTPLoginUnverified" to false,
            "downloadedCourses" to (downloads[userId]?.filter { it["kind"] == "course" } ?: emptyList<Rec>()))
    }

    /** Ends every open session (as a server-side expiry does): the next authenticated call answers 401. */
    fun expireSessions() {
        authTokens.clear()
        microTokens.clear()
    }

    fun enrol(userId: String, courseId: String, expiry: Long?) {
        enrolments.getOrPut(userId) { ConcurrentHashMap() }[courseId] =
            rec("courseId" to courseId, "expiry" to expiry, "progress" to 0, "enrolledDate" to now, "lastAccessed" to null)
    }

    /** Enrolled and still valid, or covered by an active membership. */
    fun hasAccess(userId: String?, courseId: String): Boolean {
        if (userId == null) return false
        val course = courses[courseId] ?: return false
        val e = enrolments[userId]?.get(courseId)
        if (e != null && ((e["expiry"] as Long?) ?: Long.MAX_VALUE) > now) return true
        val memberExpiry = memberships[userId] ?: return false
        @Suppress("UNCHECKED_CAST")
        return memberExpiry > now && (membership["courseIds"] as List<String>).contains(course["_id"])
    }

    fun isExpired(userId: String?, courseId: String): Boolean {
        val e = userId?.let { enrolments[it]?.get(courseId) } ?: return false
        return ((e["expiry"] as Long?) ?: Long.MAX_VALUE) <= now
    }

    fun addLiveSession(id: String, title: String, start: Long, end: Long, paid: Boolean, price: Double, courseId: String?,
                       meeting: Rec) {
        liveSessions[id] = rec("id" to id, "title" to title, "type" to "zoom", "startTime" to start, "endTime" to end,
            "isPaid" to paid, "price" to price, "mrp" to price, "currency" to "INR", "batchSize" to 50, "batchLimit" to true,
            "recordingEnabled" to true, "courseId" to courseId, "coverPath" to "livesession/$id/cover",
            "description" to "$title, hosted by the Demo Academy.",
            "hosts" to listOf(rec("name" to "Dr. Rao", "designation" to "Faculty")), "meeting" to meeting)
    }

    fun sessionStatus(s: Rec): String {
        val start = s["startTime"] as Long
        val end = s["endTime"] as Long
        return when {
            now >= end -> "ended"
            now >= start -> "live"
            else -> "upcoming"
        }
    }

    fun attempt(assessmentId: String, userId: String, correct: Int, incorrect: Int, skipped: Int, time: Long, at: Long) {
        attempts.getOrPut(assessmentId) { java.util.Collections.synchronizedList(ArrayList()) } += rec(
            "attemptId" to "att-$assessmentId-$userId-${attempts[assessmentId]?.size ?: 0}", "userId" to userId,
            "correct" to correct, "incorrect" to incorrect, "skipped" to skipped,
            "marks" to correct - 0.25 * incorrect, "totalTime" to time, "createdDate" to at)
    }

    fun iso(ms: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

    private fun hash(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
