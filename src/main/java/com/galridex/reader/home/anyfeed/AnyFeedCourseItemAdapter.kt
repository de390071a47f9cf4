/*
 * Shows a list of course cards in a RecyclerView, with an optional loading row at the end, and
 * opens a course when a card is tapped. The adapter holds the list and the layout flags. It
 * decides per position whether to draw a loading row or a course card. Each CourseViewHolder reads
 * the adapter's list, session and flags in bind to size the card and fill in price, badges and
 * counts. In preview mode, bind hides most badges and openCourse skips analytics. Otherwise a tap
 * sends an analytics event built on the adapter's shared eventProperties before starting the
 * course screen.
 */
package com.galridex.reader.home.anyfeed

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.AnyFeedCourseItemBinding
import com.galridex.learn.reader.databinding.LoadingItemBinding
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.SessionUtility

import java.text.NumberFormat
import java.text.ParseException

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Holds the course list and the layout flags that every bound card reads. fullWidth picks
 * screen-wide cards over fixed-width ones, and lastItemPadded keeps the bottom margin on the last
 * full-width card. eventProperties is one object that every card tap writes into and sends, so
 * keys from an earlier tap stay until overwritten. books starts as the list passed in, so addBooks
 * changes that caller's list until clearBooks swaps in a new one.
 */
class AnyFeedCourseItemAdapter(
    val activity: BaseActivity,
    var books: ArrayList<BookEntity>,
    val fullWidth: Boolean = false,
    val lastItemPadded: Boolean = false,
    var eventProperties: JSONObject,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Loading rows use type 0 and course cards use type 1; getItemViewType and onCreateViewHolder
     * both compare against these values.
     */
    private var loadingViewType: Int = 0
    private val courseViewType = 1
    /**
     * Only the previewEnabled setter writes this, so once that setter runs, preview mode stays on
     * for the adapter's lifetime, even if previewEnabled is later set to false.
     */
    private var previewMode = false
    // Setting this also switches the adapter into preview mode.
    var previewEnabled: Boolean = false
        set(value) {
            previewMode = true
            field = value
        }
    /**
     * Only while this is true is the last position drawn as a loading row instead of a course
     * card.
     */
    var loadingMore = false
    var membershipSession = SessionUtility.getInstance(activity)
    var appLevel = ApplicationLevel.getInstance()
    val tag = "AnyFeedCourseItemAdapter"

    var session = SessionUtility.getInstance(activity)
    var currencySymbol = SessionUtility.getInstance(activity).currencyCode ?: activity.resources.getString(R.string.currency_symbol)

    /**
     * Appends one empty BookEntity as a placeholder, after setting loadingMore, so the new last
     * position is bound as a loading row.
     */
    fun showLoading() {
        loadingMore = true
        val loadingBooks = ArrayList<BookEntity>()
        loadingBooks.add(BookEntity())
        addBooks(loadingBooks)
    }

    /**
     * Screen width less 40 dp. For example, a 1080 px screen at 3x density gives 1080 - 120 = 960
     * px.
     */
    val itemWidth: Float get() = GenUtil.getScreenWidth(activity) - GenUtil.dpToPx(activity, 40f)

    fun clearBooks() {
        books = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Removes whatever entry is last, so it should only follow showLoading. On an empty list,
     * removeAt(-1) throws, and the exception is swallowed, leaving the list unchanged.
     */
    fun removeLoadingItem() {
        loadingMore = false
        val index = books.size - 1
        try {
            books.removeAt(index)
            notifyItemRemoved(index)
        } catch (e: Exception) {
        }
    }

    /**
     * Notifies only the appended range, starting at the old size, so existing rows are not
     * rebound.
     */
    fun addBooks(newGraphyList: ArrayList<BookEntity>) {
        val start = books.size
        this.books.addAll(newGraphyList)
        notifyItemRangeInserted(start, newGraphyList.size)
    }

    override fun getItemCount() = books.size

    override fun getItemViewType(position: Int): Int {
        // Both conditions are needed: the last row is a loading row only while loadingMore is set.
        // After removeLoadingItem clears it, the last real book draws as a card again.
        return if (position == books.size - 1 && loadingMore)
            loadingViewType
        else
            courseViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's type was fixed in onCreateViewHolder, so the casts match the type returned
        // by getItemViewType.
        if (holder.itemViewType == loadingViewType) {
            (holder as SectionViewHolder).applyLayoutParams(fullWidth, 135)
        } else {
            (holder as CourseViewHolder).bind(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == loadingViewType) {
            val vb = LoadingItemBinding.inflate(inflater, parent, false)
            SectionViewHolder(activity, vb)
        } else {
            val vb = AnyFeedCourseItemBinding.inflate(inflater, parent, false)
            CourseViewHolder(activity, this, vb)
        }
    }

    class CourseViewHolder(
        val activity: BaseActivity,
        val adapter: AnyFeedCourseItemAdapter,
        val binding: AnyFeedCourseItemBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Views are recycled, so bind resets or sets every field it touches rather than relying on
         * the layout's defaults.
         */
        fun bind(position: Int) {
            val nf = NumberFormat.getInstance()
            val session = adapter.session
            val currencySymbol = adapter.currencySymbol
            val book = adapter.books[position]
            var horizontalPadding = 0f
            var bottomPadding: Float
            val width: Float
            // Full-width cards use itemWidth and get a 40 dp bottom margin. With three books and
            // lastItemPadded false, position 2 gets 0 and positions 0 and 1 get 40 dp. Preview
            // mode always gives 0.
            if (adapter.fullWidth) {
                width = adapter.itemWidth
                val scaledHeight = GenUtil.scaleCompact(width)
                binding.cardContainer.layoutParams.width = width.toInt()
                binding.thumbnailContainer.layoutParams.height = scaledHeight.toInt()
                val isLast = position == adapter.books.size - 1
                bottomPadding = if (isLast && !adapter.lastItemPadded) 0f else 40f
                if (adapter.previewMode) {
                    bottomPadding = 0f
                }
            } else {
                // In a horizontal row of several books each card is 242 dp wide. A single book
                // stretches to itemWidth instead. Both cases get a 24 dp right margin and no
                // bottom margin.
                if (adapter.books.size > 1) {
                    width = GenUtil.dpToPixels(242f).toFloat()
                    val scaledHeight = GenUtil.scaleCompact(width)
                    binding.cardContainer.layoutParams.width = width.toInt()
                    binding.thumbnailContainer.layoutParams.height = scaledHeight.toInt()
                    horizontalPadding = 24f
                } else {
                    width = adapter.itemWidth
                    val scaledHeight = GenUtil.scaleCompact(width)
                    binding.cardContainer.layoutParams.width = width.toInt()
                    binding.thumbnailContainer.layoutParams.height = scaledHeight.toInt()
                    horizontalPadding = 24f
                }
                bottomPadding = 0f
            }
            // These new params replace the ones edited above, using the same width plus the chosen
            // margins.
            val layoutParams = LinearLayout.LayoutParams(width.toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, GenUtil.dpToPx(activity, horizontalPadding).toInt(), GenUtil.dpToPx(activity, bottomPadding).toInt())
            binding.cardContainer.layoutParams = layoutParams

            var discountD = 0.0
            binding.courseTitle.text = book.title
            // The discount is read with the default-locale NumberFormat, which takes the leading
            // number of the text, so "15%" gives 15. Unparseable text leaves discountD at 0.0,
            // which the pricing below treats as no discount.
            try {
                val discountStr = book.discount
                if (discountStr != null) {
                    discountD = nf.parse(discountStr).toDouble()
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Clears text and the strike-through flag left over from a previously bound book
            // before pricing decides what to show.
            binding.originalPrice.text = ""
            binding.discountPercent.text = ""
            binding.originalPrice.paintFlags = binding.originalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.priceText.text = ""
            binding.discountContainer.visibility = View.GONE

            // When priceWithoutTax is present it is shown as the price, and no percentage label is
            // set. A book counts as free only when price or mrp is exactly the string "0".
            if (book.priceWithoutTax != null) {
                if (book.price != "0" && book.mrp != "0") {
                    // A struck-through original price appears only when the discount is positive
                    // and the session allows purchase. Without purchase permission, paid courses
                    // show no price text at all.
                    if (discountD > 0 && adapter.session.isCoursePurchaseAllowed) {
                        binding.priceText.text = currencySymbol + book.priceWithoutTax + book.priceEndingLabel
                        binding.originalPrice.text = currencySymbol + book.mrp + book.priceEndingLabel
                        binding.originalPrice.paintFlags = binding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.discountPercent.text = ""
                    } else {
                        if (adapter.session.isCoursePurchaseAllowed) {
                            binding.priceText.text = currencySymbol + book.priceWithoutTax + book.priceEndingLabel
                        }
                        binding.originalPrice.text = ""
                        binding.discountPercent.text = ""
                    }
                } else {
                    binding.priceText.text = activity.mApp.getLocalizedString(R.string.free, "free")
                }
            } else {
                if (book.price != "0" && book.mrp != "0") {
                    // In this branch the percentage label needs a discount of at least 1 and is
                    // rounded. A discount of 12.6 shows as "13" followed by the localized suffix,
                    // while 0.5 shows prices but no label.
                    if (discountD > 0 && adapter.session.isCoursePurchaseAllowed) {
                        binding.priceText.text = currencySymbol + book.price + book.priceEndingLabel
                        binding.originalPrice.text = currencySymbol + book.mrp
                        binding.originalPrice.paintFlags = binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        if (discountD >= 1) {
                            binding.discountPercent.text = discountD.roundToInt().toString() + activity.mApp.getLocalizedString(R.string.percent_off_post, "percent_off_post")
                        }
                    } else {
                        // With no discount, this branch shows mrp as the single price, not price.
                        if (adapter.session.isCoursePurchaseAllowed) {
                            binding.priceText.text = currencySymbol + book.mrp + book.priceEndingLabel
                        }
                    }
                } else {
                    binding.priceText.text = activity.mApp.getLocalizedString(R.string.free, "free")
                }
            }

            // The free-trial badge is set first so that the membership check below can hide it
            // again.
            if (book.isFreeTrialAvailableForHome) {
                binding.freeTrialText.text = activity.mApp.getLocalizedString(R.string.free_trial_available_feed, "free_trial_available_feed")
                binding.freeTrialContainer.visibility = View.VISIBLE
            } else {
                binding.freeTrialContainer.visibility = View.GONE
            }
            binding.membershipText.text = activity.mApp.getLocalizedString(R.string.included_in_membership, "included_in_membership")
            // The membership badge shows when the book is available for membership and either
            // session check passes, and it then takes the place of the free-trial badge.
            if (book.isAvailableForMembership && adapter.membershipSession.hasActiveMembership()) {
                binding.membershipContainer.visibility = View.VISIBLE
                binding.freeTrialContainer.visibility = View.GONE
            } else if (book.isAvailableForMembership && adapter.membershipSession.isMembershipActive) {
                binding.membershipContainer.visibility = View.VISIBLE
                binding.freeTrialContainer.visibility = View.GONE
            } else {
                binding.membershipContainer.visibility = View.GONE
            }
            if (book.userCount > 0) {
                binding.learnerCount.visibility = View.VISIBLE
                binding.learnerCount.text = GenUtil.formatCompactNumber(book.userCount.toFloat())
            } else {
                binding.learnerCount.visibility = View.GONE
            }
            // Ratings need the org feature flag, the book allowing reviews and at least one
            // rating. Otherwise the view is hidden.
            if (session.isOrgFeatureEnabled("courseRatings") && book.isAllowReview) {
                if (book.totalRatings > 0) {
                    binding.ratingText.visibility = View.VISIBLE
                    binding.ratingText.text = book.rating.toFloat().toString()
                } else {
                    binding.ratingText.setVisibility(View.GONE)
                }
            } else {
                binding.ratingText.setVisibility(View.GONE)
            }

            binding.flexiblePricingText.text = activity.mApp.getLocalizedString(R.string.flexible_pricing_plans, "flexible_pricing_plans")

            if (book.publisher == null || book.publisher?.isEmpty() == true) {
                binding.publisherText.text = ""
                binding.publisherText.visibility = View.GONE
            } else {
                binding.publisherText.text = activity.mApp.getLocalizedString(R.string.by_text, "by_text") + " " + book.publisher
                binding.publisherText.visibility = View.VISIBLE
            }
            // The flexible-pricing note needs more than one product variant and purchase
            // permission.
            if (book.productVariants != null && book.productVariants?.isNotEmpty() == true && book.productVariants.size > 1 && adapter.session.isCoursePurchaseAllowed) {
                binding.flexiblePricingText.visibility = View.VISIBLE
            } else {
                binding.flexiblePricingText.visibility = View.GONE
            }
            ImagePickerUtils.loadPlaceholderImage(binding.thumbnailImage, book.thumbnailUrl)
            // The listener captures this bind's position, which is later sent as the one-based
            // card position.
            binding.cardContainer.setOnClickListener {
                openCourse(book, position, it)
            }
            // The package check here ignores case, while openCourse compares "package" exactly.
            if (book.courseType.equals("package", ignoreCase = true)) {
                binding.courseCountText.text =
                    activity.mApp.getLocalizedFormattedString(R.string.course_count, "course_count", book.coursesCountPackage)
                binding.courseCountText.visibility = View.VISIBLE
            } else {
                binding.courseCountText.visibility = View.GONE
            }
            // Preview mode runs last so that it overrides the visibility set above, hiding every
            // badge and the divider under the last card.
            if (adapter.previewMode) {
                binding.flexiblePricingText.visibility = View.GONE
                binding.ratingText.visibility = View.GONE
                binding.learnerCount.visibility = View.GONE
                binding.membershipContainer.visibility = View.GONE
                binding.freeTrialContainer.visibility = View.GONE
                binding.originalPrice.visibility = View.GONE
                binding.discountPercent.visibility = View.GONE
                binding.discountContainer.visibility = View.GONE
                if (position == adapter.books.size - 1) {
                    binding.divider.visibility = View.GONE
                } else {
                    binding.divider.visibility = View.VISIBLE
                }
                binding.cardContainer.setBackgroundColor(activity.getColor(R.color.colorNeutral99))
                binding.contentContainer.setBackgroundColor(activity.getColor(R.color.colorNeutral99))
                // Only sample books keep a price area, relabelled as a preview whose tap opens the
                // table of contents instead of the course.
                if (adapter.previewMode && book.isSample) {
                    binding.priceText.text = activity.mApp.getLocalizedString(R.string.preview, "preview")
                    binding.priceText.setVisibility(View.VISIBLE)
                    binding.priceContainer.setVisibility(View.VISIBLE)
                    binding.priceText.setOnClickListener { btn: View -> openCourseToc(book, btn) }
                } else {
                    binding.priceContainer.setVisibility(View.GONE)
                }
            }
        }

        private fun openCourse(
            book: BookEntity, position: Int, it: View
        ) {
            // In preview mode, a book opens without analytics when previewEnabled is set or the
            // book is available on Android, and the intent is marked as a package course. All
            // other taps go through the analytics branch.
            if (adapter.previewMode && (adapter.previewEnabled || book.isAvailableOnAndroid())) {
                val toReader = AppUtils.getCourseWebIntent(activity)
                toReader.putExtra("COURSE_WEB_URL", book.webUrlId)
                toReader.putExtra("ITEM_TYPE", book.productType)
                toReader.putExtra("IS_PACKAGE_COURSE", true)
                activity.startActivity(toReader)
            } else {
                // This is the adapter's shared object, not a copy, so each tap overwrites these
                // keys in place before sending.
                val props: JSONObject = adapter.eventProperties
                props.put(AmplitudeUtils.AmplitudePropertyName.courseId, book.bookId)
                if (book.productVariants != null) {
                    props.put(
                        AmplitudeUtils.AmplitudePropertyName.multiplePricingPlansExist,
                        book.productVariants.size > 1
                    )
                } else {
                    props.put(
                        AmplitudeUtils.AmplitudePropertyName.multiplePricingPlansExist,
                        false
                    )
                }
                props.put(
                    AmplitudeUtils.AmplitudePropertyName.isAPackage,
                    book.courseType.equals("package")
                )
                // For non-packages this puts null, which org.json treats as removing packageId, so
                // a value left by an earlier package tap does not carry over.
                props.put(
                    AmplitudeUtils.AmplitudePropertyName.packageId,
                    if (book.courseType.equals("package")) book.bookId else null
                )
                props.put(
                    AmplitudeUtils.AmplitudePropertyName.currency,
                    SessionUtility.getInstance(activity).getOrganisationCountryCode()
                )
                props.put(AmplitudeUtils.AmplitudePropertyName.priceOnCard, book.price)
                props.put(AmplitudeUtils.AmplitudePropertyName.positionOfCourseCard, position + 1)
                // The org flag checkoutV2 picks which event name the same properties are sent
                // under.
                if (SessionUtility.getInstance(activity).getOrgBoolean("checkoutV2", false)) {
                    AmplitudeUtils.sendEvent("course_card_tapped_checkout", props)
                } else {
                    AmplitudeUtils.sendEvent(
                        AmplitudeUtils.AmplitudeEventName.courseTapped, props
                    )
                }
                val toReader = AppUtils.getCourseWebIntent(activity)
                toReader.putExtra("COURSE_WEB_URL", book.webUrlId)
                activity.startActivity(toReader)
            }
        }

        /**
         * Passes the title, id, type, sample sections and table-of-contents items so the screen
         * can open with IS_DOWNLOADED false and IS_SAMPLE true.
         */
        private fun openCourseToc(book: BookEntity, view: View) {
            val i = Intent(activity, CourseTocActivity2::class.java)
            i.putExtra("IS_DOWNLOADED", false)
            i.putExtra("TITLE", book.title)
            i.putExtra("COURSE_ID", book.bookId)
            i.putExtra("COURSE_TYPE", book.courseType)
            i.putExtra("IS_SAMPLE", true)
            i.putExtra("SAMPLE_SECTIONS", book.getSampleSectionJsonArray())
            i.putExtra("COURSE_TOC_ITEMS", book.getCourseTocItemsJsonArray())
            activity.startActivity(i)
        }
    }
}
