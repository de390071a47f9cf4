/*
 * Shows a form for reporting a post, a comment or a user, and sends the report in the background.
 * onCreate reads three boolean extras from the launching intent, fills the title, description and
 * button text for the first mode that is set, and binds the reason list from a string array
 * resource. A click on the report button checks for a selected reason and the mode's id extra,
 * then starts the matching AsyncTask on the shared thread pool. setSubmitEnabled lets other code
 * switch the button between active and disabled looks.
 */
package com.galridex.reader.activity

import android.os.AsyncTask
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityReportBlockBinding
import com.galridex.reader.adapters.ReportReasonAdapter
import com.galridex.reader.utility.ReportCommentTask
import com.galridex.reader.utility.ReportPostTask
import com.galridex.reader.utility.UserReportTask
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding

class ReportBlockActivity : com.galridex.reader.home.activities.BaseActivity() {

    /**
     * Assigned in onCreate before any listener can fire; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityReportBlockBinding

    /**
     * Created in onCreate; the click handlers read its selectedReason, and a null adapter counts
     * as no reason chosen.
     */
    private var reasonAdapter: ReportReasonAdapter? = null
    private var isReportPost = false
    private var isReportComment = false
    private var isReportUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportBlockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mainView: RelativeLayout = binding.rlMain
        setupEdgeToEdgeInsetPadding(mainView, false)

        isReportPost = intent.getBooleanExtra("IS_REPORT_POST", false)
        isReportComment = intent.getBooleanExtra("IS_REPORT_COMMENT", false)
        isReportUser = intent.getBooleanExtra("IS_REPORT_USER", false)

        binding.ivBack.setOnClickListener { onCloseClick() }

        when {
            isReportPost -> {
                binding.tvTitle.text = mApp.getLocalizedString(R.string.report_post, "report_post")
                binding.tvDescription.text = mApp.getLocalizedString(R.string.report_post_description, "report_post_description")
                binding.btnReport.text = mApp.getLocalizedString(R.string.report_post, "report_post")
                binding.btnReport.setOnClickListener { onPostReportClick() }
            }

            isReportComment -> {
                binding.tvTitle.text = getString(R.string.report_comment)
                binding.tvDescription.text = getString(R.string.report_comment_description)
                binding.btnReport.text = mApp.getLocalizedString(R.string.report_comment, "report_comment")
                binding.btnReport.setOnClickListener { onCommentReportClick() }
            }

            isReportUser -> {
                binding.tvTitle.text = mApp.getLocalizedString(R.string.report_an_issue, "report_an_issue")
                binding.tvDescription.text = mApp.getLocalizedString(R.string.report_member_reason, "report_member_reason")
                binding.btnReport.text = mApp.getLocalizedString(R.string.report_member, "report_member")
                binding.btnReport.setOnClickListener { onUserReportClick() }
            }
        }


        // Every mode uses the report_reasons array, so post, comment and user reports share one
        // list.
        reasonAdapter = ReportReasonAdapter(this, resources.getStringArray(R.array.report_reasons))
        binding.rvReasons.adapter = reasonAdapter

    }

    private fun onCommentReportClick() {
        val selectedReason = reasonAdapter?.selectedReason
        // isNullOrEmpty covers both a missing adapter and an empty selection; either case shows a
        // toast and sends nothing.
        if (selectedReason.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.please_select_reason), Toast.LENGTH_LONG).show()
            return
        }
        val commentId = intent.getStringExtra("COMMENT_ID")
        // A missing comment id ends the click silently, with no toast; the feed id is optional and
        // may reach the task as null.
        if (commentId.isNullOrEmpty())
            return
        val feedId = intent.getStringExtra("FEED_ID")
        submitCommentReport(feedId, commentId, selectedReason)
    }

    private fun onUserReportClick() {
        val selectedReason = reasonAdapter?.selectedReason
        if (selectedReason.isNullOrEmpty()) {
            Toast.makeText(
                this, mApp.getLocalizedString(R.string.please_select_reason, "please_select_reason"),
                Toast.LENGTH_LONG
            )
                .show()
            return
        }
        val userId = intent.getStringExtra("userID")
        // Without a userID extra nothing is sent and no message is shown; COURSE_ID may be null.
        if (userId.isNullOrEmpty())
            return
        val courseId = intent.getStringExtra("COURSE_ID")
        submitUserReport(userId, courseId, selectedReason)
    }

    private fun submitUserReport(userId: String?, courseId: String?, reason: String?) {
        // The spread passes userId, courseId and reason as the task's three varargs in that order.
        UserReportTask(this).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            *arrayOf(userId, courseId, reason)
        )
    }

    private fun submitPostReport(feedId: String?, courseId: String?, reason: String?) {
        ReportPostTask(this).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            *arrayOf(feedId, courseId, reason)
        )
    }

    private fun onPostReportClick() {
        val selectedReason = reasonAdapter?.selectedReason
        if (selectedReason.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.please_select_reason), Toast.LENGTH_LONG).show()
            return
        }
        val feedId = intent.getStringExtra("FEED_ID")
        // A post report needs FEED_ID; if it is absent or empty, the click returns without
        // feedback, while COURSE_ID may still be null.
        if (feedId.isNullOrEmpty())
            return
        val courseId = intent.getStringExtra("COURSE_ID")
        submitPostReport(feedId, courseId, selectedReason)
    }

    private fun onCloseClick() {
        finish()
    }

    private fun submitCommentReport(postId: String?, commentId: String?, reason: String?) {
        // Arguments go comment id first, then postId, which onCommentReportClick fills from the
        // FEED_ID extra, then the reason.
        ReportCommentTask(this).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            *arrayOf(commentId, postId, reason)
        )
    }

    /**
     * Public so code outside the activity can toggle submission. Enabling tints the button with
     * colorPrimary and disabling tints it with colorDisabled, so state and look change together.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        binding.btnReport.isEnabled = enabled
        if (enabled) {
            binding.btnReport.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    this,
                    R.color.colorPrimary
                )
            )
        } else {
            binding.btnReport.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    this,
                    R.color.colorDisabled
                )
            )
        }
    }

}
