package com.velnenor;

import android.content.DialogInterface;

import com.velnenor.keyboards.KeyboardDefinition;

/**
 * Applies the chosen entry to the stored keyboard. The item index must lie within the array passed
 * at construction.
 */
final class KeyboardChoiceClickListener implements DialogInterface.OnClickListener {
    final VelneNor ime;
    final KeyboardDefinition keyboard;
    final CharSequence[] sequences;

    KeyboardChoiceClickListener(VelneNor ime, KeyboardDefinition keyboard, CharSequence[] charSequenceArray) {
        this.ime = ime;
        this.keyboard = keyboard;
        this.sequences = charSequenceArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // An item outside the array throws ArrayIndexOutOfBoundsException.
        this.ime.applyKeyboardSelection(this.keyboard, this.sequences[item]);
    }
}
