/*
 * Binds the list of Audio items held by an AudioLoader to list rows. setAudioLoader links the two
 * both ways, and after that every count and item is read straight from the loader. getView reuses
 * rows through a view holder kept in the row's tag and loads the cover with Glide. When an
 * ItemActionListener is set, getView asks it whether each item is downloading or playing. That
 * choice decides whether the progress wheel, the play button or the animated playing icon shows,
 * and the holder is then passed back to the listener.
 */
package com.prirovik.musicvideo.music.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.music.loader.AudioLoader;
import com.zentertain.videoflip.R;

public class AudioListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private AudioLoader audioLoader;
    private ItemActionListener listener;

    public AudioListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Until this is called getCount returns 0, so the list stays empty. The loader also receives
     * this adapter through setAdapter.
     */
    public void setAudioLoader(AudioLoader loader) {
        audioLoader = loader;
        audioLoader.setAdapter(this);
    }

    @Override
    public int getCount() {
        return audioLoader == null ? 0 : audioLoader.getCount();
    }

    @Override
    public Audio getItem(int i) {
        // The index is checked only against the upper bound, so any position at or past the
        // loader's count yields null.
        if (audioLoader != null && audioLoader.getCount() > i) {
            return audioLoader.getItem(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever items shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        AudioViewHolder holder;
        // A row is inflated only when none is recycled; the holder stored in the tag spares the
        // findViewById lookups on each later bind.
        if (view == null) {
            view = inflater.inflate(R.layout.music_list_item, parent, false);
            holder = new AudioViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AudioViewHolder) view.getTag();
        }

        // The default cover serves as both placeholder and error image, so a slow or failed load
        // still shows a picture.
        Audio audio = getItem(i);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
            .load(audio.getCover())
            .placeholder(R.mipmap.music_default_cover))
            .error(R.mipmap.music_default_cover))
            .into(holder.cover);
        holder.title.setText(audio.getTitle());
        holder.author.setText(audio.getAuthor().getDisplayName());
        // With no listener set, the state views keep whatever visibility the layout or an earlier
        // binding left on this recycled row.
        if (listener != null) {
            // reset status
            AnimationDrawable drawable = (AnimationDrawable) holder.playingIcon.getDrawable();
            // A recycled row may still be animating from the item it showed before, so the
            // animation is stopped before the new state is chosen.
            drawable.stop();
            // Downloading is checked first, so an item reported as both downloading and playing
            // shows only the progress wheel.
            if (listener.isDownloading(audio)) {
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.INVISIBLE);
                holder.playingIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.downloadProgress.setVisibility(View.INVISIBLE);

                if (listener.isPlaying(audio)) {
                    holder.playButton.setVisibility(View.INVISIBLE);
                    holder.playingIcon.setVisibility(View.VISIBLE);
                    drawable.start();
                } else {
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.playingIcon.setVisibility(View.INVISIBLE);
                }
            }
            // This runs after the adapter has set the state views, so anything the listener does
            // to the holder takes effect last.
            listener.onItemBound(holder, i);
        }

        return view;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onItemBound(AudioViewHolder holder, int position);

        boolean isDownloading(Audio audio);

        boolean isPlaying(Audio audio);
    }

    /**
     * The class is not static, so each holder keeps a reference to its adapter; its fields are
     * public so the listener can reach them in onItemBound.
     */
    public class AudioViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView author;
        public View operate;
        public ImageView playButton;
        public ProgressWheel downloadProgress;
        public ImageView playingIcon;

        public AudioViewHolder(View view) {
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(com.velsavan.ad.R.id.title);
            author = view.findViewById(R.id.author);
            operate = view.findViewById(R.id.operate);
            playButton = view.findViewById(R.id.play);
            downloadProgress = view.findViewById(R.id.download_progress);
            playingIcon = view.findViewById(R.id.playing);
        }
    }
}
