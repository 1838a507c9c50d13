/*
 * Debug screen showing one queued HTTP package. The package arrives as a Serializable intent extra
 * under "args", and the screen closes at once if it is absent. The list shows a basic section with
 * name, timestamp and URL, then the common parameters and the event parameters as JSON sections.
 */
package com.velsavan.tracking.provider.http.ui;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.SectionItem;
import com.velsavan.tracking.provider.http.R;
import com.velsavan.tracking.provider.http.TKHTTPPackage;

import java.util.ArrayList;
import java.util.List;

public class TKHTTPPackageItemDetailActivity extends AppCompatActivity
{
    TKHTTPPackage pack;
    ListView propertyView;

    /**
     * With no package this returns an empty list. Otherwise the order is the basic section, then
     * common params, then params.
     */
    List<ListItem> buildProperties()
    {
        List<ListItem> properties = new ArrayList<>();

        if (pack == null)
            return (properties);

        properties.add(new SectionItem("Basic Items"));
        properties.add(new BasicInfoItem("name", pack.getEventName()));
        properties.add(new BasicInfoItem("timestamp", pack.getTimestamp().toString()));
        properties.add(new BasicInfoItem("url", pack.getUrl()));

        List<ListItem> jsonItems;

        // After the intent round trip the transient objects are null, so these getters parse them
        // again from the stored strings.
        jsonItems = ListItem.createJsonObjectItems("Common Params", pack.getCommonParam());
        properties.addAll(jsonItems);

        jsonItems = ListItem.createJsonObjectItems("Params", pack.getParam());
        properties.addAll(jsonItems);

        return (properties);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_httppackagedetail);
        propertyView = findViewById(R.id.list_properties);

        // finish() alone does not stop onCreate, so the return is needed to skip building the
        // list.
        pack = (TKHTTPPackage)getIntent().getSerializableExtra("args");
        if (pack == null)
        {
            finish();
            return;
        }

        List<ListItem> properties = buildProperties();

        ZenListViewAdapter adapter = new ZenListViewAdapter(properties, this);
        propertyView.setAdapter(adapter);
    }
}
