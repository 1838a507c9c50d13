/*
 * Holds the string constants shared by the tracking module: the log tag, the provider names that
 * TKProviderManager maps to provider classes, and the standard event names and parameter keys used
 * when events are tracked.
 */
package com.velsavan.tracking;

public class TKConstants {
    public static final String VERSION = "0.1.0";

    public static final String TK_CONFIG_TAG = "prirovik-tracking-3.0";
    /**
     * Passed as the tag to every LogTool call in the manager classes.
     */
    public static final String LOG_TAG = "ztk";

    /*-----------------------------------------------------------*/
    /* Provider names
    /*-----------------------------------------------------------*/
    public static final String ZENTRACKING_PROVIDER_ADJUST = "adjust";
    /**
     * Each provider name is a key in TKProviderManager's class map. It must equal the provider
     * field of a config entry exactly, including case such as the capitals in clientHTTP, for that
     * provider to be created.
     */
    public static final String ZENTRACKING_PROVIDER_FACEBOOK = "facebook";
    public static final String ZENTRACKING_PROVIDER_FIREBASE = "firebase";
    public static final String ZENTRACKING_PROVIDER_CLIENTHTTP = "clientHTTP";

    /*-----------------------------------------------------------*/
    /* Standard events and parameters to record
    /*-----------------------------------------------------------*/
    public static final String ZENTRACKING_EVENT_STANDARD_AD_CLICK = "ztk_ad_click";
    /**
     * The two ad event names carry a ztk_ prefix, while the remaining standard event names are
     * plain.
     */
    public static final String ZENTRACKING_EVENT_STANDARD_AD_IMPRESSION = "ztk_ad_impression";
    public static final String ZENTRACKING_EVENT_STANDARD_COMPLETE_REGISTRATION = "complete_registration";
    public static final String ZENTRACKING_EVENT_STANDARD_LEVEL_ACHIEVED = "level_achieved";
    public static final String ZENTRACKING_EVENT_STANDARD_PURCHASE = "purchase";
    public static final String ZENTRACKING_EVENT_STANDARD_TUTORIAL_BEGIN = "tutorial_begin";
    public static final String ZENTRACKING_EVENT_STANDARD_TUTORIAL_COMPLETE = "tutorial_complete";
    public static final String ZENTRACKING_EVENT_STANDARD_UNLOCK_ACHIEVEMENT = "unlock_achievement";

    /**
     * Parameter keys used inside event payloads. The trailing comments give the value type
     * expected for the key.
     */
    public static final String ZENTRACKING_EVENT_STANDARD_PARAM_ACHIEVEMENTID = "achievementId";
    public static final String ZENTRACKING_EVENT_STANDARD_PARAM_ADTYPE = "adType";
    public static final String ZENTRACKING_EVENT_STANDARD_PARAM_CONTENTID = "contentId";
    public static final String ZENTRACKING_EVENT_STANDARD_PARAM_CURRENCY = "currency"; // String
    public static final String ZENTRACKING_EVENT_STANDARD_PARAM_LEVEL = "level"; // Integer
    public static final String ZENTRACKING_EVENT_STANDARD_PARAM_REGISTRATION_METHOD = "registrationMethod";
    public static final String ZENTRACKING_EVENT_STANDARD_PARAM_REVENUE = "revenue"; // Float
}
