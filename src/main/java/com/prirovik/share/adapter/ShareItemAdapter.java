/*
 * Turns a list of ShareTarget into views, each showing the target's icon and name resources;
 * subclasses choose the layout through getLayoutId, and that layout must contain views with the
 * ShareViewIds icon and name ids. Rows are recycled with a ViewHolder stored in each view's tag,
 * so the view lookups run only when a row is first inflated.
 */
package com.prirovik.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovik.share.ShareViewIds;
import com.prirovik.share.platform.ShareTarget;

import java.util.List;

public abstract class ShareItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ShareTarget> items;

    public ShareItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify the views of the
     * change.
     */
    public void setItems(List<ShareTarget> items) {
        this.items = items;
    }

    protected abstract int getLayoutId();

    @Override
    public int getCount() {
        // Until setItems is called the list is null, and the adapter reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end, for example position 3 when there are
        // three items.
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItemAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShareTarget target = items.get(position);
        holder.icon.setImageResource(target.getIconRes());
        holder.name.setText(target.getNameRes());
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        ImageView icon;

        public ViewHolder(View view) {
            icon = view.findViewById(ShareViewIds.icon);
            name = view.findViewById(ShareViewIds.name);
        }
    }

}
