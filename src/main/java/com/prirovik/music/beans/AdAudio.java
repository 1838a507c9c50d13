/*
 * Audio entry that carries an ad identifier fixed at construction, plus an ad object attached
 * later through setAd or the public field.
 */
package com.prirovik.music.beans;

import com.facebook.ads.Ad;

public class AdAudio extends Audio {

    public com.facebook.ads.Ad ad;
    private String adId;

    public AdAudio(String adId) {
        this.adId = adId;
    }

    public Ad getAd() {
        return ad;
    }

    public String getAdId() {
        return adId;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }
}
