// Stand-in for the cc.cuichanghao looping-pager library (not on Maven Central): wraps a PagerAdapter
// so its pages repeat, letting the user swipe past the last page back to the first.
package cc.cuichanghao.library;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {
    static final int LOOPS = 100;
    private final PagerAdapter adapter;
    private int minLoopCount = 1;
    /** How many of the pager's live pages show each real page: with few real pages, one shows on both sides of the current one. */
    private final SparseIntArray live = new SparseIntArray();

    public InfinitePagerAdapter(@NonNull PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                InfinitePagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /** Pages loop only when the wrapped adapter has more than this many pages. */
    public void setMinLoopCount(int count) {
        minLoopCount = count;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public boolean isLooping() {
        return getRealCount() > minLoopCount;
    }

    public int toRealPosition(int position) {
        int real = getRealCount();
        return real == 0 ? 0 : position % real;
    }

    @Override
    public int getCount() {
        return isLooping() ? getRealCount() * LOOPS : getRealCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int real = toRealPosition(position);
        live.put(real, live.get(real) + 1);
        return adapter.instantiateItem(container, real);
    }

    /** A real page is destroyed only when no other live page shows it. */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int real = toRealPosition(position);
        live.put(real, live.get(real) - 1);
        if (live.get(real) <= 0) adapter.destroyItem(container, real, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return adapter.getItemPosition(object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
