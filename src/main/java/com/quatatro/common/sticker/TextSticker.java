/*
 * Sticker that draws a TextStyle's text with a center-aligned TextPaint. measure sizes the text
 * against the stage width: a single line keeps its own size, while text that is too wide or
 * contains line breaks wraps in a StaticLayout at the available width. The constructor centers the
 * result on the stage, and updateStyle re-measures and keeps the sticker at the same fraction of
 * the free stage space. The corner getters, the toBitmap snapshot and the cache key all re-run
 * measure, which also replaces the layout field.
 */
package com.quatatro.common.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quatatro.common.ResourceIds;
import com.prirovik.zenutilis.cache.BitmapCache;

public class TextSticker extends ControlledSticker {

    private final TextPaint paint;
    private TextStyle style;
    /**
     * Null means single-line drawing; otherwise it holds the wrapped layout built by the last
     * measure call.
     */
    private StaticLayout layout;
    private String text;

    public TextSticker(Context context, TextStyle style) {
        super(context);

        this.style = style;
        this.text = style.getText();
        paint = new TextPaint();
        applyStyle();

        Rect bounds = measure();
        if (bounds != null) {
            int stageWidth = StickerManager.getInstance().getWidth();
            int stageHeight = StickerManager.getInstance().getHeight();

            this.width = bounds.width();
            this.height = bounds.height();
            int translateX = (stageWidth - this.width) >> 1;
            int translateY = (stageHeight - this.height) >> 1;

            translate(translateX, translateY);
        }

    }

    /**
     * A font number outside 1 to 5 makes FontLoader return null, and setTypeface(null) leaves the
     * default typeface.
     */
    private void applyStyle() {
        paint.setStyle(Paint.Style.FILL);

        int fontSize = context.getResources().getDimensionPixelSize(ResourceIds.font_medium);

        paint.setTextSize(fontSize);
        paint.setColor(style.getColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(FontLoader.loadTypeface(style.getFont()));

        paint.setAntiAlias(true);
    }

    private void drawText(Canvas canvas) {
        if (layout != null) {
            // With a center-aligned paint, each line is centered on the layout's x = 0, so
            // shifting by half the width centers it in the box.
            canvas.translate(width / 2, 0);

            layout.draw(canvas);
        } else {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The baseline sits one descent above the bottom: with ascent -40 and descent 10, the
            // box is 50 tall and the baseline lands at y 40.
            canvas.drawText(text, width / 2, height - fontMetrics.descent, paint);
        }
    }

    /**
     * Returns the content box, or null for empty or null text, and sets layout as a side effect.
     */
    private Rect measure() {
        if (!TextUtils.isEmpty(style.getText())) {
            int stageWidth = StickerManager.getInstance().getWidth();
            // Available width; for example, a 1080 stage, padding 20 and a 60 px delete icon give
            // 1000.
            int dstWidth = stageWidth - (padding << 1) - getDeleteIconWidth();
            int dstHeight;
            int textWidth;
            int textHeight;
            Rect bounds = new Rect();

            paint.getTextBounds(text, 0, text.length(), bounds);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();

            textWidth = bounds.width();
            textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
            boolean multiline = style.getText().contains("\n");
            // With 1000 available, single-line text 400 px wide measures 400 wide. Text 1500 px
            // wide, or any text containing "\n", wraps, takes the full 1000 width and gets its
            // height from the layout.
            if (textWidth > dstWidth || multiline) {
                try {
                    layout = new StaticLayout(text, paint, dstWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false);
                } catch (Exception e) {
                    // without a wrapped layout, fall back to the single-line size
                    return new Rect(0, 0, textWidth, textHeight);
                }

                try {

                    // If getHeight throws, the single-line height is kept.
                    textHeight = layout.getHeight();
                } catch (Exception e) {
                }

                dstHeight = textHeight;
            } else {
                layout = null;
                dstHeight = textHeight;
                dstWidth = textWidth;
            }

            return new Rect(0, 0, dstWidth, dstHeight);
        } else {
            layout = null;
            return null;
        }
    }

    /**
     * Keeps the sticker at the same fraction of the free space. A 1000 stage, old width 200 and
     * translateX 400 give a ratio of 0.5; a new width of 400 then moves it to 0.5 × 600 = 300, a
     * delta of -100.
     */
    public void updateStyle(TextStyle style) {
        this.style = style;
        this.text = style.getText();
        applyStyle();

        Rect bounds = measure();
        if (bounds != null) {
            int oldWidth = this.width;
            int oldHeight = this.height;

            this.width = bounds.width();
            this.height = bounds.height();
            float translateX = getTranslateX();
            float translateY = getTranslateY();
            int stageWidth = StickerManager.getInstance().getWidth();
            int stageHeight = StickerManager.getInstance().getHeight();

            float ratioX = translateX / (stageWidth - oldWidth);
            float ratioY = translateY / (stageHeight - oldHeight);

            float newTranslateX = ratioX * (stageWidth - this.width) - translateX;
            float newTranslateY = ratioY * (stageHeight - this.height) - translateY;

            translate(newTranslateX, newTranslateY);
        }
    }

    @Override
    public Bitmap toBitmap() {
        return BitmapCache.getInstance().get(getCacheKey(), () -> {
            Bitmap snapshot = Bitmap.createBitmap(StickerManager.getInstance().getWidth(), StickerManager.getInstance().getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(snapshot);
            canvas.setMatrix(matrix);

            drawText(canvas);
            return snapshot;
        });
    }

    public TextStyle getStyle() {
        return this.style;
    }

    /**
     * With no text, the corner getters fall back to the stage's corners.
     */
    public Point getBottomLeft() {
        Rect rect = measure();
        if (rect == null) {
            return new Point(0, StickerManager.getInstance().getHeight());
        }
        float[] src = new float[]{0, rect.height()};
        float[] dst = new float[2];

        return mapToPoint(src, dst);
    }

    public Point getTopLeft() {
        float[] src = new float[]{0, 0};
        float[] dst = new float[2];
        return mapToPoint(src, dst);

    }

    public Point getBottomRight() {
        Rect rect = measure();
        if (rect == null) {
            return new Point(StickerManager.getInstance().getWidth(), StickerManager.getInstance().getHeight());
        }
        float[] src = new float[]{rect.width(), rect.height()};
        float[] dst = new float[2];

        return mapToPoint(src, dst);

    }

    public Point getTopRight() {
        Rect rect = measure();
        if (rect == null) {
            return new Point(StickerManager.getInstance().getWidth(), 0);
        }
        float[] src = new float[]{rect.width(), 0};
        float[] dst = new float[2];

        return mapToPoint(src, dst);

    }

    public String getText() {
        return this.text;
    }

    @Override
    protected boolean hitFlip(final float fx, final float fy) {
        return false;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // drawText's translate stays under the save from BaseSticker.draw, so this restore drops
        // it along with the matrix.
        drawText(canvas);

        canvas.restore();
        if (isSelected()) {
            drawBorder(canvas, width, height);
            drawDeleteIcon(canvas);
            drawResizeIcon(canvas, width, height);

            // Only standalone text stickers get the edit icon.
            if (isStandalone()) {
                drawEditIcon(canvas, width);
            }
        }
    }

    /**
     * Built from the text, the color and the mapped corners, so moving or editing the text gives a new
     * snapshot key.
     */
    @Override
    public String getCacheKey() {
        // getTopRight, getBottomRight and getBottomLeft each call measure, so building a key
        // re-measures the text three times.
        Point topLeftPoint = getTopLeft();
        Point topRightPoint = getTopRight();
        Point bottomRightPoint = getBottomRight();
        Point bottomLeftPoint = getBottomLeft();
        return text
                + "_" + topLeftPoint.x + "_" + topLeftPoint.y
                + "_" + topRightPoint.x + "_" + topLeftPoint.y
                + "_" + bottomRightPoint.x + "_" + bottomRightPoint.y
                + "_" + bottomLeftPoint.x + "_" + bottomLeftPoint.y
                + "_" + style.getColor();
    }

}
