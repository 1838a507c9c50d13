/*
 * Shows a color-picker entry at position 0, followed by one swatch for each ColorPalette color,
 * and tracks one selected position across them. onCreateViewHolder picks the layout from
 * getItemViewType. onBindViewHolder fills each row and attaches a click handler that moves the
 * selection and reports it through ColorSelectListener with the new and previous positions. The
 * selected row's view is kept in selectedView, so a click can clear its highlight without
 * rebinding. A shared-preferences flag records that the picker has been tapped, which hides its
 * tip on later binds.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.ScreenUtils;
import com.quatatro.common.background.BackgroundColorView;
import com.quatatro.common.background.ColorPalette;
import com.prirovik.zenutilis.BitmapBlur;

import app.bitmap.BitmapScaler;

public class BackgroundColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Palette colors. Adapter position p (p >= 1) shows colors[p - 1], because position 0 is taken
     * by the picker.
     */
    private final int[] colors;

    private String imagePath;

    /**
     * Adapter position of the selected row, where 0 means the picker. It is compared directly
     * against bind positions.
     */
    private int selectedIndex;

    private ColorSelectListener listener;

    /**
     * View of the selected row, recorded on bind and on click so that the previous highlight can
     * be cleared directly.
     */
    private View selectedView;

    public BackgroundColorAdapter(String imagePath, int selectedIndex, ColorSelectListener listener) {
        this.imagePath = imagePath;
        this.selectedIndex = selectedIndex;
        this.colors = ColorPalette.getColors();
        this.listener = listener;
        // An initial selection in range (0 to colors.length inclusive) is reported at once with -1
        // as the previous index. Out-of-range values are stored without notifying.
        if (this.selectedIndex >= 0 && this.selectedIndex < colors.length + 1) {
            this.listener.onColorSelected(selectedIndex, -1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the picker; for example, 12 palette colors give 13 items.
        return colors.length + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        PickViewHolder pickViewHolder = null;
        if (holder instanceof PickViewHolder) {
            pickViewHolder = (PickViewHolder) holder;
            boolean hasClickedPick = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .getBoolean("color_picker", false);
            // The tip stays visible until a tap on the picker has written the "color_picker" flag.
            pickViewHolder.pickTipsView.setVisibility(hasClickedPick ? View.GONE : View.VISIBLE);
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            int avatarSize = ScreenUtils.dpToPx(34);
            if (!TextUtils.isEmpty(imagePath)) {
                Bitmap bitmap = BitmapScaler.CENTER_CROP.scale(imagePath, avatarSize, avatarSize);
                if (bitmap != null) {
                    // Position 1 is passed 0.5f and any other position 1f.
                    bitmap = BitmapBlur.blur(context, bitmap, position == 1 ? 0.5f : 1f);
                    imageViewHolder.imageView.setImageBitmap(bitmap);
                } else {
                    imageViewHolder.imageView.setImageBitmap(null);
                }
            } else {
                imageViewHolder.imageView.setImageBitmap(null);
            }
        } else if (holder instanceof ColorViewHolder) {
            // 其他是普通颜色
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            // Shifted by one for the picker slot, so position 3 shows colors[2].
            colorViewHolder.colorView.setInnerColor(colors[position - 1]);
            colorViewHolder.colorView.setSelected(position == selectedIndex);
        }

        holder.itemView.setSelected(selectedIndex == position);
        if (position == selectedIndex) {
            selectedView = holder.itemView;
        }
        PickViewHolder finalPickViewHolder = pickViewHolder;
        // The click handler captures the bound position and the picker holder, so it is replaced
        // on every bind to match the row's current content.
        holder.itemView.setOnClickListener(v -> {
            if (position == 0) {
                // color picker
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                        .putBoolean("color_picker", true).apply();
                if (finalPickViewHolder != null) {
                    finalPickViewHolder.pickTipsView.setVisibility(View.GONE);
                }
            }
            // 点击同一个不处理  除了 调色板
            if (selectedIndex == position && position != 0) {
                return;
            }
            // The old row's highlight is cleared before the new row is marked, so the old row does
            // not stay highlighted.
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            // The previous position is kept so the listener gets both values. Repeated taps on the
            // picker pass 0 as both the new and the old index.
            int lastSelectedIndex = selectedIndex;
            selectedIndex = position;
            selectedView = holder.itemView;
            selectedView.setSelected(true);
            if (listener != null) {
                listener.onColorSelected(position, lastSelectedIndex);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType == 2) {
            holder = new PickViewHolder(
                    inflater.inflate(LayoutIds.adapter_color_customize, parent, false)
            );
        } else {
            holder = new ColorViewHolder(
                    inflater.inflate(LayoutIds.background_color_item_view, parent, false)
            );
        }
        return holder;
    }

    /**
     * Replaces the selection without notifying the listener, then rebinds every row so that
     * highlights and selectedView are refreshed.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // color picker 调色板的位置
            return 2;
        }
        return 1;
    }

    public interface ColorSelectListener {
        /**
         * Receives the new adapter position and the previous one. The previous one is -1 for the
         * initial report from the constructor.
         */
        void onColorSelected(int selectedIndex, int oldIndex);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        BackgroundColorView colorView;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(IdRes.bcv);
        }

    }

    class PickViewHolder extends RecyclerView.ViewHolder {
        private View pickTipsView;

        PickViewHolder(View itemView) {
            super(itemView);
            pickTipsView = itemView.findViewById(IdRes.color_pick_tips);
        }

    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        protected ImageViewHolder() {
            super(null);
        }

    }


}
