/*
 * Maps an add-on's local resource id arrays to remote ids and caches each result under the array's
 * content hash. It holds the add-on only weakly. When the add-on is gone or has no package
 * context, it returns an empty array without caching. Single id lookups share idCache across calls
 * through ResourceIdMapper.
 */
package com.velnenor.addons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.Arrays;

final class CachedResourceMapping implements ResourceMapping {
    @NonNull
    private final SparseArrayCompat<int[]> arrayCache;
    @NonNull
    private final SparseArrayCompat<int[]> localIdsCache;
    @NonNull
    private final SparseIntArray idCache;
    /**
     * Weak, so the mapping does not keep its add-on alive.
     */
    @NonNull
    private final WeakReference<AddOnImpl> contextRef;

    CachedResourceMapping(@NonNull AddOnImpl context) {
        this.idCache = new SparseIntArray();
        this.arrayCache = new SparseArrayCompat<>();
        this.localIdsCache = new SparseArrayCompat<>();
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final int[] getRemoteIds(int[] localIds) {
        // Arrays with equal contents share one cache entry; another array with the same hash replaces it.
        int key = Arrays.hashCode(localIds);
        int index = this.arrayCache.indexOfKey(key);
        int[] mappedIds;
        // A hit needs both the key and equal contents; for example, {1,2} followed by another
        // {1,2} reuses the stored result.
        if (index >= 0 && Arrays.equals(this.localIdsCache.get(key), localIds)) {
            mappedIds = this.arrayCache.valueAt(index);
        } else {
            AddOnImpl addOn = this.contextRef.get();
            if (addOn == null) {
                // Empty results are not cached, so a later call tries the mapping again.
                mappedIds = new int[0];
            } else {
                Context applicationContext = addOn.mAskAppContext;
                Context packageContext = addOn.getPackageContext();
                if (packageContext == null) {
                    mappedIds = new int[0];
                } else {
                    mappedIds = ResourceIdMapper.mapIds(localIds, applicationContext, packageContext, this.idCache);
                    this.arrayCache.put(key, mappedIds);
                    // Storing a clone keeps later changes to the caller's array from altering the
                    // stored comparison copy.
                    this.localIdsCache.put(key, localIds.clone());
                }
            }
        }
        return mappedIds;
    }
}
