/*
 * Lays out a discover list in which DiscoverBean entries become section headers and all other
 * entries are bound as Music rows. Header titles come from titleResIds by position, falling back
 * to the bean's own title, and a header's all button opens that section's content screen. Tapping
 * a music row logs a play event and selects the row.
 */
package com.prirovik.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.StringIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.adapter.music.MusicViewHolder;
import com.prirovik.music.beans.DiscoverBean;
import com.prirovik.music.beans.Music;

public class DiscoverAdapter extends BaseMusicAdapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by position / 4 in onBindViewHolder, so entry 0 titles the header at position 0,
     * entry 1 the header at position 4, and so on; the order must match the order of sections in
     * the items list.
     */
    public static final int[] titleResIds = new int[]{
            StringIds.music_downloaded,
            StringIds.music_title_happy,
            StringIds.music_title_romantic,
            StringIds.music_title_funny,
            StringIds.music_title_angry,
            StringIds.music_title_sad,
            StringIds.music_title_chill,
            StringIds.music_title_suspenseful,
            StringIds.music_title_exciting,
            StringIds.music_title_love,
            StringIds.music_title_upbeat,
            StringIds.music_title_carefree,
            StringIds.music_title_soft,
            StringIds.music_title_uplifting,
            StringIds.music_title_thrilling,
            StringIds.music_title_serious,
            StringIds.music_title_relaxed,
            StringIds.music_title_inspirational,
            StringIds.music_title_intense,
            StringIds.music_title_magic,
            StringIds.music_title_peaceful,
            StringIds.music_title_powerful,
            StringIds.music_title_aggressive,
            StringIds.music_title_calm,
            StringIds.music_title_dark,
            StringIds.music_title_dramatic,
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks a header; every other entry gets the default type 0 and is inflated as
        // a music row.
        if (items.get(position) instanceof DiscoverBean) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof HeaderHolder) {
            DiscoverBean item = (DiscoverBean) items.get(position);
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // The first header hides its divider and holder views, so the list starts without a
            // leading separator.
            headerHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            headerHolder.holderView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // each header is followed by its items, so position / 4 picks the header's title
            int titleIndex = -1;
            // Example: a header at position 8 gives index 2, the third title; a header at position
            // 104 gives 26, past the 26 entries, so the bean's own title is shown instead.
            if (position >= 0 && (titleIndex = position / 4) < titleResIds.length) {
                headerHolder.titleView.setText(titleResIds[titleIndex]);
            } else {
                headerHolder.titleView.setText(item.getTitle());
            }

            // The listener reads the header's displayed title when clicked, so the opened screen
            // gets the same text the user sees.
            headerHolder.allButton.setOnClickListener(new OpenContentClickListener(this, context, headerHolder, item));
        } else {
            MusicViewHolder musicHolder = (MusicViewHolder) holder;
            // Only the row whose position equals selectedPosition is bound as selected.
            musicHolder.bind((Music) items.get(position), selectedPosition == position, musicUseListener);
            // A new listener is made on each bind, carrying the position this row was bound at.
            musicHolder.contentLayout.setOnClickListener(new ItemPlayClickListener(this, context, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 comes from getItemViewType for DiscoverBean items.
        if (viewType == 1) {
            View view = inflater.inflate(LayoutIds.adapter_discover_header, parent, false);
            holder = new HeaderHolder(view);
        } else {
            View view = inflater.inflate(LayoutIds.adapter_discover, parent, false);
            holder = new MusicViewHolder(view);
        }
        return holder;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private View divider;
        /**
         * Package-visible because OpenContentClickListener reads its text on click.
         */
        TextView titleView;
        private TextView allButton;
        private View holderView;

        public HeaderHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(ViewIds.header_divider);
            titleView = itemView.findViewById(ViewIds.discover_header_title);
            allButton = itemView.findViewById(ViewIds.discover_header_all);
            holderView = itemView.findViewById(ViewIds.holder);
        }
    }
}
