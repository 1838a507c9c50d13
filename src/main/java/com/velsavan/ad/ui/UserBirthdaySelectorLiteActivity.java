/*
 * Replaces the date picker with a year picker and stores the birthday as the first of January of
 * the chosen year.
 */
package com.velsavan.ad.ui;

import android.view.View;
import android.widget.NumberPicker;

import com.velsavan.ad.AdManager;

import java.util.Calendar;

/**
 * The short birthday selector: the year of birth only, taken as the first of January.
 */
public class UserBirthdaySelectorLiteActivity extends UserBirthdaySelectorPortraitActivity {
    private NumberPicker yearPicker;

    @Override
    protected View createPicker() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = new NumberPicker(this);
        // For a current year Y, the range runs from Y-100 to Y and starts at Y-18.
        yearPicker.setMinValue(thisYear - 100);
        yearPicker.setMaxValue(thisYear);
        yearPicker.setValue(thisYear - 18);
        return yearPicker;
    }

    @Override
    protected void onBirthdaySelected() {
        // Calendar.JANUARY is 0, the zero-based month the portrait version also passes.
        AdManager.getInstance().getPartnerManager().getAgePolicyManager()
                .setUserBirthday(yearPicker.getValue(), Calendar.JANUARY, 1);
    }
}
