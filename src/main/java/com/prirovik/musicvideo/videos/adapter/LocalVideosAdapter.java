/*
 * Feeds the local-videos grid with sticky section headers from a list supplied through setVideos.
 * Each cell gets a fixed height worked out from the screen width, a background colour cycled by
 * position, and a thumbnail loaded by Glide from a file path. Header views are built from the item
 * at the given position, and items are grouped by the header id each one reports. removeVideo
 * drops the first entry whose file path matches and refreshes the grid.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.quatatro.common.ScreenUtils;
import com.zentertain.videoflip.R;

import java.util.List;

/**
 * Adapter
 */
public class LocalVideosAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Computed once in the constructor, so a later change in screen width does not resize the
     * cells.
     */
    private int itemHeight;

    /**
     * Eight drawables cycled by position, shown behind the thumbnail while it loads.
     */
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

    private int margin;


    private List<LocalVideo> videos;

    public LocalVideosAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth();
        margin = context.getResources().getDimensionPixelOffset(R.dimen.my_video_grid_margin);
        // Three margins are subtracted and the rest is halved; for example, a width of 1080 with a
        // margin of 12 gives (1080 - 36) / 2 = 522 px.
        itemHeight = (screenWidth - 1 * 3 * margin) / 2;
    }

    public void setVideos(List<LocalVideo> videos) {
        // Keeps the caller's list itself, not a copy, so removeVideo changes that same list.
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent positions that report the same header id fall under one shared header.
        LocalVideo video = this.getItem(position);
        return video.getHeaderId();
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalThumbnailHolder holder = null;
        // The height is forced only when a cell is first inflated; recycled cells already carry
        // it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_videos_grid_item, parent, false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = itemHeight;
            convertView.setLayoutParams(params);
            holder = new LocalThumbnailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocalThumbnailHolder) convertView.getTag();
        }
        LocalVideo video = this.getItem(position);
        // The position is taken modulo 8; for example, position 9 gives 9 % 8 = 1, the second
        // drawable.
        holder.image.setBackgroundResource(backgroundColors[position % backgroundColors.length]);
        // Clears a recycled cell's old thumbnail, so the wrong image does not show while the new
        // one loads.
        holder.image.setImageResource(android.R.color.transparent);

        RequestBuilder<Drawable> request = Glide
                .with(context)
                .load("file://" + video.getThumbnail());
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(holder.image);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LocalHeaderHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.local_videos_header, parent, false);
            holder = new LocalHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocalHeaderHolder) convertView.getTag();
        }

        LocalVideo video = this.getItem(position);
        holder.icon.setImageResource(video.getHeaderIcon());
        holder.label.setText(video.getHeaderName());

        return convertView;
    }

    @Override
    public LocalVideo getItem(int position) {
        // Has no null check; the grid asks only for positions below getCount, which is 0 while the
        // list is null.
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier video is removed.
        return position;
    }

    class LocalHeaderHolder {

        public ImageView icon;
        public TextView label;

        public LocalHeaderHolder(View convertView) {
            icon = convertView.findViewById(com.velsavan.ad.R.id.icon);
            label = convertView.findViewById(com.velsavan.tracking.R.id.name);
        }
    }

    class LocalThumbnailHolder {

        public ImageView image;

        public LocalThumbnailHolder(View convertView) {
            image = convertView.findViewById(com.velsavan.ad.R.id.image);
        }
    }

    public void removeVideo(MyVideo video) {
        // Takes a MyVideo and matches local entries by file path alone; null input or an empty or
        // missing list is a no-op.
        if (video == null || this.videos == null || this.videos.size() <= 0) {
            return;
        }

        for (LocalVideo v : this.videos) {
            // TextUtils.equals also treats two null paths as equal.
            if (TextUtils.equals(v.getVideoFilePath(), video.getVideoFilePath())) {
                this.videos.remove(v);
                // Returning right after the removal stops the for-each loop before its iterator
                // advances over the changed list, so only the first match is removed.
                this.notifyDataSetChanged();
                return;
            }
        }
    }
}
