/*
 * Base class for banner ad instances. A partner subclass supplies the view and its height, and the
 * owner sets the activity and the offset. showImpl then places the view in the activity's content
 * frame, and hide() clears the showing flag and removes the view. The view is reused across loads,
 * so each attach first takes it off any earlier parent.
 */
package com.velsavan.ad.model.bo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;

/**
 * A banner shows its partner view at the bottom of an activity's content, raised by the show
 * offset in pixels.
 */
public abstract class BannerInstanceV2 extends AdInstance {
    private Activity activity;
    /**
     * Bottom margin in pixels; 0 puts the banner on the bottom edge of the content frame.
     */
    private int showOffset = 0;

    protected BannerInstanceV2(Adunit adunit, AdInstanceListener listener) {
        super(adunit, listener);
    }

    public abstract View getBanner();

    public abstract float getBannerHeight();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowOffset(int showOffset) {
        this.showOffset = showOffset;
    }

    @Override
    public String getAdType() {
        return "banner";
    }

    @Override
    public boolean isReady() {
        return isLoaded && !isExpired();
    }

    @Override
    protected void checkAndCacheImpl() {
        cache();
    }

    /**
     * The partner view is kept for the next load; hide() takes it off the screen.
     */
    @Override
    public void releaseAd() {
    }

    @Override
    protected boolean showImpl() {
        View banner = getBanner();
        // Without a set activity or a view from the partner, nothing is attached and the show
        // reports false.
        if (activity == null || banner == null) {
            return false;
        }

        // A view can have only one parent, and addView throws if the banner is still attached from
        // an earlier show.
        detach(banner);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = showOffset;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, params);
        return true;
    }

    public void hide() {
        isShowing = false;
        if (getBanner() != null) {
            detach(getBanner());
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
