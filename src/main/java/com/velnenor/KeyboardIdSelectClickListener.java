/*
 * Dialog click handler that switches to the alphabet keyboard whose id matches the picked entry,
 * then applies alphabet mode. ids and labels are parallel arrays indexed by the clicked position,
 * and labels are only logged. When a forced keyboard is set, the search is skipped and only the
 * mode change happens.
 */
package com.velnenor;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;

import com.velnenor.keyboards.AnyKeyboard;
import com.velnenor.keyboards.KeyboardMode;
import com.velnenor.keyboards.KeyboardSwitcher;
import com.velnenor.utils.Log;

final class KeyboardIdSelectClickListener implements DialogInterface.OnClickListener {
    final VelneNor ime;
    final CharSequence[] ids;
    final CharSequence[] labels;

    KeyboardIdSelectClickListener(VelneNor ime, CharSequence[] ids, CharSequence[] labels) {
        this.ime = ime;
        this.ids = ids;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        CharSequence id = this.ids[item];
        Log.d("ASK", "User selected '%s' with id %s", this.labels[item], id);
        EditorInfo attribute = this.ime.getCurrentInputEditorInfo();
        KeyboardSwitcher keyboardSwitcher = this.ime.keyboardSwitcher;
        String value = id.toString();
        // A forced keyboard takes precedence, so the picked id changes nothing in that case.
        if (keyboardSwitcher.getForcedKeyboard() == null) {
            int count = keyboardSwitcher.getAlphabetKeyboardCreators().length;
            int index;
            // Linear search over the alphabet creators: each index asks the switcher for its
            // keyboard for the current editor and compares ids.
            for (index = 0; index < count; index++) {
                AnyKeyboard keyboard = keyboardSwitcher.getAlphabetKeyboard(index, attribute);
                if (keyboard.getKeyboardId().equals(value)) {
                    keyboardSwitcher.alphabetMode = true;
                    keyboardSwitcher.lastSelectedKeyboardIndex = index;
                    // The symbols index resets to 0, so the first symbols layout is used after
                    // this switch.
                    keyboardSwitcher.lastSelectedSymbolsIndex = 0;
                    keyboardSwitcher.nonLatinMode = !keyboard.isLatin();
                    keyboardSwitcher.setAlphabetKeyboard(keyboard);
                    break;
                }
            }
            // index reaches count only when the loop ends without a break, meaning no id matched;
            // for example, 3 creators and no match leave index at 3.
            if (index >= count) {
                Log.w(KeyboardSwitcher.TAG, "For some reason, I can't find keyboard with ID " + value);
            }
        }
        this.ime.applyKeyboardMode(KeyboardMode.ALPHABET);
    }
}
