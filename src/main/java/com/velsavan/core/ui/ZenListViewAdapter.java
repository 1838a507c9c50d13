/*
 * Lets a ListView display a list of ListItem objects by handing enablement, view creation and view
 * type to each item; each row's id is simply its position.
 */
package com.velsavan.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velsavan.core.ui.listview.ListItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZenListViewAdapter extends BaseAdapter {
    List<ListItem> mItems;
    Context mContext;
    /**
     * Number of distinct ListItem subclasses in the list given to the constructor; for example,
     * two SectionItems and one ButtonItem give 2.
     */
    int itemTypeCount  = 0;

    public ZenListViewAdapter(List<ListItem> items, Context context)
    {
        mItems = items;
        mContext = context;

        Set<Class<? extends ListItem>> types = new HashSet<>();
        for (ListItem li : items)
            types.add(li.getClass());

        itemTypeCount = types.size();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each position, so individual items can
        // report themselves disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return mItems.get(position).isEnabled();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay stable only while the list keeps its order.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused; each call builds a fresh row view from the item.
        return mItems.get(position).setupItemView(inflater, parent);
    }

    @Override
    public int getItemViewType(int position) { return mItems.get(position).getType(); }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType value to lie between 0 and this count minus one,
        // so each item's getType must stay within ListItem.GetItemTypeCount().
        return ListItem.GetItemTypeCount();
    }

    /**
     * Only swaps the list reference; the ListView does not redraw until notifyDataSetChanged is
     * called.
     */
    public void updateItems(List<ListItem> items){
        mItems = items;
    }
}
