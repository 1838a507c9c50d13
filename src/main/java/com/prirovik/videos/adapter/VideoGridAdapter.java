/*
 * Shows a grid of video thumbnails in sections. setItems stores the list and refreshes the grid.
 * getView inflates a cell, or reuses a recycled one, and gives it a fixed height and one of eight
 * rotating background colors. It then passes the video's file URI to a call chain bound to the
 * thumbnail. getHeaderView reads the icon and folder name from the item at the same position.
 * getVideoId returns the item id, which VideoLoader sets to a per-folder section number. Each view
 * keeps its holder in its tag, so a recycled view needs no new lookups.
 */
package com.prirovik.videos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.b.a.k_2;

import com.prirovik.videos.ColorRes;
import com.prirovik.videos.DimenRes;
import com.prirovik.videos.LayoutRes;
import com.prirovik.videos.ViewIds;
import com.prirovik.videos.utils.ScreenUtils;
import com.prirovik.videos.model.VideoItem;
import com.prirovik.videos.widgets.SectionAdapter;

import java.io.File;
import java.util.List;

public class VideoGridAdapter extends BaseAdapter implements SectionAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<VideoItem> items;

    /**
     * The color is picked by position modulo eight and set as the thumbnail's background. Position
     * 10, for example, uses index 2, the third color.
     */
    private int bgColors[] = {ColorRes.main_video_item_bg_color_one, ColorRes.main_video_item_bg_color_two,
            ColorRes.main_video_item_bg_color_three, ColorRes.main_video_item_bg_color_four,
            ColorRes.main_video_item_bg_color_five, ColorRes.main_video_item_bg_color_six,
            ColorRes.main_video_item_bg_color_seven, ColorRes.main_video_item_bg_color_eight};

    /**
     * Cell height in pixels, computed once from the screen width. With a 1080-pixel screen and a
     * 12-pixel margin it is (1080 - 3 * 12) / 2 = 522.
     */
    private int itemHeight;

    public VideoGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // two columns with margins on both sides and between them
        itemHeight = (ScreenUtils.getScreenWidth(context) - 3 *
                context.getResources().getDimensionPixelOffset(DimenRes.my_video_grid_margin)) / 2;
    }

    /**
     * Keeps the caller's list itself. A null list is accepted and gives an empty grid through
     * getCount.
     */
    public void setItems(List<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getVideoId(int position) {
        // Requires a list to have been set and a position within it, because getItem indexes the
        // list directly.
        return getItem(position).getId();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.my_videos_grid_item, parent, false);
            // Only newly inflated views get the height here; recycled views already carry it.
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.height = itemHeight;
            convertView.setLayoutParams(layoutParams);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        VideoItem item = getItem(position);
        holder.thumbnail.setBackgroundResource(bgColors[position % bgColors.length]);
        // Clears the previous image, so a recycled cell does not keep showing another video's
        // picture.
        holder.thumbnail.setImageResource(android.R.color.transparent);
        k_2<Drawable> builder = c.b.a.c_2.b(context).a(Uri.fromFile(new File(item.getPath())));
        builder.a(com.bumptech.glide.load.d.c.c_2.c());
        builder.a(holder.thumbnail);
        return convertView;
    }

    @Override
    public VideoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different item after setItems changes the
        // list.
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.local_videos_header, parent, false);
            holder = new HeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // The header's icon and title come from the folder data that MediaScanner wrote into each
        // item.
        VideoItem item = getItem(position);
        if (holder != null && item != null) {
            holder.icon.setImageResource(item.getIcon());
            holder.title.setText(item.getName());
        }

        return convertView;
    }

    /**
     * Holds the thumbnail view of one cell, stored in that cell's tag.
     */
    class GridItemHolder {

        public ImageView thumbnail;

        GridItemHolder(View itemView) {
            thumbnail = (ImageView) itemView.findViewById(ViewIds.image);
        }
    }

    class HeaderHolder {

        public ImageView icon;

        public TextView title;

        HeaderHolder(View view) {
            icon = (ImageView) view.findViewById(ViewIds.icon);
            title = (TextView) view.findViewById(ViewIds.name);
        }
    }

}
