/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: a MAX reward.
 */
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
