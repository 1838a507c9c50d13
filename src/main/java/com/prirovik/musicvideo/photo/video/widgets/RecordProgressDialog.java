/*
 * Full-screen dialog that shows one percentage in a text view; it starts at 0% and changes through
 * setPercent.
 */
package com.prirovik.musicvideo.photo.video.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zentertain.videoflip.R;

public class RecordProgressDialog extends Dialog {

    private TextView progressText;


    public RecordProgressDialog(Context context) {
        super(context, R.style.FullScreenDialogStyle);
        initView();
    }


    private void initView() {
        setContentView(R.layout.photo_edit_video_done);
        progressText = findViewById(R.id.progress);
        setPercent(0);
    }


    /**
     * Appends a percent sign without clamping, so 42 shows "42%" and 150 shows "150%".
     */
    public void setPercent(int percent) {
        progressText.setText(percent + "%");
    }

}
