/*
 * Previews one saved video. It reads the video from the launch intent and plays it in a square
 * TextureView with a time display and a progress bar, and it offers back, share, delete and music
 * replacement. The VideoPlayer is built in onStart, paused in onStop, and dropped on destroy or
 * when the surface goes away, after which the next onStart builds a new one. Picked music goes
 * through onActivityResult to the presenter, whose callbacks pause playback and then either resume
 * it or open a new preview of the merged video. A native ad is requested once and inflated when it
 * arrives.
 */
package com.prirovik.musicvideo.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatro.common.BaseAppCompatActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.prirovik.music.beans.Music;
import com.prirovik.musicvideo.SwitchState;
import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.player.Player;
import com.prirovik.musicvideo.player.VideoPlayer;
import com.prirovik.musicvideo.preview.presenter.PresenterContract;
import com.prirovik.musicvideo.preview.presenter.PreviewPresenter;
import com.prirovik.musicvideo.preview.ui.MarqueeTextView;
import com.prirovik.musicvideo.preview.view.PreviewViewCallback;
import com.prirovik.musicvideo.tracking.ShareVideoTracker;
import com.prirovik.musicvideo.util.MediaUtils2;
import com.quatatro.common.ScreenUtils;
import com.prirovik.musicvideo.views.FunProgressView_;
import com.prirovik.musicvideo.views.TimeLapseView;
import com.prirovik.musicvideo.widgets.toast.TextToast;
import com.prirovik.share.ShareActivity;
import com.prirovik.zenutilis.ToastUtils;
import com.zentertain.videoflip.R;

public class PreviewActivity extends BaseAppCompatActivity implements PreviewViewCallback, NativeAdListener {

    /**
     * Intent extra keys; FROM_MERGE is also the origin value that marks a preview opened right
     * after a merge.
     */
    private static final String MY_VIDEO = "MY_VIDEO";
    private static final String FROM = "FROM";
    private static final String FROM_MERGE = "FROM_MERGE";
    private TextureView playerView;
    private MarqueeTextView titleView;
    private ImageView backButton;
    private ImageView musicButton;
    private ImageView deleteButton;
    private ImageView shareButton;
    LinearLayout deleteLayout;
    private TextView yesButton;
    private TextView noButton;
    TimeLapseView timeLapseView;


    FunProgressView_ progressView;
    ImageView playButton;
    private LinearLayout mergeProgressLayout;

    /**
     * These fields, along with the package-private views above, are read and written by
     * PreviewClickListener and PreviewPlayerListener.
     */
    MyVideo video;
    String from;
    /**
     * Set from the player's onStart and reused to rerun the progress animation on each loop.
     */
    int videoDuration;

    private NativeAd nativeAd;
    private LinearLayout adView;
    private LinearLayout facebookAdLayout;

    PresenterContract merger;

    private RelativeLayout playerLayout;

    /**
     * Null until onStart creates it and again after releasePlayer; startPlayer uses null to decide
     * whether to build a new player.
     */
    Player player;

    public static void startPreview(Context context, MyVideo video, String from) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(MY_VIDEO, video);
        intent.putExtra(FROM, from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }


    private void setup() {
        logClick("saveshare_visit");
        // Views must exist before loadVideo, because loadVideo writes the title view.
        initViews();
        loadVideo();
    }

    private void loadVideo() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalStateException();
        }
        video = (MyVideo) getIntent().getSerializableExtra(MY_VIDEO);
        // Without a video the screen closes at once, before the presenter or the ad is set up.
        if (video == null) {
            ToastUtils.showText("Cannot read previous video.");
            finish();
            return;
        }
        from = intent.getStringExtra(FROM);
        // Only a preview opened by onResult after a merge shows the saved message.
        if (FROM_MERGE.equals(from)) {
            TextToast.showStringRes(R.string.preview_new_video_saved);
        }
        Audio audio = video.getAudio();
        if (audio != null && !TextUtils.isEmpty(audio.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(audio.getTitle());
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleView.setVisibility(View.INVISIBLE);
        }
        merger = new PreviewPresenter(this);
        loadAd();
        SwitchState.getInstance().setEnabled(true);
    }

    private void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        playerLayout = findViewById(R.id.player_layout);
        // The player container is forced square at the screen width, e.g. 1080 x 1080 on a screen
        // 1080 pixels wide.
        int playerWidth = ScreenUtils.getScreenWidth();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
        params.width = playerWidth;
        params.height = playerWidth;
        playerLayout.setLayoutParams(params);

        facebookAdLayout = findViewById(R.id.facebook_ad_layout);
        playerView = findViewById(R.id.player_view);
        playerView.setOnClickListener(clickListener);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(clickListener);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(clickListener);
        musicButton = findViewById(R.id.music);
        musicButton.setOnClickListener(clickListener);
        titleView = findViewById(com.velsavan.ad.R.id.title);
        deleteLayout = findViewById(R.id.delete_layout);
        yesButton = findViewById(R.id.yes);
        yesButton.setOnClickListener(clickListener);
        noButton = findViewById(R.id.no);
        noButton.setOnClickListener(clickListener);
        timeLapseView = findViewById(com.velsavan.ad.R.id.time);
        timeLapseView.setVisibility(View.INVISIBLE);
        progressView = findViewById(R.id.progress);
        progressView.hide();
        playButton = findViewById(R.id.play);
        mergeProgressLayout = findViewById(R.id.merge_progress_layout);
    }


    /**
     * A field initializer runs before onCreate, so the listener already exists when initViews
     * attaches it.
     */
    private View.OnClickListener clickListener = new PreviewClickListener(this);


    final void share() {
        ShareVideoTracker.trackShareVideo();
        ShareActivity.start(this, video.getVideoFilePath());
    }


    /**
     * Pauses the player, the time display and the progress animation together; does nothing before
     * a player exists.
     */
    final void pausePlayback() {
        if (player != null) {
            player.pause();
            timeLapseView.pause();
            progressView.stopAnimation();
        }
    }

    /**
     * Returns false when a player already exists, so onStart resumes it instead.
     */
    private boolean startPlayer() {
        if (player != null) {
            return false;
        }
        timeLapseView.restart();
        player = new VideoPlayer(playerView, video.getVideoFilePath());
        player.setListener(new PreviewPlayerListener(this));
        // This only records the request; playback starts from onPrepared once the surface has
        // appeared and the MediaPlayer is prepared.
        player.play();
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releasePlayer also nulls player, so later callbacks find no player to restart.
        releasePlayer();
        if (merger != null) {
            merger.release();
        }
    }

    final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start builds the player; later starts, such as returning from the music
        // picker, resume the existing one.
        if (!startPlayer()) {
            resumePlayer();
        }
        playButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
        if (playButton != null) {
            // A visible play button is the paused state that the player-view tap toggle reads.
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of pausePlayback; it also hides the play button, because tap toggling treats its
     * visibility as the paused state.
     */
    final void resumePlayer() {
        if (player != null) {
            player.resume();
            timeLapseView.resume();
            progressView.resumeAnimation();
            playButton.setVisibility(View.GONE);
        }
    }

    protected void loadAd() {
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one PreviewClickListener passes to MusicActivity.launch; a result
        // with no picked music does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Music music = data.getParcelableExtra("MUSIC");
            if (music != null) {
                String url;
                // Music with a media value is read from the path StorageHelper gives; otherwise
                // its download URL is used, and the same string serves as both the source and the
                // download path.
                if (!TextUtils.isEmpty(music.getMedia())) {
                    url = StorageHelper.getMusicFilePath(music);
                } else {
                    url = music.getDownloadUrl();
                }
                Audio audio = new LocalAudio(url, music.getName(), (int) music.getDuration(), music.getIcon(), music.getAuthor());
                audio.setDownloadPath(url);
                // The presenter reports back through onProcessingStart and onResult.
                merger.loadPreview(audio, video);
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // With attachToRoot true, inflate returns the parent facebookAdLayout, so adView is that
        // container and the lookups below search inside it.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.facebook_ad_unit, facebookAdLayout, true);
        LinearLayout nativeAdContainer = adView.findViewById(R.id.native_ad_unit);
        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        MediaView adMedia = adView.findViewById(R.id.native_ad_media);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        adTitle.setText(nativeAd.getAdvertiserName());
        nativeAd.registerViewForInteraction(adView, adMedia);
    }

    @Override
    public void onAdClicked(Ad ad) {
        logClick("home_photovideo_save_adclick");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        ToastUtils.showText(adError.getErrorMessage());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        logClick("home_photovideo_save_adimpression");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logClick("pve_save_return");
    }


    @Override
    public void onProcessingStart() {
        // Playback is paused and the merge progress layout is shown while the presenter works.
        pausePlayback();
        mergeProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(boolean success, MyVideo newVideo) {
        // On failure, or when no new video comes back, the current preview resumes where it
        // paused.
        if (!success || newVideo == null) {
            resumePlayer();
            mergeProgressLayout.setVisibility(View.GONE);
        } else {
            // On success the new video goes to MediaUtils2.insertVideo, this player is freed, and
            // a new preview opens with FROM_MERGE so it shows the saved toast; this screen then
            // closes.
            MediaUtils2.insertVideo(this, newVideo);
            releasePlayer();
            startPreview(this, newVideo, FROM_MERGE);
            finish();
        }
    }
}
