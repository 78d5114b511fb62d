/*
 * Holds an add-on's fixed description: its id, name, description, sort index and the context of
 * the package that holds its resources. Every value is set once by the constructor and only read
 * back by the getters. The package name comes from the package context, and a resource mapping is
 * built once for each add-on, with the add-on passed in.
 */
package com.velnenor.addons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An add-on whose resources live in packageContext (null when that package is unavailable).
 */
public class AddOnImpl implements AddOn {
    /**
     * Protected so subclasses can fall back to the app's own context; KeyboardTheme does this when
     * no id mapping is available.
     */
    protected final Context mAskAppContext;
    private final Context packageContext;
    private final String id;
    private final String name;
    private final String description;
    private final int sortIndex;
    /**
     * Created once for each add-on, when the field initializers run, which is before the
     * constructor body assigns the fields above.
     */
    private final ResourceMapping resourceMapping = new CachedResourceMapping(this);

    public AddOnImpl(Context askAppContext, @Nullable Context packageContext, String id, String name,
            String description, int sortIndex) {
        this.mAskAppContext = askAppContext;
        this.packageContext = packageContext;
        this.id = id;
        this.name = name;
        this.description = description;
        this.sortIndex = sortIndex;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Nullable
    @Override
    public Context getPackageContext() {
        return packageContext;
    }

    @Override
    public String getPackageName() {
        // Null whenever there is no package context, so callers must handle a null package name.
        return packageContext == null ? null : packageContext.getPackageName();
    }

    @NonNull
    @Override
    public ResourceMapping getResourceMapping() {
        return resourceMapping;
    }

    @Override
    public int getSortIndex() {
        return sortIndex;
    }
}
