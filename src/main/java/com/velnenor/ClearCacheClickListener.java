/*
 * Click handler that clears the keyboard web view's cache, including disk files, when a web view
 * exists, then sets the input view again.
 */
package com.velnenor;

import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener {
    final VelneNor ime;

    ClearCacheClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(View view) {
        if (this.ime.webView != null) {
            this.ime.webView.clearCache(true);
        }
        this.ime.setInputView(this.ime.inputView);
    }
}
