/*
 * Row with a title, an optional detail and a button; the constructor chosen sets either a click
 * listener or a ZenCallable with its activity, and updateViewContent binds these to the button.
 * The private constructor holds every field. The listener forms leave callable and activity null,
 * and the callable forms leave listener null, so each row has one action.
 */
package com.velsavan.core.ui.listview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsavan.core.R;
import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.util.AlertDialogUtil;

/**
 * A title, an optional detail and a button. The button runs either a click listener or a
 * ZenCallable called with the button and the activity; an exception it throws is toasted.
 */
public class ButtonItem extends ListItem {
    private final String title;
    private final String detail;
    private final String buttonText;
    private final View.OnClickListener listener;
    private final ZenCallable callable;
    private final Activity activity;
    private final boolean isWarning;

    /**
     * The one-argument form reuses the title as the button text.
     */
    public ButtonItem(String title, View.OnClickListener listener) {
        this(title, null, title, listener, null, null, false);
    }

    public ButtonItem(String title, String buttonText, View.OnClickListener listener) {
        this(title, null, buttonText, listener, null, null, false);
    }

    public ButtonItem(String title, String detail, String buttonText, ZenCallable callable, Activity activity) {
        this(title, detail, buttonText, null, callable, activity, false);
    }

    /**
     * isWarning shows the detail in the warning colour.
     */
    public ButtonItem(String title, String detail, String buttonText, ZenCallable callable, Activity activity, boolean isWarning) {
        this(title, detail, buttonText, null, callable, activity, isWarning);
    }

    private ButtonItem(String title, String detail, String buttonText, View.OnClickListener listener,
                       ZenCallable callable, Activity activity, boolean isWarning) {
        this.title = title;
        this.detail = detail;
        this.buttonText = buttonText;
        this.listener = listener;
        this.callable = callable;
        this.activity = activity;
        this.isWarning = isWarning;
    }

    @Override
    protected int getLayout() {
        return R.layout.zen_listitem_button;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView detailView = view.findViewById(R.id.detail);
        if (detail == null) {
            // A null detail is hidden entirely, so the title stands alone beside the button.
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setText(detail);
            if (isWarning) {
                // Nothing resets the colour; setupItemView gives each call a freshly inflated
                // view.
                detailView.setTextColor(view.getResources().getColor(R.color.zen_warning_text));
            }
        }
        Button button = view.findViewById(R.id.button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                // A listener wins and returns at once; a row with neither a listener nor a
                // callable does nothing on click.
                if (listener != null) {
                    listener.onClick(v);
                    return;
                }
                if (callable != null) {
                    try {
                        // Exceptions stay inside onClick; for example, a callable throwing with
                        // message "timeout" shows the toast "Failed: timeout".
                        callable.call(v, activity);
                    } catch (Exception e) {
                        AlertDialogUtil.toastMessage("Failed: " + e.getMessage(), v.getContext());
                    }
                }
            }
        });
    }

    @Override
    public boolean isEnabled() {
        // The row is reported as not enabled; clicks go through its button instead.
        return false;
    }
}
