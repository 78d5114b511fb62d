/*
 * Brings the keyboard service up the way the system would, against a focused EditText in a plain
 * activity. Its helpers flush the main looper so that posted work runs before a test asserts.
 */
package com.velnenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Starts the keyboard service as the system does, typing into an EditText. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KeyboardTestBase.Host.class, KeyboardTestBase.Spec.class})
public abstract class KeyboardTestBase {
    // The real TabHost: Robolectric's shadow never attaches tab contents.
    @Implements(TabHost.class) public static class Host extends ShadowViewGroup {}
    // TabSpec gets an empty shadow too, so the real spec code builds the tabs.
    @Implements(TabHost.TabSpec.class) public static class Spec {}

    protected VelneNor ime;
    protected EditText editor;

    @Before
    public void startKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        ime = Robolectric.buildService(VelneNor.class).create().get();
        EditorInfo info = new EditorInfo();
        // This package name is what tests later see as VelneNor.targetPackage and as the share
        // target.
        info.packageName = "com.example.chat";
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        // The system hands the keyboard's window a token before showing it.
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        ime.showWindow(true);
        idle();
    }

    // Runs every task that is due now on the main looper. Tasks delayed into the future stay
    // queued, which is why some tests advance the clock instead.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a key as the keyboard view does. */
    void press(int code) {
        // The codes array holds only the pressed code, as for a key with no alternates.
        ime.onKey(code, new int[]{code});
        idle();
    }
}
