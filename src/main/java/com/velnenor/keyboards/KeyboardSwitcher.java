/*
 * Holds the keyboard definitions loaded at construction and decides which keyboard is current.
 * setKeyboardMode picks the symbols keyboard, the forced keyboard or the selected alphabet. Each
 * AnyKeyboard is built on first use and cached until flushKeyboardsCache. Every change goes
 * through show, which records the keyboard and passes it to the input view if one is attached.
 * setInputView replays the current keyboard, or starts alphabet mode. A forced keyboard overrides
 * lastSelectedKeyboardIndex for alphabet mode until it is cleared.
 */
package com.velnenor.keyboards;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.EditorInfo;

/**
 * Holds the built-in keyboards (built on first use and cached) and shows the chosen one on the
 * input view.
 */
public final class KeyboardSwitcher {
    public static final String TAG = "ASK_KeyboardSwitcher";
    /**
     * Read by flushKeyboardsCache to decide which mode to show again after a rebuild.
     */
    public boolean alphabetMode = true;
    /**
     * An index into alphabets in keyboards.xml order. nextAlphabetKeyboard advances it, and it is
     * ignored while a keyboard is forced.
     */
    public int lastSelectedKeyboardIndex;
    public int lastSelectedSymbolsIndex;
    /**
     * Refreshed from the shown keyboard's latin flag on every alphabet switch; switching to
     * symbols leaves it unchanged.
     */
    public boolean nonLatinMode;

    private final Context context;
    private final KeyboardDefinition[] alphabets;
    private final KeyboardDefinition symbols;
    private AnyKeyboard[] alphabetKeyboards;
    private AnyKeyboard symbolsKeyboard;
    private KeyboardDefinition forced;
    private AnyKeyboard forcedKeyboard;
    /**
     * The keyboard last passed to show. It is kept even with no view attached, so setInputView can
     * show it later.
     */
    private AnyKeyboard current;
    private KeyboardView inputView;

    public KeyboardSwitcher(Context context) {
        this.context = context;
        alphabets = KeyboardDefinition.loadAlphabets(context).toArray(new KeyboardDefinition[0]);
        symbols = KeyboardDefinition.loadSymbols(context);
        // Every slot stays null until getAlphabetKeyboard builds that keyboard.
        alphabetKeyboards = new AnyKeyboard[alphabets.length];
    }

    public void setInputView(KeyboardView view) {
        inputView = view;
        // The first attach with nothing chosen shows the selected alphabet, building it if needed.
        if (current == null) setKeyboardMode(KeyboardMode.ALPHABET, null);
        else show(current);
    }

    public KeyboardDefinition getForcedKeyboard() {
        return forced;
    }

    public void setForcedKeyboard(KeyboardDefinition definition) {
        forced = definition;
        // Drops the cached forced keyboard so the next alphabet switch builds the new one. Nothing
        // is shown again until setKeyboardMode runs.
        forcedKeyboard = null;
    }

    /** The alphabet keyboard that alphabet mode shows (letters go back to it from the symbols). */
    public KeyboardDefinition getAlphabetDefinition() {
        // This depends only on the forced definition and the index, never on the current mode.
        return forced != null ? forced : alphabets[lastSelectedKeyboardIndex];
    }

    public KeyboardDefinition[] getAlphabetKeyboardCreators() {
        return alphabets;
    }

    public AnyKeyboard getAlphabetKeyboard(int index, EditorInfo attr) {
        // Built lazily and cached per index. An index outside alphabets throws
        // ArrayIndexOutOfBoundsException.
        if (alphabetKeyboards[index] == null)
            alphabetKeyboards[index] = new AnyKeyboard(context, alphabets[index]);
        return alphabetKeyboards[index];
    }

    public void setAlphabetKeyboard(AnyKeyboard keyboard) {
        // Shows the keyboard without updating alphabetMode or nonLatinMode.
        show(keyboard);
    }

    public void setKeyboardMode(KeyboardMode mode, EditorInfo attr) {
        if (mode == KeyboardMode.SYMBOLS) {
            // There is one symbols keyboard; lastSelectedSymbolsIndex always names it.
            if (symbolsKeyboard == null) symbolsKeyboard = new AnyKeyboard(context, symbols);
            alphabetMode = false;
            show(symbolsKeyboard);
            return;
        }
        AnyKeyboard keyboard;
        if (forced != null) {
            if (forcedKeyboard == null) forcedKeyboard = new AnyKeyboard(context, forced);
            keyboard = forcedKeyboard;
        } else {
            keyboard = getAlphabetKeyboard(lastSelectedKeyboardIndex, attr);
        }
        alphabetMode = true;
        // Taken from the keyboard actually shown, which may be the forced one.
        nonLatinMode = !keyboard.isLatin();
        show(keyboard);
    }

    // A forced keyboard stays; otherwise the next alphabet keyboard, wrapping around.
    public void nextAlphabetKeyboard(EditorInfo attr) {
        // Example: with three alphabets, index 2 wraps to 0. With no alphabets the modulo throws
        // ArithmeticException.
        if (forced == null) lastSelectedKeyboardIndex = (lastSelectedKeyboardIndex + 1) % alphabets.length;
        setKeyboardMode(KeyboardMode.ALPHABET, attr);
    }

    // Key sizes changed: rebuild the keyboards and re-show the current mode.
    public void flushKeyboardsCache() {
        // A fresh array, so the old keyboards are released. The view keeps showing the old
        // keyboard until setKeyboardMode below replaces it.
        alphabetKeyboards = new AnyKeyboard[alphabets.length];
        symbolsKeyboard = null;
        forcedKeyboard = null;
        setKeyboardMode(alphabetMode ? KeyboardMode.ALPHABET : KeyboardMode.SYMBOLS, null);
    }

    private void show(AnyKeyboard keyboard) {
        current = keyboard;
        // Without a view the keyboard is only recorded in current.
        if (inputView != null) inputView.setKeyboard(keyboard);
    }
}
