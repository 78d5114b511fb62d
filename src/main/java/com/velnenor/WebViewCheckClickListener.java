/*
 * Runs a search with the typed query and the chosen spinner entry, shows the web view panel and
 * then checks the installed system WebView package. When that package's version is older than the
 * minimum version, an update prompt is shown. Otherwise the prompt is hidden.
 */
package com.velnenor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.velnenor.keyboards.browser.BrowserWebView;
import com.velnenor.utils.Log;

/**
     * Listener that runs the typed search in the web view panel.
     */
    final
    class WebViewCheckClickListener implements View.OnClickListener {
        final VelneNor keyboard;

        WebViewCheckClickListener(VelneNor keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public final void onClick(View v) {
            String query = keyboard.urlEditText.getText()
                    .toString();

            int sel = keyboard.webViewSpinner.getSelectedItemPosition();
            // The spinner's position is passed unchanged to BrowserWebView.search, which chooses
            // what to do with it.
            BrowserWebView.search(keyboard.webView, sel, query);

            // The panel is shown before the version check, so the search results appear even if
            // the check fails.
            keyboard.webViewPanel.setVisibility(View.VISIBLE);

            PackageManager packageManager = keyboard.getPackageManager();
            try
            {
                PackageInfo packageInfo = packageManager
                        .getPackageInfo("com.google.android.webview", 0);

                if (null != packageInfo &&
                        packageInfo.versionName != null &&
                        isVersionOlder(packageInfo.versionName, "49.0.2623.105"))
                    keyboard.webViewUpdateView.setVisibility(View.VISIBLE);
                else
                    keyboard.webViewUpdateView.setVisibility(View.GONE);
            }
            catch (PackageManager.NameNotFoundException e) {
                // When the package is missing, the update prompt keeps whatever visibility it
                // already had.
                Log.e("ASK", "Android System WebView is not found");
            }
        }

        // Compares dotted versions part by part as numbers.
        private static boolean isVersionOlder(String version, String minimum) {
            // split takes a regular expression, so the dot is escaped.
            String[] parts = version.split("\\.");
            String[] minimumParts = minimum.split("\\.");
            try {
                // Only as many parts as the minimum has are compared. Missing parts of the version
                // count as 0, and extra parts are ignored. For "48.0.2564.116" the first parts are
                // 48 and 49, so it returns true. "49.0.2623.105" equals the minimum and returns
                // false.
                for (int index = 0; index < minimumParts.length; index++) {
                    int part = index < parts.length ? Integer.parseInt(parts[index]) : 0;
                    int minimumPart = Integer.parseInt(minimumParts[index]);
                    if (part != minimumPart) return part < minimumPart;
                }
                return false;
            } catch (NumberFormatException e) {
                // A part that is not a number, as in "49.0.2623.beta", falls back to comparing the
                // whole strings character by character.
                return version.compareTo(minimum) < 0;
            }
        }
    }
