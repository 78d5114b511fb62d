/*
 * Runs keyboard work posted as messages: suggestion updates, closing dictionaries, and restarting
 * prediction when the cursor lands inside a word that is already in the editor. The restart path
 * reads the word around the cursor from the editor, feeds it letter by letter into the keyboard's
 * word composer and TextEntryState, writes it back as composing text and then schedules a
 * suggestion update. All of this reads and writes prediction fields on the shared VelneNor
 * instance.
 */
package com.velnenor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import com.velnenor.dictionaries.TextEntryState;
import com.velnenor.utils.Log;
import com.appstech.barcelona.R;

import java.lang.ref.WeakReference;

final class KeyboardUiHandler extends Handler {
    private final KeyboardUiState mKeyboardUiState = new KeyboardUiState();
    /**
     * A weak reference, so a message still queued after the keyboard has been collected is dropped
     * by the null check rather than keeping the keyboard alive.
     */
    private final WeakReference<VelneNor> mKeyboardRef;

    public KeyboardUiHandler(VelneNor keyboard) {
        mKeyboardRef = new WeakReference<VelneNor>(keyboard);
    }

    @Override
    final public void handleMessage(Message msg) {
        VelneNor velneNor = mKeyboardRef.get();
        if (velneNor == null) return;

        // The input connection is read once here, and the restart path below makes its batch and
        // text calls through this value.
        InputConnection ic = velneNor.getCurrentInputConnection();
        switch (msg.what) {

            case R.id.keyboard_ui_handler_MSG_REMOVE_CLOSE_SUGGESTIONS_HINT:

                break;

            case R.id.keyboard_ui_handler_MSG_UPDATE_SUGGESTIONS:
                velneNor.updateSuggestions();
                break;

            case R.id.keyboard_ui_handler_MSG_CLOSE_DICTIONARIES:
                velneNor.closeDictionaries();
                break;
            case R.id.keyboard_ui_handler_MSG_RESTART_NEW_WORD_SUGGESTIONS:
                // A restart is considered only when no word is being predicted yet, prediction is
                // on, both restart flags allow it and the keyboard view exists and is shown.
                boolean canRestartWordSuggestion = !velneNor.predicting
                        && velneNor.predictionOn && velneNor.allowSuggestionsRestart
                        && velneNor.currentlyAllowSuggestionRestart
                        && velneNor.keyboardView != null
                        && velneNor.keyboardView.isShown();

                if (canRestartWordSuggestion) {
                    // Even when every flag allows it, the restart goes ahead only if the cursor
                    // sits inside a word.
                    canRestartWordSuggestion = velneNor.isCursorInsideWord(velneNor.getCurrentInputConnection());
                    if (!canRestartWordSuggestion) {
                        Log.d("ASK", "User moved cursor to no-man land. Bye bye.");
                    }
                } else {
                    Log.d("ASK", "performRestartWordSuggestion: no need to restart: mPredicting=%s, isPredictionOn=%s, mAllowSuggestionsRestart=%s, mCurrentlyAllowSuggestionRestart=%s",
                            velneNor.predicting, velneNor.predictionOn, velneNor.allowSuggestionsRestart, velneNor.currentlyAllowSuggestionRestart);
                }

                if (canRestartWordSuggestion) {
                    // Grouping the edits in a batch lets the editor apply the delete, the
                    // composing text and the cursor move as one change. It is closed by
                    // endBatchEdit further down.
                    ic.beginBatchEdit();
                    Log.d("ASK", "User moved cursor to a word. Should I restart predition?");

                    // cool, lets try to do it.
                    velneNor.updatePredicting(false, velneNor.getCurrentInputConnection());
                    // extracting the word under cursor

                    // No API gives the word that is right under the cursor,
                    // so it is collected here character by character.
                    CharSequence before = "";
                    // Requests one more character each pass and stops on empty text, a word
                    // separator as the first character, or no growth, which happens at the start
                    // of the text. With "hel|lo world", the passes give "l", "el" and "hel", and a
                    // fourth request still returns "hel", so before stays "hel".
                    do {
                        CharSequence temp = ic.getTextBeforeCursor(before.length() + 1, 0);
                        if (TextUtils.isEmpty(temp) || velneNor.isWordSeparator(temp.charAt(0)) || temp.length() == before.length())
                            break;
                        before = temp;
                    } while (true);

                    // The same search forward, checking the last character. With "hel|lo world",
                    // the passes give "l", "lo", then "lo " ends in a separator, so after is "lo"
                    // and the word is "hello".
                    CharSequence after = "";
                    do {
                        CharSequence temp = ic.getTextAfterCursor(after.length() + 1, 0);
                        if (TextUtils.isEmpty(temp) || velneNor.isWordSeparator(temp.charAt(temp.length() - 1)) || temp.length() == after.length())
                            break;
                        after = temp;
                    } while (true);
                    CharSequence word = before.toString() + after.toString();
                    Log.d("ASK", "Starting new prediction on word '" + word + "'.");
                    // With the cursor between two separators both parts are empty, so prediction
                    // stays off while the rest of the steps still run on an empty word.
                    velneNor.predicting = word.length() > 0;
                    velneNor.wordSuggestionStart = -2;
                    velneNor.wordComposer.reset();
                    // going over existing text
                    int[] charCodes = new int[1];
                    // One single-element code array is reused for every letter. Only the case of
                    // the first letter sets the composer's capitalized flag.
                    for (int charIndex = 0; charIndex < word.length(); charIndex++) {
                        char letter = word.charAt(charIndex);
                        if (charIndex == 0)
                            velneNor.wordComposer
                                    .setFirstCharCapitalized(Character
                                            .isUpperCase(letter));
                        charCodes[0] = letter;
                        velneNor.wordComposer.add(letter, charCodes);
                        TextEntryState
                                .typedCharacter(letter, false);
                    }
                    // finding the word boundry so we could remove is and mark it
                    // as a composing text
                    ic.deleteSurroundingText(before.length(), after.length());
                    // The word's text was deleted on both sides of the cursor. Writing it back as
                    // composing text with cursor position 1 puts the cursor after its end.
                    ic.setComposingText(word, 1);
                    // Moves the cursor back by the length of the part after it. In the "hello"
                    // example the cursor is set 2 characters before the position reported after
                    // composing, between "hel" and "lo".
                    if (after.length() > 0) {
                        // now i need to reposition the cursor back to the right
                        // position
                        int newPosition = VelneNor.getCursorPosition(ic) - after.length();
                        Log.d("ASK", "Repositioning the cursor inside the word to position %d", newPosition);
                        ic.setSelection(newPosition, newPosition);
                    }
                    // The composer's cursor is set to match, 3 in the example.
                    velneNor.wordComposer.setCursorPosition(before
                            .length());
                    ic.endBatchEdit();

                    velneNor.scheduleSuggestionUpdate(80);
                } else {
                    Log.d("ASK", "performRestartWordSuggestion canRestartWordSuggestion == false");
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
