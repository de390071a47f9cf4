// Stand-in for the cc.cuichanghao looping-pager library (not on Maven Central): a ViewPager that
// knows the middle offset of an InfinitePagerAdapter, so the user can swipe both ways from the start.
package cc.cuichanghao.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPager extends ViewPager {
    public InfiniteViewPager(@NonNull Context context) {
        super(context);
    }

    public InfiniteViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first page of the middle loop (0 when the adapter does not loop). */
    public int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter adapter = (InfinitePagerAdapter) getAdapter();
            if (adapter.isLooping()) return adapter.getRealCount() * (InfinitePagerAdapter.LOOPS / 2);
        }
        return 0;
    }
}
