/*
 * Holds a loading item view and can resize it to a fixed dp height with 16dp start and end
 * margins.
 */
package com.galridex.reader.home.anyfeed

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.LoadingItemBinding
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.utility.GenUtil

class SectionViewHolder(
    val activity: BaseActivity,
    val binding: LoadingItemBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * isLoading defaults to true, so a call without arguments changes nothing; with false,
     * loadingHeight is taken as dp, e.g. 120 gives a WRAP_CONTENT-wide view 120dp tall.
     */
    fun applyLayoutParams(isLoading: Boolean = true, loadingHeight: Int = 0) {
        if (isLoading) return

        val height = GenUtil.dpToPixels(loadingHeight.toFloat())

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            height.toInt()
        )

        params.setMargins(
            GenUtil.dpToPx(
                activity,
                16f
            ).toInt(),
            0,
            GenUtil.dpToPx(
                activity,
                16f
            ).toInt(),
            0
        )

        binding.loadingView.layoutParams = params
    }

}
