/*
 * Holds the views of one locale music row and fills them from a Music: name, duration text, a
 * play-state icon and an icon image loaded with Glide. The use button gets a MusicUseClickListener
 * bound to this row's Music, so a tap reports that Music to the use listener.
 */
package com.prirovik.music.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.DrawableIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.beans.Music;

public class LocaleMusicHolder extends RecyclerView.ViewHolder {

    ImageView iconView;
    ImageView playView;
    TextView useView;
    TextView nameView;
    TextView timeView;

    public View contentLayout;

    public LocaleMusicHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(ViewIds.music_icon);
        playView = itemView.findViewById(ViewIds.music_play);

        useView = itemView.findViewById(ViewIds.music_use);
        nameView = itemView.findViewById(ViewIds.music_name);
        timeView = itemView.findViewById(ViewIds.music_time);
        contentLayout = itemView.findViewById(ViewIds.music_content_layout);
    }

    public void bind(Music music, BaseMusicAdapter.MusicUseListener useListener) {
        // A null Music leaves all views as they were.
        if (music == null) {
            return;
        }
        Context context = itemView.getContext();
        nameView.setText(music.getName());
        timeView.setText(music.getDurationStr());
        // Playing shows music_ic_player, anything else music_ic_stop; setSelectedPosition clears
        // the flag on the previous row, so its next bind shows the stop icon.
        if (music.isPlay()) {
            playView.setImageResource(DrawableIds.music_ic_player);
        } else {
            playView.setImageResource(DrawableIds.music_ic_stop);
        }

        // load the music icon into the icon view, using the holder drawable
        com.bumptech.glide.Glide.with(context).load(music.getIcon()).placeholder(DrawableIds.music_holder)
                .error(DrawableIds.music_holder).into(iconView);

        // Replaced on every bind, so a recycled holder never reports the Music it showed before.
        useView.setOnClickListener(new MusicUseClickListener(this, useListener, music));
    }
}
