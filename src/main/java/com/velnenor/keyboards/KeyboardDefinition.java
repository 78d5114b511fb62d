/*
 * Describes the built-in keyboards by parsing res/xml/keyboards.xml. Each matching element becomes
 * a definition holding an id, a display name, a layout resource and a Latin flag. loadAlphabets
 * collects every "Keyboard" element and loadSymbols takes the first "Symbols" element. Each call
 * parses the file again; nothing is cached here. Any parse failure becomes a RuntimeException.
 */
package com.velnenor.keyboards;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.appstech.barcelona.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A built-in keyboard as listed in res/xml/keyboards.xml: "Keyboard" elements are the alphabet
 * keyboards, the "Symbols" element is the symbols keyboard.
 */
public final class KeyboardDefinition {
    public final String id, name;
    public final int layout;
    public final boolean latin;

    public KeyboardDefinition(String id, String name, int layout, boolean latin) {
        this.id = id;
        this.name = name;
        this.layout = layout;
        this.latin = latin;
    }

    public static List<KeyboardDefinition> loadAlphabets(Context context) {
        return load(context, "Keyboard");
    }

    public static KeyboardDefinition loadSymbols(Context context) {
        // Throws IndexOutOfBoundsException when the file has no Symbols element.
        return load(context, "Symbols").get(0);
    }

    private static List<KeyboardDefinition> load(Context context, String element) {
        List<KeyboardDefinition> list = new ArrayList<KeyboardDefinition>();
        // The parser is closed by try-with-resources even when reading fails.
        try (XmlResourceParser p = context.getResources().getXml(R.xml.keyboards)) {
            for (int e = p.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = p.next()) {
                // Elements match by name at any depth, and are kept in document order. The
                // switcher's indexes rely on that order.
                if (e == XmlResourceParser.START_TAG && element.equals(p.getName()))
                    list.add(new KeyboardDefinition(p.getAttributeValue(null, "id"),
                            p.getAttributeValue(null, "name"),
                            p.getAttributeResourceValue(null, "layout", 0),
                            p.getAttributeBooleanValue(null, "latin", true)));
            }
        } catch (Exception e) {
            // Checked parse and IO errors are rethrown unchecked, so callers never get a partial
            // list.
            throw new RuntimeException("Can't read the keyboards list", e);
        }
        return list;
    }
}
