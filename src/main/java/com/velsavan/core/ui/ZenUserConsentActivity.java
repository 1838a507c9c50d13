/*
 * Lists the user consent properties held by the app singleton and rebuilds the list whenever a
 * UserConsentDataChanged event arrives on EventBus. The activity subscribes in onCreate, after the
 * first build, and unsubscribes in onDestroy, so updates apply only while it exists.
 */
package com.velsavan.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.velsavan.core.R;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenEvents;
import com.velsavan.core.ui.listview.ListItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZenUserConsentActivity extends Activity {
    ListView debugList;

    List<ListItem> createItemsFromProperties(List<ZenListProperty> properties){
        // ListItem turns each property into its list row, with this activity as context.
        return ListItem.createItemsFromProperties(properties, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_core_user_consent);

        debugList = findViewById(R.id.user_consent_list);
        rebuild();

        // The check skips a second registration, which EventBus would reject for a subscriber that
        // is already registered.
        if( !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // change to main thread to update UI
    public void onUserConsentDataChanged(ZenEvents.UserConsentDataChanged e) {
        rebuild();
    }

    void rebuild(){
        // The properties are re-read on each rebuild, and a new adapter replaces the old one.
        List<ListItem> items = createItemsFromProperties(ZenApp.getInstance().getUserConsent().getProperties());
        debugList.setAdapter(new ZenListViewAdapter(items, this));
    }
}
