/*
 * Interface for an add-on package: its identity, display text, sort order, a package context that
 * may be null, and a non-null resource mapping.
 */
package com.velnenor.addons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface AddOn {
    String getDescription();

    String getId();

    String getName();

    @Nullable
    Context getPackageContext();

    String getPackageName();

    @NonNull
    ResourceMapping getResourceMapping();

    int getSortIndex();
}
