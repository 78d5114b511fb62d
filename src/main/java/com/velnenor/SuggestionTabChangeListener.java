/*
 * Styles the tab bar and shows or hides the emoji panel when the selected tab changes. The
 * suggestion, gallery, web image and first emoji tabs each give their own tab white text and the
 * selected background, reset the other three to the default colors, call selectTab and set the tab
 * icon on the keyboard view. Emoji sub-tabs 2 to 5 only call selectTab and store the sub-tab name,
 * leaving the colors and the panel as they are.
 */
package com.velnenor;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.velnenor.keyboards.views.AnyKeyboardBaseView;

//Listener for tab changes in the keyboard's tab host.
final class SuggestionTabChangeListener implements TabHost.OnTabChangeListener {
        /**
         * Every field is set once by the constructor. The three colors are passed in as integers
         * rather than read here.
         */
        final VelneNor keyboard;
        final TextView googleImagesTab;
        final int tabTextColor;
        final TextView suggestTab;
        final TextView emojiTab;
        final int tabBackgroundColor;
        final TextView galleryTab;
        final int selectedTabBackgroundColor;
        /**
         * Shown only for the first emoji tab. The three other top-level tabs hide it.
         */
        final View emojiPanelView;

        SuggestionTabChangeListener(VelneNor keyboard, TextView googleImagesTab, int tabTextColor, TextView suggestTab, TextView emojiTab, int tabBackgroundColor, TextView galleryTab, int selectedTabBackgroundColor, View emojiPanelView) {
            this.keyboard = keyboard;
            this.googleImagesTab = googleImagesTab;
            this.tabTextColor = tabTextColor;
            this.suggestTab = suggestTab;
            this.emojiTab = emojiTab;
            this.tabBackgroundColor = tabBackgroundColor;
            this.galleryTab = galleryTab;
            this.selectedTabBackgroundColor = selectedTabBackgroundColor;
            this.emojiPanelView = emojiPanelView;
        }

        @Override
        public final void onTabChanged(String tabId) {
            // Tab tags not listed below do nothing.
            switch(tabId) {
                case "tab_suggest":
                    // Non-emoji tabs pass -1, while the emoji tabs pass 1 to 5, the same indexes
                    // EmojiTabClickListener uses.
                    keyboard.selectTab(-1);
                    googleImagesTab.setTextColor(tabTextColor);
                    suggestTab.setTextColor(Color.WHITE);
                    emojiTab.setTextColor(tabTextColor);
                    googleImagesTab.setBackgroundColor(tabBackgroundColor);
                    galleryTab.setBackgroundColor(tabBackgroundColor);
                    galleryTab.setTextColor(tabTextColor);
                    suggestTab.setBackgroundColor(selectedTabBackgroundColor);
                    emojiTab.setBackgroundColor(tabBackgroundColor);
                    emojiPanelView.setVisibility(View.GONE);

                    // Each icon change is skipped while the keyboard view has not been created.
                    if (keyboard.keyboardView != null)
                        keyboard.keyboardView.setTabIcon("happy-icon(1).png", "tab_suggest");

                    break;
                case "tab_gallery":
                    // When the gallery is already visible, reselecting it does nothing, leaving
                    // the styling, panel and gallery contents unchanged.
                    if (!keyboard.isGalleryVisible()) {
                        keyboard.selectTab(-1);
                        googleImagesTab.setTextColor(tabTextColor);
                        suggestTab.setTextColor(tabTextColor);
                        emojiTab.setTextColor(tabTextColor);
                        googleImagesTab.setBackgroundColor(tabBackgroundColor);
                        galleryTab.setBackgroundColor(selectedTabBackgroundColor);
                        galleryTab.setTextColor(Color.WHITE);
                        suggestTab.setBackgroundColor(tabBackgroundColor);
                        emojiTab.setBackgroundColor(tabBackgroundColor);
                        emojiPanelView.setVisibility(View.GONE);

                        if (keyboard.keyboardView != null)
                            keyboard.keyboardView.setTabIcon("photos-icon(1).png", "tab_gallery");

                        // The gallery reloads only when it holds one item or none, so a filled
                        // gallery keeps its contents when the tab opens again.
                        if (keyboard.galleryController.galleryCount <= 1) keyboard.galleryController
                                .refresh();
                    }
                    break;
                case "tab_google_images":
                    keyboard.selectTab(-1);
                    googleImagesTab.setTextColor(Color.WHITE);
                    suggestTab.setTextColor(tabTextColor);
                    emojiTab.setTextColor(tabTextColor);
                    googleImagesTab.setBackgroundColor(selectedTabBackgroundColor);
                    galleryTab.setBackgroundColor(tabBackgroundColor);
                    galleryTab.setTextColor(tabTextColor);
                    suggestTab.setBackgroundColor(tabBackgroundColor);
                    emojiTab.setBackgroundColor(tabBackgroundColor);
                    emojiPanelView.setVisibility(View.GONE);

                    if (keyboard.keyboardView != null)
                        keyboard.keyboardView.setTabIcon("internet.png", "tab_google_images");

                    break;
                case "gridviewEmojiconPeople":
                    // Only this first emoji tab restyles the tab bar and shows the emoji panel. It
                    // does not set currentEmojiTab.
                    keyboard.selectTab(1);
                    googleImagesTab.setTextColor(tabTextColor);
                    suggestTab.setTextColor(tabTextColor);
                    emojiTab.setTextColor(Color.WHITE);
                    googleImagesTab.setBackgroundColor(tabBackgroundColor);
                    galleryTab.setBackgroundColor(tabBackgroundColor);
                    galleryTab.setTextColor(tabTextColor);
                    suggestTab.setBackgroundColor(tabBackgroundColor);
                    emojiTab.setBackgroundColor(selectedTabBackgroundColor);
                    emojiPanelView.setVisibility(View.VISIBLE);

                    if (keyboard.keyboardView != null)
                        keyboard.keyboardView.setTabIcon("emoji_1f603.png", "gridviewEmojiconPeople");

                    break;
                case "emojis_iconme_tab_2_nature":
                    keyboard.selectTab(2);
                    // A static field shared through AnyKeyboardBaseView, so it holds the last
                    // emoji sub-tab across all keyboard views.
                    AnyKeyboardBaseView.currentEmojiTab =
                            "emojis_iconme_tab_2_nature";
                    break;
                case "emojis_iconme_tab_3_objects":
                    keyboard.selectTab(3);
                    AnyKeyboardBaseView.currentEmojiTab =
                            "emojis_iconme_tab_3_objects";
                    break;
                case "emojis_iconme_tab_4_cars":
                    keyboard.selectTab(4);
                    AnyKeyboardBaseView.currentEmojiTab =
                            "emojis_iconme_tab_4_cars";
                    break;
                case "emojis_iconme_tab_5_punctuation":
                    keyboard.selectTab(5);
                    AnyKeyboardBaseView.currentEmojiTab =
                            "emojis_iconme_tab_5_punctuation";
                    break;
            }
        }
    }
