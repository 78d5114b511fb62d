/*
 * Covers the prompts and tracking driven by the minute tick and by panel buttons: a version ping,
 * a rate prompt, the panel-close dialog, the settings key and setting-change hits. VelneNor keeps
 * the prompt flags in static fields, and async work runs inline, so each tick has finished its
 * work before the assertions. Hits are read from the last entry of VelneNor.tracker.sentHits.
 */
package com.velnenor;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.appstech.barcelona.R;
import com.sun.net.httpserver.HttpServer;
import com.velnenor.ui.settings.MainSettingsActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class PromptsTest extends KeyboardTestBase {
    /**
     * A connected network. It is restored before every test because one test takes it away.
     */
    NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true);
    ShadowConnectivityManager net;
    SharedPreferences prefs;

    @Before
    public void reset() {
        // Static flags outlive a single test in the same JVM, so each test starts with all four
        // false.
        VelneNor.versionUpdateVisible = VelneNor.showRatePrompt = VelneNor.rateVisible = VelneNor.pingSuppressed = false;
        // AsyncTask work runs on the calling thread, so a ping started by tick() is done when
        // tick() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        net = shadowOf(ime.getSystemService(ConnectivityManager.class));
        net.setActiveNetworkInfo(up);
        prefs = PreferenceManager.getDefaultSharedPreferences(ime);
    }

    void tick() {
        ime.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
    }

    void reshow() {
        // Hiding and showing again makes the keyboard apply the prompt flags to their views.
        ime.hideWindow();
        ime.showWindow(true);
        idle();
    }

    String hit(String field) {
        List<Map<String, String>> hits = VelneNor.tracker.sentHits;
        return hits.get(hits.size() - 1).get(field);
    }

    Intent started() {
        return shadowOf(ime.getApplication()).getNextStartedActivity();
    }

    void clickPrompt(View view, String action) {
        assertEquals(VISIBLE, view.getVisibility());
        view.performClick();
        assertEquals(ime.getString(R.string.marketUrl2), started().getDataString());
        assertEquals(GONE, view.getVisibility());
        assertEquals(action, hit("action"));
    }

    @Test
    public void pingFindsNewerVersionAndPromptOpensStore() throws Exception {
        // Stopped in finally, so port 8765 is freed even if the tick throws.
        HttpServer server = pingserver.PingServer.start(8765, 268);
        try {
            // Pings happen only while the window is hidden, as the next test shows.
            ime.hideWindow();
            tick();
        } finally {
            server.stop(0);
        }
        assertTrue(VelneNor.versionUpdateVisible);
        assertEquals("ping", hit("action"));
        ime.showWindow(true);
        clickPrompt(VelneNor.versionUpdateView, "VersionUpdate");
        assertFalse(VelneNor.versionUpdateVisible);
    }

    @Test
    public void noPingWhenShownOfflineOrRecentAndServerDownIsHarmless() {
        tick();
        assertEquals(0, ime.lastPingTime);
        ime.hideWindow();
        net.setActiveNetworkInfo(null);
        tick();
        assertEquals(0, ime.lastPingTime);
        net.setActiveNetworkInfo(up);
        // A last ping 1,799,000 ms ago (one second under 30 minutes) is too recent. Moving it back
        // 1,001 ms more, to 1,800,001 ms, lets the ping run and update the time.
        long t = ime.lastPingTime = System.currentTimeMillis() - 1799000;
        tick();
        assertEquals(t, ime.lastPingTime);
        ime.lastPingTime -= 1001;
        tick();
        assertTrue(ime.lastPingTime > t);
        // No server answers here, yet the failed ping neither shows the update prompt nor throws.
        assertFalse(VelneNor.versionUpdateVisible);
    }

    @Test
    public void ratePromptAfterFiveDaysUntilUsed() {
        PackageInfo info = shadowOf(ime.getPackageManager()).getInternalMutablePackageInfo(ime.getPackageName());
        // Five days minus one second since install is not enough. Once it is moved back to exactly
        // five days, the next tick raises the prompt.
        info.firstInstallTime = System.currentTimeMillis() - 5 * 86400000L + 1000;
        tick();
        assertFalse(VelneNor.showRatePrompt);
        info.firstInstallTime -= 1000;
        tick();
        assertTrue(VelneNor.showRatePrompt);
        reshow();
        clickPrompt(VelneNor.rateView, "RateButton");
        assertTrue(prefs.getBoolean(VelneNor.rateButtonPreferenceKey, false));
        tick();
        reshow();
        assertEquals(GONE, VelneNor.rateView.getVisibility());
    }

    @Test
    public void panelCloseAsksAndYesTurnsRowOff() {
        View close = ime.inputView.findViewById(R.id.panel_close_button);
        close.performClick();
        // -2 is AlertDialog.BUTTON_NEGATIVE, so the row stays.
        getLatestAlertDialog().getButton(-2).performClick();
        idle();
        assertEquals(VISIBLE, ime.panelRow.getVisibility());
        close.performClick();
        // -1 is BUTTON_POSITIVE: the row hides and the setting is written false. The default of
        // true in the check makes a missing write fail.
        getLatestAlertDialog().getButton(-1).performClick();
        idle();
        assertEquals(GONE, ime.panelRow.getVisibility());
        assertFalse(prefs.getBoolean(ime.getString(R.string.settings_key_ext_kbd_topper_row_key_enabled), true));
        assertEquals("closePanel", hit("action"));
    }

    @Test
    public void settingsKeyOpensSettingsFromIme() {
        ime.inputView.findViewById(R.id.settings_button).performClick();
        Intent intent = started();
        assertEquals(MainSettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(VelneNor.EXTRA_FROM_IME, false));
    }

    String label(SharedPreferences.Editor edit) {
        edit.commit();
        // Committing fires the preference listener, which reports every change of this key as a
        // HebrewLang hit.
        assertEquals("HebrewLang", hit("action"));
        return hit("label");
    }

    @Test
    public void settingChangesReportIdNamesAndEachValueType() {
        String k = "keyboard_best_hebrew";
        // A string holding a theme id is reported by the theme's name. Other types are reported in
        // text form: 1L << 40 in full as 1099511627776, a string set with no label, and a removed
        // key as unknown.
        assertEquals("StandardTheme", label(prefs.edit().putString(k, "3468e270-7a77-4c2d-908e-1190948a2204")));
        assertEquals("true", label(prefs.edit().putBoolean(k, true)));
        assertEquals("7", label(prefs.edit().putInt(k, 7)));
        assertEquals("1099511627776", label(prefs.edit().putLong(k, 1L << 40)));
        assertEquals("1.5", label(prefs.edit().putFloat(k, 1.5f)));
        assertNull(label(prefs.edit().putStringSet(k, Set.of("a"))));
        assertEquals("unknown", label(prefs.edit().remove(k)));
    }
}
