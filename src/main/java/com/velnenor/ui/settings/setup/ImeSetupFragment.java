/*
 * Shows a setup screen whose button opens the system's input method settings. It starts that
 * screen without asking for a result and never checks afterwards whether the keyboard was enabled.
 */
package com.velnenor.ui.settings.setup;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appstech.barcelona.R;

/**
 * Asks to enable the keyboard; its button opens the system's input method settings.
 */
public final class ImeSetupFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.ime_setup_layout, container, false);
        view.findViewById(R.id.ime_setup_button).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)));
        return view;
    }
}
