/*
 * Shows AudioCategory items from a CategoryLoader as grid cells with a cover and a title. Every
 * cell gets a fixed height, worked out once from the screen width so three square covers fit in
 * each row. Counts and items are read from the loader, which setCategoryLoader links to this
 * adapter.
 */
package com.prirovik.musicvideo.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.loader.CategoryLoader;
import com.quatatro.common.ScreenUtils;
import com.zentertain.videoflip.R;

public class CategoryGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private CategoryLoader categoryLoader;
    private int itemHeight;
    private Context context;

    public CategoryGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        int screenWidth = ScreenUtils.getScreenWidth();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.music_grid_item_margin);
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.music_grid_item_title_size);
        // three square covers per row, four margins across the screen
        int imageSize = (screenWidth - margin * 4) / 3;
        // For example, with a 1080 px screen, a 16 px margin and a 40 px title, the image is (1080
        // - 64) / 3 = 338 px after integer truncation, and the cell height is 338 + 16 + 40 = 394
        // px.
        itemHeight = imageSize + margin + titleHeight;
    }

    /**
     * Until a loader is set the grid reports 0 items.
     */
    public void setCategoryLoader(CategoryLoader loader) {
        categoryLoader = loader;
        categoryLoader.setAdapter(this);
    }

    @Override
    public int getCount() {
        return categoryLoader == null ? 0 : categoryLoader.getCount();
    }

    @Override
    public AudioCategory getItem(int i) {
        // Positions at or past the loader's count return null.
        if (categoryLoader != null && categoryLoader.getCount() > i) {
            return categoryLoader.getItem(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.music_category_grid_item, viewGroup, false);
            // The height is set only at inflation, because recycled cells keep their layout
            // params. The cast relies on the inflated view having list-type params taken from its
            // parent.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            layoutParams.height = itemHeight;
            view.setLayoutParams(layoutParams);
            holder = new CategoryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }

        // Placeholder and error both use the default cover, so every cell shows an image whatever
        // the load result.
        AudioCategory category = getItem(i);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
            .load(category.getPreview())
            .placeholder(R.mipmap.music_default_cover))
            .error(R.mipmap.music_default_cover))
            .into(holder.cover);
        holder.title.setText(category.getDisplayName());

        return view;
    }

    class CategoryViewHolder {
        public ImageView cover;
        public TextView title;

        public CategoryViewHolder(View view) {
            cover = view.findViewById(com.velsavan.ad.R.id.icon);
            title = view.findViewById(com.velsavan.ad.R.id.title);
        }
    }
}
