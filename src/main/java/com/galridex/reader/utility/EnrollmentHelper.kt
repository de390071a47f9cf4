package com.galridex.reader.utility

import android.app.Activity
import android.widget.Toast
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.network.ApiResponse
import java.io.IOException

/**
 * Free enrolment: registers the signed-in learner for the course (POST courses/{id}/enroll), reloads
 * the user's record so the library shows it, and opens the course. A refusal is shown as a toast.
 */
object EnrollmentHelper {

    @JvmStatic
    fun enroll(book: BookEntity, activity: Activity, fromCheckout: Boolean) {
        Thread {
            val response: ApiResponse? = try {
                ApiClient.post("courses/" + book.bookId + "/enroll", mapOf("fromCheckout" to fromCheckout.toString()))
            } catch (e: IOException) {
                null
            }
            val enrolled = response != null && response.statusCode == 200
            if (enrolled) {
                try {
                    ApiClient.refreshUserData()
                } catch (e: IOException) {
                    // the course still opens; the library catches up on its next refresh
                }
            }
            activity.runOnUiThread {
                if (activity.isFinishing) return@runOnUiThread
                if (enrolled) {
                    BookPurchaseUtils.openBook(book, activity, true)
                } else {
                    Toast.makeText(
                        activity,
                        response?.message?.takeIf { it.isNotEmpty() } ?: ApplicationLevel.getInstance()
                            .getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }.start()
    }
}
