// Stand-in for Google Play services' DataBuffer (the old client library is not served by any registry reachable here).
package com.google.android.gms.common.data;

import java.util.List;

public abstract class DataBuffer<T> {

    private final List<T> mItems;

    protected DataBuffer(List<T> items) {
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public T get(int position) {
        return mItems.get(position);
    }

    // The items are plain objects in memory: there is no data holder to release.
    public void close() {
    }
}
