/*
 * Collects the characters of the word being typed, inserting each one at a movable cursor. The
 * composer also records whether the first character is capitalized. reset empties all three pieces
 * of state, so a new word starts with an empty text, the cursor at 0 and no capital.
 */
package com.velnenor.dictionaries;

/**
 * The word being composed. Characters are inserted at the composer's cursor.
 */
public final class WordComposer {
    private final StringBuilder typedWord = new StringBuilder();
    private int cursorPosition;
    private boolean firstCharCapitalized;

    public void reset() {
        typedWord.setLength(0);
        cursorPosition = 0;
        firstCharCapitalized = false;
    }

    /** codes are the key's possible codes; only the primary one is kept. */
    public void add(int primaryCode, int[] codes) {
        // Example: text "ct" with the cursor at 1; add('a') gives "cat" and moves the cursor to 2.
        // A cursor past the length makes insert throw StringIndexOutOfBoundsException.
        typedWord.insert(cursorPosition, (char) primaryCode);
        cursorPosition++;
    }

    public void setCursorPosition(int position) {
        // The position is not checked against the word length here.
        cursorPosition = position;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public void setFirstCharCapitalized(boolean capitalized) {
        firstCharCapitalized = capitalized;
    }

    public boolean isFirstCharCapitalized() {
        return firstCharCapitalized;
    }

    public CharSequence getTypedWord() {
        // Returns a new String, so later edits don't change a value already handed out.
        return typedWord.toString();
    }

    public int length() {
        return typedWord.length();
    }
}
