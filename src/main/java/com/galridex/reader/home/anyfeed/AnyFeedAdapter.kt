/*
 * Shows the home feed as a vertical list of sections, each built from one AnyFeedMain whose
 * dataType picks the row's view type through AnyFeedSection. onCreateViewHolder turns that code
 * into a binding and holder, and onBindViewHolder maps it back with the same code to cast the
 * holder and bind it. Course and package rows request their entries from ReaderApiClient on each
 * bind and fill a nested horizontal list. Category rows use categories carried on the item, or
 * fetch them into a two-column grid with a view-all toggle. The items list is changed through
 * submitList, addItem and removeLast, each of which sends the matching notify call.
 */
package com.galridex.reader.home.anyfeed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CourseItemBinding
import com.galridex.learn.reader.databinding.FooterItemBinding
import com.galridex.learn.reader.databinding.GridItemBinding
import com.galridex.learn.reader.databinding.LoadingItemBinding
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.models.AnyFeedMain
import com.galridex.reader.models.SubFilterResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.UserProfileUtils

class AnyFeedAdapter(val activity: BaseActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, so code that edits it directly instead of through the methods below must
     * notify the adapter itself.
     */
    var items = ArrayList<AnyFeedMain>()

    /**
     * Needs a non-empty list: with no items pos is -1 and items[-1] throws
     * IndexOutOfBoundsException.
     */
    fun removeLast() {
        val pos = items.size - 1
        val item: AnyFeedMain = items[pos]
        items.remove(item)
        notifyItemRemoved(pos)
    }

    /**
     * index must be within 0..items.size; inserting at 0 into 4 items gives 5 rows, with the old
     * rows moved to 1..4.
     */
    fun addItem(item: AnyFeedMain, index: Int) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the AnyFeedSection code of the item's dataType, and both onCreateViewHolder
     * and onBindViewHolder turn it back with fromCode, so the three methods must stay in step.
     */
    override fun getItemViewType(position: Int): Int {
        return AnyFeedSection.fromValue(items[position]?.dataType).code
    }

    /**
     * Used for any section code not matched below; bind does nothing, so the row shows the
     * CourseItemBinding layout as inflated.
     */
    class DefaultViewHolder(
        val activity: BaseActivity,
        val adapter: AnyFeedAdapter,
        val binding: CourseItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(anyFeedMain: AnyFeedMain, position: Int) {}
    }

    /**
     * bind does nothing; the row is the FooterItemBinding layout as inflated.
     */
    class FooterViewHolder(val activity: BaseActivity, val binding: FooterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {}
    }

    class CategoryViewHolder(
        val activity: BaseActivity,
        val adapter: AnyFeedAdapter,
        val binding: GridItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(anyFeedMain: AnyFeedMain, position: Int) {

            // Local to this bind and captured by the view-all click listener, so every rebind
            // starts collapsed with a fresh listener.
            var expanded = false
            // Hidden until one of the paths below shows the row, so a recycled holder does not
            // show stale content first.
            binding.root.visibility = View.GONE
            AnyFeedLayouts.bindTitle(
                activity,
                activity.mApp.getLocalizedString(R.string.all_categories_title_any_feed, "all_categories_title_any_feed"),
                R.drawable.ic_anyfeed_category,
                binding.titleLayout
            );
            // The section title opens the page with every category and all courses.
            if (activity !is AllCategoryViewAllActivity) binding.titleLayout.root.setOnClickListener {
                activity.startActivity(Intent(activity, AllCategoryViewAllActivity::class.java))
            }
            binding.containerLayout.setLayoutParams(
                AnyFeedLayouts.createLayoutParams(
                    activity,
                    0,
                    0
                )
            )
            binding.containerLayout.setPadding(0, GenUtil.dpToPixels(10F), 0, 0)

            // The home feed brings its own categories: they show as a row of category cards.
            val feedCategories = anyFeedMain.categories
            // Any non-null list, even an empty one, takes this path and makes no request.
            if (feedCategories != null) {
                binding.loadingLayout.root.visibility = View.GONE
                binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                // Copied into a new ArrayList so the nested adapter does not hold the model's own
                // list.
                binding.recyclerView.adapter = AnyFeedCategoryAdapter(activity, ArrayList(feedCategories))
                if (activity !is AllCategoryViewAllActivity) AnyFeedLayouts.bindViewAll(activity, binding.viewAllText,
                    Intent(activity, AllCategoryViewAllActivity::class.java))
                binding.root.visibility = View.VISIBLE
                return
            }

            // With no categories on the item, they are fetched; the callback writes into this
            // holder's binding whenever the answer arrives.
            ReaderApiClient.fetchCategoryData(object : ReaderApiClient.CategoryDataCallback {
                override fun onSuccess(categoryDataResponse: List<StoreCategoryEntity>) {

                    // Two columns, so six categories fill three rows.
                    val gridLayoutManager = GridLayoutManager(activity, 2);
                    binding.loadingLayout.root.visibility = View.GONE

                    // Store the original and limited lists
                    val fullList = categoryDataResponse
                    var limitedList: List<StoreCategoryEntity> = ArrayList()

                    activity?:return
                    // Set up the adapter
                    val adapter = AllCategoryAdapter(activity, ArrayList<StoreCategoryEntity>())
                    binding.recyclerView.layoutManager = gridLayoutManager
                    binding.recyclerView.adapter = adapter

                    // Show only first 6 items initially
                    if (fullList.size > 6) {
                        // subList returns a view backed by fullList, which is not changed here.
                        limitedList = fullList.subList(0, 6)
                        binding.viewAllText.visibility = View.VISIBLE
                        binding.viewAllText.text = activity.mApp.getLocalizedFormattedString(
                            R.string.view_all_category,
                            "view_all_category",
                            fullList.size
                        )

                        adapter.submitList(limitedList)

                        // Set the click listener to toggle between full and limited list
                        binding.viewAllText.setOnClickListener {
                            if (!expanded) {
                                binding.viewAllText.text = activity.mApp.getLocalizedFormattedString(
                                    R.string.view_less_category,
                                    "view_less_category",
                                    fullList.size
                                )
                                // Each toggle clears the adapter and resubmits the whole chosen
                                // list.
                                adapter.clearCategories()
                                adapter.submitList(fullList)
                            } else {
                                binding.viewAllText.text = activity.mApp.getLocalizedFormattedString(
                                    R.string.view_all_category,
                                    "view_all_category",
                                    fullList.size
                                )
                                adapter.clearCategories()
                                adapter.submitList(limitedList)
                            }
                            // Flipped after the text and list change, so the next tap takes the
                            // other branch.
                            expanded = !expanded
                        }


                    } else {
                        adapter.submitList(categoryDataResponse)
                        binding.viewAllText.visibility = View.GONE
                    }
                    binding.root.visibility = View.VISIBLE
                }

                // A failed request hides the whole category row, not only the loading layout.
                override fun onError(error: ErrorInfo?) {
                    binding.loadingLayout.root.visibility = View.GONE
                    binding.root.visibility = View.GONE
                }

            })
            // The root is shown as soon as the request starts; onSuccess hides the loading layout,
            // and onError hides the loading layout and the row.
            binding.root.visibility = View.VISIBLE
        }
    }

    /**
     * The activity may be null; bind then returns at once and the row keeps whatever it showed
     * before.
     */
    class CourseViewHolder(
        val activity: BaseActivity?,
        val adapter: AnyFeedAdapter,
        val binding: GridItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(anyFeedMain: AnyFeedMain, position: Int) {
            val activity = activity ?: return
            val entity = anyFeedMain.storeHomeEntity
            AnyFeedLayouts.bindTitle(activity, entity?.title, entity?.titleIcon, binding.titleLayout)
            // Starts empty and is filled when the response arrives; the analytics properties carry
            // the section title and this adapter position.
            val courses = AnyFeedCourseItemAdapter(activity, ArrayList(),
                eventProperties = AmplitudeUtils.buildEventProperties("store", entity?.title, false, position, "horizontal"))
            binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = courses
            // View all opens the course list screen with the same store entity.
            AnyFeedLayouts.bindViewAll(activity, binding.viewAllText,
                Intent(activity, AnyFeedCourseViewAllActivity::class.java).putExtra(ArgumentKeys.storeHomeKey(), entity))
            // The query comes from the store entity plus the paging values LIMIT and SKIP stored
            // on the feed item.
            val params = ReaderApiClient.buildStoreQueryParams(entity, anyFeedMain.LIMIT, anyFeedMain.SKIP)
            ReaderApiClient.fetchStoreCourses(params, object : ReaderApiClient.SubFilterListener {
                override fun onStoreCoursesLoaded(response: SubFilterResponse) {
                    binding.loadingLayout.root.visibility = View.GONE
                    // The server total is written back on the feed item, and is 0 when subHome or
                    // its total is missing.
                    anyFeedMain.TOTAL_ITEMS = response.subHome?.total ?: 0
                    courses.addBooks(UserProfileUtils.parseBookEntities(SessionUtility.getInstance(activity), response.subHome?.data))
                }

                // On failure only the loading layout is hidden; the title stays over an empty
                // list.
                override fun onError(error: ErrorInfo?) {
                    binding.loadingLayout.root.visibility = View.GONE
                }
            })
        }
    }

    /** The store's packages (the "onlyPackage" store query) in a row of package cards. */
    class PackageViewHolder(val activity: BaseActivity, val binding: GridItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Works like CourseViewHolder.bind, but asks with forLazyLoading set, stores the total in
         * TOTAL_ITEMS_PACKAGE and opens view all in package mode.
         */
        fun bind(anyFeedMain: AnyFeedMain) {
            val entity = anyFeedMain.storeHomeEntity
            AnyFeedLayouts.bindTitle(activity, entity?.title, entity?.titleIcon, binding.titleLayout)
            val packages = PackageItemAdapter(activity, ArrayList())
            binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = packages
            AnyFeedLayouts.bindViewAll(activity, binding.viewAllText, Intent(activity, AnyFeedCourseViewAllActivity::class.java)
                .putExtra(ArgumentKeys.storeHomeKey(), entity).putExtra(ArgumentKeys.packageModeKey(), true))
            val params = ReaderApiClient.buildStoreQueryParams(entity, anyFeedMain.LIMIT, anyFeedMain.SKIP, forLazyLoading = true)
            ReaderApiClient.fetchStoreCourses(params, object : ReaderApiClient.SubFilterListener {
                override fun onStoreCoursesLoaded(response: SubFilterResponse) {
                    binding.loadingLayout.root.visibility = View.GONE
                    anyFeedMain.TOTAL_ITEMS_PACKAGE = response.subHome?.total ?: 0
                    packages.appendPackages(UserProfileUtils.parseBookEntities(SessionUtility.getInstance(activity), response.subHome?.data))
                }

                override fun onError(error: ErrorInfo?) {
                }
            })
        }
    }

    fun applyLayoutParams(layoutParams: FrameLayout.LayoutParams) {
    }

    /**
     * Each cast relies on onCreateViewHolder having built the holder class for the same section
     * code; any unmatched code binds as DefaultViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (AnyFeedSection.fromCode(holder.itemViewType)) {
            AnyFeedSection.COURSE -> {
                (holder as CourseViewHolder).bind(items[position], position)
            }

            AnyFeedSection.CATEGORY -> {
                (holder as CategoryViewHolder).bind(items[position], position)
            }

            AnyFeedSection.PACKAGE -> {
                (holder as PackageViewHolder).bind(items[position])
            }

            AnyFeedSection.LOADING -> {
                (holder as SectionViewHolder).applyLayoutParams()
            }

            AnyFeedSection.FOOTER -> {
                (holder as FooterViewHolder).bind()
            }

            else -> {
                (holder as DefaultViewHolder).bind(items[position], position)
            }
        }
    }

    /**
     * Course, category and package rows share GridItemBinding; inflating with attachToRoot false
     * takes the parent's layout params without adding the view, which RecyclerView does itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated from the activity, so rows use the activity's theme.
        val inflater = LayoutInflater.from(activity)

        return when (AnyFeedSection.fromCode(viewType)) {
            AnyFeedSection.COURSE -> {
                val binding = GridItemBinding.inflate(inflater, parent, false)
                CourseViewHolder(activity, this, binding)
            }

            AnyFeedSection.CATEGORY -> {
                val binding = GridItemBinding.inflate(inflater, parent, false)
                CategoryViewHolder(activity, this, binding)
            }

            AnyFeedSection.PACKAGE -> {
                val binding = GridItemBinding.inflate(inflater, parent, false)
                PackageViewHolder(activity, binding)
            }

            AnyFeedSection.LOADING -> {
                val binding = LoadingItemBinding.inflate(inflater, parent, false)
                SectionViewHolder(activity, binding)
            }

            AnyFeedSection.FOOTER -> {
                val binding = FooterItemBinding.inflate(inflater, parent, false)
                FooterViewHolder(activity, binding)
            }

            else -> {
                val binding = CourseItemBinding.inflate(inflater, parent, false)
                DefaultViewHolder(activity, this, binding)
            }
        }
    }

    /**
     * Appends rather than replaces: with 3 items and 2 new ones, the range inserted starts at 3
     * with count 2.
     */
    fun submitList(newGraphyList: List<AnyFeedMain>) {
        items.addAll(newGraphyList)
        notifyItemRangeInserted(items.size - newGraphyList.size, newGraphyList.size)

    }

}
