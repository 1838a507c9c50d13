/*
 * Feeds the my-videos grid from a list supplied through setVideos. Each cell gets a fixed height
 * worked out from the screen width, a background colour cycled by position, and a Glide-loaded
 * file thumbnail. removeVideo drops the first entry with a matching file path and refreshes the
 * grid.
 */
package com.prirovik.musicvideo.videos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.quatatro.common.ScreenUtils;
import com.zentertain.videoflip.R;

import java.util.List;

/**
 * Adapter
 */
public class MyVideosAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private int itemHeight;

    private int[] backgroundColors = {
            R.drawable.main_video_item_bg_color_one,
            R.drawable.main_video_item_bg_color_two,
            R.drawable.main_video_item_bg_color_three,
            R.drawable.main_video_item_bg_color_four,
            R.drawable.main_video_item_bg_color_five,
            R.drawable.main_video_item_bg_color_six,
            R.drawable.main_video_item_bg_color_seven,
            R.drawable.main_video_item_bg_color_eight,
    };


    private List<MyVideo> videos;

    public MyVideosAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth();
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.my_video_grid_margin);
        // Half the screen width less one margin; for example, 1080 / 2 - 12 = 528 px. This is a
        // different formula from the local adapter's.
        itemHeight = (screenWidth / 2) - margin;
    }

    public void setVideos(List<MyVideo> videos) {
        // Keeps the caller's list itself, so removeVideo changes that same list.
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getItem from being called before the first
        // setVideos.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyThumbnailHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_videos_grid_item, parent, false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            // Set only on newly inflated cells; recycled cells keep this height.
            params.height = itemHeight;
            convertView.setLayoutParams(params);
            holder = new MyThumbnailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyThumbnailHolder) convertView.getTag();
        }
        MyVideo video = this.getItem(position);
        // The position is taken modulo 8; for example, position 10 gives the third drawable.
        holder.thumbnail.setBackgroundResource(backgroundColors[position % backgroundColors.length]);
        // Clears any thumbnail left on a recycled cell before the new load starts.
        holder.thumbnail.setImageResource(android.R.color.transparent);
        RequestBuilder<Drawable> request = Glide
                .with(context)
                .load("file://" + video.getThumbnail());
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(holder.thumbnail);

        return convertView;
    }

    @Override
    public MyVideo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across removals.
        return position;
    }

    class MyThumbnailHolder {

        public ImageView thumbnail;

        public MyThumbnailHolder(View convertView) {
            thumbnail = convertView.findViewById(com.velsavan.ad.R.id.image);
        }
    }

    public void removeVideo(MyVideo video) {
        // Null input or an empty or missing list is a no-op.
        if (video == null || this.videos == null || this.videos.size() <= 0) {
            return;
        }

        for (MyVideo v : this.videos) {
            if (TextUtils.equals(v.getVideoFilePath(), video.getVideoFilePath())) {
                this.videos.remove(v);
                // Returning right after the removal leaves the loop before it advances over the
                // changed list; only the first entry with a matching path goes.
                this.notifyDataSetChanged();
                return;
            }
        }
    }

}
