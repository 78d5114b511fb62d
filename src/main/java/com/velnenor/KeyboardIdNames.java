/*
 * Holds a lookup table from identifier strings to readable names, plus a helper that reads any
 * preference value as text. The table groups themes, top-row variants, bottom-row variants, an
 * extra numbers-and-symbols keyboard, and language layouts, whose keys carry a "keyboard_" prefix.
 * The preference helper tries each stored type in turn until one read succeeds.
 */
package com.velnenor;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class KeyboardIdNames {
    /**
     * Public and mutable, so any caller can add or replace entries. HashMap keys are
     * case-sensitive, and some keys here are upper case and others lower case, so a lookup must
     * use the exact case shown.
     */
    public HashMap<String, String> nameById;
    long lastUpdated;

    /**
     * Fills the table on construction, so every instance holds its own copy of the same entries.
     */
    public KeyboardIdNames() {
        lastUpdated = 0;
        nameById = new HashMap<String, String>();
        nameById.put("3468e270-7a77-4c2d-908e-1190948a2204", "StandardTheme");
        nameById.put("ac8ea510-ca66-11e1-9b23-0800200c9a66", "LeanDarkTheme");
        nameById.put("79809d30-2919-4ae6-a9ec-94fd4bb6bd92", "LightTheme");
        nameById.put("55d9797c-850c-40a8-9a5d-7467b55bd537", "GrayTheme");
        nameById.put("EC93C810-4FC5-4FC3-8CE4-1CDA44680A0D", "BlackGlowTheme");
        nameById.put("28860f10-cf16-11e1-9b23-0800200c9a66", "LeanDark2Theme");

        nameById.put("82910c70-ded1-11e0-9572-0800200c9a66", "NoTop");
        nameById.put("5d945f40-ded5-11e0-9572-0800200c9a66", "SmallKeysTop");
        nameById.put("642e9690-ded5-11e0-9572-0800200c9a66", "RegularKeysTop");
        nameById.put("1fae0220-ded6-11e0-9572-0800200c9a66", "NumbersTop");
        nameById.put("69520BA1-7EB1-424B-B5C5-C3C4857E53FE", "AlternateNumbersTop");
        nameById.put("E797771E-F8CF-4684-96CB-3546A54A7A10", "NavigationTop");

        nameById.put("09f8f280-dee2-11e0-9572-0800200c9a66", "RegularMicBtm");
        nameById.put("09f8f280-dee2-11e0-9572-0800200c9a55", "RegularNoMicBtm");
        nameById.put("3659b9e0-dee2-11e0-9572-0800200c9a66", "IPhoneMicBtm");
        nameById.put("3659b9e0-dee2-11e0-9572-0800200c9a55", "IPhoneNoMicBtm");
        nameById.put("3DFFC2AD-8BC8-47F3-962A-918156AD8DD0", "AltMicBtm");
        nameById.put("59295DFF-4A34-4DC9-86E1-8844F56F6858", "AltNoMicBtm");
        nameById.put("d8657c90-d910-11e2-a28f-0800200c9a66", "NewGenBtm");

        nameById.put("6f1ecea0-dee2-11e0-9572-0800200c9a66", "ExtKeyboardNumSym");

        nameById.put("keyboard_c7535083-4fe6-49dc-81aa-c5438a1a343a", "EnglishQwerty");
        nameById.put("keyboard_12335055-4aa6-49dc-8456-c7d38a1a5123", "English16keys");
        nameById.put("keyboard_34CC76A3-91B3-4204-BB1B-421BA8FC8430", "EnglishQwerty2Lang");
        nameById.put("keyboard_5a1b25da-c17d-4be1-ad8e-3e24333341ec", "German");
        nameById.put("keyboard_141e77eb-bbe9-4e04-b1cc-8b6fd99a5f09", "Arabic");
        nameById.put("keyboard_362b0871-f09a-411b-9a2a-3eb6034a18ea", "French1");
        nameById.put("keyboard_f6599b5b-df00-4ea8-a958-61b0217ef917", "French2");
        nameById.put("keyboard_ef16b5bc-a376-434c-ba18-878751b26fd5", "FrenchCanadian");
        nameById.put("keyboard_c3e88d57-046d-40ed-b5da-4c1020472cfb", "Russian1");
        nameById.put("keyboard_203ac227-a166-4732-8c17-dc525cac00c1", "Russian2");
        nameById.put("keyboard_4c99178a-9a80-4218-8b13-f05f474c7f5e", "Portuguese");
        nameById.put("keyboard_72e14a07-6ab1-4d33-b226-288a16fe3308", "Spanish");
        nameById.put("keyboard_43a7afed-5a4d-4597-8eea-cc0ad76cea53", "Catalan");
        nameById.put("keyboard_e9d5ece2-48b4-48e0-8e14-41dcdfac093d", "Italian");
        nameById.put("keyboard_b078a198-dfaf-48bc-a30c-426abed41514", "Ukranian");
        nameById.put("keyboard_8dd7b7fa-91c7-4be1-9b9c-cdfee1b34a47", "Swedish/Finish");
        nameById.put("keyboard_595f7064-e9d8-40cc-9348-78ea065aff53", "Swedish2");
        nameById.put("keyboard_best_hebrew", "HebrewLang");
    }

    /**
     * SharedPreferences getters throw ClassCastException when the stored value has a different
     * type, so each nested try moves on to the next type: String, then boolean, int, long and
     * float. For a stored int 5, getString and getBoolean throw and getInt returns it, giving "5".
     */
    public static String getPreferenceAsString(
            SharedPreferences preferences, String key) {
        try {
            // A key that is absent causes no type mismatch, so it returns "unknown" here and the
            // other types are never tried.
            return preferences.getString(key, "unknown");
        } catch (ClassCastException notString) {
            try {
                // Booleans are turned into the literal words "true" or "false".
                return preferences.getBoolean(key, false) ? "true" : "false";
            } catch (ClassCastException notBoolean) {
                try {
                    return String.valueOf(preferences.getInt(key, 0));
                } catch (ClassCastException notInt) {
                    try {
                        return String.valueOf(preferences.getLong(key, 0));
                    } catch (ClassCastException notLong) {
                        try {
                            return String.valueOf(preferences.getFloat(key, 0));
                        } catch (ClassCastException notFloat) {
                            // Reached only when the value is none of the five types read above,
                            // such as a string set, and then the caller gets null rather than
                            // text.
                            return null;
                        }
                    }
                }
            }
        }
    }
}
