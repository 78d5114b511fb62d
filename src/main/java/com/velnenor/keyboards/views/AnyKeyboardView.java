/*
 * Extends the base keyboard view with theming and an optional tab icon. The construction applies
 * the current theme's background colour, and applyTheme can apply another. setTabIcon decodes an
 * icon from the app's assets and records a tag. onDraw paints the icon at a size scaled by density
 * after the keyboard itself. setEntryAnimation just starts a given animation on the view.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.appstech.barcelona.R;
import com.velnenor.theme.KeyboardTheme;
import com.velnenor.theme.KeyboardThemeFactory;
import com.velnenor.utils.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * The main keyboard view: theme colours, the current panel tab's icon in the top-left corner, and
 * the entry animation of a layout switch.
 */
public class AnyKeyboardView extends AnyKeyboardBaseView {
    private static final String TAG = "ASK_KeyboardView";
    private final Rect iconRect = new Rect();
    private Bitmap tabIcon;
    private String tabIconTag;

    public AnyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the stored theme when the view is built; later theme changes need another
        // applyTheme call.
        applyTheme(KeyboardThemeFactory.getCurrentKeyboardTheme(getContext()));
    }

    public void applyTheme(KeyboardTheme theme) {
        // The theme maps this attr to its package's ids; the TypedArray must be recycled after
        // reading, as done below.
        TypedArray a = theme.obtainStyledAttributes(new int[]{R.attr.keyboardBackgroundColor});
        // Black when the theme's style doesn't set the colour.
        setBackgroundColor(a.getColor(0, Color.BLACK));
        a.recycle();
    }

    public void setTabIcon(String assetName, String tag) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            // decodeStream returns null for data it can't decode, which leaves no icon drawn.
            tabIcon = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "Can't open tab icon %s", assetName);
            tabIcon = null;
        }
        // The tag is recorded even when loading failed, so getTabIconTag reflects the last
        // request, not a shown icon.
        tabIconTag = tag;
        // Requests a redraw so onDraw paints the new icon or drops the old one.
        invalidate();
    }

    public String getTabIconTag() {
        return tabIconTag;
    }

    // Called just before the switch key is sent, so the animation plays as the new layout shows.
    public void setEntryAnimation(Animation animation) {
        // A null animation is ignored.
        if (animation != null) startAnimation(animation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabIcon == null) return;
        // A 20dp square. For example, density 2.0 gives 40px and a rect of (10,10,50,50), a margin
        // of a quarter of the size.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        iconRect.set(size / 4, size / 4, size / 4 + size, size / 4 + size);
        // The whole bitmap is scaled into iconRect.
        canvas.drawBitmap(tabIcon, null, iconRect, null);
    }
}
