/*
 * The two modes that KeyboardSwitcher.setKeyboardMode chooses between.
 */
package com.velnenor.keyboards;

public enum KeyboardMode {
    ALPHABET, SYMBOLS
}
