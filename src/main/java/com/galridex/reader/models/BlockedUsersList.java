/*
 * Stores BlockedUser entries as an ArrayList with typed contains, indexOf, lastIndexOf, remove and
 * size methods. The final Object-based overrides route to these typed methods, which call the
 * ArrayList implementation. Any argument that is not a BlockedUser, null included, gets the
 * not-found result (false or -1) before the cast and never reaches the list.
 */
package com.galridex.reader.models;

import androidx.compose.runtime.internal.StabilityInferred;

import com.galridex.reader.community.BlockedUser;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class BlockedUsersList extends ArrayList<BlockedUser> {
    public static final int $stable = 8;

    public boolean contains(BlockedUser blockedUser) {
        return super.contains(blockedUser);
    }

    public int indexOf(BlockedUser blockedUser) {
        return super.indexOf(blockedUser);
    }

    public int lastIndexOf(BlockedUser blockedUser) {
        return super.lastIndexOf(blockedUser);
    }

    public boolean remove(BlockedUser blockedUser) {
        return super.remove(blockedUser);
    }

    /**
     * Passing an int to super.remove picks the positional overload, so this removes and returns
     * the element at index i.
     */
    public BlockedUser removeAt(int i) {
        return super.remove(i);
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof BlockedUser)) {
            return false;
        }
        return contains((BlockedUser) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof BlockedUser)) {
            return -1;
        }
        return indexOf((BlockedUser) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof BlockedUser)) {
            return -1;
        }
        return lastIndexOf((BlockedUser) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof BlockedUser)) {
            return false;
        }
        return remove((BlockedUser) obj);
    }

    /**
     * Same positional removal as removeAt, under a second name.
     */
    public final BlockedUser removeAtIndex(int i) {
        return removeAt(i);
    }

    /**
     * The size override goes through getSize to super.size, so both always report the same count.
     */
    @Override
    public final int size() {
        return getSize();
    }
}
