/*
 * Tests key input and layout switching: deletes with and without a connection, the deferred switch
 * to symbols and between EN and HE, the keyboard dialog from a long press on key -99, and the
 * forced-keyboard dialog from a long press on space. kb() reads the current keyboard id.
 * longPress() sends real touch events, so the view's own long-press timer fires.
 */
package com.velnenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;

import com.appstech.barcelona.R;
import com.velnenor.keyboards.AnyKeyboard;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

public class TypingTest extends KeyboardTestBase {
    static final String EN = "c7535083-4fe6-49dc-81aa-c5438a1a343a", HE = "best_hebrew";

    String kb() {
        return ((AnyKeyboard) ime.keyboardView.getKeyboard()).getKeyboardId();
    }

    /** Holds the key past the long-press timeout, lifts it; the dialog it opened. */
    AlertDialog longPress(int code) {
        // Presses every key whose first code matches, and returns whatever selectionDialog holds
        // afterwards.
        for (Keyboard.Key k : ime.keyboardView.getKeyboard().getKeys()) if (k.codes[0] == code) {
            int x = k.x + k.width / 2, y = k.y + k.height / 2;
            long t = SystemClock.uptimeMillis();
            ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
            idle();
        }
        return ime.selectionDialog;
    }

    @Test
    public void typesAndDeletes() {
        // The editor's window has focus, so enter's key event reaches it.
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        for (char c : "ab c\nd".toCharArray()) press(c);
        assertEquals("ab c\nd", editor.getText().toString());
        // Deletes the 'd', and button 0 then deletes the newline. With the cursor at 0 there is
        // nothing before it, so the text stays "ab c".
        press(-5);
        ime.tabButtons[0].performClick();
        editor.setSelection(0);
        press(-5);
        assertEquals("ab c", editor.getText().toString());
        editor.setSelection(4);
        // Without an input connection, neither delete path changes the text.
        ime.onCreateInputMethodInterface().startInput(null, new EditorInfo());
        press(-5);
        ime.tabButtons[0].performClick();
        assertEquals("ab c", editor.getText().toString());
    }

    @Test
    public void switchesLayoutWhenExitAnimationEnds() {
        // Called without idling: the layout changes only once the posted work runs, after the exit
        // animation.
        ime.onKey(-2, null);
        assertEquals(EN, kb());
        idle();
        assertEquals("symbols", kb());
        assertFalse(ime.keyboardSwitcher.alphabetMode);
        press(-2);
        assertEquals(EN, kb());
        ime.onKey(-99, null);
        Animation out = ime.keyboardView.getAnimation(), in = out;
        // Runs posted tasks one at a time until a different, initialized animation is on the view,
        // which is the new layout's entry animation. The cap of 50 stops a failing run from
        // looping forever.
        for (int i = 0; i < 50 && (in == out || !in.isInitialized()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            in = ime.keyboardView.getAnimation();
        }
        assertEquals(HE, kb());
        assertTrue(ime.keyboardSwitcher.nonLatinMode);
        // Slide left pairs with slide in from the right.
        Transformation t = new Transformation();
        in.getTransformation(in.getStartTime(), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // Matrix value 2 is the x translation, so a positive value puts the new layout's start to
        // the right of its place.
        assertTrue(m[2] > 0);
        idle();
        press(-99);
        assertEquals(EN, kb());
        PreferenceManager.getDefaultSharedPreferences(ime).edit()
                .putString(ime.getString(R.string.settings_key_suggestion_level), "Some").commit();
        ime.onKey(-2, null);
        // After this setting change, the switch to symbols shows at once without idling.
        assertEquals("symbols", kb());
    }

    @Test
    public void chooseKeyboardDialogSelectsOrCancels() {
        AlertDialog d = longPress(-99);
        assertEquals(EN, kb());
        assertArrayEquals(new CharSequence[]{"English", "Hebrew"}, shadowOf(d).getItems());
        // Picking item 1 selects HE, closes the dialog and clears selectionDialog.
        shadowOf(d).clickOnItem(1);
        assertEquals(HE, kb());
        assertTrue(ime.keyboardSwitcher.nonLatinMode);
        assertNull(ime.selectionDialog);
        assertFalse(d.isShowing());
        longPress(-99).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(HE, kb());
        assertNull(ime.selectionDialog);
        press(-2);
        // A listener holding an id that is neither EN nor HE leaves HE in place, but returns from
        // symbols to the alphabet layout.
        new KeyboardIdSelectClickListener(ime, new CharSequence[]{"gone"}, new CharSequence[]{"Gone"}).onClick(null, 0);
        assertEquals(HE, kb());
        assertTrue(ime.keyboardSwitcher.alphabetMode);
    }

    @Test
    public void keyboardChoiceDialogForcesOrFreesKeyboard() {
        press(-2);
        AlertDialog d = longPress(' ');
        assertArrayEquals(new CharSequence[]{"English", "Any keyboard"}, shadowOf(d).getItems());
        shadowOf(d).clickOnItem(0);
        assertEquals("English", ime.keyboardSwitcher.getForcedKeyboard().name);
        press(-99);
        assertEquals(EN, kb());
        // While English is forced, both -99 and the dialog's Hebrew choice leave EN. Choosing Any
        // keyboard frees it, and -99 reaches HE again.
        shadowOf(longPress(-99)).clickOnItem(1);
        assertEquals(EN, kb());
        shadowOf(longPress(' ')).clickOnItem(1);
        assertNull(ime.keyboardSwitcher.getForcedKeyboard());
        press(-99);
        assertEquals(HE, kb());
    }
}
