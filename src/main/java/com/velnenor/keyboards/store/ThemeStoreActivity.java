/*
 * Shows the store layout and handles its buy button. A purchase that StoreBilling.buy reports as
 * done sets a static flag shared with KeyboardThemeSelectorFragment, returns RESULT_OK and closes
 * the screen.
 */
package com.velnenor.keyboards.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.StoreBilling;
import com.appstech.barcelona.R;
import com.velnenor.ui.settings.KeyboardThemeSelectorFragment;

/**
 * The store screen. Only a completed purchase marks the theme result and returns.
 */
public final class ThemeStoreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_store_layout);
    }

    /** The buy button (android:onClick). */
    public void onBuyClicked(View view) {
        // When buy returns false, the screen stays open and no result is set.
        if (StoreBilling.buy(this)) {
            KeyboardThemeSelectorFragment.awaitingThemeResult = true;
            // Delivered only to a caller that started this screen for a result.
            setResult(RESULT_OK);
            finish();
        }
    }
}
