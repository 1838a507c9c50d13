/*
 * A RecyclerView adapter listing a fixed set of camera filters with icons. Each row shows the icon
 * and the name found at its index in the two arrays, and the row holding the current selection
 * gets a visible border and the selected text color. A row click goes through
 * FilterItemClickListener, which updates selectedFilter and calls the registered
 * OnFilterSelectedListener. FilterSelectListener then calls notifyDataSetChanged so the highlight
 * follows the new selection.
 */
package com.prirovik.musicvideo.record;

import camera.image.filter.FilterOption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.musicvideo.record.filters.NoneFilterOption;
import com.prirovik.musicvideo.record.filters.RawLutFilter;
import com.zentertain.videoflip.R;

class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context context;

    /**
     * Runs parallel to filters, so iconIds[i] is the icon for filters[i]. Both arrays hold 11
     * entries, and getItemCount uses filters.length, so a filter added without an icon would make
     * onBindViewHolder index past this array.
     */
    private final int[] iconIds = new int[] {
            R.mipmap.filter_normal,
            R.mipmap.filter_copper_gleam,
            R.mipmap.filter_cinnamon_gleam,
            R.mipmap.filter_canela,
            R.mipmap.filter_christmas,
            R.mipmap.filter_cold_day,
            R.mipmap.filter_old_red,
            R.mipmap.filter_verde_azulado,
            R.mipmap.filter_winter,
            R.mipmap.filter_sweet_day,
            R.mipmap.filter_wine,
    };

    /**
     * Static so that FilterItemClickListener can look up a filter by position. Entry 0 is
     * NoneFilterOption.INSTANCE, and the rest are RawLutFilter instances built from a raw resource
     * and a name string.
     */
    static final FilterOption[] filters = new FilterOption[] {
            NoneFilterOption.INSTANCE,
            new RawLutFilter(R.raw.copper_gleam, R.string.filter_name_copper),
            new RawLutFilter(R.raw.cinnamon, R.string.filter_name_cinnamon),
            new RawLutFilter(R.raw.canela, R.string.filter_name_canela),
            new RawLutFilter(R.raw.christmas, R.string.filter_name_chrismas),
            new RawLutFilter(R.raw.cold_day, R.string.filter_name_cold_day),
            new RawLutFilter(R.raw.old_red, R.string.filter_name_old_day),
            new RawLutFilter(R.raw.verde_azulado, R.string.filter_name_verde),
            new RawLutFilter(R.raw.winter, R.string.filter_name_winter),
            new RawLutFilter(R.raw.sweet_day, R.string.filter_name_sweet),
            new RawLutFilter(R.raw.wine, R.string.filter_name_wine)
    };

    /**
     * Compared by reference when binding and clicking, so a row is highlighted only if this is the
     * very instance stored in filters.
     */
    FilterOption selectedFilter;

    private LayoutInflater inflater;

    /**
     * Package-private so that FilterItemClickListener can call it; while it is null, clicks leave
     * the selection unchanged.
     */
    OnFilterSelectedListener listener;

    interface OnFilterSelectedListener {
        void onFilterSelected(FilterOption filter);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        View border;

        public FilterViewHolder(View itemView) {
            super(itemView);
            // The image id comes from com.velsavan.ad.R, so the item layout's ImageView must carry that
            // id.
            this.image = itemView.findViewById(com.velsavan.ad.R.id.image);
            this.name = itemView.findViewById(R.id.filter_name);
            this.border = itemView.findViewById(R.id.border);
        }
    }

    public FilterAdapter(Context context, FilterOption selectedFilter) {
        this.context = context;
        this.selectedFilter = selectedFilter;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterAdapter.FilterViewHolder(inflater.inflate(R.layout.filter_item, viewGroup, false));
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Every bind creates a new click listener that captures the bound position, which replaces the
     * one from an earlier binding of the recycled view.
     */
    @Override
    public void onBindViewHolder(FilterAdapter.FilterViewHolder holder, int position) {
        holder.image.setImageResource(iconIds[position]);
        FilterOption filter = filters[position];
        holder.name.setText(filter.getName(context));
        if(filter == selectedFilter) {
            holder.border.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.filter_name_color_select));
        } else {
            holder.border.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.filter_name_color_normal));
        }

        holder.itemView.setOnClickListener(new FilterItemClickListener(this, position));
    }
}
