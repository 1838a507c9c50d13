/*
 * Feeds a RecyclerView of the photos picked so far, each with a delete button. Binding loads the
 * image with Glide over a coloured placeholder, unless the recycled holder already shows that
 * path. Each bind also wires a new PhotoDeleteClickListener, which reads photos and listener back
 * from this adapter to report removals to the OnPhotoRemoveListener.
 */
package com.prirovik.musicvideo.photo.pickphoto.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import com.prirovik.zenutilis.Photo;
import com.zentertain.videoflip.R;

import java.util.List;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoSelectViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Placeholder backgrounds, chosen by position modulo eight.
     */
    private int[] colors = {
            R.drawable.main_video_item_bg_color_one,
            R.drawable.main_video_item_bg_color_two,
            R.drawable.main_video_item_bg_color_three,
            R.drawable.main_video_item_bg_color_four,
            R.drawable.main_video_item_bg_color_five,
            R.drawable.main_video_item_bg_color_six,
            R.drawable.main_video_item_bg_color_seven,
            R.drawable.main_video_item_bg_color_eight
    };
    /**
     * Package-visible so that PhotoDeleteClickListener can look up the photo at its position; null
     * until setPhotos is called.
     */
    List<Photo> photos;

    public static class PhotoSelectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Last path bound to this holder; the next bind compares against it to skip reloading the
         * same image.
         */
        String path;
        ImageView image;
        ImageView deleteButton;

        public PhotoSelectViewHolder(View root) {
            super(root);
            image = root.findViewById(com.velsavan.ad.R.id.image);
            deleteButton = root.findViewById(R.id.delete_photo);
        }
    }

    public PhotoSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public void onBindViewHolder(PhotoSelectViewHolder holder, final int position) {
        // Position 9 gives index 1, the second colour.
        int index = position % colors.length;
        final Photo photo = photos.get(position);
        if (!TextUtils.equals(holder.path, photo.getPath())) {
            // Clearing the old image first keeps the previous photo from showing while the new one
            // loads over the placeholder.
            holder.image.setImageResource(0);
            holder.image.setBackgroundResource(colors[index]);
            holder.path = photo.getPath();
            RequestBuilder<Drawable> glideRequest = com.bumptech.glide.Glide.with(context).load(holder.path);
            glideRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            glideRequest.into(holder.image);
        }

        // Set again on every bind because the listener captures this position, and a recycled
        // holder must not keep an old one.
        holder.deleteButton.setOnClickListener(new PhotoDeleteClickListener(PhotoSelectAdapter.this, position, holder));
    }

    @Override
    public PhotoSelectViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new PhotoSelectViewHolder(inflater.inflate(R.layout.local_photos_selected_list_item, parent, false));
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Read by PhotoDeleteClickListener at click time; while it is null, delete clicks only log.
     */
    OnPhotoRemoveListener listener;

    public void setOnRemoveListener(OnPhotoRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses these position-based ids only when stable ids are enabled.
        return position;
    }

    public interface OnPhotoRemoveListener {
        void onRemove(View view, Photo photo);
    }
}
