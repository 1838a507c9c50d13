/*
 * Builds a scrolling column in code: a title, then one checkbox per partner from the partner
 * manager. Each box starts from the debug switch's stored state and flips that state when toggled.
 */
package com.velsavan.ad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.AdPartnerDebugSwitch;
import com.velsavan.ad.partner.PartnerInstance;

/**
 * One switch per registered partner: a cleared switch blocks the partner, outside production,
 * from the next start of the app on.
 */
public class BlockPartnerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText("Enabled ad partners (restart the app to apply)");
        list.addView(title);

        final AdPartnerDebugSwitch debugSwitch = AdManager.getInstance().getPartnerManager().getPartnerDebugSwitch();
        for (final PartnerInstance partner : AdManager.getInstance().getPartnerManager().getAllPartners()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(partner.getPartnerName());
            // The box is checked before the listener is attached, so setting its start state does
            // not flip the switch.
            checkBox.setChecked(debugSwitch.getPartnerSwitchState(partner.getPartnerName()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Flips the stored state instead of writing isChecked. Since the box started
                    // from that state, each toggle keeps the two in step.
                    debugSwitch.flipPartnerSwitchState(partner.getPartnerName());
                }
            });
            list.addView(checkBox);
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
