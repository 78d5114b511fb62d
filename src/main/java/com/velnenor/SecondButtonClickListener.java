/*
 * Click handler that forwards a click to the service's second tab button by performing a click on
 * it.
 */
package com.velnenor;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
    final VelneNor ime;

    SecondButtonClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(View view) {
        this.ime.tabButtons[1].performClick();
    }
}
