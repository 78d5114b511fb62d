/*
 * Reports whether any enabled input method belongs to the calling app's package. It compares
 * package names only, so any input method service of this app that the user turned on makes the
 * result true.
 */
package com.velnenor.ui.settings.setup;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells whether this keyboard is enabled in the system.
 */
public final class ImeSetupChecker {
    public static boolean isEnabled(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) return true;
        }
        return false;
    }
}
