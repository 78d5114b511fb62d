/*
 * Provides a JavaScript-enabled WebView and two static helpers. search builds a search URL from a
 * configured pattern, and handleImageSearchShare sends the current page's image or URL to the
 * target package.
 */
package com.velnenor.keyboards.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appstech.barcelona.R;
import com.velnenor.VelneNor;

/**
 * The web view of the keyboard's image search panel. Links open inside it, so the page shared is
 * the one shown.
 */
public class BrowserWebView extends WebView {
    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, link clicks load in this view instead of leaving for an
        // outside browser.
        setWebViewClient(new WebViewClient());
    }

    /** Loads the search page of engine engineIndex (R.array.search_engine_urls) for query. */
    public static void search(BrowserWebView view, int engineIndex, String query) {
        // An engineIndex outside R.array.search_engine_urls throws ArrayIndexOutOfBoundsException.
        String pattern = view.getResources().getStringArray(R.array.search_engine_urls)[engineIndex];
        // Every "%s" in the pattern is replaced by the trimmed, URL-encoded query. For example, "
        // red car " becomes "red%20car".
        view.loadUrl(pattern.replace("%s", Uri.encode(query.trim())));
    }

    /** Shares the image of an image search page (its imgurl parameter, else the page URL). */
    public static void handleImageSearchShare(BrowserWebView view) {
        String url = view.getUrl();
        // getUrl is null before any page has loaded, so this needs a loaded page.
        // getQueryParameter returns null when there is no imgurl.
        String image = Uri.parse(url).getQueryParameter("imgurl");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, image != null ? image : url);
        // Needed because the view's context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The send is limited to the package named by VelneNor.targetPackage.
        intent.setPackage(VelneNor.targetPackage);
        view.getContext().startActivity(intent);
    }
}
