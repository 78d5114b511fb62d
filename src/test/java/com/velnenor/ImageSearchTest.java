/*
 * Drives the keyboard's image search panel. Keys typed there go into the panel's URL field, the
 * chosen engine loads in the WebView, and the share, close and clear-cache buttons act on that
 * page. An installed WebView package and its version string decide whether the update prompt
 * shows.
 */
package com.velnenor;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import com.appstech.barcelona.R;
import org.junit.Test;

public class ImageSearchTest extends KeyboardTestBase {
    void click(int id) {
        ime.inputView.findViewById(id).performClick();
        idle();
    }

    /**
     * Registers a fake WebView package with this version in the shadow package manager, so the
     * keyboard's later version check sees it.
     */
    void webView(String version) {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.google.android.webview";
        p.versionName = version;
        shadowOf(ime.getPackageManager()).installPackage(p);
    }

    Intent started() {
        return shadowOf(ime.getApplication()).getNextStartedActivity();
    }

    void search(int engine) {
        click(R.id.tab_images);
        // The codes c, x, delete (-5), a, t leave the query "cat", which also exercises delete
        // inside the search field.
        for (int c : new int[]{'c', 'x', -5, 'a', 't'}) press(c);
        ime.webViewSpinner.setSelection(engine);
        click(R.id.web_view_search);
    }

    @Test
    public void searchLoadsEngineAndPromptsWebViewUpdate() {
        webView("49.0.2623.99");
        search(2);
        assertEquals("cat", ime.urlEditText.getText().toString());
        // The editor stays empty because, while the images tab is open, keys feed the URL field
        // and not the app.
        assertEquals("", editor.getText().toString());
        assertEquals("https://www.bing.com/search?q=cat", shadowOf(ime.webView).getLastLoadedUrl());
        assertEquals(VISIBLE, ime.webViewPanel.getVisibility());
        assertEquals(VISIBLE, ime.webViewUpdateView.getVisibility());
        ime.webViewUpdateView.performClick();
        assertEquals(ime.getString(R.string.marketWebviewUrl), started().getDataString());
        assertEquals(GONE, ime.webViewUpdateView.getVisibility());
    }

    @Test
    public void emptyQueryAndWebViewVersions() {
        // No WebView package is installed yet. The update view is forced visible to show that
        // share leaves it alone, and that only a search with version 49.1 installed hides it.
        click(R.id.tab_images);
        ime.webViewUpdateView.setVisibility(VISIBLE);
        press(' ');
        // Space, then enter (code 10), leave the query empty, so the shared link ends in an empty
        // q parameter.
        press(10);
        click(R.id.web_view_share);
        assertEquals("https://www.google.com/search?tbm=isch&q=", started().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(VISIBLE, ime.webViewUpdateView.getVisibility());
        webView("49.1");
        click(R.id.web_view_search);
        assertEquals(GONE, ime.webViewUpdateView.getVisibility());
    }

    @Test
    public void shareSendsPageOrImageToEditorApp() {
        search(1);
        // The first share sends the loaded search page. After the imgres page loads, share sends
        // its decoded imgurl parameter instead. Both go to com.example.chat, the editor package
        // set in KeyboardTestBase.
        for (String text : new String[]{"https://www.google.com/search?q=cat", "http://a.org/b.png"}) {
            click(R.id.web_view_share);
            Intent i = started();
            assertEquals(Intent.ACTION_SEND, i.getAction());
            assertEquals("com.example.chat", i.getPackage());
            assertEquals(text, i.getStringExtra(Intent.EXTRA_TEXT));
            ime.webView.loadUrl("https://www.google.com/imgres?tbm=isch&imgurl=http%3A%2F%2Fa.org%2Fb.png");
        }
    }

    @Test
    public void closeClearsCacheAndBringsKeyboardBack() {
        search(0);
        click(R.id.web_view_close);
        assertTrue(shadowOf(ime.webView).didClearCacheIncludeDiskFiles());
        assertEquals(GONE, ime.webViewPanel.getVisibility());
    }

    @Test
    public void clearCacheWithAndWithoutWebView() {
        // Before any search the WebView is null, and the listener leaves it null.
        new ClearCacheClickListener(ime).onClick(null);
        assertNull(ime.webView);
        search(0);
        click(R.id.web_view_clear_cache);
        assertTrue(shadowOf(ime.webView).didClearCacheIncludeDiskFiles());
        assertEquals(GONE, ime.webViewPanel.getVisibility());
    }
}
