/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the MAX banner
 * listener.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
