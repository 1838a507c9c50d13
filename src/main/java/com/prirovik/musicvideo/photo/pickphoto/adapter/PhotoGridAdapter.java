/*
 * Feeds a grid of device photos, reusing cells through a ViewHolder kept in each view's tag. Each
 * cell shows a coloured placeholder until Glide loads the photo. A cell shows a border instead of
 * a dimming background when its photo is selected, or when the host is not AddPhotoActivity and
 * the VideoMakeSession singleton already holds the photo.
 */
package com.prirovik.musicvideo.photo.pickphoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.pickphoto.AddPhotoActivity;
import com.prirovik.zenutilis.Photo;
import com.zentertain.videoflip.R;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Placeholder backgrounds, cycled by position so that neighbouring cells differ.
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

    private List<Photo> photos;

    public PhotoGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Photo getItem(int position) {
        return photos != null ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.local_photos_grid_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With eight colours, position 10 gives index 2, the third colour.
        int colorIndex = position % colors.length;
        Photo photo = getItem(position);
        // A recycled cell that already shows this path keeps its image, so scrolling does not
        // restart the load. For a new path the old image is cleared first so it does not show over
        // the placeholder.
        if (!TextUtils.equals(holder.path, photo.getPath())) {
            holder.image.setImageResource(0);
            holder.image.setBackgroundResource(colors[colorIndex]);
            holder.path = photo.getPath();
            com.bumptech.glide.Glide.with(context).load(holder.path).into(holder.image);
        }

        // Inside AddPhotoActivity only the photo's own selected flag counts; elsewhere a photo
        // already in the current session is marked too.
        if (photo.isSelected() || (!(context instanceof AddPhotoActivity) && VideoMakeSession.getInstance().hasPhotos(photo.getPath()))) {
            // The dim layer and the border always switch as a pair: one is visible and the other
            // gone.
            holder.background.setVisibility(View.GONE);
            holder.border.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.VISIBLE);
            holder.border.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private ImageView image;
        private TextView selectIndex;
        private View background;
        private View border;
        /**
         * Path currently loaded into this cell; it is null on a fresh cell, so the first bind
         * always loads.
         */
        private String path;

        public ViewHolder(View root) {
            image = root.findViewById(com.velsavan.ad.R.id.image);
            selectIndex = root.findViewById(R.id.select_index);
            background = root.findViewById(R.id.image_bg);
            border = root.findViewById(R.id.image_border);
        }
    }
}
