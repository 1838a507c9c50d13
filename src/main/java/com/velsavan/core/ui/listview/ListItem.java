/*
 * setupItemView inflates the subclass's getLayout and has updateViewContent fill that fresh view.
 * getType and GetItemTypeCount supply view type numbers. The static factories build concrete rows
 * from ZenListProperty lists and JSON objects.
 */
package com.velsavan.core.ui.listview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.velsavan.core.ui.ZenListProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of the SDK's debug lists (ZenListViewAdapter): it inflates its own layout and fills it.
 */
public abstract class ListItem {
    /**
     * Upper bound of view types; getType's modulo keeps every number below it, as GetItemTypeCount
     * reports.
     */
    private static final int MAX_ITEM_TYPES = 32;
    private static final Map<Class<?>, Integer> itemTypes = new HashMap<>();

    protected abstract int getLayout();

    protected abstract void updateViewContent(View view);

    public View setupItemView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(getLayout(), parent, false);
        updateViewContent(view);
        return view;
    }

    /**
     * One view type per row class.
     */
    public int getType() {
        // The static map is shared by every row, so the lookup and the insert are synchronized
        // together.
        synchronized (itemTypes) {
            Integer type = itemTypes.get(getClass());
            if (type == null) {
                // Numbers follow the order in which classes are first asked: the first class gets
                // 0, the next 1. They can differ between runs.
                type = itemTypes.size() % MAX_ITEM_TYPES;
                itemTypes.put(getClass(), type);
            }
            return type;
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public void onItemClick(Context context, View view) {
    }

    public static int GetItemTypeCount() {
        return MAX_ITEM_TYPES;
    }

    public static List<ListItem> createItemsFromProperties(List<ZenListProperty> properties, Activity activity) {
        List<ListItem> items = new ArrayList<>();
        for (ZenListProperty property : properties) {
            // Info and any other kind fall to default and become a plain info row.
            switch (property.kind) {
                case Button:
                    // The property's value becomes the button's detail, and the activity is what
                    // its callable will receive.
                    items.add(new ButtonItem(property.name, property.value, property.buttonText, property.callable, activity));
                    break;
                case CheckBox:
                    items.add(new CheckBoxItem(property.name, property.value, property.checked, property.callable));
                    break;
                default:
                    items.add(new BasicInfoItem(property.name, property.value));
                    break;
            }
        }
        return items;
    }

    /**
     * A section row with the title, then one row per member of the object.
     */
    public static List<ListItem> createJsonObjectItems(String title, JsonObject jsonObject) {
        List<ListItem> items = new ArrayList<>();
        items.add(new SectionItem(title));
        if (jsonObject != null) {
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives print as their value without quotes, and JSON null and nested objects
                // or arrays print as JSON text; for example {"a":"x","b":[1,2]} gives rows a: x
                // and b: [1,2].
                String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
                items.add(new BasicInfoItem(entry.getKey(), text));
            }
        }
        return items;
    }
}
