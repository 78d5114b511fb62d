/*
 * Dialog click handler that passes the fixed keyboard definition to the keyboard service, together
 * with the entry picked from the entries array by the clicked position.
 */
package com.velnenor;

import android.content.DialogInterface;

import com.velnenor.keyboards.KeyboardDefinition;

final class KeyboardChoiceClickListener implements DialogInterface.OnClickListener {
    final VelneNor ime;
    final KeyboardDefinition keyboard;
    final CharSequence[] entries;

    KeyboardChoiceClickListener(VelneNor ime, KeyboardDefinition keyboard, CharSequence[] entries) {
        this.ime = ime;
        this.keyboard = keyboard;
        this.entries = entries;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // item must be a valid index into entries; a negative button code would throw here.
        this.ime.applyKeyboardSelection(this.keyboard, this.entries[item]);
    }
}
