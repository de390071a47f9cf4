// Stand-in for the cc.cuichanghao looping-pager library (not on Maven Central): a TabLayout with one
// tab per real page of an InfiniteViewPager; selecting a tab moves the pager within its current loop.
package cc.cuichanghao.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class InfiniteTabLayout extends TabLayout {
    private ViewPager pager;
    private boolean syncing;

    public InfiniteTabLayout(@NonNull Context context) {
        super(context);
    }

    public InfiniteTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWithViewPager(@NonNull ViewPager viewPager) {
        pager = viewPager;
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        int real = adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).getRealCount()
                : adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < real; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int tab = adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).toRealPosition(position) : position;
                if (tab < getTabCount() && getSelectedTabPosition() != tab) {
                    syncing = true;
                    selectTab(getTabAt(tab));
                    syncing = false;
                }
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (syncing || pager == null) return;
                int current = pager.getCurrentItem();
                int base = real == 0 ? 0 : current - current % real;
                pager.setCurrentItem(base + tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** Moves the pager to [item] (a pager position) and selects its tab. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pager != null) pager.setCurrentItem(item, smoothScroll);
    }
}
