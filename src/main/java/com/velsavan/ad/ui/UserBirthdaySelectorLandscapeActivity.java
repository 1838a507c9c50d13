package com.velsavan.ad.ui;

/**
 * The birthday selector for landscape games; the manifest fixes its orientation.
 */
public class UserBirthdaySelectorLandscapeActivity extends UserBirthdaySelectorPortraitActivity {
}
