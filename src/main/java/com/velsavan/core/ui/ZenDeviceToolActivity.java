/*
 * Debug screen that lists the device country code and three debug switches. createItems reads
 * every current value each time it runs. rebuild installs a fresh adapter, so the list shows a new
 * country code after one is chosen or cleared. The checkbox callbacks write their setting
 * immediately and do not rebuild.
 */
package com.velsavan.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.core.R;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.CheckBoxItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.util.DebuggingUtil;
import com.velsavan.core.util.DeviceTool;

import java.util.ArrayList;
import java.util.List;

public class ZenDeviceToolActivity extends AppCompatActivity {
    ListView listView;

    List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<ListItem>();

        // The current country code is shown as the detail text; "Set" opens a chooser of debug
        // codes.
        items.add(new ButtonItem("CountryCode", DeviceTool.getCountryCode(this), "Set", new ZenCallable<View, Activity>() {
            @Override
            public Object call(View view, Activity activity) throws Exception {
                // The array is captured by the dialog listener, so the clicked index `which`
                // selects the same code that was displayed.
                final String[] countries = DeviceTool.getDebuggingCountryCodeList().toArray(new String[]{} );

                AlertDialog.Builder builder =new AlertDialog.Builder(ZenDeviceToolActivity.this, R.style.Theme_AppCompat_Dialog);
                // The title repeats the code as read through the application context at the moment
                // the dialog opens.
                builder.setTitle(String.format("Current CountryCode: %s, Set Debug CountryCode to:", DeviceTool.getCountryCode(getApplicationContext())))
                        .setItems(countries, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DeviceTool.setDebuggingCountryCode(countries[which]);
                                rebuild();
                            }
                        })
                        .setNegativeButton("Clear", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Passing null removes the debug override, and rebuild re-reads
                                // the code so the row updates.
                                DeviceTool.setDebuggingCountryCode(null);
                                rebuild();
                            }
                        });

                // show() creates and displays the dialog; the cancel options are applied to the
                // returned instance afterwards.
                Dialog dlg = builder.show();
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);

                return null;
            }
        }, this));

        // The initial tick comes from the stored setting at build time, and the callback receives
        // the new checked state.
        items.add(new CheckBoxItem("HTTP debugging enabled", DebuggingUtil.getHttpDebuggingEnabled(), new ZenCallable<View, Boolean>() {
            @Override
            public Object call(View view, Boolean checked) throws Exception {
                DebuggingUtil.setHttpDebuggingEnabled(checked);
                return null;
            }
        }));

        items.add(new CheckBoxItem("Encryption debugging enabled", DebuggingUtil.getEncryptionDebuggingEnabled(), new ZenCallable<View, Boolean>() {
            @Override
            public Object call(View view, Boolean checked) throws Exception {
                DebuggingUtil.setEncryptionDebuggingEnabled(checked);
                return null;
            }
        }));

        items.add(new CheckBoxItem("GZip Enabled", ZenApp.getInstance().getCoreSetting().isGZipEnabled(), new ZenCallable<View, Boolean>() {
            @Override
            public Object call(View view, Boolean checked) throws Exception {
                ZenApp.getInstance().getCoreSetting().setGZipEnabled(checked);
                return null;
            }
        }));

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_device_tool);

        listView = findViewById(R.id.list_view);
        rebuild();
    }

    /**
     * Replaces the whole adapter with one built from freshly read values.
     */
    void rebuild(){
        List<ListItem> items = createItems();
        listView.setAdapter(new ZenListViewAdapter(items, this));
    }
}
