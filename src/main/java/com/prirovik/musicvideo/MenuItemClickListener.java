/*
 * Handles a tap on one promoted-app row of the settings screen. It logs that row's event, hides
 * the row's new mark and opens the promoted app by package name through MarketUtils. It then
 * clears the shared "setting_icon" new-mark flag once none of the four rows still shows its mark.
 */
package com.prirovik.musicvideo;

import android.view.View;

import com.quatatro.common.NewMarkLayout;
import com.prirovik.zenutilis.MarketUtils;
import com.zentertain.videoflip.R;

class MenuItemClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final String eventName;
    final NewMarkLayout layout;
    final String packageName;

    MenuItemClickListener(SettingActivity activity, String eventName, NewMarkLayout layout, String packageName) {
        this.activity = activity;
        this.eventName = eventName;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        activity.logClick(eventName);
        // This row's mark is hidden before the check below runs, because that check reads the
        // marks of all four rows, including this one.
        layout.setShowNewMark(false);
        MarketUtils.openPromotedApp(packageName);
        // For example, if the nml_pe row still shows its mark, the flag stays set. It is saved as
        // false only after the last of nml_sm, nml_pc, nml_pe and nml_call has cleared its mark.
        if (NewMarkLayout.isNewMarkSet("setting_icon")
                && !((NewMarkLayout) activity.findViewById(R.id.nml_sm)).isShowNewMark()
                && !((NewMarkLayout) activity.findViewById(R.id.nml_pc)).isShowNewMark()
                && !((NewMarkLayout) activity.findViewById(R.id.nml_pe)).isShowNewMark()
                && !((NewMarkLayout) activity.findViewById(R.id.nml_call)).isShowNewMark()) {
            NewMarkLayout.saveNewMark("setting_icon", false);
        }
    }

}
