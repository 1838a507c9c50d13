/*
 * Opens MusicContentActivity for a discover section when its header's all button is tapped,
 * passing the header's currently shown title and the bean's id.
 */
package com.prirovik.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.prirovik.music.beans.DiscoverBean;
import com.prirovik.music.content.MusicContentActivity;

class OpenContentClickListener implements View.OnClickListener {

    final DiscoverBean bean;
    final Context context;
    final DiscoverAdapter.HeaderHolder holder;
    final DiscoverAdapter adapter;

    OpenContentClickListener(DiscoverAdapter adapter, Context context, DiscoverAdapter.HeaderHolder holder, DiscoverBean bean) {
        this.adapter = adapter;
        this.context = context;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        // The context must be an Activity; DiscoverAdapter passes the item view's context.
        MusicContentActivity.start((Activity) context, holder.titleView.getText().toString(), bean.getId());
    }
}
