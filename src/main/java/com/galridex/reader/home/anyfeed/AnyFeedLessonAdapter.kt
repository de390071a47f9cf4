/*
 * Lists courses as lesson cards showing progress, a live badge, a membership badge and the
 * publisher, resetting each element on every bind because holders are recycled. A tap first runs a
 * gate, picked by the session's checkout flag, that may send the user to profile, phone or email
 * screens instead. Otherwise it routes by the course: packages open their course list, courses not
 * on Android or expired and off the market show a toast, other expired ones show the expiry sheet,
 * and the rest open the course contents screen. The list passed in is the one displayed and
 * submitList appends to it.
 */
package com.galridex.reader.home.anyfeed

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.LessonItemBinding
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.activity.MyPackageCoursesActivity
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.fragments.ValidityExpiredBottomSheet
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.onboarding.activities.CustomFieldsActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.SessionUtility

/**
 * list is the caller's ArrayList itself; submitList adds to it, so the caller sees the same
 * entries.
 */
class AnyFeedLessonAdapter(val activity: BaseActivity, val list: ArrayList<BookEntity>) :
    RecyclerView.Adapter<AnyFeedLessonAdapter.LessonViewHolder>() {

    class LessonViewHolder(val binding: LessonItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Taken once when the adapter is built and read by both binding and the click gates.
     */
    var session = SessionUtility.getInstance(activity)
    val tag = "AnyFeedLessonConAdapter"

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        val bookEntity: BookEntity = list[position]
        val application: ApplicationLevel = ApplicationLevel.getInstance()

        // At 0 or below the block is hidden; with max 100, a value of 40 fills 40% of the bar and
        // the text reads 40 followed by the localized suffix.
        if (bookEntity.courseProgress > 0) {
            holder.binding.progressBar.max = 100
            holder.binding.progressBar.progress = bookEntity.courseProgress.toInt()
            holder.binding.progressText.text =
                bookEntity.courseProgress.toString() + activity.mApp.getLocalizedString(R.string.percent_completed, "percent_completed")
            holder.binding.progressLayout.visibility = View.VISIBLE
        } else {
            holder.binding.progressLayout.visibility = View.GONE
        }
        holder.binding.liveStatusText.text = activity.mApp.getLocalizedString(R.string.live_course_status, "live_course_status")
        // Reset to hidden each bind, then shown when the course has a live class or a live test,
        // or both.
        holder.binding.liveStatusText.visibility = View.GONE
        if (bookEntity.liveClassCount > 0) {
            holder.binding.liveStatusText.visibility = View.VISIBLE
        }
        if (bookEntity.liveTestCount > 0) {
            holder.binding.liveStatusText.visibility = View.VISIBLE
        }

        ImagePickerUtils.loadPlaceholderImage(
            holder.binding.thumbnailImage,
            bookEntity.getThumbnailUrl()
        );
        holder.binding.membershipText.text = activity.mApp.getLocalizedString(R.string.included_in_membership, "included_in_membership")
        // Shown when the course is open to membership and either membership check on the session
        // is true.
        if (bookEntity.isAvailableForMembership() && session.hasActiveMembership()) {
            holder.binding.membershipLayout.visibility = View.VISIBLE
        } else if (bookEntity.isAvailableForMembership() && session.isMembershipActive) {
            holder.binding.membershipLayout.visibility = View.VISIBLE
        } else {
            holder.binding.membershipLayout.visibility = View.GONE
        }
        holder.binding.titleText.text = bookEntity.title
        // A null or empty publisher clears the text as well as hiding it, so a recycled card keeps
        // no old name.
        if (bookEntity.publisher.isNullOrEmpty()) {
            holder.binding.publisherText.text = ""
            holder.binding.publisherText.visibility = View.GONE
        } else {
            holder.binding.publisherText.text = activity.mApp.getLocalizedString(
                R.string.by_text,
                "by_text"
            ) + " " + bookEntity.publisher
            holder.binding.publisherText.visibility = View.VISIBLE
        }
        // The listener captures this position's entity, so each card opens its own course.
        holder.binding.cardLayout.setOnClickListener { onItemClick(bookEntity, application, it) }
    }

    /**
     * A gate that returns true has already started another screen, and the click stops there.
     */
    private fun onItemClick(
        bookEntity: BookEntity,
        application: ApplicationLevel,
        it: View?
    ) {
        // The user is sent to verification or profile completion first when required
        if (session.isCheckoutLoginSignupFlow) {
            if (requireProfileUpdate())
                return
        } else {
            if (requireVerification())
                return
        }
        // Checked first, so a package opens its course list even when it is expired or not on
        // Android.
        if (bookEntity.courseType.equals("package", ignoreCase = true)) {
            val intent = Intent(
                activity, MyPackageCoursesActivity::class.java
            )
            intent.putExtra("PACKAGE_ID", bookEntity.bookId)
            intent.putExtra("PACKAGE_TITLE", bookEntity.getTitle())
            activity.startActivity(intent)
        } else if (!bookEntity.isAvailableOnAndroid) {
            Toast.makeText(
                activity,
                application.getLocalizedString(R.string.course_not_available_on_device_alert, "course_not_available_on_device_alert"),
                Toast.LENGTH_SHORT
            ).show()
        } else if (bookEntity.isExpired) {
            // Expired and not on the market ends with a toast; expired but on the market offers
            // the expiry sheet.
            if (!bookEntity.isAvailableForMarket) {
                Toast.makeText(
                    activity,
                    application.getLocalizedString(R.string.course_expired_msg, "course_expired_msg"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            showExpiryBottomSheet(bookEntity)
        } else {
            // Opened as not downloaded from this list.
            openCourseToc(bookEntity, false)
        }
    }

    /**
     * Checks in order custom fields, phone, then email, each phone or email check only when its
     * org feature is on; the first failure starts one screen and returns true.
     */
    private fun requireVerification(): Boolean {
        if (!UserProfileUtils.hasCustomFieldsFilled(activity)) {
            activity.startActivity(
                Intent(activity, CustomFieldsActivity::class.java).putExtra("IS_PART_OF_COURSES", true)
            )
            return true
        }

        if (session.isOrgFeatureEnabled("userMobileVerify")) {
            val isVerified = session.getUserJsonBoolean("phoneVerified")
            if (!isVerified) {
                activity.startActivity(
                    Intent(activity, EmailPhoneLoginActivity::class.java).putExtra("IS_VERIFY_PHONE", true)
                )
                return true
            }
        }
        if (session.isOrgFeatureEnabled("userEmailVerify")) {
            val isVerified = session.getUserJsonBoolean("emailVerified")
            if (!isVerified) {
                activity.startActivity(
                    Intent(activity, EmailPhoneLoginActivity::class.java).putExtra("IS_VERIFY_EMAIL", true)
                )
                return true
            }
        }
        return false
    }

    /**
     * Used in the checkout sign-up flow; checks phone, then email, then profile completeness,
     * starting at most one screen per tap.
     */
    private fun requireProfileUpdate(): Boolean {
        val phone = session.getUserString("phone")
        if (session.isOrgFeatureEnabled("userMobileVerify")) {
            val isVerified = session.getUserJsonBoolean("phoneVerified")
            // The phone step applies only when the user's country code is IN.
            if (!isVerified && session.userCountryCode == "IN") {
                // The code from getCountryCode is cut from the stored phone by replace, so with
                // phone +919876543210 and code +91 the screen gets 9876543210; if the code is
                // null, the raw phone is sent.
                val countryCode = AppUtils.getCountryCode(activity, phone)
                activity.startActivity(
                    Intent(activity, EmailPhoneLoginActivity::class.java).putExtra("IS_VERIFY_PHONE", true)
                        .putExtra("PHONE_NUMBER", countryCode?.let { phone?.replace(it, "") } ?: phone)
                        .putExtra("UPDATE_PROFILE", true)
                )
                return true
            }
        }
        if (session.isOrgFeatureEnabled("userEmailVerify")) {
            val isVerified = session.getUserJsonBoolean("emailVerified")
            if (!isVerified) {
                activity.startActivity(
                    Intent(activity, EmailPhoneLoginActivity::class.java).putExtra("IS_VERIFY_EMAIL", true)
                        .putExtra("UPDATE_PROFILE", true)
                )
                return true
            }
        }
        // Completeness is judged on the user JSON held by the activity's session.
        val isProfileCompleted = UserProfileUtils.isProfileComplete(activity, activity.mSessionUtility.userJson)
        if (!isProfileCompleted) {
            activity.startActivity(
                Intent(activity, CustomFieldsActivity::class.java).putExtra("IS_PART_OF_COURSES", true)
            )
            return true
        }
        return false
    }


    /**
     * Sends the course id, title, type, validity type and offline flag; IS_SAMPLE is always false
     * here.
     */
    private fun openCourseToc(bookEntity: BookEntity, isDownloaded: Boolean) {
        val intent = Intent(activity, CourseTocActivity2::class.java)
        intent.putExtra("IS_DOWNLOADED", isDownloaded)
        intent.putExtra("IS_ITEM_DOWNLOADABLE", bookEntity.isAllowOffLine())
        intent.putExtra("TITLE", bookEntity.getTitle())
        intent.putExtra("COURSE_ID", bookEntity.bookId)
        intent.putExtra("COURSE_TYPE", bookEntity.courseType)
        intent.putExtra("IS_SAMPLE", false)
        intent.putExtra("VALIDITY_TYPE", bookEntity.validityType)

        activity.startActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        val binding = LessonItemBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return LessonViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The sheet gets a package flag, the title and webUrlId, and is shown under a fixed tag on the
     * activity's fragment manager.
     */
    private fun showExpiryBottomSheet(bookEntity: BookEntity) {
        val isPackage = bookEntity.courseType.equals("package", ignoreCase = true)
        val bottomSheet = ValidityExpiredBottomSheet.newInstance(
            isPackage, bookEntity.title,
            bookEntity.webUrlId
        )
        bottomSheet.show(
            activity.supportFragmentManager,
            "course_expiry_bottom_sheet"
        )
    }



    /**
     * Appends: with 5 entries and 3 new ones, the range inserted starts at 5 with count 3.
     */
    fun submitList(newGraphyList: List<BookEntity>) {
        list.addAll(newGraphyList)
        notifyItemRangeInserted(list.size - newGraphyList.size, newGraphyList.size)
    }

}
