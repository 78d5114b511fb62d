/*
 * Robolectric tests for the theme list and keyboard sizing: they click rows on the settings
 * screens, then check which ThemePreference is checked, which theme is current, how the input
 * view's colours and key heights follow, and how a paid theme goes through the store. setUp resets
 * the static paid and awaitingThemeResult flags, which can outlive a test, and sets the current
 * theme to null. click(row) acts on whatever fragment is on top and returns the one on top
 * afterwards; tests keep the theme list fragment and reread its rows after later clicks, since
 * selecting a theme keeps it on top.
 */
package com.velnenor.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.*;
import android.support.v4.preference.PreferenceFragment;

import com.android.vending.billing.StoreBilling;
import com.appstech.barcelona.R;
import com.velnenor.VelneNor;
import com.velnenor.keyboards.KeyboardSwitcher;
import com.velnenor.keyboards.store.ThemeStoreActivity;
import com.velnenor.theme.KeyboardThemeFactory;
import com.velnenor.ui.settings.widget.ThemePreference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    MainSettingsActivity a;

    @Before
    public void setUp() {
        StoreBilling.setPaidForTest(false);
        // Static, so a purchase in paidThemeNeedsAPurchase could otherwise leave it set for later
        // tests.
        KeyboardThemeSelectorFragment.awaitingThemeResult = false;
        a = SettingsStartTest.launch();
        KeyboardThemeFactory.setCurrentKeyboardTheme(a, null);
    }

    PreferenceFragment click(int row) {
        var fm = a.getSupportFragmentManager();
        ((PreferenceFragment) fm.findFragmentById(R.id.settings_content)).getListView().performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) fm.findFragmentById(R.id.settings_content);
    }

    /**
     * Every theme needs exactly one row, only row i checked, and assertSame needs the factory to
     * return the same theme object it listed.
     */
    void assertChecked(PreferenceFragment f, int i) {
        var themes = KeyboardThemeFactory.getAllAvailableThemes(a);
        var rows = (PreferenceGroup) f.findPreference("category_addons_group");
        assertEquals(themes.size(), rows.getPreferenceCount());
        for (int j = 0; j < themes.size(); j++) assertEquals(j == i, ((ThemePreference) rows.getPreference(j)).checked);
        assertSame(themes.get(i), KeyboardThemeFactory.getCurrentKeyboardTheme(a));
    }

    int colour(int id) {
        // A fresh service per call builds its input view with whatever theme is current now; the
        // background must be a ColorDrawable or the cast fails.
        var v = Robolectric.buildService(VelneNor.class).create().get().onCreateInputView();
        return ((ColorDrawable) v.findViewById(id).getBackground()).getColor();
    }

    int keyHeight() {
        // A new switcher per call, so the height follows the current preference value.
        return new KeyboardSwitcher(a).getAlphabetKeyboard(0, null).getKeys().get(0).height;
    }

    @Test
    public void freeThemeIsCheckedAndColoursKeyboard() {
        // Row 0 of the main screen opens the theme list, kept as f for the rest of the test.
        var f = click(0);
        assertChecked(f, 0);
        int kb = colour(R.id.keyboard_view), tab = colour(R.id.tab_suggest);
        // Rows sit one ahead of theme indices: row 3 selects theme 2, as assertChecked expects.
        click(3);
        assertChecked(f, 2);
        assertNotEquals(kb, colour(R.id.keyboard_view));
        assertNotEquals(tab, colour(R.id.tab_suggest));
    }

    ThemeStoreActivity store() {
        // Row 4 is theme 3; while unpaid it is expected to start ThemeStoreActivity instead of
        // selecting, and the store is built from that same intent.
        click(4);
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(ThemeStoreActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeStoreActivity.class, i).setup().get();
    }

    @Test
    public void paidThemeNeedsAPurchase() {
        var f = click(0);
        var s = store();
        assertChecked(f, 0);
        s.findViewById(R.id.buy_button).performClick();
        assertFalse(s.isFinishing() || KeyboardThemeSelectorFragment.awaitingThemeResult);
        // A RESULT_OK with no awaited result must not switch the theme away from 0.
        shadowOf(a).receiveResult(s.getIntent(), s.RESULT_OK, null);
        assertChecked(f, 0);
        s = store();
        // Paid is set after the store is built, so only the state at the buy click counts.
        StoreBilling.setPaidForTest(true);
        s.findViewById(R.id.buy_button).performClick();
        assertTrue(s.isFinishing() && KeyboardThemeSelectorFragment.awaitingThemeResult);
        assertEquals(s.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(s.getIntent(), s.RESULT_OK, null);
        // With awaitingThemeResult set, the same RESULT_OK now selects theme 3.
        assertChecked(f, 3);
        // In the InterstitialAd stub, loaded is false only before loadAd or after show or destroy.
        assertFalse(a.interstitialAd.isAdLoaded());
    }

    @Test
    public void portraitKeySizeMakesKeysTaller() {
        var f = click(1);
        int h = keyHeight();
        ((ListPreference) f.findPreference(a.getString(R.string.settings_key_portrait_keyboard_height_factor))).setValue("1.4");
        // setValue stores "1.4" in preferences and keyHeight rereads it; with h = 100 the expected
        // height is (int) (100 * 1.4f) = 140, the cast truncating.
        assertEquals((int) (h * 1.4f), keyHeight());
    }
}
