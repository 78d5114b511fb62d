/*
 * Parses res/xml/themes.xml once into a static, unmodifiable list of KeyboardTheme objects, so
 * every caller shares the same instances. Each theme uses the application context as both its app
 * and its package context. getCurrentKeyboardTheme matches the theme id stored in the default
 * shared preferences against that list, falling back to the first theme. setCurrentKeyboardTheme
 * only stores an id, and an unknown id falls back to the default on the next read.
 */
package com.velnenor.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;

import com.appstech.barcelona.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The built-in themes of res/xml/themes.xml, read once so every caller gets the same objects. The
 * first one is the default.
 */
public final class KeyboardThemeFactory {
    /**
     * Null until the first call, then kept for the life of the process.
     */
    private static List<KeyboardTheme> themes;

    /**
     * Synchronized so that concurrent first calls parse the file only once.
     */
    public static synchronized List<KeyboardTheme> getAllAvailableThemes(Context context) {
        if (themes == null) {
            // The application context is cached instead of the caller's context, so the themes
            // don't keep an Activity alive.
            Context app = context.getApplicationContext();
            List<KeyboardTheme> list = new ArrayList<>();
            try (XmlResourceParser parser = app.getResources().getXml(R.xml.themes)) {
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "Theme".equals(parser.getName())) {
                        // sortIndex is the list position before adding, so themes are numbered 0,
                        // 1, 2 in document order.
                        list.add(new KeyboardTheme(app, app, parser.getAttributeValue(null, "id"),
                                parser.getAttributeValue(null, "name"), list.size(),
                                parser.getAttributeResourceValue(null, "style", 0),
                                parser.getAttributeValue(null, "preview"),
                                "true".equals(parser.getAttributeValue(null, "free"))));
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // The cache stays null after a failure, so the next call parses the file again.
                throw new IllegalStateException("Can't read the themes", e);
            }
            themes = Collections.unmodifiableList(list);
        }
        return themes;
    }

    /** The stored theme, else the default. */
    public static KeyboardTheme getCurrentKeyboardTheme(Context context) {
        List<KeyboardTheme> all = getAllAvailableThemes(context);
        // null when no theme has been chosen yet.
        String id = prefs(context).getString(context.getString(R.string.settings_key_keyboard_theme_key), null);
        for (KeyboardTheme theme : all) {
            // getId().equals(null) is false, so an unset preference falls through to the default.
            // Each theme needs an id, since equals is called on it.
            if (theme.getId().equals(id)) return theme;
        }
        // Throws IndexOutOfBoundsException if themes.xml defines no Theme element.
        return all.get(0);
    }

    public static void setCurrentKeyboardTheme(Context context, String id) {
        // commit writes synchronously; the id is not checked against the theme list.
        prefs(context).edit().putString(context.getString(R.string.settings_key_keyboard_theme_key), id).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
