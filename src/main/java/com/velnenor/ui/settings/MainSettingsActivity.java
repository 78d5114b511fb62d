/*
 * Hosts the settings screens inside a FragmentChauffeurActivity. onCreate builds the layout, wires
 * the navigation button, loads two interstitial ads and two banners, and adds MainSettingsFragment
 * as the root on a fresh start. While resumed, the activity listens for config changes and
 * refreshes the root screen's theme summary. It reaches that screen through rootFragment, which
 * the fragment sets itself. Back from the root shows the exit interstitial once its listener has
 * reported it loaded. The side menu and upgrade buttons are wired through android:onClick.
 */
package com.velnenor.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.appstech.barcelona.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.menny.android.iconmekeyboard.AnyApplication;
import com.velnenor.VelneNor;
import com.velnenor.keyboards.store.ThemeStoreActivity;
import com.velnenor.theme.KeyboardThemeFactory;

import net.evendanan.chauffeur.lib.FragmentChauffeurActivity;
import net.evendanan.chauffeur.lib.experiences.TransitionExperiences;

/**
 * The settings app: a top bar (navigation, side menu), the current screen and the ad banners. The root screen is MainSettingsFragment.
 */
public final class MainSettingsActivity extends FragmentChauffeurActivity {
    InterstitialAd interstitialAd;
    boolean interstitialAdLoaded;
    InterstitialAd exitInterstitialAd;
    /**
     * Becomes true only through onInterstitialAdLoaded; onBackPressed checks it.
     */
    boolean exitInterstitialAdLoaded;
    View sideMenuButton;
    View sideMenuIcon;
    /** The root screen, set when it is created; refreshPreferences updates it. */
    MainSettingsFragment rootFragment;
    /**
     * A single instance, so the add in onResume and the remove in onPause pair up.
     */
    private final PreferencesChangeListener preferencesChangeListener = new PreferencesChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated and before any fragment is created.
        VelneNor.initialize(this);
        setContentView(R.layout.settings_layout);
        sideMenuButton = findViewById(R.id.side_menu_button);
        sideMenuIcon = findViewById(R.id.side_menu_icon);
        // Acts like Back until the root screen starts and routes it (after a recreation off the root, later).
        findViewById(R.id.navigation_button).setOnClickListener(v -> onBackPressed());

        interstitialAd = new InterstitialAd(this, "theme_change");
        interstitialAd.setAdListener(new ThemeChangeAdListener(this));
        // Both interstitials start loading at creation. Their listeners get this activity to
        // report back.
        interstitialAd.loadAd();
        exitInterstitialAd = new InterstitialAd(this, "exit_settings");
        exitInterstitialAd.setAdListener(new ExitSettingsAdListener(this));
        exitInterstitialAd.loadAd();

        com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(this, "settings_banner");
        facebookBanner.setAdListener(new BannerAdListener("main"));
        ((ViewGroup) findViewById(R.id.settings_ads)).addView(facebookBanner, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density));
        facebookBanner.loadAd();
        AdView googleBanner = (AdView) findViewById(R.id.google_banner);
        googleBanner.setAdListener(new GoogleBannerAdListener(this));
        googleBanner.loadAd();

        // After a recreation the fragment manager restores the screens, so the root is added only
        // on a fresh start.
        if (savedInstanceState == null) {
            addFragmentToUi(new MainSettingsFragment(), TransitionExperiences.ROOT_FRAGMENT_EXPERIENCE_TRANSITION);
        }
    }

    @Override
    protected int getFragmentRootUiElementId() {
        // The container that addFragmentToUi places screens into.
        return R.id.settings_content;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes it before calling super.
        AnyApplication.getConfig().addChangedListener(preferencesChangeListener);
        // Also catches a theme change made while the activity was paused.
        refreshPreferences();
    }

    @Override
    protected void onPause() {
        AnyApplication.getConfig().removeChangedListener(preferencesChangeListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both interstitials are destroyed before the activity goes.
        interstitialAd.destroy();
        exitInterstitialAd.destroy();
        super.onDestroy();
    }

    /** Leaving the settings from the root screen shows the exit ad when one has loaded. */
    @Override
    public void onBackPressed() {
        // A back stack count of 0 means the root screen is showing. super still runs afterwards,
        // so the activity finishes while the ad is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && exitInterstitialAdLoaded) {
            exitInterstitialAd.show();
        }
        super.onBackPressed();
    }

    static void onInterstitialAdLoaded(MainSettingsActivity activity) {
        // Static, taking the activity as a parameter, so a listener holding the activity can set
        // the flag.
        activity.exitInterstitialAdLoaded = true;
    }

    /** The root screen's theme row names the current theme. */
    void refreshPreferences() {
        // rootFragment is null until MainSettingsFragment.onCreate runs; until then there is
        // nothing to update.
        if (rootFragment != null) {
            rootFragment.findPreference(getString(R.string.settings_key_theme_screen))
                    .setSummary(KeyboardThemeFactory.getCurrentKeyboardTheme(this).getName());
        }
    }

    /** The navigation button at the root: shows the root screen anew. */
    public void onNavigateToRootClicked(View view) {
        // Each call adds a new root screen instance.
        addFragmentToUi(new MainSettingsFragment(), TransitionExperiences.ROOT_FRAGMENT_EXPERIENCE_TRANSITION);
    }

    /** sideMenuButton and sideMenuIcon (android:onClick). */
    public void onSideMenuClicked(View view) {
        SideMenuFragment menu = new SideMenuFragment();
        // The menu gets the activity through a field, not through arguments.
        menu.activity = this;
        addFragmentToUi(menu, TransitionExperiences.DEEPER_EXPERIENCE_TRANSITION);
    }

    /** The side menu's upgrade button (android:onClick). */
    public void onUpgradeClicked(View view) {
        // Started without asking for a result, so the store's RESULT_OK is not delivered here.
        startActivity(new Intent(this, ThemeStoreActivity.class));
    }
}
