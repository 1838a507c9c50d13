/*
 * A horizontally scrolling strip of eight crop-size choices that highlights the chosen one and
 * tells a listener about each change. Construction inflates the options row into this view. It
 * looks up each choice's container, icon and label, wraps them in a SizeOption that knows its
 * selected and unselected drawables, and binds a click on each container to a fixed index from 0
 * to 7. Taps and outside callers both go through setCheckedPosition, which unstyles the old
 * choice, styles the new one, stores the index and then notifies the listener. onSizeChanged
 * separately shrinks the story label's text once it has been laid out and found to be cut off.
 */
package com.prirovik.zenutilis.crop.size;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.ColorRes;
import com.prirovik.zenutilis.DrawableRes;
import com.prirovik.zenutilis.IdRes;
import com.prirovik.zenutilis.LayoutRes;

/**
 * As a HorizontalScrollView it holds a single direct child, the inflated row. The indices 0 to 7
 * are the only link between a choice and what a listener receives.
 */
public class CropSizeView extends HorizontalScrollView {

    /**
     * Each choice keeps its container, icon, label and the SizeOption built from them; the views
     * are looked up once, in initViews, and the SizeOption holds the same view references.
     */
    private LinearLayout originLayout;
    private ImageView originIcon;
    private TextView originLabel;
    private SizeOption originOption;

    private LinearLayout squareLayout;
    private ImageView squareIcon;
    private TextView squareLabel;
    private SizeOption squareOption;

    private LinearLayout rectangleLayout;
    private ImageView rectangleIcon;
    private TextView rectangleLabel;
    private SizeOption rectangleOption;

    private LinearLayout storyLayout;
    private ImageView storyIcon;
    /**
     * Second image used only by the story choice; its SizeOption is the only one given fill
     * drawables, so for every other choice the fill step in setSelected is skipped.
     */
    private ImageView storyFillIcon;
    private TextView storyLabel;
    private SizeOption storyOption;

    private LinearLayout youtubeLayout;
    private ImageView youtubeIcon;
    private TextView youtubeLabel;
    private SizeOption youtubeOption;

    private LinearLayout tiktokLayout;
    private ImageView tiktokIcon;
    private TextView tiktokLabel;
    private SizeOption tiktokOption;

    private LinearLayout ratio34Layout;
    private ImageView ratio34Icon;
    private TextView ratio34Label;
    private SizeOption ratio34Option;

    private LinearLayout ratio32Layout;
    private ImageView ratio32Icon;
    private TextView ratio32Label;
    private SizeOption ratio32Option;

    /**
     * Index of the highlighted choice, 0 to 7 through the click bindings. It starts at the int
     * default 0 while initViews styles no option, so a first call with 0 counts as no change and
     * neither restyles nor notifies.
     */
    private int checkedPosition;
    /**
     * Single listener slot; setting another replaces it, and null turns notification off.
     */
    private OnCheckedListener checkedListener;

    /**
     * Receives the new index after the views have been restyled and checkedPosition updated, so
     * getCheckedPosition called from inside returns the same value.
     */
    public interface OnCheckedListener {
        void onPositionSelected(int position);
    }

    /**
     * Delegates with no attributes, so all three constructors end in the same initViews call.
     */
    public CropSizeView(Context context) {
        this(context, null);
    }

    public CropSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens during construction, so the option fields are set before any caller can
     * reach setCheckedPosition.
     */
    public CropSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Must run once: a second call would inflate another row into this scroll view, which accepts
     * only one direct child.
     */
    private void initViews() {
        // attachToRoot is true, so the inflated row becomes this view's child and the findViewById
        // calls below search inside it.
        LayoutInflater.from(getContext()).inflate(LayoutRes.crop_size_options, this, true);

        originLayout = findViewById(IdRes.size_origin_layout);
        originIcon = findViewById(IdRes.size_origin_iv);
        originLabel = findViewById(IdRes.size_origin_tv);
        originOption = new SizeOption.Builder()
                .setLayout(originLayout)
                .setIcon(originIcon)
                .setLabel(originLabel)
                .setSelectedIcon(DrawableRes.ic_size_origin_selected)
                .setUnselectedIcon(DrawableRes.ic_size_original_unselected)
                .build();
        // Each container reports its own fixed index; these numbers must match the cases in
        // setCheckedPosition, which is how a tap reaches the right SizeOption.
        originLayout.setOnClickListener(v -> setCheckedPosition(0));

        squareLayout = findViewById(IdRes.size_square_layout);
        squareIcon = findViewById(IdRes.size_square_iv);
        squareLabel = findViewById(IdRes.size_square_tv);
        squareOption = new SizeOption.Builder()
                .setLayout(squareLayout)
                .setIcon(squareIcon)
                .setLabel(squareLabel)
                .setSelectedIcon(DrawableRes.ic_size_square_selected)
                .setUnselectedIcon(DrawableRes.ic_size_square_unselected)
                .build();
        squareLayout.setOnClickListener(v -> setCheckedPosition(1));

        rectangleLayout = findViewById(IdRes.size_rectangle_layout);
        rectangleIcon = findViewById(IdRes.size_rectangle_iv);
        rectangleLabel = findViewById(IdRes.size_rectangle_tv);
        rectangleOption = new SizeOption.Builder()
                .setLayout(rectangleLayout)
                .setIcon(rectangleIcon)
                .setLabel(rectangleLabel)
                .setSelectedIcon(DrawableRes.ic_size_rectangle_selected)
                .setUnselectedIcon(DrawableRes.ic_size_rectangle_unselected)
                .build();
        rectangleLayout.setOnClickListener(v -> setCheckedPosition(2));

        storyLayout = findViewById(IdRes.size_story_layout);
        storyIcon = findViewById(IdRes.size_story_iv);
        storyLabel = findViewById(IdRes.size_story_tv);
        // Passed to the builder together with its own fill drawables, so the story choice toggles
        // two images where the others toggle one.
        storyFillIcon = findViewById(IdRes.size_story_fill_iv);
        storyOption = new SizeOption.Builder()
                .setLayout(storyLayout)
                .setIcon(storyIcon)
                .setLabel(storyLabel)
                .setSelectedIcon(DrawableRes.ic_size_story_selected)
                .setUnselectedIcon(DrawableRes.ic_size_story_unselected)
                .setFillIcon(storyFillIcon)
                .setSelectedFillIcon(DrawableRes.ic_size_story_fill_selected)
                .setUnselectedFillIcon(DrawableRes.ic_size_story_fill_unselected)
                .build();
        storyLayout.setOnClickListener(v -> setCheckedPosition(3));

        youtubeLayout = findViewById(IdRes.size_youtube_layout);
        youtubeIcon = findViewById(IdRes.size_youtube_iv);
        youtubeLabel = findViewById(IdRes.size_youtube_tv);
        youtubeOption = new SizeOption.Builder()
                .setLayout(youtubeLayout)
                .setIcon(youtubeIcon)
                .setLabel(youtubeLabel)
                .setSelectedIcon(DrawableRes.ic_size_youtube_selected)
                .setUnselectedIcon(DrawableRes.ic_size_youtube_unselected)
                .build();
        youtubeLayout.setOnClickListener(v -> setCheckedPosition(4));

        tiktokLayout = findViewById(IdRes.size_tiktok_layout);
        tiktokIcon = findViewById(IdRes.size_tiktok_iv);
        tiktokLabel = findViewById(IdRes.size_tiktok_tv);
        tiktokOption = new SizeOption.Builder()
                .setLayout(tiktokLayout)
                .setIcon(tiktokIcon)
                .setLabel(tiktokLabel)
                .setSelectedIcon(DrawableRes.ic_size_tiktok_selected)
                .setUnselectedIcon(DrawableRes.ic_size_tiktok_unseleted)
                .build();
        tiktokLayout.setOnClickListener(v -> setCheckedPosition(5));

        ratio34Layout = findViewById(IdRes.size_3_4_layout);
        ratio34Icon = findViewById(IdRes.size_3_4_iv);
        ratio34Label = findViewById(IdRes.size_3_4_tv);
        ratio34Option = new SizeOption.Builder()
                .setLayout(ratio34Layout)
                .setIcon(ratio34Icon)
                .setLabel(ratio34Label)
                .setSelectedIcon(DrawableRes.ic_size_3_4_selected)
                .setUnselectedIcon(DrawableRes.ic_size_3_4_unseleted)
                .build();
        ratio34Layout.setOnClickListener(v -> setCheckedPosition(6));

        ratio32Layout = findViewById(IdRes.size_3_2_layout);
        ratio32Icon = findViewById(IdRes.size_3_2_iv);
        ratio32Label = findViewById(IdRes.size_3_2_tv);
        ratio32Option = new SizeOption.Builder()
                .setLayout(ratio32Layout)
                .setIcon(ratio32Icon)
                .setLabel(ratio32Label)
                .setSelectedIcon(DrawableRes.ic_size_3_2_selected)
                .setUnselectedIcon(DrawableRes.ic_size_3_2_unseleted)
                .build();
        ratio32Layout.setOnClickListener(v -> setCheckedPosition(7));
    }

    /**
     * Returns the last index passed through setCheckedPosition, which can lie outside 0 to 7
     * because the setter does not range-check.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Runs whenever the view's size changes after layout; the width and height test below skips a
     * pass where the view has no area.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Shrink the story label when its text does not fit and gets ellipsized
        if (w != 0 && h != 0) {
            // getLayout is null until the label has been laid out, hence the null check before
            // reading it.
            Layout storyLabelLayout = storyLabel.getLayout();
            // Only the first line is checked; a positive ellipsis count there means some
            // characters were replaced by an ellipsis.
            if (storyLabelLayout != null && storyLabelLayout.getEllipsisCount(0) > 0) {
                // setTextSize(float) takes scaled pixels, so the label becomes 9sp; nothing here
                // restores the earlier size if the width later grows.
                storyLabel.setTextSize(9f);
            }
        }
    }
    /**
     * Moves the highlight from the stored index to position. Example: with checkedPosition 2 and
     * position 4, the first switch unstyles the rectangle choice, the second styles the youtube
     * choice, checkedPosition becomes 4 and the listener gets 4.
     */
    public void setCheckedPosition(int position) {
        // A repeat of the current index is ignored entirely, so the listener hears only real
        // changes.
        if (position != checkedPosition) {
            // Unstyles the old choice before styling the new one. Only the stored index is
            // touched, which holds because no other choice is ever left highlighted through this
            // method.
            switch (checkedPosition) {
                case 0:
                    if (originOption != null) {
                        originOption.setSelected(false);
                    }
                    break;
                case 1:
                    if (squareOption != null) {
                        squareOption.setSelected(false);
                    }
                    break;
                case 2:
                    if (rectangleOption != null) {
                        rectangleOption.setSelected(false);
                    }
                    break;
                case 3:
                    if (storyOption != null) {
                        storyOption.setSelected(false);
                    }
                    break;
                case 4:
                    if (youtubeOption != null) {
                        youtubeOption.setSelected(false);
                    }
                    break;
                case 5:
                    if (tiktokOption != null) {
                        tiktokOption.setSelected(false);
                    }
                    break;
                case 6:
                    if (ratio34Option != null) {
                        ratio34Option.setSelected(false);
                    }
                    break;
                case 7:
                    if (ratio32Option != null) {
                        ratio32Option.setSelected(false);
                    }
                    break;
                // Reached when the stored index came from an earlier out-of-range call. Example:
                // setCheckedPosition(9) followed by setCheckedPosition(2) clears all eight here
                // before the rectangle choice is styled.
                default:
                    // Unknown previous position: clear every option
                    if (originOption != null) {
                        originOption.setSelected(false);
                    }
                    if (squareOption != null) {
                        squareOption.setSelected(false);
                    }
                    if (rectangleOption != null) {
                        rectangleOption.setSelected(false);
                    }
                    if (storyOption != null) {
                        storyOption.setSelected(false);
                    }
                    if (youtubeOption != null) {
                        youtubeOption.setSelected(false);
                    }
                    if (tiktokOption != null) {
                        tiktokOption.setSelected(false);
                    }
                    if (ratio34Option != null) {
                        ratio34Option.setSelected(false);
                    }
                    if (ratio32Option != null) {
                        ratio32Option.setSelected(false);
                    }
                    break;
            }

            // No default branch: a position outside 0 to 7 highlights nothing, yet it is still
            // stored and sent to the listener below.
            switch (position) {
                case 0:
                    if (originOption != null) {
                        originOption.setSelected(true);
                    }
                    break;
                case 1:
                    if (squareOption != null) {
                        squareOption.setSelected(true);
                    }
                    break;
                case 2:
                    if (rectangleOption != null) {
                        rectangleOption.setSelected(true);
                    }
                    break;
                case 3:
                    if (storyOption != null) {
                        storyOption.setSelected(true);
                    }
                    break;
                case 4:
                    if (youtubeOption != null) {
                        youtubeOption.setSelected(true);
                    }
                    break;
                case 5:
                    if (tiktokOption != null) {
                        tiktokOption.setSelected(true);
                    }
                    break;
                case 6:
                    if (ratio34Option != null) {
                        ratio34Option.setSelected(true);
                    }
                    break;
                case 7:
                    if (ratio32Option != null) {
                        ratio32Option.setSelected(true);
                    }
                    break;
            }

            // Stored only after both restyles, so the first switch above reads the previous value.
            checkedPosition = position;

            // The listener is called synchronously, on the caller's thread, after the views and
            // the stored index agree.
            if (checkedListener != null) {
                checkedListener.onPositionSelected(position);
            }
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        checkedListener = listener;
    }

    /**
     * Ties one choice's views to its two looks. It holds view references but no selection state,
     * so the outer checkedPosition is the only record of which choice is highlighted.
     */
    static class SizeOption {
        LinearLayout layout;
        ImageView icon, fillIcon;
        TextView label;
        /**
         * Drawable ids, with 0 meaning not set: the Builder leaves unset ids at the int default 0,
         * and setSelected skips any image whose id is 0.
         */
        int selectedIconRes, unselectedIconRes, selectedFillRes, unselectedFillRes;

        public SizeOption(LinearLayout layout, ImageView icon, ImageView fillIcon, TextView label,
                          int selectedIconRes, int unselectedIconRes, int selectedFillRes, int unselectedFillRes) {
            this.layout = layout;
            this.icon = icon;
            this.fillIcon = fillIcon;
            this.label = label;
            this.selectedIconRes = selectedIconRes;
            this.unselectedIconRes = unselectedIconRes;
            this.selectedFillRes = selectedFillRes;
            this.unselectedFillRes = unselectedFillRes;
        }

        /**
         * Applies the whole look for one state on every call (background, label colour, icon and
         * fill icon), so calling it twice with the same value gives the same result.
         */
        public void setSelected(boolean isSelected) {
            if (isSelected) {
                if (layout != null) {
                    layout.setBackgroundResource(DrawableRes.ic_size_bg_selected);
                }
                if (label != null) {
                    // The colour comes from the application context kept in BaseApplication rather
                    // than this view's context, and it is resolved with a null theme.
                    label.setTextColor(ResourcesCompat.getColor(BaseApplication.appContext.getResources(), ColorRes.size_selected, null));
                }
                // A null view or a 0 id leaves the current image in place rather than clearing it.
                if (icon != null && selectedIconRes != 0) {
                    icon.setImageResource(selectedIconRes);
                }
                // Only the story option passes both checks; for the others fillIcon is null.
                if (fillIcon != null && selectedFillRes != 0) {
                    fillIcon.setImageResource(selectedFillRes);
                }
            } else {
                if (layout != null) {
                    layout.setBackgroundResource(DrawableRes.ic_size_bg_unselected);
                }
                if (label != null) {
                    label.setTextColor(ResourcesCompat.getColor(BaseApplication.appContext.getResources(), ColorRes.size_unselected, null));
                }
                if (icon != null && unselectedIconRes != 0) {
                    icon.setImageResource(unselectedIconRes);
                }
                if (fillIcon != null && unselectedFillRes != 0) {
                    fillIcon.setImageResource(unselectedFillRes);
                }
            }
        }

        /**
         * Collects the parts in any order. Each setter returns the builder for chaining, and
         * anything not set stays null or 0, which setSelected treats as absent.
         */
        static class Builder {
            LinearLayout layout;
            ImageView icon, fillIcon;
            TextView label;
            int selectedIconRes, unselectedIconRes, selectedFillRes, unselectedFillRes;

            public Builder setLayout(LinearLayout layout) {
                this.layout = layout;
                return this;
            }

            public Builder setIcon(ImageView icon) {
                this.icon = icon;
                return this;
            }

            public Builder setSelectedIcon(int selectedIconRes) {
                this.selectedIconRes = selectedIconRes;
                return this;
            }

            public Builder setUnselectedIcon(int unselectedIconRes) {
                this.unselectedIconRes = unselectedIconRes;
                return this;
            }

            public Builder setFillIcon(ImageView fillIcon) {
                this.fillIcon = fillIcon;
                return this;
            }

            public Builder setUnselectedFillIcon(int unselectedFillRes) {
                this.unselectedFillRes = unselectedFillRes;
                return this;
            }

            public Builder setLabel(TextView label) {
                this.label = label;
                return this;
            }

            public Builder setSelectedFillIcon(int selectedFillRes) {
                this.selectedFillRes = selectedFillRes;
                return this;
            }

            /**
             * Builds a new SizeOption without validation; an option built without a layout, label
             * or icons skips those steps when toggled.
             */
            public SizeOption build() {
                return new SizeOption(
                        layout,
                        icon,
                        fillIcon,
                        label,
                        selectedIconRes,
                        unselectedIconRes,
                        selectedFillRes,
                        unselectedFillRes
                );
            }
        }
    }
}
