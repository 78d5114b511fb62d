/*
 * Click handler that shares the web view's current page. Image search pages go to the web view's
 * own image share handler, and any other URL is sent as plain text to the target package.
 */
package com.velnenor;

import android.content.Intent;
import android.view.View;

import com.velnenor.keyboards.browser.BrowserWebView;

final class ShareUrlClickListener implements View.OnClickListener {
    final VelneNor ime;

    ShareUrlClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(View v) {
        BrowserWebView webView = this.ime.webView;
        String url = webView.getUrl();
        // Either query marker routes to the image path; for example, a URL containing tbm=isch
        // never reaches the text intent.
        if (url.contains("tbm=isch") || url.contains("source=images")) {
            BrowserWebView.handleImageSearchShare(webView);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // NEW_TASK: the web view's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage limits the send to activities of the target package.
        intent.setPackage(VelneNor.targetPackage);
        webView.getContext().startActivity(intent);
    }
}
