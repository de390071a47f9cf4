/*
 * Shows package cards with title, price, user count, rating and a preview of up to two contained
 * courses, plus an optional loading footer. The footer is a blank BookEntity appended to packages.
 * While isLoadingShown is true, the last position reports the LOADING view type and binds a
 * SectionViewHolder; every other position binds PackageItemViewHolder. bind reads adapter.packages
 * directly and sizes the card from adapter.itemWidth and isHorizontal(). Hide the footer before
 * appending the next page, because hideLoadingFooter removes whatever item is last and the LOADING
 * type always goes to the last position.
 */
package com.galridex.reader.home.anyfeed

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.LoadingItemBinding
import com.galridex.learn.reader.databinding.PackageItemBinding
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject
import java.text.NumberFormat
import java.text.ParseException

class PackageItemAdapter(
    val activity: BaseActivity,
    val packages: ArrayList<BookEntity>,
    private val isHorizontal: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val tag: String = "AnyFeedPackageItemAdapter"
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private val LOADING: Int = 0
    private val ITEM: Int = 1
    var isLoadingShown = false


    /**
     * Sets the flag before appending the placeholder, so the new last position already reports
     * LOADING when the adapter is notified.
     */
    fun showLoadingFooter() {
        isLoadingShown = true
        val list = ArrayList<BookEntity>()
        list.add(BookEntity())
        appendPackages(list)
    }

    /**
     * One card spans the screen width minus 40dp; e.g. a 1080px screen where dpToPx gives 120px
     * for 40dp yields 960px.
     */
    val itemWidth: Float
        get() {
            val screenWidth = GenUtil.getScreenWidth(activity)
            val gap = GenUtil.dpToPx(activity, 40f)

            val itemWidth = screenWidth - gap

            return itemWidth
        }

    fun hideLoadingFooter() {
        isLoadingShown = false

        // Removes the last entry on the assumption that it is the placeholder added by
        // showLoadingFooter.
        val lastPosition = packages.size - 1
        val lastItem = packages[lastPosition]

        packages.removeAt(lastPosition)

        notifyItemRemoved(lastPosition)

    }

    /**
     * Same range arithmetic as a page append: 3 existing plus 5 new gives size 8 and an inserted
     * range of 5 starting at 3.
     */
    fun appendPackages(newGraphyList: ArrayList<BookEntity>) {
        packages.addAll(newGraphyList)
        notifyItemRangeInserted(
            packages.size - newGraphyList.size,
            newGraphyList.size
        )

    }


    /**
     * Only sends a notification and never changes packages, so the items must already be in the
     * list. The range starts at the current last index and spans serverSideItemCount items.
     */
    fun notifyInserted(serverSideItemCount: Int) {
        notifyItemRangeInserted(
            packages.size - 1,
            serverSideItemCount
        )

    }

    fun isHorizontal(): Boolean {
        return isHorizontal
    }

    override fun getItemCount(): Int = packages.size

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be LOADING, and only while the footer flag is set.
        return if (position == packages.size - 1 && isLoadingShown) LOADING else ITEM;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == LOADING) {
            val sectionViewHolder = holder as SectionViewHolder
            val widthDp = 300
            // The horizontal flag and a fixed 300 are passed to the loading holder so it can size
            // itself.
            sectionViewHolder.applyLayoutParams(
                isLoading = isHorizontal,
                loadingHeight = widthDp
            )
        } else {
            val horizontalViewHolder = holder as PackageItemViewHolder
            horizontalViewHolder.bind(position)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(activity)

        return when (viewType) {
            LOADING -> {
                val bind: LoadingItemBinding =
                    LoadingItemBinding.inflate(inflater, parent, false)
                SectionViewHolder(activity, bind)
            }

            else -> {
                val bind: PackageItemBinding =
                    PackageItemBinding.inflate(inflater, parent, false)
                PackageItemViewHolder(activity, this, bind)
            }
        }
    }


    class PlainPackageViewHolder(
        val binding: PackageItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class PackageItemViewHolder(
        val activity: BaseActivity,
        val adapter: PackageItemAdapter,
        val binding: PackageItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Views are recycled, so every field written here is set on each path or reset first. This
         * keeps values from a previously bound package out of this card.
         */
        fun bind(position: Int) {
            val sessionUtility = SessionUtility.getInstance(activity)
            val numberFormat: NumberFormat = NumberFormat.getInstance()

            val item = adapter.packages[position]
            val currencyCode = SessionUtility.getInstance(activity).currencyCode

            /* ---------------- BASIC DATA ---------------- */

            binding.tvTitle.text = item.title

            // Holds the package's discount parsed with the device-locale NumberFormat. It stays
            // 0.0 when the discount is null or fails to parse, and then the card shows no
            // struck-through MRP.
            var finalMrp = 0.0

            try {
                if (item.discount != null) {
                    finalMrp = numberFormat.parse(item.discount).toDouble()
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Clears the discount and MRP text and the strike-through before the price branches,
            // because some branches set only the price.
            binding.tvDiscount.text = ""
            binding.tvMrp.text = ""
            binding.tvMrp.paintFlags =
                binding.tvMrp.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            // The price row is hidden entirely when the session does not allow course purchases,
            // but the texts are still filled in.
            binding.priceLayout.visibility =
                if (sessionUtility.isCoursePurchaseAllowed) View.VISIBLE else View.GONE

            /* ---------------- PRICE ---------------- */

            if (item.priceWithoutTax != null) {
                // A price or MRP of "0" clears the price text in this branch; any other value
                // shows the price without tax, plus the struck-through MRP when a discount exists.
                if (item.price != "0" && item.mrp != "0") {
                    if (finalMrp > 0.0) {
                        binding.tvPrice.text =
                            currencyCode +
                                    item.priceWithoutTax +
                                    item.priceEndingLabel

                        binding.tvMrp.text =
                            currencyCode +
                                    item.mrp +
                                    item.priceEndingLabel

                        binding.tvMrp.paintFlags =
                            binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                        binding.tvDiscount.text = ""
                    } else {
                        binding.tvPrice.text =
                            currencyCode +
                                    item.priceWithoutTax +
                                    item.priceEndingLabel

                        binding.tvMrp.text = ""
                        binding.tvDiscount.text = ""
                    }
                } else {
                    binding.tvPrice.text = ""
                    binding.tvPrice.paintFlags =
                        binding.tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    binding.tvDiscount.text = ""
                }
            } else {
                // Without priceWithoutTax, the card shows the price with the struck-through MRP
                // and a percent label when there is a discount. It shows the MRP as the price when
                // there is none, and the localized "free" text when price or MRP is "0".
                if (item.price != "0" && item.mrp != "0") {
                    if (finalMrp > 0.0) {
                        binding.tvPrice.text =
                            currencyCode +
                                    item.price +
                                    item.priceEndingLabel

                        binding.tvMrp.text =
                            currencyCode + item.mrp

                        binding.tvMrp.paintFlags =
                            binding.tvMrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                        // The discount value is rounded to a whole percent, e.g. a discount of
                        // "12.6" gives 13 and the label "(13% off)".
                        val percent = Math.round(finalMrp)
                        binding.tvDiscount.text = "($percent% off)"
                    } else {
                        binding.tvPrice.text =
                            currencyCode +
                                    item.mrp +
                                    item.priceEndingLabel
                    }
                } else {
                    binding.tvPrice.text =
                        activity.mApp.getLocalizedString(R.string.free, "free")
                }
            }

            /* ---------------- USERS ---------------- */

            if (item.userCount > 0) {
                binding.tvUserCount.visibility = View.VISIBLE
                binding.tvUserCount.text = item.userCount.toString()
            } else {
                binding.tvUserCount.visibility = View.GONE
            }

            /* ---------------- RATING ---------------- */

            if (sessionUtility.isOrgFeatureEnabled("courseRatings") &&
                item.isAllowReview
            ) {
                // A rating appears only when the org has the "courseRatings" feature, the package
                // allows reviews and it has at least one rating.
                if (item.totalRatings > 0) {
                    binding.tvRating.visibility = View.VISIBLE
                    binding.tvRating.text = item.rating.toFloat().toString()
                } else {
                    binding.tvRating.visibility = View.GONE
                }
            } else {
                binding.tvRating.visibility = View.GONE
            }

            /* ---------------- CLICK ---------------- */

            binding.cardContainer.setOnClickListener {
                // Builds the analytics properties at tap time. The package id is set only when
                // courseType is "package", and null otherwise.
                val jsonObject = JSONObject()
                jsonObject.put(
                    AmplitudeUtils.AmplitudePropertyName.courseId,
                    item.bookId
                )
                jsonObject.put(
                    AmplitudeUtils.AmplitudePropertyName.multiplePricingPlansExist,
                    item.productVariants.size > 1
                )
                jsonObject.put(
                    AmplitudeUtils.AmplitudePropertyName.isAPackage,
                    item.courseType.equals("package")
                )
                jsonObject.put(
                    AmplitudeUtils.AmplitudePropertyName.packageId,
                    if (item.courseType.equals("package")) item.bookId else null
                )
                jsonObject.put(
                    AmplitudeUtils.AmplitudePropertyName.currency,
                    currencyCode
                )
                jsonObject.put(
                    AmplitudeUtils.AmplitudePropertyName.priceOnCard,
                    item.price
                )
                // The logged card position is one-based, so the first card reports 1.
                jsonObject.put(
                    AmplitudeUtils.AmplitudePropertyName.positionOfCourseCard,
                    position + 1
                )

                // The event name depends on the org's "checkoutV2" flag, which counts as false
                // when unset.
                if (SessionUtility.getInstance(activity)
                        .getOrgBoolean("checkoutV2", false)
                ) {
                    AmplitudeUtils.sendEvent(
                        "course_card_tapped_checkout",
                        jsonObject
                    )
                } else {
                    AmplitudeUtils.sendEvent(
                        AmplitudeUtils.AmplitudeEventName.courseTapped,
                        jsonObject
                    )
                }

                // The web URL id is passed under the "COURSE_WEB_URL" key of the intent returned
                // by AppUtils.getCourseWebIntent.
                val intent = AppUtils.getCourseWebIntent(activity)
                intent.putExtra(
                    "COURSE_WEB_URL",
                    item.webUrlId
                )
                activity.startActivity(intent)
            }


            binding.tvCoursesCount.text = item.coursesCountPackage.toString()

            // Two courses are previewed on the card, so the extra count is the total minus two;
            // e.g. 5 courses show the "more" text with 3.
            if (item.coursesCountPackage > 2) {
                binding.tvMoreCourses.visibility = View.VISIBLE
                val coursesCountText = activity.mApp.getLocalizedFormattedString(R.string.more_courses, "more_courses", item.coursesCountPackage - 2)
                binding.tvMoreCourses.text = coursesCountText
            } else {
                binding.tvMoreCourses.visibility = View.GONE
            }

            // With fewer than two entries, the missing course slots are bound with empty values,
            // so no views keep what they last held.
            try {
                val first = item.coursesPackage?.getOrNull(0)

                ImagePickerUtils.loadPlaceholderImage(
                    binding.ivFirstCourseCover,
                    ImagePickerUtils.buildCourseCoverUrl(
                        courseId = first?.id,
                        version = first?.version,
                        resourcePath = first?.defaultCover
                    )
                )

                binding.tvFirstCourseTitle.text = first?.title

                val second = item.coursesPackage?.getOrNull(1)

                ImagePickerUtils.loadPlaceholderImage(
                    binding.ivSecondCourseCover,
                    ImagePickerUtils.buildCourseCoverUrl(
                        courseId = second?.id,
                        version = second?.version,
                        resourcePath = second?.defaultCover
                    )
                )

                binding.tvSecondCourseTitle.text = second?.title

            }catch (e: Exception){

            }



            // Horizontal cards all use itemWidth, with a 24dp bottom margin on every card but the
            // last. Non-horizontal cards get a 24dp right margin and a fixed 300dp width when
            // there is more than one package, or itemWidth when there is only one.
            var totalItemWidthDp = 0f
            if (adapter.isHorizontal()) {
                if (position == adapter.packages.size - 1) {
                    totalItemWidthDp = adapter.itemWidth
                    binding.cardContainer.layoutParams.width = totalItemWidthDp.toInt()

                    setLayoutParams(totalItemWidthDp.toInt(),0f,0f)

                } else {
                    totalItemWidthDp = adapter.itemWidth
                    binding.cardContainer.layoutParams.width = totalItemWidthDp.toInt()

                    setLayoutParams(totalItemWidthDp.toInt(),0f,24f)

                }
            } else {
                if (adapter.packages.size > 1) {
                    totalItemWidthDp = GenUtil.dpToPixels(300f).toFloat()
                    binding.cardContainer.layoutParams.width = totalItemWidthDp.toInt()

                    setLayoutParams(totalItemWidthDp.toInt(),24f,0f)

                } else {
                    totalItemWidthDp = adapter.itemWidth
                    binding.cardContainer.layoutParams.width = totalItemWidthDp.toInt()

                    setLayoutParams(totalItemWidthDp.toInt(),24f,0f)

                }

            }

        }

        /**
         * Replaces the card's layout params with new LinearLayout params. These have the given
         * pixel width, wrap-content height and no top or left margin. The right and bottom margins
         * are converted from dp.
         */
        private fun setLayoutParams(totalItemWidthDp : Int,rightMarginDp : Float,bottomMarginDp : Float){
            val params = LinearLayout.LayoutParams(
                totalItemWidthDp,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                0,
                0,
                GenUtil.dpToPx(activity, rightMarginDp).toInt(),  // right spacing
                GenUtil.dpToPx(activity, bottomMarginDp).toInt()  // bottom spacing
            )
            binding.cardContainer.layoutParams = params
        }

    }
}
