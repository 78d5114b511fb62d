/*
 * Records, in one static field shared by every caller, whether the last typed character was a
 * separator. The last call decides the state, and reset returns it to START.
 */
package com.velnenor.dictionaries;

/**
 * Keeps where the typing stands: inside a word, or after a word separator.
 */
public final class TextEntryState {
    public enum State {START, IN_WORD, AFTER_SEPARATOR}

    private static State state = State.START;

    public static void typedCharacter(char c, boolean isSeparator) {
        // Only the separator flag matters; the character itself is not used.
        state = isSeparator ? State.AFTER_SEPARATOR : State.IN_WORD;
    }

    public static void reset() {
        state = State.START;
    }

    public static State getState() {
        return state;
    }
}
