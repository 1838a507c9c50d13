/*
 * Debug screen listing the packages now waiting in the HTTP send queue, with a count. It starts
 * from a copy taken from the handler. After that it replaces the list with each snapshot carried
 * by queue-change events and rebuilds the adapter. It is subscribed to EventBus from creation to
 * destruction.
 */
package com.velsavan.tracking.provider.http.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.provider.http.R;
import com.velsavan.tracking.provider.http.TKHTTPPackage;
import com.velsavan.tracking.provider.http.TKHTTPPackageHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TKHTTPPackageQueueActivity extends AppCompatActivity
{
    ListView httpPackageQueueView;
    TextView packCountTextView;

    List<TKHTTPPackage> httpPackageList;

    /**
     * The whole adapter is replaced on every call, and a null list shows a count of "0".
     */
    private void rebuild()
    {
        httpPackageQueueView = findViewById(R.id.list_http_package_queue);
        ZenListViewAdapter adapter = new ZenListViewAdapter(rebuildItems(), this);
        httpPackageQueueView.setAdapter(adapter);
        if (httpPackageList != null)
        {
            packCountTextView.setText(String.valueOf(httpPackageList.size()));
        }
        else
        {
            packCountTextView.setText("0");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_httppackagequeue);
        packCountTextView = findViewById(R.id.pack_count);
        // The snapshot is taken before subscribing, so a change in between would show only at the
        // next event.
        httpPackageList = TKHTTPPackageHandler.getInstance().getHTTPPackageCopy();
        rebuild();

        // Register EventBus
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering stops events from reaching a destroyed activity and keeps the bus from
        // holding on to it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events are posted from the sender thread; MAIN mode moves delivery to the UI thread, where
     * views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHTTPPackageQueueChanged(TKHTTPPackageHandler.HTTPPackageQueueChangedEvent event)
    {
        // The event list is already a copy, so the view never iterates the live queue.
        httpPackageList = event.getPackageList();
        rebuild();
    }

    /**
     * Makes one row per package in queue order, oldest and next to send first.
     */
    List<ListItem> rebuildItems()
    {
        List<ListItem> result = new ArrayList<>();

        if (httpPackageList != null && !httpPackageList.isEmpty())
        {
            for (TKHTTPPackage httpPackage : httpPackageList)
            {
                result.add(new TKHTTPPackageItem(httpPackage));
            }
        }

        return (result);
    }

}
