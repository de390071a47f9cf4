/*
 * Turns a layout id into the binding object for the view that DataBindingUtil inflated or bound.
 * The outer mapper registers one app mapper. MergedDataBinderMapper asks its registered mappers in
 * turn and also adds the mappers each one lists in collectDependencies, so the community module's
 * mapper is asked as well. A null answer from the app mapper lets the merged mapper go on to the
 * others.
 */
package androidx.databinding;

import android.view.View;

import com.galridex.learn.reader.R;
import com.galridex.learn.reader.databinding.ActivityClxLiveClassBinding;
import com.galridex.learn.reader.databinding.DialogCodeAppliedBinding;
import com.galridex.learn.reader.databinding.DialogReportBlockBinding;
import com.galridex.learn.reader.databinding.DyteLiveClassBinding;
import com.galridex.learn.reader.databinding.FragmentAlreadyEnrolledBinding;
import com.galridex.learn.reader.databinding.FragmentBillingDetailsCheckoutV2Binding;
import com.galridex.learn.reader.databinding.LibraryFiltersBinding;
import com.galridex.learn.reader.databinding.PaymentFailedSheetBinding;
import com.galridex.learn.reader.databinding.PromoCodesBinding;
import com.galridex.learn.reader.databinding.QuizSummaryBinding2;
import com.galridex.learn.reader.databinding.WebinarSearchBinding;

import java.util.Collections;
import java.util.List;

/**
 * The app-level mapper that DataBindingUtil loads: the app's layouts inflated through DataBindingUtil,
 * each to the binding class its screen uses, and (as a dependency) the community module's mapper.
 * The hand-written layouts carry no "layout/<name>_0" tags, so the layout id alone picks the binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Registering the app mapper here also brings in its dependency, because addMapper reads
     * collectDependencies.
     */
    DataBinderMapperImpl() {
        addMapper(new AppMapper());
    }

    static class AppMapper extends DataBinderMapper {

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // Each layout id appears only once in this chain, so the first match is the only match
            // and the order of the checks does not change the result.
            if (layoutId == R.layout.activity_clx_live_class) return ActivityClxLiveClassBinding.bind(view);
            if (layoutId == R.layout.activity_dyte_live_class) return DyteLiveClassBinding.bind(view);
            if (layoutId == R.layout.fragment_promo_codes) return PromoCodesBinding.bind(view);
            if (layoutId == R.layout.bottomsheet_library_filter) return LibraryFiltersBinding.bind(view);
            if (layoutId == R.layout.fragment_already_enrolled) return FragmentAlreadyEnrolledBinding.bind(view);
            if (layoutId == R.layout.dialog_report_block) return DialogReportBlockBinding.bind(view);
            // Unlike the other branches, this binding is built through its constructor, which
            // receives the component passed into this call.
            if (layoutId == R.layout.fragment_billing_details_checkout_v2) return new FragmentBillingDetailsCheckoutV2Binding(component, view);
            if (layoutId == R.layout.fragment_payment_failed) return PaymentFailedSheetBinding.bind(view);
            if (layoutId == R.layout.dialog_code_applied) return DialogCodeAppliedBinding.bind(view);
            if (layoutId == R.layout.fragment_quiz_summary) return QuizSummaryBinding2.bind(view);
            if (layoutId == R.layout.fragment_webinar_search) return WebinarSearchBinding.bind(view);
            // Any layout id outside these eleven gets null, so another registered mapper can
            // answer for it.
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            // For a layout with several root views, only the first root is bound; a null or empty
            // array gets null.
            return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
        }

        @Override
        public int getLayoutId(String tag) {
            // No tag maps to a layout here, and 0 is the answer that means no layout was found.
            return 0;
        }

        @Override
        public String convertBrIdToString(int localId) {
            // This mapper knows no BR ids, so every id maps to null.
            return null;
        }

        @Override
        public List<DataBinderMapper> collectDependencies() {
            // A new community mapper is created on each call and added to the merged mapper as a
            // further mapper.
            return Collections.singletonList(new com.community.DataBinderMapperImpl());
        }
    }
}
