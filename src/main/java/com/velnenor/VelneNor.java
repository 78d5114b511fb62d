/*
 * Runs the keyboard as an input method. onCreate builds the helpers and registers for settings
 * changes and the per-minute time tick; onCreateInputView puts together the keys, the panel row,
 * tabs, emoji grids and prompts; onStartInputView resets word state for each new field. Typed keys
 * arrive through onKey, which either edits the image search field or, for ordinary characters,
 * builds a composing word in wordComposer while predicting is on. Suggestion refreshes and
 * dictionary closing go through messages on handler, so rapid typing is merged into one update.
 * Several static fields hold state shared with other classes, such as the tracker and the rate and
 * version prompts.
 */
package com.velnenor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.vending.billing.StoreBilling;
import com.appstech.barcelona.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.menny.android.iconmekeyboard.AnyApplication;
import com.velnenor.base.utils.GCUtils;
import com.velnenor.dictionaries.TextEntryState;
import com.velnenor.dictionaries.WordComposer;
import com.velnenor.keyboards.KeyboardDefinition;
import com.velnenor.keyboards.KeyboardMode;
import com.velnenor.keyboards.KeyboardSwitcher;
import com.velnenor.keyboards.browser.BrowserWebView;
import com.velnenor.keyboards.views.AnyKeyboardBaseView;
import com.velnenor.keyboards.views.AnyKeyboardView;
import com.velnenor.theme.KeyboardThemeFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The input method service. It creates and joins the keyboard view, the panel row above it (tabs
 * for suggestions, gallery, image search and emoji) and the prompts.
 */
public class VelneNor extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, AnyKeyboardBaseView.OnLongPressListener {
    public static final String EXTRA_FROM_IME = "FROM_IME";
    public static final String rateButtonPreferenceKey = "rate_button_used";
    public static final String themeDefaultsSavedKey = "theme_defaults_saved";
    /**
     * Created once by initialize. onSharedPreferenceChanged sends to it without a null check, so
     * initialize must run before any settings change arrives.
     */
    public static Tracker tracker;
    public static View rateView;
    public static boolean rateVisible;
    /**
     * When true, the next onStartInputView clears it and sets rateVisible, so the prompt then
     * stays shown on later fields.
     */
    public static boolean showRatePrompt;
    public static View versionUpdateView;
    public static boolean versionUpdateVisible;
    public static boolean pingSuppressed;
    public static boolean themeDefaultsSaved;
    /** The package of the editor being typed in. */
    public static String targetPackage;

    private static final int MAX_SUGGESTIONS = 10;
    /**
     * EMOJI_GRIDS, EMOJI_ARRAYS and EMOJI_TAGS are parallel: index i names a grid, its string
     * array and its tab tag, so all three must keep the same length and order.
     */
    private static final int[] EMOJI_GRIDS = {R.id.emoji_grid_1, R.id.emoji_grid_2, R.id.emoji_grid_3,
            R.id.emoji_grid_4, R.id.emoji_grid_5};
    private static final int[] EMOJI_ARRAYS = {R.array.emoji_people, R.array.emoji_nature,
            R.array.emoji_objects, R.array.emoji_cars, R.array.emoji_punctuation};
    private static final String[] EMOJI_TAGS = {"gridviewEmojiconPeople", "emojis_iconme_tab_2_nature",
            "emojis_iconme_tab_3_objects", "emojis_iconme_tab_4_cars", "emojis_iconme_tab_5_punctuation"};
    /**
     * Index 0 must stay the delete button, because onCreateInputView gives it the delete listener
     * and every other index an emoji tab listener carrying that index.
     */
    private static final int[] TAB_BUTTONS = {R.id.emoji_delete, R.id.emoji_tab_1, R.id.emoji_tab_2,
            R.id.emoji_tab_3, R.id.emoji_tab_4, R.id.emoji_tab_5};

    KeyboardSwitcher keyboardSwitcher;
    WordComposer wordComposer;
    LayoutSwitchAnimator layoutSwitchAnimator;
    KeyboardUiHandler handler;
    GalleryController galleryController;
    UsagePingReceiver usagePingReceiver;
    AnyKeyboardView keyboardView;
    /** The keyboard's whole input view: prompts, panel row and keys. */
    View inputView;
    View panelRow;
    TabHost tabHost;
    /** The emoji bar's buttons: index 0 deletes, 1..5 open the emoji tabs. */
    View[] tabButtons;
    LinearLayout suggestStrip;
    GridView[] emojiGrids;
    /**
     * One scroll position shared by all emoji grids. onStartInputView restores it on the current
     * grid, and clearEmojiPanel resets it to 0.
     */
    int firstVisiblePosition;
    AlertDialog selectionDialog;
    /**
     * predicting says whether a word is being composed right now; predictionOn says whether the
     * suggestion level allows starting one.
     */
    boolean predicting;
    boolean predictionOn;
    boolean allowSuggestionsRestart = true;
    boolean currentlyAllowSuggestionRestart = true;
    /**
     * Absolute cursor offset where the current composed word began, taken when its first letter
     * was typed.
     */
    int wordSuggestionStart;
    long lastPingTime;
    boolean galleryVisible;
    /**
     * Loaded lazily from the raw word list; null means the next updateSuggestions reads it again.
     */
    List<String> dictionary;
    final KeyboardIdNames idNames = new KeyboardIdNames();
    BrowserWebView webView;
    EditText urlEditText;
    Spinner webViewSpinner;
    View webViewPanel;
    View webViewUpdateView;

    /** Set-up the settings screens need when the keyboard has not run. */
    public static void initialize(Context context) {
        // The tracker is created only once per process, while themeDefaultsSaved is read again on
        // every call.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(context.getPackageName());
        }
        themeDefaultsSaved = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(themeDefaultsSavedKey, false);
    }

    /** Only the app store's billing answers this. */
    public static boolean hasPremium(Context context) {
        return StoreBilling.isPaid(context);
    }

    static long getDaysSinceInstall(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Only whole days count, because integer division drops the rest: 36 hours gives 1. A
            // package that cannot be found gives 0.
            return (System.currentTimeMillis() - installed) / 86400000L;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static int getCursorPosition(InputConnection ic) {
        ExtractedText text = ic.getExtractedText(new ExtractedTextRequest(), 0);
        // The extracted text may start partway into the field, so its startOffset is added:
        // startOffset 200 and selectionStart 15 give 215. Without extracted text the result is 0.
        return text == null ? 0 : text.startOffset + text.selectionStart;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize runs first so the tracker exists before any settings change reaches
        // onSharedPreferenceChanged.
        initialize(this);
        keyboardSwitcher = new KeyboardSwitcher(this);
        wordComposer = new WordComposer();
        layoutSwitchAnimator = new LayoutSwitchAnimator(this);
        handler = new KeyboardUiHandler(this);
        galleryController = new GalleryController(this);
        // With this registration, settings changes come back through onSharedPreferenceChanged.
        AnyApplication.getConfig().addChangedListener(this);
        usagePingReceiver = new UsagePingReceiver(this);
        // The time tick comes every minute; the receiver decides whether to ping.
        registerReceiver(usagePingReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public void onDestroy() {
        // Teardown undoes onCreate: the receiver and the settings listeners are removed before the
        // closing message is queued and the service is destroyed.
        unregisterReceiver(usagePingReceiver);
        AnyApplication.getConfig().removeChangedListener(this);
        AnyApplication.getConfig().removeChangedListener(layoutSwitchAnimator);
        handler.sendEmptyMessage(R.id.keyboard_ui_handler_MSG_CLOSE_DICTIONARIES);
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // The creator must set keyboardView here, because every line after this uses it.
        GCUtils.getInstance().performOperation("keyboard view", new KeyboardViewCreator(this));
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.longPressListener = this;
        keyboardSwitcher.setInputView(keyboardView);
        View view = getLayoutInflater().inflate(R.layout.input_view, null);
        ((ViewGroup) view.findViewById(R.id.keyboard_container)).addView(keyboardView);
        // rateView and versionUpdateView are static and are replaced each time the view is
        // rebuilt.
        rateView = view.findViewById(R.id.rate_button);
        rateView.setOnClickListener(new RateButtonClickListener(this));
        versionUpdateView = view.findViewById(R.id.version_update_button);
        versionUpdateView.setOnClickListener(new VersionUpdateClickListener(this));
        panelRow = view.findViewById(R.id.panel_row);
        view.findViewById(R.id.settings_button).setOnClickListener(new SettingsClickListener(this));
        // Asks before hiding the panel row; yes goes to TopperRowDisableClickListener and no to
        // NoOpDialogClickListener.
        view.findViewById(R.id.panel_close_button).setOnClickListener(v -> showDialog(new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setMessage(R.string.panel_close_question)
                .setPositiveButton(android.R.string.yes, new TopperRowDisableClickListener(this))
                .setNegativeButton(android.R.string.no, new NoOpDialogClickListener(this)).create()));
        suggestStrip = view.findViewById(R.id.suggest_strip);
        galleryController.grid = view.findViewById(R.id.gallery_grid);
        // The grid is new, so a count from an earlier grid no longer applies.
        galleryController.galleryCount = 0;
        View emojiBar = view.findViewById(R.id.emoji_bar);
        tabButtons = new View[TAB_BUTTONS.length];
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            tabButtons[i] = emojiBar.findViewById(TAB_BUTTONS[i]);
            tabButtons[i].setOnClickListener(i == 0 ? new DeleteKeyClickListener(this) : new EmojiTabClickListener(this, i));
        }
        emojiGrids = new GridView[EMOJI_GRIDS.length];
        for (int i = 0; i < EMOJI_GRIDS.length; i++) {
            GridView grid = emojiGrids[i] = view.findViewById(EMOJI_GRIDS[i]);
            // Each grid shows the strings of its matching array, one per cell.
            grid.setAdapter(new ArrayAdapter<>(this, R.layout.emoji_cell, getResources().getStringArray(EMOJI_ARRAYS[i])));
            // Tapping a cell commits that cell's string at the cursor, and only when an editor is
            // connected.
            grid.setOnItemClickListener((AdapterView<?> parent, View item, int position, long id) -> {
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) ic.commitText((CharSequence) parent.getItemAtPosition(position), 1);
            });
            grid.setOnScrollListener(new ScrollPositionListener(this));
        }
        tabHost = view.findViewById(R.id.tab_host);
        tabHost.setup();
        // The tab order fixes the indexes: 0 suggestions, 1 gallery, 2 image search, 3 to 7 the
        // emoji grids. onStartInputView subtracts 3 from the current index to reach emojiGrids.
        addTab("tab_suggest", R.id.suggest_content);
        addTab("tab_gallery", R.id.gallery_grid);
        // Unlike the other tabs, this one gets a factory instead of a content id, so its view
        // exists only once TabHost asks for it.
        tabHost.addTab(tabHost.newTabSpec("tab_google_images").setIndicator("").setContent(tag -> createImagesTab()));
        for (int i = 0; i < EMOJI_TAGS.length; i++) addTab(EMOJI_TAGS[i], EMOJI_GRIDS[i]);
        // The strip takes the current theme's colours.
        int[] attrs = {R.attr.selectedTabBackgroundColor, R.attr.tabBackgroundColor, R.attr.tabTextColor};
        // obtainStyledAttributes expects the attribute ids in ascending order, so the array is
        // sorted. Each colour is then found by binary search rather than by its place in the
        // literal.
        Arrays.sort(attrs);
        TypedArray colors = KeyboardThemeFactory.getCurrentKeyboardTheme(this).obtainStyledAttributes(attrs);
        // Each getColor falls back to the literal colour when the theme leaves that attribute
        // unset.
        int tabTextColor = colors.getColor(Arrays.binarySearch(attrs, R.attr.tabTextColor), 0xFFCCCCCC);
        int tabBackgroundColor = colors.getColor(Arrays.binarySearch(attrs, R.attr.tabBackgroundColor), 0xFF303030);
        int selectedTabBackgroundColor = colors.getColor(Arrays.binarySearch(attrs, R.attr.selectedTabBackgroundColor), 0xFF0077CC);
        // The TypedArray is recycled once the three colours are read and must not be used after
        // this.
        colors.recycle();
        TextView suggestTab = view.findViewById(R.id.tab_suggest);
        TextView galleryTab = view.findViewById(R.id.tab_gallery);
        TextView imagesTab = view.findViewById(R.id.tab_images);
        TextView emojiTab = view.findViewById(R.id.tab_emoji);
        suggestTab.setOnClickListener(new SuggestTabClickListener(this));
        galleryTab.setOnClickListener(new GalleryTabClickListener(this));
        imagesTab.setOnClickListener(new GoogleImagesTabClickListener(this));
        emojiTab.setOnClickListener(new SecondButtonClickListener(this));
        SuggestionTabChangeListener tabChangeListener = new SuggestionTabChangeListener(this, imagesTab, tabTextColor,
                suggestTab, emojiTab, tabBackgroundColor, galleryTab, selectedTabBackgroundColor, emojiBar);
        tabHost.setOnTabChangedListener(tabChangeListener);
        // Called once by hand so the starting tab's colours and bar state apply before any real
        // tab change.
        tabChangeListener.onTabChanged(tabHost.getCurrentTabTag());
        // inputView is set only once the view is complete; onSharedPreferenceChanged rebuilds the
        // view only when this is non-null.
        inputView = view;
        updatePanelRow();
        return view;
    }

    /**
     * Every tab gets an empty indicator; the visible labels are separate TextViews with their own
     * click listeners.
     */
    private void addTab(String tag, int contentId) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator("").setContent(contentId));
    }

    /** The image search tab is built when it is first shown. */
    private View createImagesTab() {
        // The fields set here stay null until this tab is first shown, which is why onKey and
        // setInputView check for null before using them.
        View view = getLayoutInflater().inflate(R.layout.images_tab, null);
        urlEditText = view.findViewById(R.id.url_edit_text);
        webViewSpinner = view.findViewById(R.id.web_view_spinner);
        webViewPanel = view.findViewById(R.id.web_view_panel);
        webViewUpdateView = view.findViewById(R.id.web_view_update);
        webView = view.findViewById(R.id.web_view);
        view.findViewById(R.id.web_view_search).setOnClickListener(new WebViewCheckClickListener(this));
        webViewUpdateView.setOnClickListener(new WebViewUpdateClickListener(this));
        view.findViewById(R.id.web_view_share).setOnClickListener(new ShareUrlClickListener(this));
        view.findViewById(R.id.web_view_close).setOnClickListener(new WebViewCloseClickListener(this));
        view.findViewById(R.id.web_view_clear_cache).setOnClickListener(new ClearCacheClickListener(this));
        return view;
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        // The keyboard comes back as it was before a search.
        if (webViewPanel != null) webViewPanel.setVisibility(View.GONE);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Recorded for every field that binds, even when the keyboard view does not appear.
        targetPackage = attribute.packageName;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Prediction is allowed for every level except None; an unknown stored level throws inside
        // getSuggestionLevel.
        predictionOn = AnyApplication.getConfig().getSuggestionLevel() != SuggestionLevel.None;
        // A null connection means no composing text is finished in the new field, but the
        // suggestion strip is still cleared.
        updatePredicting(false, null);
        wordComposer.reset();
        TextEntryState.reset();
        // The one-shot request becomes the lasting rateVisible flag.
        if (showRatePrompt) {
            showRatePrompt = false;
            rateVisible = true;
        }
        rateView.setVisibility(rateVisible ? View.VISIBLE : View.GONE);
        versionUpdateView.setVisibility(versionUpdateVisible ? View.VISIBLE : View.GONE);
        updatePanelRow();
        // The emoji grid shown comes back where it was scrolled to.
        int tab = tabHost.getCurrentTab() - 3;
        // For example, the third emoji grid is tab 5, which gives index 2. The suggestion, gallery
        // and image tabs give negative values and are skipped.
        if (tab >= 0) emojiGrids[tab].setSelection(firstVisiblePosition);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // Closing goes through the handler queue rather than a direct call.
        handler.sendEmptyMessage(R.id.keyboard_ui_handler_MSG_CLOSE_DICTIONARIES);
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // A cursor moved off the composed word ends it; a restart may pick the word under it.
        if (predicting && (newSelStart != newSelEnd || newSelStart != candidatesStart + wordComposer.getCursorPosition())) {
            // Reached when the cursor is not where composing left it. A word that began at offset
            // 40, with the composer cursor at 3, expects the cursor at 43; a tap at 10 or any
            // range selection ends composing.
            updatePredicting(false, getCurrentInputConnection());
            wordComposer.reset();
        }
        // Only a collapsed cursor schedules a restart. Removing the pending message first means
        // rapid moves produce one restart, 100 ms after the last move.
        if (!predicting && newSelStart == newSelEnd) {
            handler.removeMessages(R.id.keyboard_ui_handler_MSG_RESTART_NEW_WORD_SUGGESTIONS);
            handler.sendEmptyMessageDelayed(R.id.keyboard_ui_handler_MSG_RESTART_NEW_WORD_SUGGESTIONS, 100);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key carries nothing to compare or report.
        if (key == null) return;
        if (key.equals(getString(R.string.settings_key_ext_kbd_topper_row_key_enabled))) {
            updatePanelRow();
        } else if (key.equals(getString(R.string.settings_key_keyboard_theme_key))
                || key.equals(getString(R.string.settings_key_portrait_keyboard_height_factor))
                || key.equals(getString(R.string.settings_key_landscape_keyboard_height_factor))) {
            // Cached keyboards were built with the old theme or height, so they are dropped; the
            // view is rebuilt only if one was ever created.
            keyboardSwitcher.flushKeyboardsCache();
            if (inputView != null) setInputView(onCreateInputView());
        }
        // Ids in keys and values are reported by their short names.
        String value = KeyboardIdNames.getPreferenceAsString(sharedPreferences, key);
        // Every key, including those handled above, is reported. Keys and values missing from
        // nameById are sent unchanged.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Settings")
                .setAction(idNames.nameById.getOrDefault(key, key))
                .setLabel(idNames.nameById.getOrDefault(value, value)).build());
    }

    private void updatePanelRow() {
        // The row shows by default when the setting was never written. Before the first view
        // exists there is nothing to update.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.settings_key_ext_kbd_topper_row_key_enabled), true);
        if (panelRow != null) panelRow.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Hides the keyboard before the settings open. */
    void prepareForSettings() {
        requestHideSelf(0);
    }

    // Keys from the keyboard view go through the layout switch animation.
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Key -99 slides left; every other key fades.
        layoutSwitchAnimator.animateOrSendKey(primaryCode == -99 ? AnimationType.SLIDE_LEFT : AnimationType.FADE, primaryCode);
    }

    /**
     * urlEditText is null until the image tab has been built, so the search-field path below never
     * runs before that.
     */
    public void onKey(int primaryCode, Keyboard.Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI) {
        // While the image search tab shows, typing goes into its search field.
        if (urlEditText != null && "tab_google_images".equals(tabHost.getCurrentTabTag())) {
            CharSequence query = urlEditText.getText();
            // Delete removes one character from the end, and nothing when the field is empty. Code
            // 10 runs the search as the search button does, other positive codes are appended as
            // one char, and other negative codes are dropped. No key on this path reaches the
            // editor.
            if (primaryCode == Keyboard.KEYCODE_DELETE && query.length() > 0) {
                urlEditText.getText().delete(query.length() - 1, query.length());
            } else if (primaryCode == 10) {
                new WebViewCheckClickListener(this).onClick(urlEditText);
            } else if (primaryCode > 0) {
                urlEditText.append(String.valueOf((char) primaryCode));
            }
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                InputConnection ic = getCurrentInputConnection();
                if (ic == null) return;
                // Composing ends before the delete, so the deletion acts on committed text.
                if (predicting) {
                    updatePredicting(false, ic);
                    wordComposer.reset();
                }
                // An emoji outside the BMP is a surrogate pair: both halves go together.
                CharSequence last = ic.getTextBeforeCursor(2, 0);
                // For example, a face emoji before the cursor is two chars forming a surrogate
                // pair, so 2 are deleted. A plain letter, or a lone half of a pair, gives 1.
                ic.deleteSurroundingText(last != null && last.length() == 2 && Character.isSurrogatePair(last.charAt(0), last.charAt(1)) ? 2 : 1, 0);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Toggles between modes: from letters to symbols, and from anything else back to
                // letters.
                applyKeyboardMode(keyboardSwitcher.alphabetMode ? KeyboardMode.SYMBOLS : KeyboardMode.ALPHABET);
                break;
            case -99:
                // Steps to the next alphabet keyboard for the current editor.
                keyboardSwitcher.nextAlphabetKeyboard(getCurrentInputEditorInfo());
                break;
            default:
                // Zero and the remaining negative codes do nothing.
                if (primaryCode > 0) handleCharacter(primaryCode);
        }
    }

    private void handleCharacter(int primaryCode) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // A separator ends any composed word before the separator is sent, so the word is
        // committed ahead of it.
        if (isWordSeparator(primaryCode)) {
            if (predicting) updatePredicting(false, ic);
            wordComposer.reset();
            TextEntryState.typedCharacter((char) primaryCode, true);
            sendKeyChar((char) primaryCode);
            return;
        }
        // A new word starts only when prediction is allowed. Its start offset, and whether its
        // first letter is upper case, are taken from this first key.
        if (!predicting && predictionOn) {
            predicting = true;
            wordSuggestionStart = getCursorPosition(ic);
            wordComposer.reset();
            wordComposer.setFirstCharCapitalized(Character.isUpperCase(primaryCode));
        }
        TextEntryState.typedCharacter((char) primaryCode, false);
        // With prediction off, each character is committed at once and no suggestions run.
        if (!predicting) {
            ic.commitText(String.valueOf((char) primaryCode), 1);
            return;
        }
        wordComposer.add(primaryCode, new int[]{primaryCode});
        ic.setComposingText(wordComposer.getTypedWord(), 1);
        // Composing puts the cursor after the word; it goes back to the composer's cursor.
        int behind = wordComposer.length() - wordComposer.getCursorPosition();
        // For example, a composed word of 5 letters with the composer cursor at 3 leaves 2 behind,
        // so the selection moves back 2 positions from the word's end.
        if (behind > 0) {
            int position = getCursorPosition(ic) - behind;
            ic.setSelection(position, position);
        }
        scheduleSuggestionUpdate(100);
    }

    void applyKeyboardMode(KeyboardMode mode) {
        keyboardSwitcher.setKeyboardMode(mode, getCurrentInputEditorInfo());
    }

    /** The definition's own name keeps (forces) that keyboard; any other entry frees the choice. */
    void applyKeyboardSelection(KeyboardDefinition definition, CharSequence entry) {
        // Picking the keyboard's own name forces that keyboard; picking the other entry passes
        // null and clears any forced keyboard. Either way the switcher goes back to alphabet mode.
        keyboardSwitcher.setForcedKeyboard(definition.name.contentEquals(entry) ? definition : null);
        applyKeyboardMode(KeyboardMode.ALPHABET);
    }

    @Override
    public boolean onLongPress(int keyCode) {
        if (keyCode == -99) {
            // ids and labels are built in parallel from the same definitions, so position i in the
            // dialog corresponds to definitions[i].
            KeyboardDefinition[] definitions = keyboardSwitcher.getAlphabetKeyboardCreators();
            CharSequence[] ids = new CharSequence[definitions.length];
            CharSequence[] labels = new CharSequence[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                ids[i] = definitions[i].id;
                labels[i] = definitions[i].name;
            }
            showSelectionDialog(labels, new KeyboardIdSelectClickListener(this, ids, labels));
            return true;
        }
        // A long press on space offers two entries: the current alphabet keyboard's name and the
        // "any" choice.
        if (keyCode == ' ') {
            KeyboardDefinition definition = keyboardSwitcher.getAlphabetDefinition();
            CharSequence[] entries = {definition.name, getString(R.string.keyboard_choice_any)};
            showSelectionDialog(entries, new KeyboardChoiceClickListener(this, definition, entries));
            return true;
        }
        // false reports the long press as not handled here.
        return false;
    }

    private void showSelectionDialog(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // The given listener goes to SelectionDialogClickListener rather than to the builder, so
        // both item taps and cancel pass through that one object.
        SelectionDialogClickListener clickListener = new SelectionDialogClickListener(this, items, listener);
        // The dialog stays in selectionDialog until onSelectionDismissed clears it.
        selectionDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(R.string.choose_keyboard).setItems(items, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener).create();
        showDialog(selectionDialog);
    }

    private void showDialog(AlertDialog dialog) {
        // A keyboard has no activity: the dialog is attached to the keyboard's window.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The token comes from keyboardView, so the keyboard view must be attached to a window
        // whenever a dialog is shown.
        params.token = keyboardView.getWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
    }

    void onSelectionDismissed() {
        selectionDialog = null;
    }

    void scheduleSuggestionUpdate(long delay) {
        // Removing before sending leaves only one pending update. Keys 50 ms apart with a 100 ms
        // delay give a single update 100 ms after the last key.
        handler.removeMessages(R.id.keyboard_ui_handler_MSG_UPDATE_SUGGESTIONS);
        handler.sendEmptyMessageDelayed(R.id.keyboard_ui_handler_MSG_UPDATE_SUGGESTIONS, delay);
    }

    /** Shows the dictionary words that start with the composed word. */
    void updateSuggestions() {
        // The strip is cleared first, so ending prediction or having an empty word always leaves
        // it empty.
        suggestStrip.removeAllViews();
        if (!predicting || wordComposer.length() == 0) return;
        if (dictionary == null) dictionary = loadDictionary();
        // Matching is by lower-case prefix against the list as stored, in file order. Typed "Ca"
        // matches "cat" and shows "Cat" when the first letter was capitalized. An empty line never
        // matches, because typed has at least one character.
        String typed = wordComposer.getTypedWord().toString().toLowerCase();
        for (String word : dictionary) {
            if (!word.startsWith(typed)) continue;
            if (wordComposer.isFirstCharCapitalized()) word = Character.toUpperCase(word.charAt(0)) + word.substring(1);
            TextView suggestion = new TextView(this);
            suggestion.setText(word);
            suggestion.setPadding(24, 0, 24, 0);
            suggestion.setOnClickListener(v -> pickSuggestion(((TextView) v).getText()));
            suggestStrip.addView(suggestion);
            // At most MAX_SUGGESTIONS views are added, and the rest of the list is not scanned.
            if (suggestStrip.getChildCount() == MAX_SUGGESTIONS) break;
        }
    }

    private List<String> loadDictionary() {
        List<String> words = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.words)))) {
            // Each line is one word, with surrounding spaces trimmed.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) words.add(line.trim());
        } catch (IOException e) {
            // On a read error the words read so far are kept and cached, so the list may be
            // partial or empty until closeDictionaries runs.
            com.velnenor.utils.Log.e("ASK", "Could not read the word list: %s", e);
        }
        return words;
    }

    /** The picked word replaces the composed one. */
    private void pickSuggestion(CharSequence word) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // Replacing the composing text and then finishing composing commits the picked word in
        // place of the typed one and clears the strip.
        ic.setComposingText(word, 1);
        updatePredicting(false, ic);
        wordComposer.reset();
    }

    void closeDictionaries() {
        // The next updateSuggestions reads the word list again.
        dictionary = null;
    }

    void updatePredicting(boolean predicting, InputConnection ic) {
        this.predicting = predicting;
        // Composing is finished only when prediction is turned off and a connection exists; the
        // strip is refreshed in every case.
        if (!predicting && ic != null) ic.finishComposingText();
        updateSuggestions();
    }

    boolean isWordSeparator(int code) {
        // Letters, digits and the apostrophe continue a word, so "don't" stays one word; spaces,
        // punctuation and other symbols end it.
        return !Character.isLetterOrDigit(code) && code != '\'';
    }

    /** True when a letter stands right before or right after the cursor. */
    boolean isCursorInsideWord(InputConnection ic) {
        if (ic == null) return false;
        CharSequence before = ic.getTextBeforeCursor(1, 0);
        CharSequence after = ic.getTextAfterCursor(1, 0);
        // Only one character on each side is checked, and a word character on either side is
        // enough.
        return (before != null && before.length() > 0 && !isWordSeparator(before.charAt(0)))
                || (after != null && after.length() > 0 && !isWordSeparator(after.charAt(0)));
    }

    /** Called before each emoji tab opens: the new grid starts at its top. */
    void clearEmojiPanel() {
        firstVisiblePosition = 0;
    }

    void resetTabState() {
        galleryVisible = false;
    }

    /** Whether the gallery already showed before this tab change; marks it shown. */
    boolean isGalleryVisible() {
        // A test-and-set: the first call after resetTabState returns false, and later calls return
        // true.
        boolean visible = galleryVisible;
        galleryVisible = true;
        return visible;
    }

    /** Marks the emoji bar's button i selected; -1 selects none. */
    void selectTab(int index) {
        // An index outside 0 to length-1, such as -1, deselects every button.
        for (int i = 0; i < tabButtons.length; i++) tabButtons[i].setSelected(i == index);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        // Text from a key is committed as is, with no composing or suggestion handling.
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
