/*
 * Describes a keyboard theme add-on with its style resource, its preview URI and a free flag.
 * obtainStyledAttributes reads the style's values for the app's attrs. It first translates them
 * into the package's ids through the inherited resource mapping, then resolves them on the package
 * context.
 */
package com.velnenor.theme;

import android.content.Context;
import android.content.res.TypedArray;

import com.velnenor.addons.AddOnImpl;

/**
 * A keyboard theme: a style in its package setting the colour attrs of res/values/attrs.xml.
 */
public final class KeyboardTheme extends AddOnImpl {
    private final int themeResId;
    private final String previewUri;
    private final boolean free;

    public KeyboardTheme(Context askAppContext, Context packageContext, String id, String name, int sortIndex,
            int themeResId, String previewUri, boolean free) {
        // Themes carry no description, so an empty one is passed.
        super(askAppContext, packageContext, id, name, "", sortIndex);
        this.themeResId = themeResId;
        this.previewUri = previewUri;
        this.free = free;
    }

    public boolean IsFree() {
        return free;
    }

    public int getThemeResId() {
        return themeResId;
    }

    public String getPreviewUri() {
        return previewUri;
    }

    /**
     * The theme's values of localAttrs (sorted ascending), read through the package's ids. With no
     * mapping (no package context) the local ids are read on the app context.
     */
    public TypedArray obtainStyledAttributes(int[] localAttrs) {
        // The mapping returns one id per local attr, in the same order, so index i of the result
        // still matches localAttrs[i].
        int[] attrs = getResourceMapping().getRemoteIds(localAttrs);
        Context context = getPackageContext();
        // An empty result is read as "no mapping": the local ids are then resolved on the app's
        // own context.
        if (attrs.length == 0) {
            attrs = localAttrs;
            context = mAskAppContext;
        }
        // The caller owns the returned TypedArray and must recycle it.
        return context.obtainStyledAttributes(themeResId, attrs);
    }
}
