package com.prirovik.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A TextView whose characters can each take a colour from a list of colour resources, used in turn.
 */
public class ColorsTextView extends TextView {

    public ColorsTextView(Context context) {
        super(context);
    }

    public ColorsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Character i gets the colour of colorRes[i % size]; an empty list leaves the text plain.
     */
    public void setColoredText(CharSequence text, List<Integer> colorRes) {
        if (text == null || colorRes == null || colorRes.isEmpty()) {
            setText(text);
            return;
        }
        SpannableString colored = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            int color = getResources().getColor(colorRes.get(i % colorRes.size()));
            colored.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(colored);
    }

    /**
     * Drops the per-character colours; the text keeps the view's own text colour.
     */
    public void resetColors() {
        CharSequence text = getText();
        setText(text == null ? null : text.toString());
    }
}
