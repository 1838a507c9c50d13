/*
 * Records mediation details of a MAX ad for the adapters in this package. updateInfoByMaxAd stores
 * the creative id, then parses the ad's toString text for a thirdPartyAdPlacementId value and
 * passes it with the network name to setMediationInfo. cachedAdInfo keeps the last text seen, so
 * repeated events for the same ad are skipped.
 */
package com.velsavan.ad.adapter.applovin.max;

import com.applovin.mediation.MaxAd;
import com.velsavan.ad.model.bo.AdMediationInstanceInfo;

class MaxMediationInstanceInfo extends AdMediationInstanceInfo {
    /**
     * toString text of the last processed MaxAd; null until the first update.
     */
    String cachedAdInfo;

    String parseThirdPartyAdPlacementId(String adInfoString) {
        try {
            // Reads the text between the first "{" and the first "}" as comma-space separated
            // key=value pairs, e.g. "{a=1, thirdPartyAdPlacementId=xyz}" yields "xyz".
            int indexOfStart = adInfoString.indexOf("{");
            int indexOfEnd = adInfoString.indexOf("}");
            if (indexOfStart >= 0 && indexOfEnd >= 0) {
                String fields = adInfoString.substring(indexOfStart + 1, indexOfEnd);
                String[] entries = fields.split(", ");

                for (String entry : entries) {
                    String[] keyAndValue = entry.split("=");
                    // Entries whose value itself contains "=" split into more than two parts and
                    // are skipped.
                    if (keyAndValue.length == 2) {
                        if (keyAndValue[0].equals("thirdPartyAdPlacementId")) {
                            return keyAndValue[1];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string when the braces or the key are absent, or when parsing throws, e.g. a "}"
        // appearing before the first "{".
        return "";
    }

    public void updateInfoByMaxAd(MaxAd ad) {
        // Identical toString text means this ad is already recorded, so nothing is reparsed.
        if (cachedAdInfo != null && cachedAdInfo.equals(ad.toString())) {
            return;
        }

        ad.getPlacement();
        setCreativeId(ad.getCreativeId());

        cachedAdInfo = ad.toString();

        String thirdPartyAdPlacementId = parseThirdPartyAdPlacementId(cachedAdInfo);
        setMediationInfo(ad.getNetworkName(), thirdPartyAdPlacementId);
    }

}
