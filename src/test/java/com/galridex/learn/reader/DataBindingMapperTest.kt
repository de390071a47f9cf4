/*
 * Inflates layouts through DataBindingUtil to see which binding each registered mapper returns. It
 * checks an app layout, a community-module layout reached through the app mapper's dependency, and
 * a layout no mapper knows, which gives null.
 */
package com.galridex.learn.reader

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galridex.learn.reader.databinding.DialogCodeAppliedBinding
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DataBindingUtil finds the app's bindings and, through the app mapper's dependency, the community module's. */
@RunWith(RobolectricTestRunner::class)
class DataBindingMapperTest {

    /**
     * The Material theme wraps the application so layouts using Material widgets can inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
    private val inflater = LayoutInflater.from(context)

    /**
     * A throwaway FrameLayout supplies layout params without attaching the view; the cast-free
     * return lets callers test the exact binding class.
     */
    private fun inflate(layout: Int): ViewDataBinding? =
        DataBindingUtil.inflate(inflater, layout, FrameLayout(context), false)

    @Test
    fun appAndCommunityLayoutsInflateToTheirBindings() {
        assertTrue(inflate(R.layout.dialog_code_applied) is DialogCodeAppliedBinding)
        // The community mapper is expected to return the generated Impl class for item_loader.
        assertTrue(inflate(com.community.R.layout.item_loader) is com.community.databinding.LoaderItemBindingImpl)
        // A layout no mapper knows gives no binding.
        assertNull(inflate(R.layout.activity_order_details))
    }
}
