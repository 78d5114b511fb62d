/*
 * Builds an android Keyboard from a KeyboardDefinition's layout resource. It scales every row's
 * default key height by the configured factor for the current orientation. The definition also
 * supplies the keyboard's id and whether it is Latin. Because the scaling happens while the super
 * constructor parses the XML, heights are fixed once a keyboard is built.
 */
package com.velnenor.keyboards;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import com.menny.android.iconmekeyboard.AnyApplication;

/**
 * A keyboard built from a definition's layout, its key heights scaled by the key-size setting.
 */
public class AnyKeyboard extends Keyboard {
    private final KeyboardDefinition definition;

    public AnyKeyboard(Context context, KeyboardDefinition definition) {
        super(context, definition.layout);
        this.definition = definition;
    }

    public String getKeyboardId() {
        return definition.id;
    }

    public boolean isLatin() {
        return definition.latin;
    }

    // Runs inside the super constructor, so the factor is read from the config, not a field.
    @Override
    protected Row createRowFromXml(Resources res, XmlResourceParser parser) {
        Row row = super.createRowFromXml(res, parser);
        // The orientation is read at build time, so a keyboard keeps the heights of the
        // orientation it was built in.
        boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float factor = landscape ? AnyApplication.getConfig().getKeysHeightFactorLandscape()
                : AnyApplication.getConfig().getKeysHeightFactorPortrait();
        // The result is truncated to an int. Example: a 55px row with factor 0.9 gives 49.5,
        // stored as 49; a 50px row with factor 1.2 gives 60.
        row.defaultHeight = (int) (row.defaultHeight * factor);
        return row;
    }
}
