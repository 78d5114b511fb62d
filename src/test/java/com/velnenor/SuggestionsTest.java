/*
 * Tests word prediction. Suggestions appear only after a delay, so tests advance the fake clock
 * with later(). strip() reads the candidate views in order, and report() mimics the system's
 * selection updates so the keyboard can restart the word under the cursor.
 */
package com.velnenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

import com.velnenor.dictionaries.TextEntryState;

import java.time.Duration;

import org.junit.Test;

public class SuggestionsTest extends KeyboardTestBase {
    void type(String s) {
        for (char c : s.toCharArray()) press(c);
    }

    void later(int ms) {
        // Moves the looper clock forward and runs tasks posted with delays of up to ms; a plain
        // idle() would leave them queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String strip() {
        String s = "";
        for (int i = 0; i < ime.suggestStrip.getChildCount(); i++) s += ((TextView) ime.suggestStrip.getChildAt(i)).getText() + " ";
        return s;
    }

    /** The editor reports its selection and composing span as the system does; the word composed after it. */
    String report() {
        Editable e = editor.getText();
        int p = editor.getSelectionStart();
        ime.onUpdateSelection(p, p, p, p, BaseInputConnection.getComposingSpanStart(e), BaseInputConnection.getComposingSpanEnd(e));
        int s = BaseInputConnection.getComposingSpanStart(e);
        // For example, "help" composed with the cursor at 2 gives "help@2"; with no composing span
        // the result is "".
        return s < 0 ? "" : e.subSequence(s, BaseInputConnection.getComposingSpanEnd(e)) + "@" + (p - s);
    }

    @Test
    public void suggestsWordsAndPicksOne() {
        type("ha");
        assertTrue(ime.predicting);
        assertEquals(TextEntryState.State.IN_WORD, TextEntryState.getState());
        assertEquals("", strip());
        // Candidates are posted with a delay, so the strip was still empty right after typing.
        later(100);
        assertEquals("had hand happy hard has have ", strip());
        ime.suggestStrip.getChildAt(2).performClick();
        assertEquals("happy", editor.getText().toString());
        assertFalse(ime.predicting);
        type(" Ha");
        later(100);
        assertEquals("Had Hand Happy Hard Has Have ", strip());
        type("x");
        later(100);
        assertEquals("", strip());
        type(" ");
        assertFalse(ime.predicting);
        assertEquals(TextEntryState.State.AFTER_SEPARATOR, TextEntryState.getState());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(editor.getText()));
        assertEquals("happy Hax ", editor.getText().toString());
    }

    @Test
    public void restartsWordUnderCursor() {
        editor.setText("help  world");
        int[] at = {2, 11, 6, 5};
        String[] word = {"help@2", "world@5", "world@0", ""};
        for (int i = 0; i < 4; i++) {
            editor.setSelection(at[i]);
            // The first report moves the cursor. After the delay the keyboard has set a composing
            // span over the word, which the second report reads. Position 5 sits between the two
            // spaces, so no word restarts and prediction is off.
            report();
            later(100);
            assertEquals(word[i], report());
            assertEquals(at[i], editor.getSelectionStart());
            assertEquals(i < 3, ime.predicting);
        }
        assertEquals("help  world", editor.getText().toString());
        editor.setSelection(2);
        report();
        later(200);
        // The restarted word is offered as the only candidate, with the composer's cursor at the
        // editor's cursor.
        assertEquals("help ", strip());
        assertEquals(2, ime.wordComposer.getCursorPosition());
        press(-5);
        assertEquals("", strip());
    }

    @Test
    public void closesDictionaryWhenHiddenAndReopensIt() {
        type("g");
        later(100);
        assertNotNull(ime.dictionary);
        ime.hideWindow();
        idle();
        // Hiding the window closes the dictionary; typing after showing again reopens it, since
        // the candidates come back.
        assertNull(ime.dictionary);
        ime.showWindow(true);
        type("go");
        later(100);
        assertEquals("go good got ", strip());
    }
}
