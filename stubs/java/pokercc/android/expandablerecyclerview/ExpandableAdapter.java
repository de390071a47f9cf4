// Stand-in for pokercc ExpandableRecyclerView's ExpandableAdapter (JitPack only): flattens groups and
// the children of expanded groups into one list; group rows carry a flag bit in their view type.
package pokercc.android.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The anim flag of expandGroup and collapseGroup is ignored in this stub: each change rebinds the
 * whole list through notifyDataSetChanged, with no expand or collapse animation, whereas the
 * library animates the children in or out when anim is true.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int GROUP_FLAG = 1 << 24;
    private final Set<Integer> expanded = new HashSet<>();

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    @NonNull
    protected abstract VH onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    protected abstract VH onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(@NonNull VH holder, int groupPosition, boolean expand, @NonNull List<Object> payloads);

    protected abstract void onBindChildViewHolder(@NonNull VH holder, int groupPosition, int childPosition, @NonNull List<Object> payloads);

    protected void onGroupViewHolderExpandChange(@NonNull VH holder, int groupPosition, long animDuration, boolean expand) {
    }

    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    public final boolean isGroup(int viewType) {
        return (viewType & GROUP_FLAG) != 0;
    }

    public boolean isExpand(int groupPosition) {
        return expanded.contains(groupPosition);
    }

    public void expandGroup(int groupPosition, boolean anim) {
        if (expanded.add(groupPosition)) notifyDataSetChanged();
    }

    public void collapseGroup(int groupPosition, boolean anim) {
        if (expanded.remove(groupPosition)) notifyDataSetChanged();
    }

    public void expandAllGroup() {
        for (int g = 0; g < getGroupCount(); g++) expanded.add(g);
        notifyDataSetChanged();
    }

    /** {group, child} of a flat position; child is -1 for a group row. */
    private int[] locate(int position) {
        int p = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (p == 0) return new int[]{g, -1};
            p--;
            if (isExpand(g)) {
                int n = getChildCount(g);
                if (p < n) return new int[]{g, p};
                p -= n;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += 1 + (isExpand(g) ? getChildCount(g) : 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? (getGroupItemViewType(at[0]) | GROUP_FLAG) : getChildItemViewType(at[0], at[1]);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return isGroup(viewType) ? onCreateGroupViewHolder(parent, viewType & ~GROUP_FLAG) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        int[] at = locate(position);
        if (at[1] < 0) {
            final int group = at[0];
            onBindGroupViewHolder(holder, group, isExpand(group), payloads);
            holder.itemView.setOnClickListener(v -> {
                boolean expand = !isExpand(group);
                if (expand) expandGroup(group, true); else collapseGroup(group, true);
                onGroupViewHolderExpandChange(holder, group, 300L, expand);
            });
        } else {
            onBindChildViewHolder(holder, at[0], at[1], payloads);
        }
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
