/*
 * Shows discover music categories as tabs over a ViewPager: the presenter loads the data,
 * showDiscovers keeps the DiscoverBean items and rebuilds the tabs, and helper classes supply tab
 * views, pages, page changes and the categories button. Page fragments are tracked in
 * pageFragments so pauses can be forwarded to them, and the static dataLoaded flag reports whether
 * a load has finished for the live fragment.
 */
package com.prirovik.musicvideo.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.prirovik.music.beans.DiscoverBean;
import com.prirovik.music.fragments.music.discover.DiscoverPresenter;
import com.prirovik.music.fragments.music.discover.DiscoverPresenterImpl;
import com.prirovik.music.fragments.music.discover.DiscoverView;
import com.zentertain.videoflip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverFragment extends Fragment implements DiscoverView, MusicActivity.MusicActivityCallback {

  private DiscoverPresenter presenter;
  ViewPager viewPager;
  SmartTabLayout tabLayout;
  private FragmentStatePagerAdapter pagerAdapter;
  private ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * Static, so every instance shares it; set by showDiscovers and cleared in onDestroy.
   */
  public static boolean dataLoaded;

  HashMap<Integer, Fragment> pageFragments = new HashMap<>();
  List<DiscoverBean> discoverBeans = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.music_discover_frag, null);
    tabLayout = v.findViewById(R.id.stl);
    tabLayout.setCustomTabView(new DiscoverTabViewFactory(this, inflater));
    viewPager = v.findViewById(R.id.viewpager);
    pagerAdapter = new DiscoverPagerAdapter(this, getChildFragmentManager(), 0);
    pageChangeListener = new DiscoverPageChangeListener(this);
    viewPager.addOnPageChangeListener(pageChangeListener);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(1);
    // With no presenter held yet this creates a DiscoverPresenterImpl bound to this view, which
    // must exist before the load below.
    setPresenter(presenter);
    presenter.loadDiscovers(getActivity());
    v.findViewById(R.id.iv_list).setOnClickListener(new DiscoverCategoriesClickListener(this));
    return v;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    pageFragments.clear();
    viewPager.removeOnPageChangeListener(pageChangeListener);
    dataLoaded = false;
  }

  @Override
  public void onPause() {
    super.onPause();
    for (Map.Entry<Integer, Fragment> entry : pageFragments.entrySet()) {
      // Forwards the pause to each tracked page fragment directly.
      entry.getValue().onPause();
    }
  }

  public void setPresenter(DiscoverPresenter presenter) {
    // If none is held, a new DiscoverPresenterImpl is made and the argument is ignored; otherwise
    // the argument replaces the held presenter.
    this.presenter = this.presenter == null ? new DiscoverPresenterImpl(this) : presenter;
  }

  @Override
  public void showDiscovers(List<Object> beans) {
    discoverBeans.clear();
    for (Object bean : beans) {
      if (bean instanceof DiscoverBean) {
        discoverBeans.add((DiscoverBean) bean);
      }
    }
    // The adapter is refreshed before setViewPager so the tabs are built from the new page count;
    // page 1, the second tab, is then selected.
    pagerAdapter.notifyDataSetChanged();
    tabLayout.setViewPager(viewPager);
    viewPager.setCurrentItem(1);
    dataLoaded = true;
  }

  @Override
  public void onLoadComplete() {
  }

  public void setCurrentPage(int page) {
    viewPager.setCurrentItem(page);
  }
}
