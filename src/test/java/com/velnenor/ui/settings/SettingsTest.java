/*
 * Robolectric tests that drive the settings activity through its views and check what it shows,
 * which activities it starts and which analytics hits it records. setUp gives every test an unpaid
 * billing flag, a freshly launched activity and an empty hit list. The helpers top and click idle
 * the main looper before reading any state, so queued fragment transactions and posted work from
 * the last action have run. click also hands back the next intent the activity started, which lets
 * one line check both the click and where it leads.
 */
package com.velnenor.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.*;

import com.android.vending.billing.StoreBilling;
import com.appstech.barcelona.R;
import com.velnenor.VelneNor;
import com.velnenor.theme.KeyboardThemeFactory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The activity under test; navigationButtonWorksAfterRecreation points it at its own instance,
     * twice.
     */
    MainSettingsActivity a;

    @Before
    public void setUp() {
        // The paid flag is static, so a setPaidForTest(true) from an earlier test could otherwise
        // carry over.
        StoreBilling.setPaidForTest(false);
        a = SettingsStartTest.launch();
        // Clearing after the launch means any hits logged while launching cannot shift indices 0
        // and 1, which adClicksTrackedExitAdOnBack reads.
        VelneNor.tracker.sentHits.clear();
    }

    Object top() {
        // Runs all queued main-looper work first; without it the fragment manager may still report
        // the fragment from before the last click.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.settings_content);
    }

    Intent click(int id) {
        a.findViewById(id).performClick();
        top();
        // getNextStartedActivity removes the intent it returns and gives null when none is queued,
        // so an intent left unread here would turn up at a later click.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensAndNavigates() {
        var root = a.rootFragment;
        assertNotNull(root.findPreference(a.getString(R.string.settings_key_suggestion_level)));
        // get(2) needs at least three themes; the next line expects the theme screen's summary to
        // read LightTheme after this change.
        KeyboardThemeFactory.setCurrentKeyboardTheme(a, KeyboardThemeFactory.getAllAvailableThemes(a).get(2).getId());
        assertEquals("LightTheme", root.findPreference(a.getString(R.string.settings_key_theme_screen)).getSummary());
        // Opens row 0 from the root, so the first navigation press below starts from another
        // screen.
        root.getListView().performItemClick(null, 0, 0);
        top();
        click(R.id.navigation_button);
        // assertSame: the press must bring back the very root instance, not a new fragment.
        assertSame(root, top());
        assertTrue(a.exitInterstitialAd.isAdLoaded());
        click(R.id.navigation_button);
        // From the root, a second press is expected to replace it with another fragment.
        assertNotSame(root, top());
        // rootFragment is read again, so the theme summary is checked on whatever root the
        // activity holds now.
        assertEquals("LightTheme", a.rootFragment.findPreference(a.getString(R.string.settings_key_theme_screen)).getSummary());
    }

    @Test
    public void navigationButtonWorksAfterRecreation() {
        // A separate controller is built because recreate() is only reachable through it.
        var c = org.robolectric.Robolectric.buildActivity(MainSettingsActivity.class).setup();
        a = c.get();
        a.rootFragment.getListView().performItemClick(null, 1, 1);
        top();
        // recreate() replaces the activity with a new instance built from saved state; a must
        // follow it, or the click would reach the old one.
        a = c.recreate().get();
        click(R.id.navigation_button);
        assertTrue(top() instanceof MainSettingsFragment);
    }

    @Test
    public void sideMenuSetupLinksUpgradeAndPremium() {
        // No input method is enabled at first, so the setup branch is shown; the app's own one is
        // added further down.
        var enabled = new java.util.ArrayList<InputMethodInfo>();
        shadowOf(a.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled);
        click(R.id.side_menu_icon);
        assertEquals(View.GONE, a.sideMenuIcon.getVisibility());
        // With nothing enabled, the setup button is expected to open the system input method
        // settings.
        assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS, click(R.id.ime_setup_button).getAction());
        // Mimics the user enabling the keyboard in system settings before coming back with Back.
        enabled.add(new InputMethodInfo(a.getPackageName(), "Ime", "k", null));
        a.onBackPressed();
        top();
        assertEquals(View.VISIBLE, a.sideMenuButton.getVisibility());
        android.widget.TextView link = a.findViewById(R.id.not_configured_click_here);
        // The link is expected hidden once enabled; the next line still calls its first
        // ClickableSpan's onClick directly, since performClick on the TextView would not reach a
        // span.
        assertEquals(View.GONE, link.getVisibility());
        ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
        assertTrue(top() instanceof com.velnenor.ui.settings.setup.ImeSetupFragment);
        a.onBackPressed();
        top();
        assertEquals("fb://page/100000000000001", click(R.id.button_facebook).getDataString());
        assertEquals(a.getString(R.string.ime_website), click(R.id.websiteText).getDataString());
        // The invite is read from EXTRA_TEXT, where the AppInviteDialog stub puts the app link.
        assertEquals(a.getString(R.string.facebook_invite_link), click(R.id.invite_facebook_id).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.velnenor.keyboards.store.ThemeStoreActivity", click(R.id.upgrade_button_main_menu).getComponent().getClassName());
        // Browser only: the app link fails.
        shadowOf(a.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves an intent; only
        // this web page intent gets a ResolveInfo, so the app URI fails and the button is expected
        // to fall back to facebookPage.
        var page = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(a.getString(R.string.facebookPage)));
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(page, new android.content.pm.ResolveInfo());
        assertEquals(page.getData(), click(R.id.button_facebook).getData());
        StoreBilling.setPaidForTest(true);
        // Paid is set before reopening the side menu, and the upgrade button is checked after
        // that.
        click(R.id.side_menu_button);
        assertEquals(View.GONE, a.findViewById(R.id.upgrade_button_main_menu).getVisibility());
    }

    @Test
    public void adClicksTrackedExitAdOnBack() {
        // Clicks children 0 and 1 of settings_ads; the expected hits imply one hit per click,
        // Google banner first.
        for (int i = 0; i < 2; i++) ((ViewGroup) a.findViewById(R.id.settings_ads)).getChildAt(i).performClick();
        assertEquals("google banner ad", VelneNor.tracker.sentHits.get(0).get("action"));
        assertEquals("fb banner ad main", VelneNor.tracker.sentHits.get(1).get("action"));
        a.onBackPressed();
        // Back is expected to show the exit ad; the InterstitialAd stub's show clears its loaded
        // flag, which is what this sees.
        assertFalse(a.exitInterstitialAd.isAdLoaded());
    }
}
