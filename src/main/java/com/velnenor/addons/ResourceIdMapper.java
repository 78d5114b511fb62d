/*
 * Turns app resource ids into the ids of a package's resources by matching the type and entry
 * name. Results are remembered in the caller's cache between calls.
 */
package com.velnenor.addons;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

/**
 * Maps each local resource id to the id of the same type and name in a package's resources.
 */
public final class ResourceIdMapper {
    public static int[] mapIds(int[] localIds, Context appContext, Context packageContext, SparseIntArray idCache) {
        Resources local = appContext.getResources();
        Resources remote = packageContext.getResources();
        int[] remoteIds = new int[localIds.length];
        for (int i = 0; i < localIds.length; i++) {
            // A value of 0 means "not cached yet". getIdentifier also returns 0 for a name the
            // package doesn't define, so such misses are looked up again on every call.
            int id = idCache.get(localIds[i], 0);
            if (id == 0) {
                // For example, a local attr named keyboardBackgroundColor is looked up as type
                // "attr", name "keyboardBackgroundColor" in the package.
                id = remote.getIdentifier(local.getResourceEntryName(localIds[i]),
                        local.getResourceTypeName(localIds[i]), packageContext.getPackageName());
                idCache.put(localIds[i], id);
            }
            // The output keeps the input order and length: remoteIds[i] belongs to localIds[i].
            remoteIds[i] = id;
        }
        return remoteIds;
    }
}
