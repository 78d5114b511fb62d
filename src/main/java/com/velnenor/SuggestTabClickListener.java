/*
 * Click handler that resets the keyboard's tab state before switching its tab host to the suggest
 * tab.
 */
package com.velnenor;

import android.view.View;

final class SuggestTabClickListener implements View.OnClickListener {
    final VelneNor ime;

    SuggestTabClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(View view) {
        this.ime.resetTabState();
        this.ime.tabHost.setCurrentTabByTag("tab_suggest");
    }
}
