/*
 * Confirm handler of the settings dialog: it closes the dialog, then opens the system app-details
 * screen.
 */
package com.quatatro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prirovik.zenutilis.DialogUtils;

final class OpenAppSettingsListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;

    OpenAppSettingsListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public void onClick(View v) {
        DialogUtils.dismissDialog(this.dialog);
        Intent appDetailsIntent = new Intent();
        appDetailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package-scheme URI holding this context's own package name selects which app's details
        // the settings action shows.
        appDetailsIntent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
        this.context.startActivity(appDetailsIntent);
    }
}
