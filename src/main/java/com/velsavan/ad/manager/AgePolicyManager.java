package com.velsavan.ad.manager;

import android.content.SharedPreferences;

import com.velsavan.ad.tracking.AdEventBuilder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's birthday, as set on the birthday selector, and the partners that may serve a user of
 * that age under Google's families policy: below the age limit, or with no birthday set, only the
 * partners certified for children's apps.
 */
public class AgePolicyManager {
    private static final String KEY_BIRTHDAY_YEAR = "com.zenad.store.userbirthday.year";
    private static final String KEY_BIRTHDAY_MONTH = "com.zenad.store.userbirthday.month";
    private static final String KEY_BIRTHDAY_DAY = "com.zenad.store.userbirthday.day";
    private static final int AGE_LIMIT = 13;

    private final SharedPreferences preferences;
    private final Set<String> familiesPartners = new HashSet<>(Arrays.asList("admob"));

    public AgePolicyManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isUserBirthdaySet() {
        return preferences.contains(KEY_BIRTHDAY_YEAR);
    }

    /**
     * month is 0-based, as in Calendar.
     */
    public void setUserBirthday(int year, int month, int day) {
        preferences.edit()
                .putInt(KEY_BIRTHDAY_YEAR, year)
                .putInt(KEY_BIRTHDAY_MONTH, month)
                .putInt(KEY_BIRTHDAY_DAY, day)
                .commit();
        new AdEventBuilder("set_birthday").putInt("age", getUserAge()).send();
    }

    /**
     * Whole years since the birthday; -1 when it is not set.
     */
    public int getUserAge() {
        if (!isUserBirthdaySet()) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int year = preferences.getInt(KEY_BIRTHDAY_YEAR, now.get(Calendar.YEAR));
        int month = preferences.getInt(KEY_BIRTHDAY_MONTH, 0);
        int day = preferences.getInt(KEY_BIRTHDAY_DAY, 1);
        int age = now.get(Calendar.YEAR) - year;
        if (now.get(Calendar.MONTH) < month || (now.get(Calendar.MONTH) == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    public boolean isPartnerComplyAge(String partner) {
        int age = getUserAge();
        if (age >= AGE_LIMIT) {
            return true;
        }
        return familiesPartners.contains(partner);
    }
}
