/*
 * Feeds a list view of photo categories, one row per PhotoCategory with a thumbnail, a name and an
 * arrow. setCategories replaces the list and redraws. getView reuses rows through a ViewHolder
 * kept in each row's tag, then restyles the row from the category's selected flag. Glide loads the
 * thumbnail from the category's path as a file URI with a cross-fade.
 */
package com.prirovik.musicvideo.photo.pickphoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;
import com.zentertain.videoflip.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setCategories is called; until then getCount reports 0, so no rows are built.
     */
    private List<PhotoCategory> categories;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCategories(List<PhotoCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public PhotoCategory getItem(int position) {
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.local_photos_category_list_item, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind resets the image to half opacity, because a recycled row may still be fully
        // opaque from a selected category; only the selected branch raises it again.
        holder.image.setAlpha(0.5f);
        PhotoCategory category = getItem(position);
        // A selected row gets an opaque image, black name text, a visible arrow and the border
        // drawable. Any other row gets grey text, an arrow that is hidden but still takes up
        // space, and a transparent frame.
        if (category.isSelected()) {
            holder.image.setAlpha(1.0f);
            holder.name.setTextColor(Color.parseColor("#FF000000"));
            holder.arrow.setVisibility(View.VISIBLE);
            holder.frame.setBackgroundResource(R.drawable.photo_category_border);
        } else {
            holder.name.setTextColor(Color.parseColor("#FFBBBBBB"));
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.frame.setBackgroundResource(android.R.color.transparent);
        }
        holder.name.setText(category.getName());
        RequestBuilder<Drawable> glideRequest = com.bumptech.glide.Glide.with(context).load("file://" + category.getPath());
        glideRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        glideRequest.into(holder.image);
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public View frame;
        public TextView name;
        public ImageView arrow;

        public ViewHolder(View root) {
            image = root.findViewById(com.velsavan.ad.R.id.image);
            frame = root.findViewById(R.id.image_frame);
            name = root.findViewById(com.velsavan.tracking.R.id.name);
            arrow = root.findViewById(R.id.arrow);
        }
    }
}
