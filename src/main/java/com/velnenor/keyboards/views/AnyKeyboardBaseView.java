/*
 * Adds a pluggable long-press hook to KeyboardView. A listener may consume the press before the
 * default handling.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view base: long presses go to longPressListener first.
 */
public class AnyKeyboardBaseView extends KeyboardView {
    /**
     * Static, so every keyboard view shares one value; nothing here reads it.
     */
    public static String currentEmojiTab;

    public interface OnLongPressListener {
        boolean onLongPress(int keyCode);
    }

    public OnLongPressListener longPressListener;

    public AnyKeyboardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // Only the key's primary code reaches the listener. Returning true consumes the press;
        // otherwise the default long press runs.
        if (longPressListener != null && longPressListener.onLongPress(key.codes[0])) return true;
        return super.onLongPress(key);
    }
}
