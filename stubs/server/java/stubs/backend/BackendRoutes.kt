/*
 * Stand-in for the app's REST backend: the endpoints of the stand-in server (Backend) and their answers, computed from
 * each request and BackendState. Paths are those the app calls through retrofit.ApiInterface (relative to the reader
 * API /readerapi/ or the micro services /t/api/ and /t/api/content/, which share one table), network.ApiClient and
 * SessionUtility, and the IP-location look-up /ipinfo/json. Errors answer {"error": {status, message, errorCode}}.
 */
package stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Res(val code: Int, val body: String, val type: String = "application/json; charset=utf-8", val bytes: ByteArray? = null)

class Req(
    val method: String,
    val path: String,
    val service: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val form: Map<String, String>,
    val json: JsonElement?,
    val headers: Map<String, String>,
    val userId: String?
) {
    /** A form field, else a query parameter, else a top-level field of a JSON body. */
    fun arg(name: String): String? = form[name] ?: query[name] ?: json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)
        ?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun int(name: String, default: Int): Int = arg(name)?.toIntOrNull() ?: default
}

private class Route(val method: String, pattern: String, val auth: Boolean, val handle: (Req) -> Res) {
    val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
    val regex = Regex("^" + pattern.replace(Regex("\\{\\w+}"), "([^/]+)") + "$")
}

class BackendRoutes(private val s: BackendState) {
    private val routes = ArrayList<Route>()
    private val gson = Backend.gson
    private val signingKey = UUID.randomUUID().toString()
    private val redeemedCodes: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    private val pendingSignups = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun dispatch(method: String, rawPath: String, query: Map<String, String>, form: Map<String, String>, json: JsonElement?,
                 headers: Map<String, String>): Res {
        val services = listOf("/t/api/content/" to "MICRO_CONTENT_URL", "/t/api/" to "MICRO_URL",
            "/readerapi/" to "BASE_URL", "/ipinfo/" to "IP_INFO")
        val (prefix, service) = services.firstOrNull { rawPath.startsWith(it.first) } ?: return error(404, "Unknown service")
        val path = rawPath.removePrefix(prefix).split('/').filter { it.isNotEmpty() }
            .joinToString("/") { URLDecoder.decode(it, "UTF-8") }
        val token = query["authToken"]?.takeIf { s.authTokens.containsKey(it) } ?: form["authToken"]
        val bearer = headers["authorization"]?.removePrefix("Bearer ")?.trim()
        val userId = token?.let { s.authTokens[it] } ?: bearer?.let { s.microTokens[it] }
        for (r in routes) {
            if (r.method != method) continue
            val m = r.regex.find(path) ?: continue
            val params = r.names.zip(m.groupValues.drop(1)).toMap()
            if (r.auth && userId == null) return error(401, "Auth token do not match")
            return synchronized(s.lock) { r.handle(Req(method, path, service, params, query, form, json, headers, userId)) }
        }
        return error(404, "No route for $method /$path")
    }

    private fun get(p: String, auth: Boolean = false, h: (Req) -> Res) { routes += Route("GET", p, auth, h) }
    private fun post(p: String, auth: Boolean = false, h: (Req) -> Res) { routes += Route("POST", p, auth, h) }

    private fun ok(body: Any?): Res = Res(200, if (body is String) body else gson.toJson(body))
    private fun error(code: Int, message: String, type: String = "error"): Res =
        Res(code, gson.toJson(mapOf("error" to mapOf("status" to "error", "message" to message, "errorCode" to code,
            "type" to type))))

    private fun jsonObject(text: String?): JsonObject? = try {
        text?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: Exception) {
        null
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    private fun otp(length: Int): String = (1..length).joinToString("") { (0..9).random().toString() }

    private fun phoneKey(phone: String) = "+" + phone.filter { it.isDigit() }

    private fun sign(vararg parts: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signingKey.toByteArray(), "HmacSHA256"))
        return mac.doFinal(parts.joinToString("|").toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /**
     * An HS256 JWT (base64url header.payload.signature) whose payload carries the ids the meeting SDK reads and the
     * participant's name (the learner's), which the meeting service answers for it.
     */
    private fun participantJwt(meetingId: String, participantId: String): String {
        val enc = java.util.Base64.getUrlEncoder().withoutPadding()
        val user = s.users[participantId]
        val payload = JsonObject().apply {
            addProperty("meetingId", meetingId); addProperty("orgId", s.orgId); addProperty("participantId", participantId)
            addProperty("name", listOfNotNull(user?.get("fname"), user?.get("lname")).joinToString(" "))
        }
        val body = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + enc.encodeToString(payload.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signingKey.toByteArray(), "HmacSHA256"))
        return body + "." + enc.encodeToString(mac.doFinal(body.toByteArray()))
    }

    // ---- views of the state ----

    private fun userView(id: String): Rec {
        val user = LinkedHashMap(s.users[id]!!)
        val expiry = s.memberships[id]
        user["membership"] = if (expiry != null) rec("id" to s.membership["id"], "membershipId" to s.membership["id"],
            "status" to if (expiry > s.now) "active" else "Stopped", "isValid" to (expiry > s.now), "expiryDate" to s.iso(expiry)) else null
        user["wishlist"] = s.wishlists[id]?.toList() ?: emptyList<String>()
        return user
    }

    private fun ratingOf(courseId: String): Pair<Double, Int> {
        val list = s.reviews[courseId] ?: return 0.0 to 0
        if (list.isEmpty()) return 0.0 to 0
        return (list.sumOf { (it["rating"] as Int).toDouble() } / list.size) to list.size
    }

    private fun courseView(c: Rec, userId: String?): Rec {
        val out = LinkedHashMap(c)
        val id = c["_id"] as String
        val (rating, count) = ratingOf(id)
        out["rating"] = rating
        out["totalRatings"] = count
        val enrolment = userId?.let { s.enrolments[it]?.get(id) }
        out["isPurchased"] = s.hasAccess(userId, id)
        out["expired"] = s.isExpired(userId, id)
        out["progress"] = enrolment?.get("progress") ?: 0
        out["availableForMembership"] = (s.membership["courseIds"] as List<*>).contains(id)
        out["wishlisted"] = userId != null && s.wishlists[userId]?.contains(id) == true
        // Every course is answered without a free trial. This overwrites any freeTrial field the
        // course record holds.
        out["freeTrial"] = false
        return out
    }

    private fun filterValue(queryData: String?, level: Int): String? =
        jsonObject(queryData)?.str("galridex:resource.galridex:filter$level")

    private fun coursesMatching(queryData: String?, search: String?): List<Rec> {
        val q = jsonObject(queryData)
        return s.courses.values.filter { c ->
            (1..3).all { level -> q?.str("galridex:resource.galridex:filter$level")?.let { it.equals(c["filter$level"] as String?, true) } ?: true } &&
                (search.isNullOrBlank() || (c["title"] as String).contains(search, true))
        }
    }

    private fun sessionView(ls: Rec, userId: String?): Rec {
        val id = ls["id"] as String
        val out = LinkedHashMap(ls)
        // What a viewer may know of the meeting: whether its recording is ready and its class notes.
        val meeting = out.remove("meeting") as Rec?
        out["zoomResource"] = rec("recordingCompleted" to (meeting?.get("recordingCompleted") ?: false),
            "whiteboardPDFLink" to meeting?.get("whiteboardPDFLink"))
        out["startTime"] = s.iso(ls["startTime"] as Long)
        out["endTime"] = s.iso(ls["endTime"] as Long)
        out["sessionStatus"] = s.sessionStatus(ls)
        out["registrations"] = s.registrations[id]?.size ?: 0
        out["userRegistered"] = userId != null && s.registrations[id]?.contains(userId) == true
        return out
    }

    private fun canJoin(ls: Rec, userId: String?): Boolean {
        if (userId == null) return false
        val courseId = ls["courseId"] as String?
        if (courseId != null && s.hasAccess(userId, courseId)) return true
        return ls["isPaid"] != true || s.registrations[ls["id"]]?.contains(userId) == true
    }

    private fun accessError(userId: String, courseId: String): Res? {
        if (s.courses[courseId] == null) return error(404, "Course not found")
        if (s.hasAccess(userId, courseId)) return null
        return if (s.isExpired(userId, courseId)) error(403, "Your access to this course has expired", "validity_expired")
        else error(403, "Purchase this course to open it", "not_purchased")
    }

    private fun reportData(a: Rec, all: List<Rec>, total: Double): Rec {
        val attempted = (a["correct"] as Int) + (a["incorrect"] as Int)
        val below = all.count { (it["marks"] as Double) < (a["marks"] as Double) }
        // Every question carries the same marks; an incorrect answer's penalty is what the correct ones lost.
        val questions = attempted + (a["skipped"] as Int)
        val perQuestion = if (questions == 0) 0.0 else total / questions
        return rec("attemptId" to a["attemptId"], "marksObtained" to a["marks"], "assessmentTotalMarks" to total,
            "correctQuestionsMarks" to (a["correct"] as Int) * perQuestion,
            "incorrectQuestionsMarks" to (a["correct"] as Int) * perQuestion - (a["marks"] as Double),
            "skippedQuestionsMarks" to (a["skipped"] as Int) * perQuestion,
            "percentage" to (a["marks"] as Double) * 100 / total,
            "percentile" to if (all.isEmpty()) 0.0 else below * 100.0 / all.size,
            "totalTime" to (a["totalTime"] as Long).toDouble(), "correctQuestions" to (a["correct"] as Int).toDouble(),
            "incorrectQuestions" to (a["incorrect"] as Int).toDouble(), "skippedQuestions" to (a["skipped"] as Int).toDouble(),
            "accuracy" to if (attempted == 0) 0.0 else (a["correct"] as Int) * 100.0 / attempted,
            "createdDate" to rec("date" to s.iso(a["createdDate"] as Long)))
    }

    /** Best attempt per user, ranked by marks (higher first), then by time taken (shorter first). */
    private fun ranking(assessmentId: String): List<Rec> =
        (s.attempts[assessmentId] ?: emptyList<Rec>()).groupBy { it["userId"] }
            .map { (_, list) -> list.maxWith(compareBy<Rec>({ it["marks"] as Double }, { -(it["totalTime"] as Long) })) }
            .sortedWith(compareByDescending<Rec> { it["marks"] as Double }.thenBy { it["totalTime"] as Long })

    private fun creditBalance(userId: String): Long = s.credits[userId]?.lastOrNull()?.get("balance") as Long? ?: 0L

    private fun login(userId: String, newAccount: Boolean = false, utm: Req? = null): Res {
        utm?.let { r -> saveUtm(userId, r) }
        return ok(s.newSession(userId).apply { this["newAccount"] = newAccount })
    }

    private fun saveUtm(userId: String?, r: Req) {
        val m = listOf("utm_source", "utm_medium", "utm_content", "utm_campaign").mapNotNull { k -> r.arg(k)?.let { k to it } }
            .toMap()
        if (userId != null && m.isNotEmpty()) s.utm[userId] = m
    }

    private fun createUser(user: JsonObject, verifiedPhone: Boolean): Rec {
        val id = "u-" + UUID.randomUUID().toString().substring(0, 8)
        val email = user.str("email")
        val rec = s.addUser(id, user.str("fname") ?: user.str("name") ?: "Learner", user.str("lname") ?: "", email,
            user.str("phone"), user.str("password"))
        for ((k, v) in user.entrySet()) {
            if (k !in setOf("_id", "password", "organisation_id", "loginToken", "googleIdToken", "authCode") && !rec.containsKey(k)) {
                rec[k] = if (v.isJsonPrimitive) v.asString else gson.fromJson(v, Any::class.java)
            }
        }
        rec["phoneVerified"] = verifiedPhone
        return rec
    }

    init {
        // ---- IP location (ReaderApiClient.fetchIpInfo, base URL setting "IP_INFO_BASE_URL") ----
        get("json") { r ->
            if (r.service != "IP_INFO") error(404, "No route") else ok(rec("ip" to "127.0.0.1", "city" to "Bengaluru",
                "region" to "Karnataka", "country" to s.org["countryCode"], "loc" to "12.9716,77.5946",
                "org" to "AS0 Stand-in network", "timezone" to "Asia/Kolkata"))
        }

        // ---- account, login, sign-up, OTP ----
        post("login") { r ->
            val group = r.arg("group")
            when (group) {
                "SSOTOKEN" -> if (s.org["ssoEnabled"] != true) error(401, "Single sign-on is not enabled for this organisation")
                else error(401, "Invalid SSO token")
                "otp" -> {
                    val phone = r.arg("phone")
                    val byPhone = s.usersByPhone(phone)
                    val email = r.arg("email")
                    val user = if (byPhone.size > 1 && !email.isNullOrBlank()) byPhone.firstOrNull {
                        (it["email"] as String?).equals(email, true) } else byPhone.singleOrNull()
                    val loginToken = r.arg("loginToken")
                    val verified = phone != null && s.verifiedAddresses.contains(phoneKey(phone))
                    when {
                        phone.isNullOrBlank() -> error(400, "Phone number is required")
                        user == null && byPhone.size > 1 -> error(409, "Several accounts use this phone; choose one")
                        user != null && loginToken != null && loginToken == user["loginToken"] -> login(user["_id"] as String, utm = r)
                        user != null && verified -> { s.verifiedAddresses.remove(phoneKey(phone)); login(user["_id"] as String, utm = r) }
                        user == null && verified -> {
                            s.verifiedAddresses.remove(phoneKey(phone))
                            val created = createUser(JsonObject().apply { addProperty("phone", phone); email?.let { addProperty("email", it) } }, true)
                            login(created["_id"] as String, true, r)
                        }
                        else -> error(401, "Verify your phone number with the OTP first")
                    }
                }
                else -> {
                    val user = s.userByEmail(r.arg("email"))
                    val loginToken = r.arg("loginToken")
                    when {
                        r.arg("email").isNullOrBlank() -> error(400, "Email is required")
                        user == null -> error(404, "No account found for this email")
                        !loginToken.isNullOrEmpty() && loginToken == user["loginToken"] -> login(user["_id"] as String, utm = r)
                        s.checkPassword(user["_id"] as String, r.arg("password")) -> login(user["_id"] as String, utm = r)
                        else -> error(401, "Incorrect email or password")
                    }
                }
            }
        }
        get("users/me", auth = true) { r -> ok(userView(r.userId!!)) }
        get("users/{userId}", auth = true) { r ->
            if (r.params["userId"] != r.userId) error(403, "Not your account") else ok(userView(r.userId!!))
        }
        post("users/signup") { r ->
            val user = jsonObject(r.arg("user")) ?: return@post error(400, "User details are missing")
            val email = user.str("email")
            val phone = user.str("phone")
            when {
                email == null && phone == null -> error(400, "An email or a phone number is required")
                email != null && s.userByEmail(email) != null -> error(409, "An account with this email already exists")
                phone != null && email == null && !s.verifiedAddresses.contains(phoneKey(phone)) ->
                    error(403, "Verify your phone number with the OTP first")
                else -> {
                    val created = createUser(user, phone != null && s.verifiedAddresses.contains(phoneKey(phone)))
                    saveUtm(created["_id"] as String, r)
                    ok(rec("response" to true, "_id" to created["_id"], "userId" to created["_id"], "email" to email,
                        "phone" to phone))
                }
            }
        }
        post("users/signup/emailotp") { r ->
            // The app may send the address with the organisation's "<alias>-" prefix.
            val email = r.arg("email")?.trim()?.removePrefix("${s.org["alias"]}-")
            when {
                email.isNullOrEmpty() || !email.contains('@') -> error(400, "Enter a valid email")
                // "signin": a registered learner logs in with the code; "signup" makes a new account.
                r.arg("type") == "signin" && s.userByEmail(email) == null -> error(404, "No account found for this email")
                r.arg("type") != "signin" && s.userByEmail(email) != null -> error(409, "An account with this email already exists")
                else -> {
                    // Sign-up codes have five digits (the sign-up screen's code field takes five).
                    s.otpOutbox[email.lowercase()] = otp(5)
                    r.arg("userData")?.let { pendingSignups[email.lowercase()] = it }
                    ok(rec("response" to true, "message" to "We sent a code to $email"))
                }
            }
        }
        post("users/signup/emailotp/verify") { r ->
            val email = r.arg("email")?.trim()?.lowercase()?.removePrefix("${s.org["alias"]}-")
            if (email == null || r.arg("code") == null || s.otpOutbox[email] != r.arg("code")) {
                return@post error(400, "The code is not valid", "invalid_otp")
            }
            s.otpOutbox.remove(email)
            val created = s.userByEmail(email) ?: run {
                val user = jsonObject(r.arg("user")) ?: jsonObject(pendingSignups[email]) ?: JsonObject()
                user.addProperty("email", email)
                createUser(user, false)
            }
            created["emailVerified"] = true
            saveUtm(created["_id"] as String, r)
            val session = s.newSession(created["_id"] as String)
            ok(rec("response" to true, "microserviceAuthToken" to session["microserviceAuthToken"],
                "communityToken" to session["communityToken"], "chatRefreshToken" to "cr-" + UUID.randomUUID(),
                "refreshToken" to "rt-" + UUID.randomUUID(), "authToken" to session["authToken"],
                "userId" to created["_id"], "userEmail" to email, "loginToken" to created["loginToken"],
                "phoneOTPLoginUnverified" to false))
        }
        post("login/social") { r ->
            // The identity provider is not reachable here: the e-mail comes from the form, else from the ID token's
            // payload (a JWT), as the provider would have vouched for it.
            val email = r.arg("email") ?: r.arg("idToken")?.split('.')?.getOrNull(1)?.let {
                try {
                    // Only the token's middle (payload) segment is base64url-decoded for its
                    // e-mail. The token's signature, issuer and expiry are not checked, so any
                    // well-formed token with an e-mail claim signs that address in, creating the
                    // account when none exists.
                    jsonObject(String(java.util.Base64.getUrlDecoder().decode(it)))?.str("email")
                } catch (e: Exception) {
                    null
                }
            }
            if (email.isNullOrBlank()) return@post error(401, "The sign-in token could not be verified")
            val existing = s.userByEmail(email)
            val user = existing ?: createUser(JsonObject().apply {
                addProperty("email", email)
                addProperty("fname", r.arg("firstName") ?: email.substringBefore('@'))
                addProperty("lname", r.arg("lastName") ?: "")
                addProperty("registrationMode", r.arg("group") ?: "social")
            }, false)
            login(user["_id"] as String, existing == null, r)
        }
        post("users/password/reset") { r ->
            val user = s.userByEmail(r.arg("email")) ?: return@post error(404, "No account found for this email")
            s.otpOutbox["reset:" + (user["email"] as String).lowercase()] = UUID.randomUUID().toString()
            ok(rec("response" to true, "message" to "We sent a link to reset your password to ${user["email"]}"))
        }
        post("otp/email/send") { r ->
            val email = r.arg("email")?.trim()?.lowercase()
            if (email.isNullOrEmpty() || !email.contains('@')) return@post error(400, "Enter a valid email")
            s.otpOutbox[email] = otp(r.arg("otpLength")?.toIntOrNull() ?: (s.org["otpLength"] as Int))
            ok(rec("response" to true, "message" to "We sent a code to $email", "unique" to (s.userByEmail(email) != null)))
        }
        post("otp/email/verify") { r ->
            val code = r.arg("code")
            val own = r.userId?.let { (s.users[it]?.get("email") as String?)?.lowercase() }
            val email = (if (own != null) listOf(own) else s.otpOutbox.keys.toList()).firstOrNull { s.otpOutbox[it] == code }
            if (code == null || email == null) return@post error(400, "The code is not valid", "invalid_otp")
            s.otpOutbox.remove(email)
            s.verifiedAddresses += email
            s.userByEmail(email)?.set("emailVerified", true)
            ok(rec("response" to true, "message" to "Email verified"))
        }
        val sendPhoneOtp: (Req) -> Res = { r ->
            val phone = r.arg("phone")
            if (phone == null || phone.count { it.isDigit() } < 8) error(400, "Enter a valid phone number")
            else {
                val key = phoneKey(phone)
                if (r.arg("isResendOtp") != "true" || s.otpOutbox[key] == null) s.otpOutbox[key] = otp(s.org["otpLength"] as Int)
                val users = s.usersByPhone(phone)
                ok(rec("response" to true, "message" to "We sent a code to $phone", "unique" to (users.size == 1),
                    "multipleUsers" to if (users.size > 1) users.map { it["email"] } else null,
                    "phoneOTPLoginUnverified" to false, "flow" to r.arg("flow")))
            }
        }
        post("otp/phone/login", h = sendPhoneOtp)
        post("otp/phone/send", h = sendPhoneOtp)
        post("otp/phone/verify") { r ->
            val phone = r.arg("phone")
            val key = phone?.let { phoneKey(it) }
            if (key == null || r.arg("otp") == null || s.otpOutbox[key] != r.arg("otp")) {
                return@post error(400, "The code is not valid", "invalid_otp")
            }
            s.otpOutbox.remove(key)
            s.verifiedAddresses += key
            val users = s.usersByPhone(phone)
            users.singleOrNull()?.set("phoneVerified", true)
            // "unique": the number is not shared (a number no account has goes on to log in, which makes its account).
            ok(rec("response" to true, "message" to "Phone verified", "unique" to (users.size < 2),
                "multipleUsers" to if (users.size > 1) users.map { it["email"] } else null,
                "otpLoginToken" to users.singleOrNull()?.get("loginToken"), "phoneOTPLoginUnverified" to false,
                "flow" to r.arg("flow")))
        }
        post("users/{userId}/profile", auth = true) { r ->
            if (r.params["userId"] != r.userId) error(403, "Not your account") else updateProfile(r)
        }
        post("users/profile", auth = true) { r -> updateProfile(r) }
        post("users/{userId}/changePassword", auth = true) { r ->
            val old = r.form["oldPassword"] ?: r.form["currentPassword"]
            val new = r.form["newPassword"] ?: r.form["password"]
            when {
                r.params["userId"] != r.userId -> error(403, "Not your account")
                new == null || new.length < 6 -> error(400, "The new password needs at least 6 characters")
                !s.checkPassword(r.userId!!, old) -> error(401, "The current password is not correct")
                else -> { s.setPassword(r.userId, new); ok(rec("status" to "success", "message" to "Password changed")) }
            }
        }
        post("users/{userId}/deletionRequest", auth = true) { r ->
            if (r.params["userId"] != r.userId) return@post error(403, "Not your account")
            val request = rec("status" to "pending", "requestedDate" to s.iso(s.now),
                "deletionDate" to s.iso(s.now + 30L * 86_400_000))
            s.users[r.userId!!]!!["deletionRequest"] = request
            ok(rec("response" to true, "deletionRequest" to request))
        }
        post("users/affiliate", auth = true) { r ->
            val user = s.users[r.userId!!]!!
            val code = (user["referCode"] as String?) ?: ((user["fname"] as String).uppercase().filter { it.isLetter() } +
                (s.referrals.size + 1) * 10).also { code ->
                s.referrals[code] = rec("referCode" to code, "userId" to r.userId, "affiliateLinking" to "lifetime",
                    "affiliateLinkingDays" to 30)
            }
            user["referCode"] = code
            user["isAffiliate"] = true
            ok(rec("response" to true, "referCode" to code))
        }
        post("users/{userId}/logout") { r ->
            val id = r.params["userId"]!!
            if (r.userId != null && r.userId != id) return@post error(403, "Not your account")
            s.authTokens.values.removeIf { it == id }
            s.microTokens.values.removeIf { it == id }
            s.fcmTokens.remove(id)
            s.loggedOut += id
            ok(rec("response" to true))
        }
        post("users/utm") { r -> saveUtm(r.userId, r); ok(rec("response" to true)) }
        post("fcm/token", auth = true) { r ->
            val token = r.arg("token")
            if (token.isNullOrEmpty()) error(400, "Token is required") else {
                s.fcmTokens[r.userId!!] = token
                ok(rec("response" to true))
            }
        }
        // The organisation by its id, alias or domain (the app's start knows only its domain).
        get("organisations/{orgId}") { r ->
            val key = r.params["orgId"]
            if (key != s.orgId && key != s.org["alias"] && (s.org["domainName"] as List<*>?)?.contains(key) != true)
                error(404, "Organisation not found") else ok(rec("response" to s.org))
        }
        // The search screen's suggestions (HomeApiInterface.getOrgSuggestions): course titles that hold the query.
        get("organisations/{orgId}/search/suggestions") { r ->
            val q = r.arg("query").orEmpty().lowercase()
            if (r.params["orgId"] != s.orgId) error(404, "Organisation not found")
            else ok(s.courses.values.map { it["title"] as String }.filter { q.isNotEmpty() && it.lowercase().contains(q) }.map { rec("_id" to it) })
        }

        // ---- store and catalogue ----
        get("home/feed") { r ->
            ok(rec("categories" to s.categories.filter { it["level"] == 1 }.map { cat ->
                val list = s.courses.values.filter { it["filter1"] == cat["title"] }
                rec("label" to cat["title"], "count" to list.size, "courses" to list.map {
                    rec("id" to it["_id"], "title" to it["title"], "coverVersion" to it["coverVersion"],
                        "defaultCover" to it["coverImageUrl"])
                })
            }.filter { (it["count"] as Int) > 0 } + (r.userId?.let { uid ->
                val mine = s.enrolments[uid]?.keys?.mapNotNull { s.courses[it] } ?: emptyList()
                listOf(rec("label" to "My courses", "count" to mine.size, "courses" to mine.map {
                    rec("id" to it["_id"], "title" to it["title"], "coverVersion" to it["coverVersion"],
                        "defaultCover" to it["coverImageUrl"])
                }))
            } ?: emptyList())))
        }
        get("store/filters") { r ->
            val level = r.int("categoryLevel", 0) + 1
            val parent = filterValue(r.arg("queryData"), level - 1)
            val values = s.categories.filter { it["level"] == level && (parent == null || it["parent"] == parent) }
                .map { it["title"] as String }.filter { v -> s.courses.values.any { it["filter$level"] == v } }
            ok(rec("verticalFilters" to listOf(rec("title" to if (level == 1) "Category" else "Subcategory",
                "key" to "galridex:resource.galridex:filter$level", "values" to values,
                "id" to rec("galridex:resource.galridex:filter1" to (parent ?: ""))))))
        }
        get("organisations/{orgId}/categories") { r ->
            if (r.params["orgId"] != s.orgId) return@get error(404, "Organisation not found")
            val level = r.int("level", 0)
            val parent = filterValue(r.arg("queryData"), level)
            val list = s.categories.filter { it["level"] == level + 1 && (level == 0 || it["parent"] == parent) }.map { c ->
                rec("_id" to c["_id"], "title" to c["title"], "breadCrum" to listOf(c["title"]),
                    "count" to s.courses.values.count { it["filter${level + 1}"] == c["title"] })
            }
            ok(list.drop(r.int("skip", 0)).take(r.int("limit", 100)))
        }
        get("organisations/{orgId}/store/courses") { r ->
            if (r.params["orgId"] != s.orgId) return@get error(404, "Organisation not found")
            if (r.arg("dataType") == "onlyPackage" || r.arg("type") == "packages") {
                val found = s.packages.filter { (it["title"] as String).contains(r.arg("searchQuery").orEmpty(), true) }
                return@get ok(rec("subHome" to rec("total" to found.size, "data" to found)))
            }
            var list = coursesMatching(r.arg("queryData"), r.arg("searchQuery"))
            val dir = if (r.arg("sortDir") == "1") 1 else -1
            list = when (r.arg("sortBy")) {
                "title" -> list.sortedBy { it["title"] as String }
                "price" -> list.sortedBy { (it["price"] as String).toDouble() }
                else -> list.sortedBy { it["createdDate"] as Long }
            }.let { if (dir < 0) it.reversed() else it }
            ok(rec("subHome" to rec("total" to list.size,
                "data" to list.drop(r.int("skip", 0)).take(r.int("limit", 12)).map { courseView(it, r.userId) })))
        }
        get("packages/{packageId}/courses") { r ->
            val ids = if (r.params["packageId"] == "pkg-science") listOf("crs-physics", "crs-chemistry") else null
            if (ids == null) error(404, "Package not found") else ok(rec("data" to ids.map { id ->
                val c = s.courses[id]!!
                rec("_id" to id, "galridex:resource" to rec("galridex:title" to c["title"], "galridex:subject-category" to c["filter2"]))
            }))
        }
        get("packages/{packageId}/books") { _ -> ok(rec("data" to emptyList<Any>())) }
        get("courses/continue", auth = true) { r ->
            val list = (s.enrolments[r.userId!!] ?: emptyMap<String, Rec>()).values
                .filter { it["lastAccessed"] != null && (s.hasAccess(r.userId, it["courseId"] as String) || s.isExpired(r.userId, it["courseId"] as String)) }
                .sortedByDescending { it["lastAccessed"] as Long }
                .map { courseView(s.courses[it["courseId"]]!!, r.userId) }
            ok(rec("data" to list))
        }
        // The course's cover picture (the landing page's slider reads it by the course's id): a 16:9 PNG in the
        // course's own colour, drawn from its id.
        get("courses/{courseId}/cover") { r ->
            val c = s.courses[r.params["courseId"]!!] ?: return@get error(404, "Course not found")
            cover(c["_id"] as String)
        }
        // A live session's cover (its coverPath, after the app's API base), drawn the same way from the session's id.
        get("livesession/{liveSessionId}/cover") { r ->
            val ls = s.liveSessions[r.params["liveSessionId"]!!] ?: return@get error(404, "Live session not found")
            cover(ls["id"] as String)
        }
        // The learner's courses (the library): every enrolment, newest first, an expired one flagged.
        get("courses", auth = true) { r ->
            ok(rec("data" to (s.enrolments[r.userId!!] ?: emptyMap<String, Rec>()).values.sortedByDescending { it["enrolledDate"] as Long }
                .mapNotNull { s.courses[it["courseId"]] }.map { courseView(it, r.userId) }))
        }
        get("courses/{courseId}/reviews") { r ->
            val id = r.params["courseId"]!!
            val list = s.reviews[id] ?: return@get error(404, "Course not found")
            val (rating, count) = ratingOf(id)
            val others = list.filter { (it["user"] as Rec)["_id"] != r.userId }.sortedByDescending { it["createdDate"] as String }
            val out = rec("data" to others.drop(r.int("skip", 0)).take(r.int("limit", 10)), "total" to count,
                "rating" to rating, "totalRatings" to count)
            list.firstOrNull { (it["user"] as Rec)["_id"] == r.userId }?.let { out["userReview"] = it }
            ok(out)
        }
        // Free enrolment: only a free course enrols without a purchase, valid for its validity in days.
        post("courses/{courseId}/enroll", auth = true) { r ->
            val c = s.courses[r.params["courseId"]!!] ?: return@post error(404, "Course not found")
            if (c["price"] != "0") return@post error(402, "This course must be bought")
            s.enrol(r.userId!!, c["_id"] as String, s.now + (c["validity"] as String).toLong() * 24 * 3600 * 1000)
            ok(rec("response" to true))
        }
        post("courses/{courseId}/reviews", auth = true) { r ->
            val id = r.params["courseId"]!!
            val list = s.reviews[id] ?: return@post error(404, "Course not found")
            if (s.enrolments[r.userId!!]?.containsKey(id) != true) return@post error(403, "Only learners of this course can review it")
            val rating = r.arg("rating")?.toDoubleOrNull()?.toInt()
            if (rating == null || rating !in 1..5) return@post error(400, "Rating must be between 1 and 5")
            val user = s.users[r.userId]!!
            list.removeIf { (it["user"] as Rec)["_id"] == r.userId }
            val review = rec("_id" to "rv-" + UUID.randomUUID().toString().substring(0, 8), "rating" to rating,
                "text" to (r.arg("text") ?: ""), "createdDate" to s.iso(s.now),
                "user" to rec("_id" to r.userId, "fname" to user["fname"], "profilePicPath" to null))
            list += review
            val (avg, count) = ratingOf(id)
            ok(rec("response" to true, "review" to review, "rating" to avg, "totalRatings" to count))
        }
        get("courses/{slug}/description") { r ->
            val key = r.params["slug"]!!
            val c = s.courses[key] ?: s.courses.values.firstOrNull { it["webUrlId"] == key } ?: return@get error(404, "Course not found")
            val id = c["_id"] as String
            val learners = s.enrolments.filterValues { it.containsKey(id) }.keys.mapNotNull { s.users[it] }
            val out = courseView(c, r.userId)
            // The creators list is fixed: the same single entry for every course, with no image.
            out["creatorsInfo"] = listOf(rec("name" to "Dr. Rao", "designation" to "Faculty", "imageUrl" to null))
            out["enrolledLearners"] = rec("totalCount" to learners.size, "users" to learners.map { rec("fname" to it["fname"]) })
            out["highlights"] = listOf("${(c["courseTocItems"] as List<*>).size} lessons", "Valid for ${c["validity"]} days")
            out["faqs"] = listOf(rec("question" to "How long can I study?", "answer" to "${c["validity"]} days from purchase."))
            val best = bestCoupon(c)
            if (best != null) out["promoCodeBannerObj"] = rec("code" to best["code"], "discountPercent" to best["discountPercent"])
            r.arg("country")?.let { out["country"] = it }
            // The app reads the course as data[0] (BookEntity's flat fields plus "galridex:resource", the course's
            // own description and table of contents) beside the creators and learners.
            out["wishlist"] = out["wishlisted"]
            out["rating"] = rec("avgRating" to out["rating"].toString(), "total" to out["totalRatings"])
            out["galridex:resource"] = rec("galridex:title" to c["title"], "galridex:shortDescription" to c["description"],
                "galridex:description" to c["description"],
                "galridex:publisher" to c["publisher"], "galridex:showLearners" to true, "galridex:items" to (c["courseTocItems"] as List<*>).map { item ->
                    // An assessment item tells a signed-in learner whether they have attempted it.
                    (item as Rec).let { if (it["type"] != "assessment" || r.userId == null) it else it + ("attemptStatus" to
                        if (s.attempts[it["assessmentId"]]?.any { at -> at["userId"] == r.userId } == true) "COMPLETED" else "NOT_STARTED") }
                        // A live class tells when it starts (ms) and whether it is live now.
                        .let { i -> (i["liveSession"] as String?)?.let { s.liveSessions[it] }
                            ?.let { ls -> i + ("startDate" to ls["startTime"]) + ("isLive" to (s.sessionStatus(ls) == "live")) } ?: i }
                        // A video with a watch limit (allowedWatchTime, minutes) tells the learner's minutes watched so far.
                        .let { i -> if (i["allowedWatchTime"] == null || r.userId == null) i
                            else i + ("totalWatchTime" to (s.watchTime["${r.userId}|$id|${i["id"]}"] ?: 0.0) / 60) }
                })
            // An enrolled learner's report: whether the enrolment is still valid, its status, and the plan that lapsed.
            val report = r.userId?.takeIf { s.enrolments[it]?.containsKey(id) == true }?.let { s.isExpired(it, id) }?.let { expired ->
                rec("isValid" to !expired, "status" to if (expired) "Expired" else "Enrolled",
                    "expiredPlanId" to if (expired) ((c["productVariants"] as List<*>?)?.firstOrNull() as Rec?)?.get("id") ?: "" else "")
            }
            ok(rec("creatorsInfo" to out["creatorsInfo"], "enrolledLearners" to out["enrolledLearners"],
                "modules" to (c["courseTocItems"] as List<*>).size, "data" to listOf(out)).apply { report?.let { put("userReport", it) } })
        }
        get("coupons/best") { r ->
            val c = (r.arg("courseId") ?: r.arg("bookId"))?.let { s.courses[it] } ?: return@get error(404, "Course not found")
            val best = bestCoupon(c) ?: return@get error(404, "No coupon applies to this course")
            ok(rec("promoCodeBannerObj" to best))
        }
        // The promo codes a course can use, the best named, and a typed code checked against them (a wrong one: 404).
        get("coupons") { r ->
            val c = r.arg("courseId")?.let { s.courses[it] } ?: return@get error(404, "Course not found")
            ok(rec("bestPromoCode" to bestCoupon(c)?.get("code"), "applicablePromoCodes" to coupons(c)))
        }
        get("coupons/validate") { r ->
            val c = r.arg("courseId")?.let { s.courses[it] } ?: return@get error(404, "Course not found")
            coupons(c).firstOrNull { it["code"] == r.arg("code")?.trim()?.uppercase() }?.let { ok(it) }
                ?: error(404, "This promo code is not valid", "invalid_promo_code")
        }
        get("referrals/{referCode}") { r ->
            s.referrals[r.params["referCode"]!!.uppercase()]?.let { ok(it) } ?: error(404, "Referral code not found")
        }
        post("credits/redeem", auth = true) { r ->
            val code = r.arg("code")?.trim()?.uppercase()
            // A refused code is answered as the app reads a refusal: "response" false and the reason in "error".
            val amount = code?.let { s.creditCodes[it] } ?: return@post ok(rec("response" to false, "error" to "This code is not valid"))
            if (!redeemedCodes.add(code)) return@post ok(rec("response" to false, "error" to "This code has already been redeemed"))
            val balance = creditBalance(r.userId!!) + amount
            s.credits.getOrPut(r.userId) { java.util.Collections.synchronizedList(ArrayList()) } +=
                rec("_id" to "cr-" + UUID.randomUUID().toString().substring(0, 8), "type" to "redeem", "code" to code,
                    "amount" to amount, "balance" to balance, "createdDate" to s.iso(s.now))
            ok(rec("response" to true, "amount" to amount, "balance" to balance))
        }
        get("credits", auth = true) { r ->
            val list = (s.credits[r.userId!!] ?: emptyList<Rec>()).reversed()
            ok(rec("data" to list.drop(r.int("skip", 0)).take(r.int("limit", 10)), "total" to list.size,
                "balance" to creditBalance(r.userId)))
        }
        get("membership") { r ->
            val out = LinkedHashMap(s.membership)
            out["isActive"] = r.userId?.let { s.memberships[it] }?.let { it > s.now } ?: false
            ok(out)
        }
        get("membership/{membershipId}/courses") { r ->
            if (r.params["membershipId"] != s.membership["id"]) return@get error(404, "Membership not found")
            val list = (s.membership["courseIds"] as List<*>).map { courseView(s.courses[it]!!, r.userId) }
            ok(rec("courses" to list, "total" to list.size))
        }
        get("membership/{membershipId}/expiry", auth = true) { r ->
            if (r.params["membershipId"] != s.membership["id"]) return@get error(404, "Membership not found")
            val expiry = s.memberships[r.userId!!]
            ok(rec("membershipId" to s.membership["id"], "isActive" to (expiry != null && expiry > s.now),
                "expiryDate" to expiry?.let { s.iso(it) },
                "daysLeft" to (expiry?.let { ((it - s.now) / 86_400_000L).coerceAtLeast(0) } ?: 0)))
        }
        get("search/library", auth = true) { r ->
            val q = (r.arg("searchQuery") ?: r.arg("query") ?: r.arg("q")).orEmpty()
            val mine = s.enrolments[r.userId!!]?.keys?.mapNotNull { s.courses[it] } ?: emptyList()
            ok(rec("Courses" to mine.filter { (it["title"] as String).contains(q, true) }.map {
                rec("_id" to it["_id"], "title" to it["title"], "publisher" to it["publisher"], "packageDetails" to emptyList<Any>(),
                    "coverVersion" to it["coverVersion"])
            }, "Packages" to emptyList<Any>(), "Chapters" to mine.flatMap { c ->
                (c["courseTocItems"] as List<*>).map { it as Rec }.filter { (it["title"] as String).contains(q, true) }
                    .map { rec("_id" to it["id"], "title" to it["title"], "type" to it["type"],
                        "coursesDetails" to listOf(rec("_id" to c["_id"], "courseName" to c["title"]))) }
            }))
        }
        post("wishlist/{courseId}/{action}", auth = true) { r ->
            val id = r.params["courseId"]!!
            if (s.courses[id] == null) return@post error(404, "Course not found")
            val set = s.wishlists.getOrPut(r.userId!!) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
            when (r.params["action"]) {
                "add" -> set += id
                "remove" -> set -= id
                else -> return@post error(404, "No route")
            }
            ok(rec("response" to true, "wishlist" to set.toList()))
        }

        // ---- downloads, annotations, PDFs, reports, payments (ApiClient) ----
        post("offline/courses/{courseId}/add", auth = true) { r ->
            val id = r.params["courseId"]!!
            accessError(r.userId!!, id)?.let { return@post it }
            val deviceId = r.arg("deviceId") ?: return@post error(400, "deviceId is required")
            val list = s.downloads.getOrPut(r.userId) { java.util.Collections.synchronizedList(ArrayList()) }
            val other = list.firstOrNull { it["kind"] == "course" && it["courseId"] == id && it["deviceId"] != deviceId }
            if (other != null) return@post error(409, "This course is downloaded on another device", "device_bound")
            if (list.none { it["kind"] == "course" && it["courseId"] == id }) list += rec("kind" to "course", "courseId" to id, "deviceId" to deviceId)
            ok(rec("downloadedCourses" to list.filter { it["kind"] == "course" }))
        }
        post("offline/courses/{courseId}/remove", auth = true) { r ->
            val list = s.downloads.getOrPut(r.userId!!) { java.util.Collections.synchronizedList(ArrayList()) }
            list.removeIf { it["kind"] == "course" && it["courseId"] == r.params["courseId"] && it["deviceId"] == r.arg("deviceId") }
            ok(rec("downloadedCourses" to list.filter { it["kind"] == "course" }))
        }
        post("offline/bookId/{bookId}/remove", auth = true) { r ->
            val list = s.downloads.getOrPut(r.userId!!) { java.util.Collections.synchronizedList(ArrayList()) }
            list.removeIf { it["kind"] == "book" && it["bookId"] == r.params["bookId"] && it["deviceId"] == r.arg("deviceId") }
            ok(rec("downloadedBooks" to list.filter { it["kind"] == "book" }))
        }
        get("activities/books/{bookId}", auth = true) { r ->
            val list = (s.annotations[r.userId!!] ?: emptyList<Rec>()).filter { it["documentId"] == r.params["bookId"] }
            ok(rec("data" to list.drop(r.int("skip", 0)).take(r.int("limit", 100))))
        }
        post("activities/books/{bookId}/add", auth = true) { r ->
            val a = rec("_id" to "an-" + UUID.randomUUID().toString().substring(0, 8), "documentId" to r.params["bookId"],
                "selected-text" to (r.arg("selected-text") ?: r.arg("text") ?: ""), "note" to r.arg("note"),
                "colour" to (r.arg("colour") ?: "yellow"), "segments" to emptyList<Any>(),
                "createdDate" to rec("\$date" to s.iso(s.now)))
            s.annotations.getOrPut(r.userId!!) { java.util.Collections.synchronizedList(ArrayList()) } += a
            ok(a)
        }
        post("activities/{annotationId}/delete", auth = true) { r ->
            val removed = s.annotations[r.userId!!]?.removeIf { it["_id"] == r.params["annotationId"] } == true
            if (removed) ok(rec("response" to true)) else error(404, "Annotation not found")
        }
        get("free/pdf/books/{bookId}/{file}") { r ->
            val c = s.courses[r.params["bookId"]!!] ?: return@get error(404, "Book not found")
            // The file is drawn on request as one page showing the course title and the requested
            // file name, not the book's content. Any file name under a known course id is answered
            // with such a page.
            Res(200, "", "application/pdf", pdf("${c["title"]}: ${r.params["file"]}"))
        }
        get("users/{userId}/blocked", auth = true) { r ->
            if (r.params["userId"] != r.userId) return@get error(403, "This is another member's list")
            ok(rec("data" to (s.blocked[r.userId!!] ?: emptySet<String>()).mapNotNull { id ->
                s.users[id]?.let { rec("uuid" to id, "name" to "${it["fname"]} ${it["lname"]}") } }))
        }
        for (action in listOf("block", "unblock")) post("users/{userId}/$action", auth = true) { r ->
            if (r.params["userId"] != r.userId) return@post error(403, "This is another member's list")
            val other = r.arg("blockedUserId")?.takeIf { s.users.containsKey(it) && it != r.userId }
                ?: return@post error(404, "Member not found")
            val set = s.blocked.getOrPut(r.userId!!) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
            if (action == "block") set += other else set -= other
            ok(rec("response" to true, "blocked" to set.toList()))
        }
        post("feeds/{postId}/reportabuse", auth = true) { r -> report("post", r) }
        post("comments/{commentId}/reportabuse", auth = true) { r -> report("comment", r) }
        post("users/{userId}/reportabuse", auth = true) { r -> report("user", r) }
        get("fedapay/{orderId}/request/get", auth = true) { r ->
            val orderId = r.params["orderId"]!!
            val order = s.fedaPayOrders.getOrPut(orderId) {
                rec("orderId" to orderId, "userId" to r.userId, "status" to "pending", "token" to sign("fedapay", orderId))
            }
            // A checkout page that is never paid here: the order stays pending.
            ok(rec("token" to order["token"], "url" to "https://checkout.invalid/fedapay/$orderId", "status" to order["status"]))
        }

        // ---- live sessions and live classes ----
        post("live/sessions") { r -> ok(liveSessions(r, null)) }
        post("live/sessions/user", auth = true) { r -> ok(liveSessions(r, null)) }
        post("live/sessions/search") { r -> ok(liveSessions(r, null)) }
        post("live/sessions/register") { r ->
            val phone = r.arg("phone")
            val name = r.arg("name")
            if (phone.isNullOrBlank() || name.isNullOrBlank()) return@post error(400, "Name and phone are required")
            val entry = rec("name" to name, "phone" to phone, "createdDate" to s.iso(s.now))
            // A free registration is only appended to freeRegistrations. No confirmation is sent
            // to the phone, and only a number that exactly one account uses gets registered for
            // the sessions.
            s.freeRegistrations += entry
            // A learner with this phone is registered for the free sessions still to come.
            val user = s.usersByPhone(phone).singleOrNull()
            val sessions = s.liveSessions.values.filter { it["isPaid"] != true && s.sessionStatus(it) != "ended" }
            if (user != null) sessions.forEach {
                s.registrations.getOrPut(it["id"] as String) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += user["_id"] as String
            }
            ok(rec("response" to true, "message" to "Registered", "sessions" to sessions.map { it["id"] }))
        }
        post("live/sessions/{type}", auth = true) { r -> ok(liveSessions(r, r.params["type"])) }
        // The recording of an ended session: an HLS VOD playlist of 10 s segments over its length, for whoever may join it.
        get("livesession/{liveSessionId}/index.m3u8", auth = true) { r ->
            val ls = s.liveSessions[r.params["liveSessionId"]!!] ?: return@get error(404, "Live session not found")
            if ((ls["meeting"] as Rec)["recordingCompleted"] != true) return@get error(404, "This session has no recording")
            if (!canJoin(ls, r.userId)) return@get error(403, "Register for this session to watch it", "not_registered")
            Res(200, vodPlaylist(((ls["endTime"] as Long) - (ls["startTime"] as Long)) / 1000), "application/vnd.apple.mpegurl")
        }
        // A live class's stream as its packager serves it: the last six 2 s segments up to now (or the class's end), and
        // the playlist's end (#EXT-X-ENDLIST) once the class has ended, so a player plays out what is left and stops.
        get("livesession/{liveSessionId}/live.m3u8") { r ->
            val ls = s.liveSessions[r.params["liveSessionId"]!!] ?: return@get error(404, "Live session not found")
            val status = s.sessionStatus(ls)
            if (status == "upcoming") return@get error(404, "The class has not started")
            val last = (minOf(s.now, ls["endTime"] as Long) - (ls["startTime"] as Long)) / 2000
            val first = maxOf(0L, last - 6)
            val playlist = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:$first\n")
            for (i in first until last) playlist.append("#EXTINF:2.0,\nlive$i.ts\n")
            if (status == "ended") playlist.append("#EXT-X-ENDLIST\n")
            Res(200, playlist.toString(), "application/vnd.apple.mpegurl")
        }
        get("livesession/{liveSessionId}/live{segment}.ts") { Res(200, "", "video/mp2t", tsSegment) }
        // A course video: an HLS VOD playlist of 10 s segments over the item's duration (minutes), for a learner with access.
        get("courses/{courseId}/items/{itemId}/index.m3u8", auth = true) { r ->
            val courseId = r.params["courseId"]!!
            accessError(r.userId!!, courseId)?.let { return@get it }
            val item = tocItem(courseId, r.params["itemId"]!!)?.takeIf { it["type"] == "video" } ?: return@get error(404, "Video not found")
            Res(200, vodPlaylist(Math.round((item["duration"] as Number).toDouble() * 60)), "application/vnd.apple.mpegurl")
        }
        get("live/sessions/{liveSessionId}/user", auth = true) { r ->
            s.liveSessions[r.params["liveSessionId"]!!]?.let { ok(sessionView(it, r.userId)) } ?: error(404, "Live session not found")
        }
        get("live/sessions/{liveSessionId}") { r ->
            s.liveSessions[r.params["liveSessionId"]!!]?.let { ok(sessionView(it, r.userId)) } ?: error(404, "Live session not found")
        }
        get("live/meetings/{meetingId}", auth = true) { r ->
            val key = r.params["meetingId"]!!
            val ls = s.liveSessions.values.firstOrNull { it["id"] == key || (it["meeting"] as Rec)["meetingId"] == key }
                ?: return@get error(404, "Meeting not found")
            if (!canJoin(ls, r.userId)) return@get error(403, "Register for this session to join it", "not_registered")
            val m = ls["meeting"] as Rec
            // sdkkey is the same fixed string and sdksecret is null for every meeting. jwtToken is
            // a hex HMAC from sign, made with this instance's random signing key, and the service
            // behind any real meeting SDK holds no copy of that key.
            ok(rec("meetingId" to m["meetingId"], "meetingPassword" to m["meetingPassword"], "sdkkey" to "stub-sdk-key",
                "sdksecret" to null, "jwtToken" to sign("meeting", m["meetingId"] as String, r.userId!!),
                "dyteAuthToken" to participantJwt(m["meetingId"] as String, r.userId), "url" to m["url"],
                "recordingCompleted" to (m["recordingCompleted"] ?: false), "whiteboardPDFLink" to m["whiteboardPDFLink"]))
        }
        get("courses/{courseId}/items/{itemId}/live", auth = true) { r ->
            val courseId = r.params["courseId"]!!
            accessError(r.userId!!, courseId)?.let { return@get it }
            val item = tocItem(courseId, r.params["itemId"]!!) ?: return@get error(404, "Item not found")
            val ls = (item["liveSession"] as String?)?.let { s.liveSessions[it] } ?: return@get error(404, "This item is not a live class")
            val status = s.sessionStatus(ls)
            // In seconds, as the waiting rooms count it down.
            val timeToLive = (((ls["startTime"] as Long) - s.now).coerceAtLeast(0) + 999) / 1000
            val token = participantJwt((ls["meeting"] as Rec)["meetingId"] as String, r.userId)
            ok(rec("resource" to rec("title" to ls["title"], "isLive" to (status == "live"), "streamEnded" to (status == "ended"),
                "streamUrl" to "https://${r.headers["host"]}/readerapi/livesession/${ls["id"]}/live.m3u8", "timeToLive" to timeToLive,
                "preClassMessage" to "The class starts soon", "postClassMessage" to "The class has ended",
                "courseAssetType" to "liveClass", "mobileParticipantAuthToken" to token,
                "whiteboardPDFLink" to (ls["meeting"] as Rec)["whiteboardPDFLink"], "chatEnabled" to true,
                "privateChatEnabled" to true, "createdBy" to "Dr. Rao"),
                "timeToLive" to timeToLive, "createdBy" to "Dr. Rao", "mobileParticipantAuthToken" to token))
        }
        get("courses/{courseId}/videos/{videoId}/notes", auth = true) { r ->
            val courseId = r.params["courseId"]!!
            val key = r.params["videoId"]!!
            if (s.liveSessions[key] == null) accessError(r.userId!!, courseId)?.let { return@get it }
            val ls = s.liveSessions[key] ?: tocItem(courseId, key)?.get("liveSession")?.let { s.liveSessions[it] }
                ?: s.liveSessions.values.firstOrNull { it["courseId"] == courseId && s.sessionStatus(it) == "ended" }
            val link = (ls?.get("meeting") as Rec?)?.get("whiteboardPDFLink") as String?
            if (link == null) error(404, "No notes for this class") else ok(rec("pdfUrl" to link, "title" to ls!!["title"]))
        }
        post("courses/{courseId}/time", auth = true) { r ->
            val courseId = r.params["courseId"]!!
            accessError(r.userId!!, courseId)?.let { return@post it }
            val itemId = r.headers["itemid"] ?: return@post error(400, "itemId is required")
            val seconds = r.headers["time"]?.toDoubleOrNull() ?: 0.0
            val key = "${r.userId}|$courseId|$itemId"
            val total = (s.watchTime[key] ?: 0.0) + seconds
            s.watchTime[key] = total
            s.enrolments[r.userId]?.get(courseId)?.let { it["lastAccessed"] = s.now }
            val expiry = s.enrolments[r.userId]?.get(courseId)?.get("expiry") as Long?
            ok(rec("currentWatchTime" to total, "timeRemaining" to expiry?.let { (it - s.now) / 1000 }))
        }
        get("courses/{courseId}/items/{itemId}/drm", auth = true) { r ->
            val courseId = r.params["courseId"]!!
            accessError(r.userId!!, courseId)?.let { return@get it }
            val item = tocItem(courseId, r.params["itemId"]!!) ?: return@get error(404, "Item not found")
            if (item["videoType"] != "drm") return@get error(400, "This item has no DRM video")
            val offline = r.arg("offline") == "true"
            if (offline && s.courses[courseId]?.get("allowOffline") != true) return@get error(403, "Offline viewing is not allowed")
            val expiry = s.now + if (offline) 7 * 86_400_000L else 3_600_000L
            // licenseUrl and videoUrl name hosts under the reserved .invalid domain, which never
            // resolves, so a player gets no licence or manifest from them. Only the token and the
            // expiry are computed from the request.
            ok(rec("token" to sign("drm", courseId, item["id"] as String, r.userId, expiry.toString()),
                "licenseUrl" to "https://drm.invalid/license", "videoUrl" to "https://cdn.invalid/videos/${item["id"]}.mpd",
                "expiry" to expiry))
        }

        // ---- quizzes ----
        // Starts (or resumes) an attempt: the questions and the page that plays the attempt.
        get("assessments/{assessmentId}", auth = true) { r ->
            val id = r.params["assessmentId"]!!
            val a = s.assessments[id] ?: return@get error(404, "Assessment not found")
            accessError(r.userId!!, a["courseId"] as String)?.let { return@get it }
            val attemptId = r.arg("attemptId") ?: "at-" + UUID.randomUUID().toString().substring(0, 8)
            // playerUrl's host is under the reserved .invalid domain, so the page it names cannot
            // be loaded. Starting an attempt here adds nothing to the state's attempts; the report
            // and leaderboard routes only see attempts the state already holds.
            ok(rec("_id" to id, "title" to a["title"], "attemptId" to attemptId, "categoryCode" to "",
                "questions" to (a["questionIds"] as List<*>).map { rec("_id" to it) },
                "playerUrl" to "https://${s.org["alias"]}.invalid/assessments/$id/take?attemptId=$attemptId"))
        }
        get("assessments/{assessmentId}/report", auth = true) { r ->
            val id = r.params["assessmentId"]!!
            val a = s.assessments[id] ?: return@get error(404, "Assessment not found")
            accessError(r.userId!!, a["courseId"] as String)?.let { return@get it }
            val mine = s.attempts[id]?.filter { it["userId"] == r.userId } ?: emptyList()
            if (mine.isEmpty()) return@get error(404, "You have not attempted this assessment")
            val all = ranking(id)
            val total = a["totalMarks"] as Double
            val latest = mine.maxBy { it["createdDate"] as Long }
            val rank = all.indexOfFirst { it["userId"] == r.userId } + 1
            val reportUrl = "https://${s.org["alias"]}.invalid/assessments/$id/report"
            val questionIds = (a["questionIds"] as List<*>).map { it as String }
            val report = rec("rank" to rank, "averagePerformanceReports" to reportData(
                    rec("attemptId" to "average", "marks" to all.map { it["marks"] as Double }.average(),
                        "correct" to all.map { it["correct"] as Int }.average().toInt(),
                        "incorrect" to all.map { it["incorrect"] as Int }.average().toInt(),
                        "skipped" to all.map { it["skipped"] as Int }.average().toInt(),
                        "totalTime" to all.map { it["totalTime"] as Long }.average().toLong(), "createdDate" to s.now), all, total),
                "userAssessmentLevelReports" to mine.map { reportData(it, all, total) },
                "userQuestionLevelReports" to mine.map { at ->
                    rec("attemptId" to at["attemptId"], "correctQuestionIds" to questionIds.take(at["correct"] as Int),
                        "incorrectQuestionIds" to questionIds.drop(at["correct"] as Int).take(at["incorrect"] as Int))
                })
            val questions = rec("galridex:questions" to rec("question" to questionIds.mapIndexed { i, q -> rec("id" to q, "sequence" to i + 1) }))
            val live = a["live"] == true
            ok(rec("reportUrl" to reportUrl, "assessment" to rec("_id" to id, "title" to a["title"], "reportUrl" to reportUrl,
                    "questionResObject" to questions),
                "liveReport" to report.takeIf { live }, "practiceReport" to report.takeUnless { live }, "latestAttemptId" to latest["attemptId"]))
        }
        get("assessments/{assessmentId}/leaderboard") { r ->
            val id = r.params["assessmentId"]!!
            val a = s.assessments[id] ?: return@get error(404, "Assessment not found")
            val all = ranking(id)
            val rows = all.mapIndexed { i, at ->
                val d = reportData(at, all, a["totalMarks"] as Double)
                rec("userId" to at["userId"], "fname" to s.users[at["userId"]]?.get("fname"), "rank" to i + 1,
                    "marksObtained" to at["marks"], "percentile" to d["percentile"], "totalTime" to at["totalTime"],
                    "correctQuestions" to at["correct"], "incorrectQuestions" to at["incorrect"],
                    "skippedQuestions" to at["skipped"], "accuracy" to d["accuracy"], "type" to "live",
                    "createdDate" to d["createdDate"])
            }
            ok(rec("data" to rows.drop(r.int("skip", 0)).take(r.int("limit", 20)), "total" to rows.size))
        }

        // ---- chat and misc ----
        get("chat/profanity") { _ -> ok(rec("data" to s.profanityWords)) }
        post("links/preview") { r ->
            val urls = r.json?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("urls")?.map { it.asString }
                ?: return@post error(400, "urls are required")
            // No page is fetched. The title and description come from a course whose webUrlId
            // appears in the URL, else from the URL's host. ogDesc and ogImageAlt are always null,
            // and ogImage is set only for a matched course.
            ok(urls.map { url ->
                val host = try { URI(url).host } catch (e: Exception) { null }
                val course = s.courses.values.firstOrNull { url.contains(it["webUrlId"] as String) }
                val title = course?.get("title") as String? ?: host ?: url
                rec("title" to title, "description" to (course?.get("description") ?: "A page on $host"), "ogUrl" to url,
                    "ogTitle" to title, "ogDesc" to null, "ogImage" to course?.get("coverImageUrl"), "ogImageAlt" to null,
                    "domain" to host)
            })
        }
        get("scenes") { r -> ok(rec("scenesUrl" to "https://${s.org["alias"]}.invalid/scenes/${s.orgId}/?user=${r.userId ?: ""}")) }
    }

    private fun updateProfile(r: Req): Res {
        // The checkout's billing form sends its fields as "userData".
        val update = jsonObject(r.arg("user") ?: r.arg("userData")) ?: return error(400, "User details are missing")
        val user = s.users[r.userId!!]!!
        // A phone sent with a code is verified by it (the code otp/phone/send sent to that phone).
        update.str("otp")?.let { code ->
            val key = phoneKey(update.str("phone") ?: user["phone"] as String? ?: "")
            if (s.otpOutbox[key] != code) return error(400, "The code is not valid", "invalid_otp")
            s.otpOutbox.remove(key)
            s.verifiedAddresses += key
            update.remove("otp")
            user["phoneVerified"] = true
        }
        update.str("email")?.let { e ->
            val other = s.userByEmail(e)
            if (other != null && other["_id"] != r.userId) return error(409, "An account with this email already exists")
        }
        for ((k, v) in update.entrySet()) {
            if (k in setOf("_id", "organisation_id", "loginToken")) continue
            if (k == "password") { s.setPassword(r.userId, v.asString); continue }
            user[k] = if (v.isJsonNull) null else if (v.isJsonPrimitive) v.asJsonPrimitive.let {
                if (it.isBoolean) it.asBoolean else it.asString } else gson.fromJson(v, Any::class.java)
        }
        return ok(rec("response" to true, "user" to userView(r.userId)))
    }

    private fun tocItem(courseId: String, itemId: String): Rec? =
        (s.courses[courseId]?.get("courseTocItems") as List<*>?)?.map { it as Rec }?.firstOrNull { it["id"] == itemId }

    private fun bestCoupon(c: Rec): Rec? = coupons(c).maxByOrNull { it["discount"] as Double }

    private fun coupons(c: Rec): List<Rec> {
        val price = (c["price"] as String).toDouble()
        if (price <= 0) return emptyList()
        return s.coupons.filter { it["category"] == null || it["category"] == c["filter1"] }.map {
            // Amounts in the currency's cents, as the service rounds them.
            val discount = Math.round(minOf(price * (it["discountPercent"] as Int) / 100.0, it["maxDiscountValue"] as Double) * 100) / 100.0
            rec("code" to it["code"], "discountPercent" to it["discountPercent"], "discountValue" to it["discountPercent"],
                "maxDiscountValue" to it["maxDiscountValue"], "discount" to discount, "discountedAmount" to Math.round((price - discount) * 100) / 100.0,
                "courseId" to c["_id"])
        }
    }

    /** One page of live sessions: the LiveSessionApiModel body's filters, query, sort and page (p, s). */
    private fun liveSessions(r: Req, type: String?): Rec {
        val body = r.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val filters = body.getAsJsonObject("filters")
        val query = body.str("query")
        var list = s.liveSessions.values.toList()
        filters?.getAsJsonArray("pastSessions")?.forEach { f ->
            val want = f.asJsonObject.get("value")?.asBoolean ?: return@forEach
            val equals = f.asJsonObject.str("operator")?.uppercase() != "NOT_EQUALS"
            list = list.filter { ((s.sessionStatus(it) == "ended") == want) == equals }
        }
        filters?.getAsJsonArray("happeningNow")?.forEach { f ->
            val want = f.asJsonObject.get("value")?.asBoolean ?: return@forEach
            list = list.filter { (s.sessionStatus(it) == "live") == want }
        }
        if (!query.isNullOrBlank()) list = list.filter { (it["title"] as String).contains(query, true) }
        if (type != null) list = list.filter { ls ->
            r.userId != null && (s.registrations[ls["id"]]?.contains(r.userId) == true ||
                (ls["courseId"] as String?)?.let { s.hasAccess(r.userId, it) } == true)
        }
        val sort = body.getAsJsonObject("sort")
        val field = sort?.str("field") ?: "startTime"
        list = list.sortedBy { if (field == "title") 0L else it[field] as? Long ?: it["startTime"] as Long }
            .let { l -> if (field == "title") l.sortedBy { it["title"] as String } else l }
        if (sort?.str("order")?.startsWith("desc") == true) list = list.reversed()
        val size = body.get("s")?.asInt ?: 10
        val page = body.get("p")?.asInt ?: 0
        val pageList = list.drop(page * size).take(size)
        return rec("data" to pageList.map { sessionView(it, r.userId) }, "total" to list.size,
            "hasMore" to ((page + 1) * size < list.size))
    }

    private fun report(kind: String, r: Req): Res {
        val id = r.params.values.first()
        if (s.reportedAbuse.any { it["kind"] == kind && it["id"] == id && it["userId"] == r.userId }) {
            return error(409, "You have already reported this $kind")
        }
        // A report is only appended to reportedAbuse. Nothing is hidden, removed or sent on, and
        // the post, comment or member stays as it was.
        s.reportedAbuse += rec("kind" to kind, "id" to id, "userId" to r.userId, "reason" to (r.arg("reason") ?: r.arg("message")))
        return ok(rec("response" to true, "message" to "Thanks, we will review this $kind"))
    }

    /** A 16:9 PNG in a colour drawn from [id]. */
    private fun cover(id: String): Res {
        val image = java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(id.hashCode() or 0x404040); fillRect(0, 0, 320, 180); dispose() }
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }
        return Res(200, "", "image/png", png.toByteArray())
    }

    /** A live segment: an MPEG transport stream of the programme's tables (PAT, then a PMT of no media), each with its CRC. */
    private val tsSegment: ByteArray by lazy {
        fun packet(pid: Int, vararg section: Int) = ByteArray(188) { -1 }.also { p ->
            var crc = -1
            val bytes = ByteArray(section.size) { section[it].toByte() }
            for (b in bytes) { crc = crc xor (b.toInt() shl 24); repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 } }
            (byteArrayOf(0x47, (0x40 or (pid shr 8)).toByte(), pid.toByte(), 0x10, 0) + bytes +
                byteArrayOf((crc ushr 24).toByte(), (crc ushr 16).toByte(), (crc ushr 8).toByte(), crc.toByte())).copyInto(p)
        }
        // These same two packets answer every live segment request, whatever segment number is
        // asked. They carry no audio or video, so a player that loads the live playlist gets
        // well-formed segments with nothing to play.
        packet(0, 0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00) +
            packet(0x1000, 0x02, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xFF, 0xFF, 0xF0, 0x00)
    }

    private fun vodPlaylist(seconds: Long): String {
        val playlist = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        for (i in 0 until (seconds + 9) / 10) playlist.append("#EXTINF:${minOf(10L, seconds - i * 10)}.0,\nsegment$i.ts\n")
        return playlist.append("#EXT-X-ENDLIST\n").toString()
    }

    /** A one-page PDF showing text. */
    private fun pdf(text: String): ByteArray {
        val safe = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val content = "BT /F1 18 Tf 72 720 Td ($safe) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val sb = StringBuilder("%PDF-1.4\n")
        val offsets = ArrayList<Int>()
        objects.forEachIndexed { i, o -> offsets += sb.length; sb.append("${i + 1} 0 obj\n$o\nendobj\n") }
        val xref = sb.length
        sb.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
        sb.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return sb.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
