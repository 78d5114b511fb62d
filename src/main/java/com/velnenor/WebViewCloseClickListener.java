/*
 * Closes the web view panel by clearing the web view's cache and returning the keyboard service to
 * its main input view.
 */
package com.velnenor;

import android.view.View;

/**
     * Listener for webView close button click in web view panel.
     */
    final
    class WebViewCloseClickListener implements View.OnClickListener {
        final VelneNor keyboard;

        WebViewCloseClickListener(VelneNor keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public final void onClick(View v) {
            // clearCache(true) also removes cached files on disk. The check covers a web view that
            // was never created.
            if (keyboard.webView != null)
                keyboard.webView.clearCache(true);
            keyboard.setInputView(keyboard.inputView);
        }
    }
