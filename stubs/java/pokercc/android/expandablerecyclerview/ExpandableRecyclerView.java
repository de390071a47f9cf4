// Stand-in for pokercc ExpandableRecyclerView (JitPack only, not on Maven Central): a RecyclerView
// whose adapter is an ExpandableAdapter (groups that expand to show their children).
package pokercc.android.expandablerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ExpandableRecyclerView extends RecyclerView {
    public ExpandableRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExpandableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    public ExpandableAdapter<?> requireAdapter() {
        Adapter<?> adapter = getAdapter();
        if (!(adapter instanceof ExpandableAdapter)) {
            throw new IllegalStateException("ExpandableRecyclerView needs an ExpandableAdapter");
        }
        return (ExpandableAdapter<?>) adapter;
    }
}
