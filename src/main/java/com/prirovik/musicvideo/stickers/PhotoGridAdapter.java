/*
 * Grid of one folder's photos in which a single tap selects a photo. setPhotos replaces the list
 * and clears the selection. A tap stores the position and rebinds the affected cells. Binding the
 * selected cell calls the IndexListener, which is how the choice reaches the activity. While Glide
 * loads, each cell shows a placeholder background that cycles through eight drawables.
 */
package com.prirovik.musicvideo.stickers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovik.zenutilis.Photo;
import com.zentertain.videoflip.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * A placeholder is picked by position modulo the array length; for example, position 10 uses
     * index 2.
     */
    private static final int[] ITEM_BACKGROUNDS = new int[]{
            R.drawable.main_video_item_bg_color_one,
            R.drawable.main_video_item_bg_color_two,
            R.drawable.main_video_item_bg_color_three,
            R.drawable.main_video_item_bg_color_four,
            R.drawable.main_video_item_bg_color_five,
            R.drawable.main_video_item_bg_color_six,
            R.drawable.main_video_item_bg_color_seven,
            R.drawable.main_video_item_bg_color_eight
    };

    private List<Photo> src = new ArrayList<>();

    /**
     * -1 means nothing is selected. setPhotos resets it, so a newly shown folder starts with no
     * selection.
     */
    private int selectedSlot = -1;

    private IndexListener indexListener;

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_grid_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        int bgIndex = position % ITEM_BACKGROUNDS.length;
        Photo photo = src.get(position);
        Context context = holder.itemView.getContext();

        // The image is reloaded only when the holder's bound path differs. Rebinding the same
        // photo after a selection change therefore neither clears nor reloads it.
        if (!TextUtils.equals(holder.boundPath, photo.getPath())) {
            // The old image is cleared first so that a recycled cell shows the placeholder colour,
            // not the previous photo, while the new one loads.
            holder.image.setImageResource(0);
            holder.image.setBackgroundResource(ITEM_BACKGROUNDS[bgIndex]);
            holder.boundPath = photo.getPath();
            Glide.with(context).load(holder.boundPath).into(holder.image);
        }

        if (selectedSlot == position) {
            holder.background.setVisibility(View.GONE);
            holder.border.setVisibility(View.VISIBLE);

            if (indexListener != null) {
                indexListener.onIndexChanged(position);
            }
        } else {
            holder.background.setVisibility(View.VISIBLE);
            holder.border.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener((View v) -> {
            if (selectedSlot == position) {
                return;
            }
            int previous = selectedSlot;
            selectedSlot = position;
            // The previous index is range-checked because it is -1 when nothing had been selected
            // yet.
            if (previous >= 0 && previous < getItemCount()) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(selectedSlot);
        });
    }

    @Override
    public int getItemCount() {
        return src.size();
    }

    public Photo getPhoto(int position) {
        return src.get(position);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView indexText;
        private View background;
        private View border;
        /**
         * Path last loaded into this holder, compared on each bind to skip loads that are not
         * needed.
         */
        private String boundPath;

        PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(com.velsavan.ad.R.id.image);
            indexText = itemView.findViewById(R.id.select_index);
            background = itemView.findViewById(R.id.image_bg);
            border = itemView.findViewById(R.id.image_border);
        }
    }

    public void setPhotos(List<Photo> photos) {
        src.clear();
        // A null or empty list leaves the grid empty instead of failing.
        if (photos != null && !photos.isEmpty()) {
            src.addAll(photos);
        }
        selectedSlot = -1;
        notifyDataSetChanged();
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }
}
