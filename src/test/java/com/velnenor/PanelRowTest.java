/*
 * Exercises the strip of four tabs above the keys, the emoji pager and the gallery grid. Every tab
 * switch goes through tab(), which clicks a strip entry and then asserts the colors of all four
 * entries, the TabHost tag, the icon tag given to the keyboard view, and whether the emoji bar
 * shows. The gallery test swaps in a fake media provider whose row count comes from the images
 * field.
 */
package com.velnenor;

import static org.junit.Assert.*;

import android.content.*;
import android.database.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.*;
import com.appstech.barcelona.R;
import com.velnenor.keyboards.views.AnyKeyboardBaseView;
import com.velnenor.theme.KeyboardThemeFactory;
import org.junit.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

public class PanelRowTest extends KeyboardTestBase {
    int images;

    @Before
    public void lightTheme() {
        // currentEmojiTab is static, so without this reset an earlier test's emoji tab would carry
        // over into this one.
        AnyKeyboardBaseView.currentEmojiTab = null;
        KeyboardThemeFactory.setCurrentKeyboardTheme(ime, "79809d30-2919-4ae6-a9ec-94fd4bb6bd92");
        idle();
    }

    void tab(int sel, String tag) {
        ime.inputView.findViewById(sel).performClick();
        idle();
        for (int id : new int[]{R.id.tab_suggest, R.id.tab_gallery, R.id.tab_images, R.id.tab_emoji}) {
            TextView t = ime.inputView.findViewById(id);
            // The selected entry has white text (-1) on 0xFFBBDEFB; the others have black text on
            // white.
            assertEquals(id == sel ? -1 : 0xFF000000, t.getCurrentTextColor());
            assertEquals(id == sel ? 0xFFBBDEFB : -1, ((ColorDrawable) t.getBackground()).getColor());
        }
        assertEquals(tag, ime.tabHost.getCurrentTabTag());
        assertEquals(tag, ime.keyboardView.getTabIconTag());
        assertEquals(sel == R.id.tab_emoji ? View.VISIBLE : View.GONE, ime.inputView.findViewById(R.id.emoji_bar).getVisibility());
    }

    @Test
    public void tabsRestyleStripAndSetIcon() {
        tab(R.id.tab_images, "tab_google_images");
        tab(R.id.tab_emoji, "gridviewEmojiconPeople");
        assertTrue(ime.tabButtons[1].isSelected());
        tab(R.id.tab_suggest, "tab_suggest");
    }

    @Test
    public void emojiGridsTypeAndKeepPosition() {
        tab(R.id.tab_emoji, "gridviewEmojiconPeople");
        ime.tabButtons[3].performClick();
        idle();
        assertEquals("emojis_iconme_tab_3_objects", ime.tabHost.getCurrentTabTag());
        assertEquals("emojis_iconme_tab_3_objects", AnyKeyboardBaseView.currentEmojiTab);
        // Exactly one of the six emoji buttons is selected: the one just clicked.
        for (int i = 0; i < 6; i++) assertEquals(i == 3, ime.tabButtons[i].isSelected());
        GridView g = ime.emojiGrids[2];
        g.performItemClick(null, 1, 1);
        assertEquals("📱", editor.getText().toString());
        // Button 0 deletes the emoji just typed.
        ime.tabButtons[0].performClick();
        assertEquals("", editor.getText().toString());
        g.setSelection(8);
        g.layout(0, 0, 320, 16);
        g.fling(0);
        // After the fling, the keyboard holds the grid's first visible position, here 8.
        assertEquals(8, ime.firstVisiblePosition);
        g.setSelection(0);
        // Starting input again puts the grid back at the saved position 8, even though it was
        // moved to 0.
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        assertEquals(8, g.getSelectedItemPosition());
        // Index 6 is past the six buttons. The listener only resets the saved position to 0 and
        // leaves button 3 and the current tab as they were.
        new EmojiTabClickListener(ime, 6).onClick(null);
        assertEquals(0, ime.firstVisiblePosition);
        assertTrue(ime.tabButtons[3].isSelected());
        assertEquals("emojis_iconme_tab_3_objects", ime.tabHost.getCurrentTabTag());
    }

    @Test
    public void galleryShowsMediaStoreImages() {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                for (int i = 1; i <= images; i++) c.addRow(new Object[]{i});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        GridView g = ime.galleryController.grid;
        tab(R.id.tab_gallery, "tab_gallery");
        assertEquals(0, g.getCount());
        images = 3;
        tab(R.id.tab_images, "tab_google_images");
        tab(R.id.tab_gallery, "tab_gallery");
        assertEquals("content://media/external/images/media/3", g.getItemAtPosition(2));
        images = 5;
        tab(R.id.tab_suggest, "tab_suggest");
        // Returning to a gallery that already holds 3 images keeps 3, although the provider now
        // reports 5.
        tab(R.id.tab_gallery, "tab_gallery");
        assertEquals(3, g.getCount());
        // A fresh input view loads all 5. The grid is read through the controller again rather
        // than through g.
        ime.setInputView(ime.onCreateInputView());
        tab(R.id.tab_gallery, "tab_gallery");
        assertEquals(5, ime.galleryController.grid.getCount());
    }
}
