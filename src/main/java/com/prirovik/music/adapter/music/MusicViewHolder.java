package com.prirovik.music.adapter.music;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovik.music.DrawableIds;
import com.prirovik.music.StringIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.MusicFiles;

public class MusicViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;

    private ImageView playButton;
    // view and layout
    TextView downloadButton;

    private TextView nameView;

    private TextView timeView;

    /**
     * Download spinner; the download runnables toggle it, and bind hides it unless the track is
     * loading.
     */
    ProgressBar downloadProgressBar;

    private LinearLayout copyrightLayout;

    private TextView copyButton;//复制

    /**
     * These three views are read by CopyClickListener at click time to build the clipboard text.
     */
    TextView copyrightNameView;

    TextView copyrightAuthorView;

    TextView copyrightUrlView;

    public View contentLayout;

    /**
     * Shown instead of the play button while music.isLoading() is true.
     */
    private ProgressBar playProgressBar;

    // The track of the last bind; a download's steps change the row only while it still shows it.
    Music music;


    /**
     * Looks up each child view once here, so bind only sets content and never searches the view
     * tree.
     */
    public MusicViewHolder(View view) {
        super(view);
        iconView = view.findViewById(ViewIds.music_icon);
        playButton = view.findViewById(ViewIds.music_play);
        downloadButton = view.findViewById(ViewIds.music_download);
        nameView = view.findViewById(ViewIds.music_name);
        timeView = view.findViewById(ViewIds.music_time);
        downloadProgressBar = view.findViewById(ViewIds.progress_bar);
        copyrightLayout = view.findViewById(ViewIds.music_copyright_layout);
        copyButton = view.findViewById(ViewIds.music_copy_btn);
        copyrightNameView = view.findViewById(ViewIds.music_cr_name);
        copyrightAuthorView = view.findViewById(ViewIds.music_cr_author);
        copyrightUrlView = view.findViewById(ViewIds.music_cr_url);
        contentLayout = view.findViewById(ViewIds.music_content_layout);
        playProgressBar = view.findViewById(ViewIds.play_progress_bar);
    }

    public void bind(final Music music, boolean isSelected, final BaseMusicAdapter.MusicUseListener listener) {
        // A null track returns before anything changes, so the row keeps the content and listeners
        // of its previous bind.
        if (music == null) {
            return;
        }
        // A row given another track drops the disabled state of a download that it started.
        if (this.music != music) {
            downloadButton.setEnabled(true);
        }
        // Stored before the listeners are made, so a download started from this bind is checked
        // against this track when its steps run.
        this.music = music;
        final Context context = itemView.getContext();
        // Glide shows the holder drawable while the icon loads and the placeholder drawable if
        // loading fails.
        Glide.with(context)
                .load(music.getIcon())
                .placeholder(DrawableIds.music_holder)
                .error(DrawableIds.music_drawable_placeholder)
                .into(iconView);

        nameView.setText(music.getName());
        timeView.setText(music.getDurationStr());

        // Each line is a formatted string resource with the track value inserted.
        copyrightNameView.setText(context.getString(StringIds.music_music, music.getName()));
        copyrightAuthorView.setText(context.getString(StringIds.music_musican, music.getAuthor()));
        copyrightUrlView.setText(context.getString(StringIds.music_url, music.getDownloadUrl()));

        copyrightLayout.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // Hidden first and shown again only in the loading branch below, so a recycled row keeps
        // no spinner from another track.
        downloadProgressBar.setVisibility(View.GONE);

        // While the track is loading the button keeps its current visibility here; the loading
        // branch below then hides it.
        if (!music.isLoading()) {
            downloadButton.setVisibility(View.VISIBLE);
        }

        if (MusicFiles.isCached(music)) {
            downloadButton.setText(StringIds.music_use);

            // Runs on every bind of a cached track; MusicCacheRunnable skips the insert when the
            // row already exists.
            new Thread(new MusicCacheRunnable(this, context, music)).start();
        } else {
            downloadButton.setText(StringIds.music_download);
        }

        // Three cases: not selected and not loading shows the stop icon; loading, selected or not,
        // shows both spinners and hides both buttons; selected and not loading shows the player
        // icon if isPlay, else the stop icon.
        if (!isSelected && !music.isLoading()) {
            playProgressBar.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(DrawableIds.music_ic_stop);
        } else {
            if (music.isLoading()) {
                playProgressBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                downloadProgressBar.setVisibility(View.VISIBLE);
            } else {
                playProgressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                if (music.isPlay()) {
                    playButton.setImageResource(DrawableIds.music_ic_player);
                } else {
                    playButton.setImageResource(DrawableIds.music_ic_stop);
                }
            }
        }
        // download
        downloadButton.setOnClickListener(new DownloadClickListener(this, music, listener, context));
        // copy
        copyButton.setOnClickListener(new CopyClickListener(this, context));
        // 拦截点击事件
        copyrightLayout.setOnClickListener(new NoopClickListener(this));
    }

}
