package com.galridex.reader.activity

import android.content.Intent
import android.os.Looper
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.utility.SessionUtility
import com.galridex.start.AppStart
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** The course pages: the landing page (J-G1-01), opened as the store list opens it (by the course's web URL id), and the contents. */
@RunWith(RobolectricTestRunner::class)
class CourseLandingPageTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend = Backend.start()
        backend.configureApp(RuntimeEnvironment.getApplication() as ApplicationLevel)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun showsTheCourseTheBackendHolds() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseLandingPageActivity::class.java)
            .putExtra("COURSE_WEB_URL", "spanish-conversation")
        val activity = Robolectric.buildActivity(CourseLandingPageActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = AppStart.visibleTexts(activity.window.decorView)
            if (texts.any { it.contains("Spanish Conversation") }) break
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), texts.any { it.contains("Spanish Conversation") })
        assertTrue(texts.toString(), texts.contains("Demo Academy"))
    }

    @Test
    fun buyingAPaidCourseOpensCheckoutAndLeavesItUnpaid() {
        val app = RuntimeEnvironment.getApplication() as ApplicationLevel
        val session = app.sessionUtility
        session.saveOrganisationData(JSONObject().put("response", JSONObject(backend.state.org)).toString(), 1)
        val login = backend.state.newSession("u-asha")   // a signed-in learner, kept as the login screen keeps it
        session.saveLoginData("learner@example.com", "secret123", "", "", "u-asha", login["authToken"] as String)
        app.setUserId("u-asha")
        app.setAuthToken(login["authToken"] as String)
        app.setMicroToken(login["microserviceAuthToken"] as String)

        val intent = Intent(app, CourseLandingPageActivity::class.java).putExtra("COURSE_WEB_URL", "spanish-conversation")
        val activity = Robolectric.buildActivity(CourseLandingPageActivity::class.java, intent).setup().get()
        val buy = app.getLocalizedString(com.galridex.learn.reader.R.string.buy_now, "buy_now")
        var button: android.view.View? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (button == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            button = findText(activity.window.decorView, buy)?.takeIf { it.isShown }
            Thread.sleep(50)
        }
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, next.component?.className)
        val item = next.getSerializableExtra("ITEM") as com.galridex.reader.entities.BookEntity
        assertEquals("crs-spanish", item.bookId)
        assertEquals("1299", item.price)
        assertFalse(backend.state.enrolments["u-asha"]!!.containsKey("crs-spanish"))
    }

    @Test
    fun anAssessmentInTheCourseContentsOpensItsReport() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseTocActivity2::class.java)
            .putExtra("COURSE_ID", "crs-physics").putExtra("TITLE", "Physics Foundations")
        val activity = Robolectric.buildActivity(CourseTocActivity2::class.java, intent).setup().get()
        var row: android.view.View? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (row == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            row = findText(activity.window.decorView, "Kinematics quiz")
            Thread.sleep(50)
        }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? android.view.View
        row!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QuizReportActivity::class.java.name, next.component?.className)
        assertEquals("asm-kinematics", next.getStringExtra("ASSESSMENT_id"))
        assertEquals("crs-physics", next.getStringExtra("COURSE_ID"))
    }

    private fun findText(v: android.view.View, text: String): android.view.View? {
        if (v is android.widget.TextView && v.text?.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
