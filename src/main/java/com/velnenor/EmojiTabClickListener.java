/*
 * Switches the emoji panel to one of its tabs when a tab button is clicked. The button's index
 * chooses a tab tag that SuggestionTabChangeListener also handles.
 */
package com.velnenor;

import android.view.View;

/**
     * Listener for tab click in emoji panel.
     */
    final
    class EmojiTabClickListener implements View.OnClickListener {
        final VelneNor keyboard;
        final int index;

        EmojiTabClickListener(VelneNor keyboard, int index) {
            this.keyboard = keyboard;
            this.index = index;
        }

        @Override
        public final void onClick(View v) {
            // The panel is cleared before every switch, so an index outside 1 to 5 only clears it
            // and leaves the current tab selected.
            keyboard.clearEmojiPanel();

            switch (index)
            {
                // Indexes 1 to 5 match the numbers SuggestionTabChangeListener passes to selectTab
                // for these same tags.
                case 1:
                    keyboard.tabHost.setCurrentTabByTag("gridviewEmojiconPeople");
                    break;
                case 2:
                    keyboard.tabHost.setCurrentTabByTag("emojis_iconme_tab_2_nature");
                    break;
                case 3:
                    keyboard.tabHost.setCurrentTabByTag("emojis_iconme_tab_3_objects");
                    break;
                case 4:
                    keyboard.tabHost.setCurrentTabByTag("emojis_iconme_tab_4_cars");
                    break;
                case 5:
                    keyboard.tabHost.setCurrentTabByTag("emojis_iconme_tab_5_punctuation");
                    break;
            }
        }
    }
