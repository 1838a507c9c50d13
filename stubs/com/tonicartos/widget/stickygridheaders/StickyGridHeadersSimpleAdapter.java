// Stand-in for StickyGridHeaders' StickyGridHeadersSimpleAdapter (com.tonicartos, not served by
// Maven Central): a grid adapter whose items carry the id of the header they sit under.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
