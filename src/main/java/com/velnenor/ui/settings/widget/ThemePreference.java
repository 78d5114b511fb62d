/*
 * Binds one keyboard theme into a settings row and hands taps to the owning selector fragment. The
 * owner, theme and checked fields are public and are filled in after construction. onBindView
 * reads theme, so it must be set before the row is first drawn. The checked state lives only in
 * the field: onCheckedChanged stores it, and notifyChanged makes the list rebind the row, which
 * copies the field into the checkbox.
 */
package com.velnenor.ui.settings.widget;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.appstech.barcelona.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenor.theme.KeyboardTheme;
import com.velnenor.ui.settings.KeyboardThemeSelectorFragment;

/**
 * A theme row: preview, name, paid mark and checked state. Choosing it asks the owner to select
 * the theme.
 */
public final class ThemePreference extends Preference {
    public KeyboardThemeSelectorFragment owner;
    public KeyboardTheme theme;
    public boolean checked;
    public final boolean free;

    public ThemePreference(Context context, boolean free) {
        super(context);
        this.free = free;
        setLayoutResource(R.layout.theme_row);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(R.id.theme_name)).setText(theme.getName());
        ImageLoader.getInstance().displayImage(theme.getPreviewUri(), (ImageView) view.findViewById(R.id.theme_preview));
        // GONE rather than INVISIBLE, so free rows leave no empty space where the paid mark would
        // be.
        view.findViewById(R.id.theme_paid).setVisibility(free ? View.GONE : View.VISIBLE);
        ((CheckBox) view.findViewById(R.id.theme_checked)).setChecked(checked);
    }

    @Override
    protected void onClick() {
        owner.selectTheme(theme.getId(), this);
    }

    /** Sets the checked state and redraws the row; the button may be null. */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        checked = isChecked;
        notifyChanged();
    }
}
