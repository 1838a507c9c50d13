/*
 * Stacks three children vertically in its centre, a content row, a stop button and a switch
 * button, and centres a record button over the span from the top of stop to the bottom of switch.
 * Clicks on any of these go to one Listener, with the four content views all treated as a preview
 * click. The custom measure and layout run only when contentView is non-null; otherwise the plain
 * FrameLayout pass runs.
 */
package com.prirovik.musicvideo.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovik.musicvideo.api.beans.Audio;

public class RecordControllerView extends FrameLayout implements View.OnClickListener {
    /**
     * Receiver for the clicks that onClick sorts by source view.
     */
    public interface Listener {
        void onPreviewClick(RecordControllerView view);

        void onStopClick(RecordControllerView view);

        void onRecordClick(RecordControllerView view);

        void onSwitchClick(RecordControllerView view);

        void onFilterClick(RecordControllerView view);
    }

    private View contentView;
    private ImageView thumbnailView;
    private TextView titleView;
    private TextView subtitleView;
    private View timeLabelView;
    private View stopButton;
    private View switchButton;
    private View recordButton;
    private View filterButton;

    /**
     * Must be set before any click arrives, since onClick calls it without a check.
     */
    private Listener listener;

    public RecordControllerView(Context context) {
        super(context);
    }

    public RecordControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAudio(Audio audio) {
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; a click from any view not listed is ignored.
        if (v == recordButton) {
            this.listener.onRecordClick(this);
        } else if (v == stopButton) {
            this.listener.onStopClick(this);
        } else if (v == switchButton) {
            this.listener.onSwitchClick(this);
        } else if (v == thumbnailView || v == titleView || v == subtitleView || v == timeLabelView) {
            this.listener.onPreviewClick(this);
        } else if (v == filterButton) {
            this.listener.onFilterClick(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.contentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // All coordinates are relative to this view, so width comes from right minus left.
        final int width = right - left;
        int stopHeight = this.stopButton.getMeasuredHeight();
        int switchHeight = this.switchButton.getMeasuredHeight();
        int contentHeight = this.contentView.getMeasuredHeight();

        LayoutParams stopParams = (LayoutParams) stopButton.getLayoutParams();
        LayoutParams cameraNumParams = (LayoutParams) switchButton.getLayoutParams();

        // Centres the whole stack vertically. Example: height 1000, content 400, stop and switch
        // 100 each with 10/10 margins gives (1000 - 400 - 120 - 120) / 2 = 180.
        int contentTop = (bottom - top - contentHeight
                - stopHeight - stopParams.topMargin - stopParams.bottomMargin
                - switchHeight - cameraNumParams.topMargin - cameraNumParams.bottomMargin) / 2;

        // layout content
        LayoutParams contentParams = (LayoutParams) this.contentView.getLayoutParams();
        contentView.layout(contentParams.leftMargin,
                contentTop,
                width - contentParams.rightMargin,
                contentTop + contentHeight);

        // layout stop button
        int leftMargin = (width - this.stopButton.getMeasuredWidth()) / 2;
        // Continuing the example: content spans 180 to 580, so stop ends at 580 + 10 + 100 = 690
        // and starts at 590.
        int stopBottom = contentView.getBottom() + stopParams.topMargin + stopHeight;
        // Left and right are both inset by the same amount, so each button is centred
        // horizontally.
        stopButton.layout(leftMargin,
                stopBottom - stopHeight,
                width - leftMargin,
                stopBottom);

        // layout switch button, horizontally placed like the stop button
        int switchLeft = (width - this.switchButton.getMeasuredWidth()) / 2;
        // Switch ends at 690 + 10 + 10 + 100 = 810 and starts at 710 in the example.
        stopBottom += stopParams.bottomMargin + cameraNumParams.topMargin + switchHeight;
        switchButton.layout(switchLeft,
                stopBottom - switchHeight,
                width - switchLeft,
                stopBottom);

        // layout record button
        leftMargin = (width - this.recordButton.getMeasuredWidth()) / 2;
        // Centres the record button between stop's top and switch's bottom; a 150-pixel button
        // gives 590 + (810 - 590 - 150) / 2 = 625.
        int recordTop = stopButton.getTop() + (switchButton.getBottom() - stopButton.getTop() - recordButton.getMeasuredHeight()) / 2;
        recordButton.layout(leftMargin,
                recordTop,
                width - leftMargin,
                recordTop + recordButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.contentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // content
        LayoutParams params = (LayoutParams) this.contentView.getLayoutParams();

        int contentWidth = width - params.leftMargin - params.rightMargin;
        int contentHeight;
        // A negative height means MATCH_PARENT or WRAP_CONTENT, so the content may take up to the
        // full height; a fixed height is used exactly.
        if (params.height < 0) {
            // MATCH_PARENT or WRAP_CONTENT
            contentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else {
            contentHeight = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        this.contentView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), contentHeight);

        // stop
        int stopSize = this.stopButton.getLayoutParams().height;
        this.stopButton.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(stopSize, MeasureSpec.EXACTLY));

        // switch, same height as stop
        this.switchButton.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(stopSize, MeasureSpec.EXACTLY));

        // record button
        this.recordButton.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

        // This view reports the full sizes from the specs, whatever their mode.
        setMeasuredDimension(width, height);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
