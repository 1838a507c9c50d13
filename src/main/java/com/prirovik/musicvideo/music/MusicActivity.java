/*
 * Lets the user pick a song and returns it to the caller as an extra under MUSIC with RESULT_OK.
 * Discover and My Music tabs swap fragments in fl_container through switchFragment, a category
 * grid overlays the list, and choosing a category slides a detail fragment in over the main
 * container. A selection comes back by one of three paths, onMusicSelected, a request code 100
 * result or an AudioSelectedEvent from the bus, and each ends with finish.
 */
package com.prirovik.musicvideo.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirovik.music.BaseMusicActivity;
import com.prirovik.music.adapter.DiscoverAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.fragments.music.dowload.DownloadPresenterImpl;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.music.event.AudioDismissedEvent;
import com.prirovik.musicvideo.music.event.AudioSelectedEvent;
import com.prirovik.musicvideo.music.fragments.CategoryFragment;
import com.prirovik.musicvideo.music.fragments.DetailFragment;
import com.prirovik.musicvideo.music.fragments.DubsCategoryFragment;
import com.prirovik.musicvideo.music.fragments.DubsFragment;
import com.prirovik.musicvideo.music.fragments.MusicCategoryFragment;
import com.prirovik.musicvideo.music.fragments.MusicFragment;
import com.prirovik.music.fragments.music.local.LocalFragment;
import com.zentertain.videoflip.R;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseMusicActivity implements CategoryFragment.CategorySelectListener {

	View musicListView;
	GridView titleGridView;

	DiscoverFragment discoverFragment;
	LocalFragment localFragment;

	DetailFragment detailFragment;

	LinearLayout mainContainer;
	LinearLayout detailContainer;

	@Override
	public void onCategorySelected(AudioCategory audioCategory, CategoryFragment f) {
		// Music and dubs category fragments get matching detail fragments; any other type leaves
		// detailFragment as it was.
		if (f instanceof MusicCategoryFragment) {
			detailFragment = MusicFragment.newInstance(audioCategory);
		} else if (f instanceof DubsCategoryFragment) {
			detailFragment = DubsFragment.newInstance(audioCategory);
		}
		detailContainer.setVisibility(View.VISIBLE);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.detail_container, detailFragment);
      transaction.commit();
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.music_open_main);
      mainContainer.startAnimation(animation);
      animation = AnimationUtils.loadAnimation(this, R.anim.music_open_category);
      animation.setAnimationListener(new FirstViewHideAnimationListener(this));
      detailContainer.startAnimation(animation);
      new AudioDismissedEvent().post();
	}

	/**
	 * Expects a detail fragment opened by onCategorySelected; its audio is stopped before the
	 * reference is dropped, and running animations are cleared so the close animations replace any
	 * open ones still running.
	 */
	final void closeDetail() {
		detailFragment.stopAudio();
		detailFragment = null;
		detailContainer.clearAnimation();
		mainContainer.clearAnimation();
		mainContainer.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.music_close_main);
		mainContainer.startAnimation(animation);
		animation = AnimationUtils.loadAnimation(this, R.anim.music_close_category);
		animation.setAnimationListener(new SecondViewHideAnimationListener(this));
		detailContainer.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logClick("pve_selectmusic_visit");
		initAll();
	}
	
	public interface MusicActivityCallback {
	}
	
	private void initAll() {
		setupViews();
		// Registered here and unregistered in onDestroy, so bus events such as AudioSelectedEvent
		// reach onEventMainThread only while the activity lives.
		registerBus();
	}
	
	public static void launch(Activity from, int requestCode) {
		Intent i = new Intent(from, MusicActivity.class);
		// The caller's request code comes back in its onActivityResult; MainActivity passes 1.
		from.startActivityForResult(i, requestCode);
	}

	private void registerBus() {
		Bus.registerSafely(this);
	}

	private void setupViews() {
		setContentView(R.layout.activity_music_new);
		mainContainer = findViewById(R.id.main_container);
		findViewById(R.id.back).setOnClickListener(new MusicBackClickListener(this));
		TextView selectTitle = findViewById(com.velsavan.ad.R.id.title);
		selectTitle.setText(getResources().getString(R.string.select_music));
		findViewById(com.velsavan.ad.R.id.image).setOnClickListener(new MusicSearchClickListener(this));
		detailContainer = findViewById(R.id.detail_container);
		findViewById(R.id.rl_discover).setOnClickListener(new DiscoverTabClickListener(this));
		findViewById(R.id.rl_my_music).setOnClickListener(new MyMusicTabClickListener(this));
		// Created only when not already held.
		if (discoverFragment == null) {
			discoverFragment = new DiscoverFragment();
		}
		musicListView = findViewById(R.id.rl_music_list);
		musicListView.setVisibility(View.GONE);
		musicListView.findViewById(R.id.iv_close).setOnClickListener(new CategoriesCloseClickListener(this));
		titleGridView = findViewById(R.id.title_grid_view);
		List<String> titles = new ArrayList<String>();
		int i = 0;
		// Because the first title is skipped, grid position p matches titleResIds index p + 1.
		for (int titleId : DiscoverAdapter.titleResIds) {
			// The first title is not listed in the grid.
			if (i ++ == 0) {
				continue;
			}
			String title = getString(titleId);
			titles.add(title);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.music_title_grid_items, titles);
		titleGridView.setOnItemClickListener(new CategoryItemClickListener(this));
		titleGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		titleGridView.setAdapter(adapter);
		// Runs the My Music tab listener set above, so that tab is the one shown first.
		findViewById(R.id.rl_my_music).performClick();
	}

	@Override
	public void goToDiscover() {
		super.goToDiscover();
		// Reuses the discover tab's click listener to switch tabs.
		findViewById(R.id.rl_discover).performClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Bus.unregisterSafely(this);

		// Clears the static deletingUrls collection shared with DownloadPresenterImpl.
		DownloadPresenterImpl.deletingUrls.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Music music = data.getParcelableExtra("MUSIC");
			returnMusic(music);
		}
	}

	@Override
	public void onBackPressed() {
		logClick("pve_music_return");
		// Back first closes an open category overlay and only a second press finishes; each press
		// is logged.
		if (musicListView.getVisibility() == View.VISIBLE) {
			musicListView.setVisibility(View.GONE);
		} else {
			finish();
		}
	}
	
	public void onEventMainThread(AudioSelectedEvent event) {
    Intent intent = new Intent();
    // Unlike returnMusic, this path does not record usedMusicUrl.
    intent.putExtra("MUSIC", event.getAudio());
    setResult(RESULT_OK, intent);
    finish();
	}
	
	public void returnMusic(Music music) {
		// Stored in the static usedMusicUrl before the result is sent.
		BaseMusicActivity.usedMusicUrl = music.getDownloadUrl();
		Intent intent = new Intent();
		intent.putExtra("MUSIC", music);
		intent.putExtra("123", 123);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void selectTitle(int position) {
		// Positions count the skipped first title, so position 3 checks grid item 2.
		titleGridView.setItemChecked(position - 1, true);
		musicListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMusicSelected(Music music) {
		super.onMusicSelected(music);
		returnMusic(music);
	}

  public void switchFragment(Fragment target) {
	  FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    List<Fragment> shows = getSupportFragmentManager().getFragments();
	  for(Fragment f : shows) {
		  // Every fragment the manager holds, target included, is hidden and paused by a direct
		  // onPause call before one is shown.
		  transaction.hide(f);
      f.onPause();
	  }
	  // A target not yet attached is added; one already held is shown again, both in the same
	  // commit.
	  if (!shows.contains(target)) {
		  transaction.add(R.id.fl_container, target);
	  } else {
		  transaction.show(target);
	  }
	  transaction.commit();
  }
}
