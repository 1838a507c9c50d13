/*
 * Shows a list of photos in a RecyclerView, loading each one from its file path with Glide and a
 * cross-fade. setPhotos swaps the backing list and redraws every row; a null list shows no rows.
 * Taps on an image go through a PhotoClickListener that carries the bind-time position to the
 * listener set by setOnItemClickListener. That listener is read at click time, so it may be set
 * before or after rows are bound.
 */
package com.prirovik.musicvideo.make.transition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.zenutilis.Photo;
import com.zentertain.videoflip.R;

import java.util.List;

/**
 * Adapter for the photo list
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private int[] colors = new int[]{R.drawable.main_video_item_bg_color_one, R.drawable.main_video_item_bg_color_two, R.drawable.main_video_item_bg_color_three,
            R.drawable.main_video_item_bg_color_four, R.drawable.main_video_item_bg_color_five, R.drawable.main_video_item_bg_color_six, R.drawable.main_video_item_bg_color_seven, R.drawable.main_video_item_bg_color_eight};

    private List<Photo> photos;
    private LayoutInflater inflater;
    /**
     * Package-private so PhotoClickListener can read it when a tap happens; while it is null, taps
     * are ignored.
     */
    PhotoItemClickListener listener;

    public PhotoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Set photos into adapter
     *
     * @param data data items in List Object
     */
    public void setPhotos(List<Photo> data) {
        this.photos = data;
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_edit_video_photo_list_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        Photo info = getPhoto(position);
        // A new listener is attached on every bind, so a recycled holder reports the position it
        // was last bound to.
        holder.imageView.setOnClickListener(new PhotoClickListener(this, position));
        RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(MusicVideoApplication.getAppContext())
                .load("file://" + info.getPath());
        request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        request.into(holder.imageView);
    }

    public Photo getPhoto(int position) {
        // Returns null when no list is set or the position is past its end.
        if (photos != null && photos.size() > position) {
            return photos.get(position);
        }
        return null;
    }

    /**
     * Register item click listener for this adapter
     */
    public void setOnItemClickListener(PhotoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * ViewHolder for photo model
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.velsavan.ad.R.id.image);
        }
    }

    /**
     * Click Listener interface
     */
    public interface PhotoItemClickListener {
        void onItemClick(View view, int position);
    }
}
