/*
 * All three log levels go through format, so they share one rule for when the pattern is expanded.
 */
package com.velnenor.utils;

/**
 * android.util.Log with String.format arguments; the message is formatted only when args are given.
 */
public final class Log {
    public static void d(String tag, String fmt, Object... args) {
        android.util.Log.d(tag, format(fmt, args));
    }

    public static void w(String tag, String fmt, Object... args) {
        android.util.Log.w(tag, format(fmt, args));
    }

    public static void e(String tag, String fmt, Object... args) {
        android.util.Log.e(tag, format(fmt, args));
    }

    private static String format(String fmt, Object[] args) {
        // With no args the text is logged as it is, so d(tag, "100%") prints "100%" and
        // String.format never sees the lone percent sign it would reject.
        return args.length == 0 ? fmt : String.format(fmt, args);
    }
}
