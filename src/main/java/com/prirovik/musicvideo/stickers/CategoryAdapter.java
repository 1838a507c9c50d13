/*
 * Shows photo folders as a RecyclerView list with one highlighted row. A click moves the selected
 * index and rebinds the old and new rows. Binding the selected row is what notifies the
 * IndexListener. The listener therefore fires when row 0 is first shown and after each change of
 * selection. It fires again whenever the selected row is rebound, for example when it scrolls back
 * into view.
 */
package com.prirovik.musicvideo.stickers;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;
import com.zentertain.videoflip.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<PhotoCategory> categories;
    /**
     * Position of the highlighted row. It starts at 0, so the first folder is selected and
     * reported as soon as it is bound.
     */
    private int selectedIndex;
    private IndexListener indexListener;

    public CategoryAdapter(List<PhotoCategory> categories) {
        this.categories = categories;
        this.selectedIndex = 0;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        PhotoCategory category = categories.get(position);

        if (selectedIndex == position) {
            holder.image.setImageAlpha(255);
            holder.name.setTextColor(Color.parseColor("#FF000000"));
            holder.arrow.setVisibility(View.VISIBLE);
            holder.frame.setBackgroundResource(R.drawable.photo_category_border);

            // Reporting from inside the bind is what lets the owner load the matching photos
            // without any separate selection call.
            if (indexListener != null) {
                indexListener.onIndexChanged(position);
            }
        } else {
            holder.image.setImageAlpha(127);
            holder.name.setTextColor(Color.parseColor("#FFBBBBBB"));
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.frame.setBackgroundResource(android.R.color.transparent);
        }

        holder.name.setText(category.getName());

        RequestBuilder<Drawable> request = Glide.with(holder.itemView.getContext()).load("file://"+category.getPath());
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(holder.image);

        // The handler captures the position of this bind. Tapping the already selected row does
        // nothing. Otherwise both rows are rebound, so the highlight moves and the new row's bind
        // triggers the listener.
        holder.itemView.setOnClickListener(v -> {
            if (selectedIndex == position) {
                return;
            }
            int previous = selectedIndex;
            selectedIndex = position;
            notifyItemChanged(previous);
            notifyItemChanged(selectedIndex);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_category_list_item, parent, false);
        return new CategoryViewHolder(v);
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View frame;
        TextView name;
        ImageView arrow;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(com.velsavan.ad.R.id.image);
            frame = itemView.findViewById(R.id.image_frame);
            name = itemView.findViewById(com.velsavan.tracking.R.id.name);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }
}
