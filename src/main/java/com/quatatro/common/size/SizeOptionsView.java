/*
 * Shows a horizontally scrolling row of six size options, indexed 0 to 5, with one checked at a
 * time. initViews inflates the row and wraps each option's views in a SizeOptionHolder with its
 * selected and unselected drawables. It also gives each option a click listener that calls
 * setCheckedPosition with that option's index. setCheckedPosition restyles all holders and
 * notifies the listener, but only when the position really changes. SizeRatio maps the same
 * indices to aspect fractions.
 */
package com.quatatro.common.size;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatro.common.ColorIds;
import com.quatatro.common.DrawableIds;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import androidx.core.content.res.ResourcesCompat;

import com.prirovik.zenutilis.BaseApplication;

public class SizeOptionsView extends HorizontalScrollView {

    /**
     * Starts at 1 without calling any holder's setSelected, so the first look comes from the
     * inflated layout. Because of this, setCheckedPosition(1) at startup does nothing and fires no
     * listener.
     */
    private int checkedPosition = 1;

    private LinearLayout originLayout;
    private ImageView originIcon;
    private TextView originText;
    private SizeOptionHolder originOption;

    private LinearLayout squareLayout;
    private ImageView squareIcon;
    private TextView squareText;
    private SizeOptionHolder squareOption;

    private LinearLayout rectangleLayout;
    private ImageView rectangleIcon;
    private TextView rectangleText;
    private SizeOptionHolder rectangleOption;

    private LinearLayout storyLayout;
    private ImageView storyIcon;
    private TextView storyText;
    private ImageView storyFillIcon;
    private SizeOptionHolder storyOption;

    private LinearLayout youtubeLayout;
    private ImageView youtubeIcon;
    private TextView youtubeText;
    private SizeOptionHolder youtubeOption;

    private LinearLayout tiktokLayout;
    private ImageView tiktokIcon;
    private TextView tiktokText;
    private SizeOptionHolder tiktokOption;

    private OnSizeCheckedListener onCheckedListener;

    /**
     * Groups one option's views and drawable ids so they can be restyled together; any null view
     * is skipped.
     */
    static class SizeOptionHolder {

        LinearLayout layout;
        ImageView icon;
        TextView label;
        ImageView fillIcon;
        /**
         * A resource id of 0 means none, and setSelected then leaves that image as it is. Only the
         * story option sets fill resources.
         */
        int selectedIconRes;
        int unselectedIconRes;
        int selectedFillRes;
        int unselectedFillRes;

        public SizeOptionHolder(LinearLayout layout, ImageView icon, ImageView fillIcon, TextView label, int selectedIconRes, int unselectedIconRes, int selectedFillRes, int unselectedFillRes) {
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
         * The background and label color always switch. The icon and fill switch only when both
         * the view and the matching resource are set. The colors are read through
         * BaseApplication.context.
         */
        public void setSelected(boolean selected) {
            if (selected) {
                if (layout != null) {
                    layout.setBackgroundResource(DrawableIds.ic_size_bg_selected);
                }

                if (label != null) {
                    label.setTextColor(ResourcesCompat.getColor(BaseApplication.context.getResources(), ColorIds.size_selected, null));
                }

                if (icon != null && selectedIconRes != 0) {
                    icon.setImageResource(selectedIconRes);
                }

                if (fillIcon != null && selectedFillRes != 0) {
                    fillIcon.setImageResource(selectedFillRes);
                }

            } else {
                if (layout != null) {
                    layout.setBackgroundResource(DrawableIds.ic_size_bg_unselected);
                }
                if (label != null) {
                    label.setTextColor(ResourcesCompat.getColor(BaseApplication.context.getResources(), ColorIds.size_unselected, null));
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
         * Fields that are never set stay null or 0, which setSelected treats as absent.
         */
        static class Builder {
            LinearLayout layout;
            ImageView icon;
            ImageView fillIcon;
            TextView label;
            int selectedIconRes;
            int unselectedIconRes;
            int selectedFillRes;
            int unselectedFillRes;

            public Builder setLayout(LinearLayout layout) {
                this.layout = layout;
                return this;
            }

            public Builder setIcon(ImageView icon) {
                this.icon = icon;
                return this;
            }

            public Builder setLabel(TextView label) {
                this.label = label;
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

            public Builder setSelectedFill(int selectedFillId) {
                this.selectedFillRes = selectedFillId;
                return this;
            }


            public Builder setUnselectedFill(int unselectedFillRes) {
                this.unselectedFillRes = unselectedFillRes;
                return this;
            }

            public SizeOptionHolder build() {
                return new SizeOptionHolder(layout, icon, fillIcon, label, selectedIconRes, unselectedIconRes, selectedFillRes, unselectedFillRes);
            }
        }
    }

    /**
     * This receives the new index and is called only when the index changes.
     */
    public interface OnSizeCheckedListener {
        void onSizeChecked(int pos);
    }

    public static class SizeRatio {

        /**
         * Position 2 gives 0.8, 3 gives 0.5, 4 gives about 1.78 and 5 gives 0.5625. Positions 0
         * and 1, and any value outside 2 to 5, give 1.
         */
        public static float getAspectRatio(int pos) {
            switch (pos) {
                case 2:
                    return 4f / 5f;
                case 3:
                    return 1f / 2f;
                case 4:
                    return 16f / 9f;
                case 5:
                    return 9f / 16f;
                default:
                    return 1F;
            }
        }

    }

    public SizeOptionsView(Context context) {
        this(context, null);
    }


    public SizeOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initViews runs whichever one is used.
     */
    public SizeOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // With attachToRoot set to true, the inflated children join this view, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_size_options, this, true);

        {
            originLayout = findViewById(IdRes.size_origin_layout);
            originIcon = findViewById(IdRes.size_origin_iv);
            originText = findViewById(IdRes.size_origin_tv);

            SizeOptionHolder.Builder builder = new SizeOptionHolder.Builder();
            builder.setLayout(originLayout);
            builder.setIcon(originIcon);
            builder.setLabel(originText);
            builder.setSelectedIcon(DrawableIds.ic_size_origin_selected);
            builder.setUnselectedIcon(DrawableIds.ic_size_original_unselected);
            originOption = builder.build();

            // Each click listener passes a fixed index. These indices must match the comparisons
            // in setCheckedPosition and the cases in SizeRatio.
            originLayout.setOnClickListener(v -> {
                setCheckedPosition(0);
            });
        }

        {
            squareLayout = findViewById(IdRes.size_square_layout);
            squareIcon = findViewById(IdRes.size_square_iv);
            squareText = findViewById(IdRes.size_square_tv);

            SizeOptionHolder.Builder builder = new SizeOptionHolder.Builder();
            builder.setLayout(squareLayout);
            builder.setIcon(squareIcon);
            builder.setLabel(squareText);
            builder.setSelectedIcon(DrawableIds.ic_size_square_selected);
            builder.setUnselectedIcon(DrawableIds.ic_size_square_unselected);
            squareOption = builder.build();

            squareLayout.setOnClickListener(v -> {
                setCheckedPosition(1);
            });
        }

        {
            rectangleLayout = findViewById(IdRes.size_rectangle_layout);
            rectangleIcon = findViewById(IdRes.size_rectangle_iv);
            rectangleText = findViewById(IdRes.size_rectangle_tv);

            SizeOptionHolder.Builder builder = new SizeOptionHolder.Builder();
            builder.setLayout(rectangleLayout);
            builder.setIcon(rectangleIcon);
            builder.setLabel(rectangleText);
            builder.setSelectedIcon(DrawableIds.ic_size_rectangle_selected);
            builder.setUnselectedIcon(DrawableIds.ic_size_rectangle_unselected);
            rectangleOption = builder.build();

            rectangleLayout.setOnClickListener(v -> {
                setCheckedPosition(2);
            });
        }

        {
            storyLayout = findViewById(IdRes.size_story_layout);
            storyIcon = findViewById(IdRes.size_story_iv);
            storyText = findViewById(IdRes.size_story_tv);
            // Story is the only option with a second, fill image.
            storyFillIcon = findViewById(IdRes.size_story_fill_iv);

            SizeOptionHolder.Builder builder = new SizeOptionHolder.Builder();
            builder.setLayout(storyLayout);
            builder.setIcon(storyIcon);
            builder.setLabel(storyText);
            builder.setSelectedIcon(DrawableIds.ic_size_story_selected);
            builder.setUnselectedIcon(DrawableIds.ic_size_story_unselected);
            builder.setFillIcon(storyFillIcon);
            builder.setSelectedFill(DrawableIds.ic_size_story_fill_selected);
            builder.setUnselectedFill(DrawableIds.ic_size_story_fill_unselected);
            storyOption = builder.build();


            storyLayout.setOnClickListener(v -> {
                setCheckedPosition(3);
            });
        }

        {
            youtubeLayout = findViewById(IdRes.size_youtube_layout);
            youtubeIcon = findViewById(IdRes.size_youtube_iv);
            youtubeText = findViewById(IdRes.size_youtube_tv);

            SizeOptionHolder.Builder builder = new SizeOptionHolder.Builder();
            builder.setLayout(youtubeLayout);
            builder.setIcon(youtubeIcon);
            builder.setLabel(youtubeText);
            builder.setSelectedIcon(DrawableIds.ic_size_youtube_selected);
            builder.setUnselectedIcon(DrawableIds.ic_size_youtube_unselected);
            youtubeOption = builder.build();

            youtubeLayout.setOnClickListener(v -> {
                setCheckedPosition(4);
            });
        }

        {
            tiktokLayout = findViewById(IdRes.size_tiktok_layout);
            tiktokIcon = findViewById(IdRes.size_tiktok_iv);
            tiktokText = findViewById(IdRes.size_tiktok_tv);

            SizeOptionHolder.Builder builder = new SizeOptionHolder.Builder();
            builder.setLayout(tiktokLayout);
            builder.setIcon(tiktokIcon);
            builder.setLabel(tiktokText);
            builder.setSelectedIcon(DrawableIds.ic_size_tiktok_selected);
            builder.setUnselectedIcon(DrawableIds.ic_size_tiktok_unseleted);
            tiktokOption = builder.build();

            tiktokLayout.setOnClickListener(v -> {
                setCheckedPosition(5);
            });
        }
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Shrink the story label when its text gets ellipsized
        if (w != 0 && h != 0 && storyText.getLayout() != null && storyText.getLayout().getEllipsisCount(0) > 0) {
            storyText.setTextSize(9f);
        }
    }

    /**
     * Calling this with the current value does nothing, including a click on the option that is
     * already checked. A value outside 0 to 5 unselects all six options, but it is still stored
     * and passed to the listener.
     */
    public void setCheckedPosition(int pos) {
        if (pos != checkedPosition) {
            checkedPosition = pos;
            if (originOption != null) {
                originOption.setSelected(pos == 0);
            }

            if (squareOption != null) {
                squareOption.setSelected(pos == 1);
            }

            if (rectangleOption != null) {
                rectangleOption.setSelected(pos == 2);
            }

            if (storyOption != null) {
                storyOption.setSelected(pos == 3);
            }

            if (youtubeOption != null) {
                youtubeOption.setSelected(pos == 4);
            }

            if (tiktokOption != null) {
                tiktokOption.setSelected(pos == 5);
            }

            // The listener runs after every option has been restyled.
            if (onCheckedListener != null) {
                onCheckedListener.onSizeChecked(pos);
            }
        }
    }

    /**
     * Passing null stops notifications, since setCheckedPosition checks for it.
     */
    public void setOnCheckedListener(OnSizeCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }
}
