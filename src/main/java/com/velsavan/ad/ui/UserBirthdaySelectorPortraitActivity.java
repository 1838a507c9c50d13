/*
 * Builds its screen in code: a title, the picker from createPicker, and an OK button that stores
 * the choice through onBirthdaySelected and then closes the activity. Subclasses override
 * createPicker and onBirthdaySelected as a pair, because the base onBirthdaySelected reads
 * datePicker, which only the base createPicker sets.
 */
package com.velsavan.ad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavan.ad.AdManager;

import java.util.Calendar;

/**
 * Asks for the user's birthday and stores it in the age policy, which then decides the partners
 * that may serve this user.
 */
public class UserBirthdaySelectorPortraitActivity extends Activity {
    protected DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView title = new TextView(this);
        title.setText("Please enter your birthday");
        title.setTextSize(20);
        root.addView(title);

        root.addView(createPicker());

        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The birthday is stored before finish(), so the policy already holds it when the
                // activity closes.
                onBirthdaySelected();
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    protected View createPicker() {
        datePicker = new DatePicker(this);
        // No date later than now can be picked.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        return datePicker;
    }

    protected void onBirthdaySelected() {
        // DatePicker months start at 0, so the age policy receives zero-based months.
        AdManager.getInstance().getPartnerManager().getAgePolicyManager()
                .setUserBirthday(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    }
}
