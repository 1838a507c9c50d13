/*
 * Shows a full-screen grid of share targets for a video file whose path arrives in the launching
 * intent. start() stores the path under a private extra key, and onCreate runs setup, which builds
 * the views and adapter before loading data into that adapter. A missing intent or an empty path
 * throws IllegalStateException during creation. Grid taps go to a ShareItemClickListener built
 * with this activity.
 */
package com.prirovik.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirovik.share.adapter.GridShareItemAdapter;
import com.prirovik.share.chooser.ShareTargetFactory;

public class ShareActivity extends AppCompatActivity {
    private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

    /**
     * The order matters because loadData fills the adapter that initViews creates, so swapping
     * these calls would dereference a null adapter.
     */
    private void setup() {
        initViews();
        loadData();
    }

    GridShareItemAdapter adapter;

    ShareTargetFactory shareProvider;

    String videoPath;

    private void loadData() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalStateException();
        }
        videoPath = intent.getStringExtra(PARAM_VIDEO_PATH);
        // TextUtils.isEmpty is true for both null (extra absent) and "", so either case stops
        // creation.
        if (TextUtils.isEmpty(videoPath)) {
            throw new IllegalStateException();
        }
        shareProvider = new ShareTargetFactory();
        // The list from listTargets becomes the adapter's items, and notifyDataSetChanged then
        // makes the grid redraw with them.
        adapter.setItems(shareProvider.listTargets(this));
        adapter.notifyDataSetChanged();
    }

    private GridView gridView;

    private void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ShareLayoutIds.activity_share);
        findViewById(ShareViewIds.box_count);
        gridView = findViewById(ShareViewIds.share_grid);
        gridView.setOnItemClickListener(itemClickListener);
        adapter = new GridShareItemAdapter(this);
        gridView.setAdapter(adapter);
    }


    /**
     * The View parameter gives this the shape of a click handler; it is ignored and the activity
     * simply finishes.
     */
    public void close(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    private static final String PARAM_VIDEO_PATH = "VIDEO_PATH";

    /**
     * entry point to share view
     *
     * @param context context used to start the activity
     * @param videoPath file path
     */
    public static void start(Context context, String videoPath) {
        // This is an explicit intent, and the path goes under the same key that loadData reads
        // back.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(PARAM_VIDEO_PATH, videoPath);
        context.startActivity(intent);
    }
}
