/*
 * Full-screen dialog for editing a text sticker's text, colour and opacity. It has a keyboard tab
 * and a colour tab, and the shared container is sized to the measured keyboard height. The dialog
 * edits its own TextStyle built from the one passed in. It hands that style to OnDoneListener in
 * three cases: Done is tapped, Back is pressed on the keyboard tab, or KeyboardLayoutListener sees
 * the keyboard close on that tab. The layout listener that measures the keyboard is added when the
 * keyboard is shown before any height is known, and removed in onStop.
 */
package com.prirovik.musicvideo.stickers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.Analytics;
import com.quatatro.common.ScreenUtils;
import com.quatatro.common.background.ColorPalette;
import com.quatatro.common.sticker.StickerColorAdapter;
import com.quatatro.common.sticker.TextStyle;
import com.zentertain.videoflip.R;

import java.util.concurrent.atomic.AtomicInteger;

public class TextStickerDialog extends Dialog {

    /**
     * The style being edited. The colour picker and OpacitySeekListener write its colour directly.
     * Its text is set from the edit text only just before it goes to the done listener.
     */
    TextStyle textSticker;
    private ImageView keyboardButton;
    private ImageView colorButton;
    private View keyboardContainer;
    private View colorContainer;
    private LinearLayout progressLayout;

    /**
     * -1: not set
     * 1: keyboard
     * 2: color
     */
    int currentTab = -1;

    EditText editText;
    FrameLayout container;

    private boolean firstColorPick = true;

    private SeekBar opacitySeekBar;

    /**
     * Last keyboard height in pixels, which stays 0 until KeyboardLayoutListener sees a reading
     * taller than a third of the window. keyboardHeightDiff holds the latest raw reading for the
     * delayed commit check.
     */
    int keyboardHeight;
    AtomicInteger keyboardHeightDiff = new AtomicInteger();

    OnDoneListener doneListener;

    /**
     * A single instance is kept so that onStop removes the same listener object that showKeyboard
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    public TextStickerDialog(Context context) {
        this(context, null);
    }

    public TextStickerDialog(Context context, TextStyle text) {
        super(context, R.style.sticker_dialog_style);
        setContentView(R.layout.dialog_text_sticker);
        // The dialog edits and returns this new object, not the caller's instance. The
        // one-argument constructor passes null here.
        textSticker = new TextStyle(text);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the dialog window goes away.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("keyCode: " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logEvent("slideshow_text_edit_return");
            // Back on the keyboard tab counts as done: the text is set and delivered before the
            // default back handling runs.
            if (currentTab == 1 && doneListener != null && textSticker != null) {
                textSticker.setText(editText.getText().toString());
                doneListener.onStickerDone(textSticker);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        editText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onStop();
    }

    private void initViews() {
        editText = findViewById(R.id.content_et);
        container = findViewById(R.id.container_layout);
        // The colour and any existing text come from the style being edited, and the cursor is
        // placed after the last character.
        editText.setTextColor(textSticker.getColor());
        if (!TextUtils.isEmpty(textSticker.getText())) {
            editText.setText(textSticker.getText());
            editText.setSelection(editText.length());
        }
        initColorPicker();

        keyboardButton = findViewById(R.id.text_sticker_keyboard);
        colorButton = findViewById(R.id.text_sticker_color);

        keyboardContainer = findViewById(R.id.keyboard_container);
        colorContainer = findViewById(R.id.color_container);

        // The keyboard tab reopens the keyboard. The colour tab hides it but keeps the container
        // visible, so the colour panel takes the space the keyboard used.
        keyboardButton.setOnClickListener(v -> {
            logEvent("slideshow_text_edit_keyboard");
            selectTab(1);
            container.setVisibility(View.VISIBLE);
            showKeyboard();
        });
        colorButton.setOnClickListener(v -> {
            logEvent("pve_text_edit_color");
            selectTab(2);
            hideKeyboard();
            container.setVisibility(View.VISIBLE);
        });

        // The views used by selectTab must be found before this call. Because currentTab starts at
        // -1, this first call is never skipped.
        selectTab(1);

        findViewById(R.id.text_sticker_close).setOnClickListener(v -> {
            logEvent("pve_text_edit_cancel");
            cancel();
        });
        findViewById(R.id.text_sticker_done).setOnClickListener((View v) -> {
            logEvent("pve_text_edit_done");
            // With no done listener set, the Done button only logs the event.
            if (doneListener != null) {
                textSticker.setText(editText.getText().toString());
                doneListener.onStickerDone(textSticker);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        logEvent("pve_text_edit_visit");
        // Posted to the edit text's queue so that focus and the keyboard request run after show
        // has returned.
        editText.post(this::showKeyboard);
    }

    final void adjustContainerHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        // The container is resized only when a height is known and differs. This avoids a fresh
        // layout request, and so another global layout callback, on every pass.
        if (keyboardHeight > 0 && layoutParams.height != keyboardHeight) {
            layoutParams.height = keyboardHeight;
            container.setLayoutParams(layoutParams);
        }
    }

    private void addLayoutListener() {
        ViewTreeObserver viewTreeObserver = editText.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    private void showKeyboard() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // Until a height is measured, the layout listener is attached to find it. After that, the
        // container is sized directly.
        if (keyboardHeight == 0) {
            addLayoutListener();
        } else {
            adjustContainerHeight();
        }
    }

    void logEvent(String eventParam) {
        Analytics.logClick(eventParam);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void initColorPicker() {
        RecyclerView colorRv = findViewById(R.id.color_recycler_view);
        colorRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Picking a swatch keeps the current alpha of the sticker colour and combines it with the
        // picked entry, so the opacity setting survives a colour change.
        StickerColorAdapter colorAdapter = new StickerColorAdapter(ColorPalette.indexOfColor(textSticker.getColor()), (index, colorRes) -> {
            logEvent("pve_text_edit_color_all");
            int color = ColorPalette.withAlpha(ColorPalette.alphaOf(textSticker.getColor()), index);
            editText.setTextColor(color);
            textSticker.setColor(color);
        });
        colorRv.setAdapter(colorAdapter);

        opacitySeekBar = findViewById(R.id.color_seek_bar);
        progressLayout = findViewById(R.id.sticker_progress_layout);
        TextView progressTv = findViewById(R.id.sticker_progress_tv);
        // The initial progress is alpha times max, truncated; for example, alpha 0.5 with max 100
        // gives 50.
        int progress = (int) (ColorPalette.alphaOf(textSticker.getColor()) * opacitySeekBar.getMax());
        opacitySeekBar.setProgress(progress);
        progressTv.setText(String.valueOf(progress));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this, progressTv));
    }

    /**
     * Returns early for the tab that is already selected, so repeated taps do not redo the
     * visibility changes.
     */
    private void selectTab(int index) {
        if (currentTab == index) {
            return;
        }
        currentTab = index;

        keyboardButton.setSelected(index == 1);
        keyboardContainer.setVisibility(index == 1 ? View.VISIBLE : View.GONE);

        colorButton.setSelected(index == 2);
        colorContainer.setVisibility(index == 2 ? View.VISIBLE : View.GONE);

        // The label is positioned once, on the first visit to the colour tab. The call is posted
        // so the seek bar has been laid out and has its real width.
        if (index == 2 && firstColorPick) {
            firstColorPick = false;
            opacitySeekBar.post(() -> updateProgressPosition(ColorPalette.alphaOf(textSticker.getColor())));
        }
    }

    void updateProgressPosition(float progress){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressLayout.getLayoutParams();
        // The left margin is the fraction times the bar width minus 32 dp. For example, 0.5 on a
        // 632 px bar, where 32 dp is 96 px, gives (632 − 96) × 0.5 = 268 px.
        params.leftMargin = (int) (progress * (opacitySeekBar.getWidth() - ScreenUtils.dpToPx(32.0F)));
        progressLayout.setLayoutParams(params);
    }

    public void setDoneListener(OnDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    public interface OnDoneListener {
        void onStickerDone(TextStyle textStyle);
    }
}
