/*
 * Checks the state just after KeyboardTestBase starts the keyboard. A keyboard is bound and shown,
 * the panel row and the suggest tab are up, the editor's package is recorded as the target, and
 * keys commit text to the editor.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class KeyboardStartTest extends KeyboardTestBase {
    @Test
    public void startsWithKeysPanelRowAndTabs() {
        assertNotNull(ime.keyboardView.getKeyboard());
        assertTrue(ime.keyboardView.isShown());
        assertEquals(View.VISIBLE, ime.panelRow.getVisibility());
        assertEquals("tab_suggest", ime.tabHost.getCurrentTabTag());
        assertEquals("com.example.chat", VelneNor.targetPackage);
        press('h');
        press('i');
        assertEquals("hi", editor.getText().toString());
    }
}
