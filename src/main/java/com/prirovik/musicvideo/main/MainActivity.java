/*
 * Runs the home screen: it sets up the ad SDK, views and rating state, then polls for the app
 * start interstitial while routing taps to the music picker, recorder, photo picker, video list
 * and an external app. The static adShown flag is shared with AdCheckRunnable,
 * InterstitialListener and onPause, and whichever sets it first ends the start-ad flow for the
 * rest of the process. The music picker is launched with request code 1, and its result is turned
 * into a LocalAudio and handed to RecordActivity.
 */
package com.prirovik.musicvideo.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.NewMarkLayout;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.global.compact.CompactAdManagerCustomizer;
import com.velsavan.core.ZenApp;
import com.prirovik.music.beans.Music;
import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.main.rating.RatingController;
import com.prirovik.musicvideo.main.rating.RatingControllerImpl;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.photo.backgroud.BackgroundActivity;
import com.prirovik.musicvideo.record.RecordActivity;
import com.prirovik.musicvideo.tracking.MainFuncTracker;
import com.prirovik.musicvideo.tracking.VideoMakerAdTracker;
import com.prirovik.musicvideo.videos.VideosActivity;
import com.prirovik.zenutilis.AppStoreUtil;
import com.zentertain.videoflip.R;

public class MainActivity extends BaseAppCompatActivity {


  /**
   * Static, so once true it stays true for every later MainActivity in the process.
   */
  static boolean adShown = false;
  AdListener interstitialListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so the ad SDK is initialised before the base activity's setup.
    AdManager.getInstance().init(this, true, null, new CompactAdManagerCustomizer());
    super.onCreate(savedInstanceState);

    initAll();

    interstitialListener = new InterstitialListener(this);
    AdManager.getInstance().addInterstitialListener(interstitialListener);

    //reward
    AdManager.getInstance().setAdTypeEnabled("rewardedVideo", true);
    AdManager.getInstance().setAdTypeEnabled("interstitial", true);
    AdManager.getInstance().setRewardedVideoEnabled("default", true);
    AdManager.getInstance().setInterstitialEnabled("app_start", true);
    AdManager.getInstance().setInterstitialEnabled("default", true);

    // A zero delay still runs the first check on a later pass of the main loop, after onCreate
    // returns; AdCheckRunnable reposts itself from there.
    handler.postDelayed(adCheckRunnable, 0);
  }

  /**
   * Incremented only by AdCheckRunnable; polling stops once it passes 20.
   */
  int adCheckCount = 0;
  Handler handler = new Handler();
  /**
   * Field initialisers run at construction, so handler and this runnable exist before onCreate
   * posts it.
   */
  private Runnable adCheckRunnable = new AdCheckRunnable(this);

  private void initAll() {
    setupViews();
    initRating();
    setupExtras();
    logClick("home_visit");
  }

  private void initRating() {
    ratingController = new RatingControllerImpl();
    ratingController.incrementLaunchCount();
  }

  private void setupViews() {
    setContentView(R.layout.activity_main);
    hotImage = findViewById(R.id.hot);
    findViewById(R.id.nml_setting).setOnClickListener(new SettingClickListener(this));
  }

  private void setupExtras() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AdManager.getInstance().removeInterstitialListener(interstitialListener);
    ratingController.resetRating();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the screen cancels any pending check and sets adShown, so AdCheckRunnable does not
    // show the start interstitial after the first pause.
    adShown = true;
    handler.removeCallbacks(adCheckRunnable);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The hot marker stays visible until markRatingDone has run, which pickPhoto does on the first
    // photo tap.
    if (ratingController.isRatingDone()) {
      hotImage.setVisibility(View.GONE);
    } else {
      hotImage.setVisibility(View.VISIBLE);
    }

    ratingController.showRating(this);
    BackgroundActivity.resetSavedPositions();
    NewMarkLayout settingMark = findViewById(R.id.nml_setting);
    settingMark.updateShowState();
  }

  public void pickUpMusic(View v) {
    MainFuncTracker.trackPickUpMusic();
    // Request code 1 is what onActivityResult checks for the picked music.
    MusicActivity.launch(this, 1);
  }

  public void shootFirst(View v) {
    MainFuncTracker.trackShootFirst();
    RecordActivity.start(this);
  }

  public void pickPhoto(View v) {
    ratingController.markRatingDone();
    logClick("home_photovideo_click");
    // Grant, denial and rationale outcomes are handled by PhotoPermissionCallback.
    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PhotoPermissionCallback(this));
  }

  public void videos(View view) {
    MainFuncTracker.trackVideos();
    VideosActivity.start(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The SDK's modules get their results through the main activity, as ZenApp asks.
    ZenApp.getInstance().onActivityResult(requestCode, resultCode, data);
    // data is read only on RESULT_OK; other results and codes fall through to the SDK call alone.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      // The picker hands back a Parcelable Music, its length in seconds; a copied-in song plays from
      // its storage path.
      Music music = data.getParcelableExtra("MUSIC");
      String path = TextUtils.isEmpty(music.getMedia()) ? music.getDownloadUrl() : StorageHelper.getMusicFilePath(music);
      // Duration is scaled from seconds to milliseconds, e.g. 30 seconds gives 30000.
      Audio audio = new LocalAudio(path, music.getName(), (int) (music.getDuration() * 1000), music.getIcon(), music.getAuthor());
      audio.setDownloadPath(path);
      RecordActivity.startWithAudio(this, audio);
    }
  }

  public void clickAd(View view) {
    logClick("home_funvideo_click");
    VideoMakerAdTracker.trackVideoMakerAd();
    try {
      // Throws when the package is not installed, and the catch then opens its store page with a
      // referrer instead.
      getPackageManager().getApplicationInfo("com.prirovik.videoeditor.funimate", 0);
      startActivity(getPackageManager().getLaunchIntentForPackage("com.prirovik.videoeditor.funimate"));
    } catch (Exception e) {
      e.printStackTrace();
      AppStoreUtil.openStorePage(this, "com.prirovik.videoeditor.funimate", "&referrer=utm_source%3Dvideoflip%26utm_medium%3Dbanner");
    }
  }

  private ImageView hotImage;
  private RatingController ratingController;
}
