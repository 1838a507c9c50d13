/*
 * Row for one test event name whose trigger button sends that event through TKManager, with
 * parameters chosen by the name. Every send carries isTestEvent set to true. Some names first ask
 * the user for a value through an AlertDialogUtil future, add that value to the parameters, then
 * send and toast what was sent. Input that fails to parse, or a failed dialog future, ends in the
 * AlertDialogUtil exception handler instead of a send.
 */
package com.velsavan.tracking.ui.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.util.AlertDialogUtil;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.utils.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;

public class TKTestEventItem  extends ListItem {
    String eventName;

    public TKTestEventItem(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Tracks the event first, then toasts the event name and the JSON text of the parameters that
     * were sent.
     */
    private void sendEventWithToast(Context context, String eventName, JsonObject params) {
        TKManager.getInstance().trackEvent(eventName, params);
        toastMessage(String.format("Sent event: %s with Param: %s", this.eventName, params.toString()), context);
    }

    private void toastMessage(String message, Context context) {
        AlertDialogUtil.toastMessage(message, context);
    }

    @Override
    protected int getLayout() {
        return R.layout.listitem_tktestevent;
    }

    @Override
    protected void updateViewContent(View convertView) {
        ((TextView)convertView.findViewById(R.id.test_event_name)).setText(this.eventName);
        convertView.findViewById(R.id.btn_test_event_trigger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh builder on each click keeps values from an earlier click out of this
                // one.
                JsonObjectBuilder paramBuilder = new JsonObjectBuilder();
                paramBuilder.addKeyValue("isTestEvent", true);

                // Ad events ask which ad type to report, offering interstitial or rewardedVideo,
                // and add the choice as adType.
                if (eventName.equals("ztk_ad_impression") || eventName.equals("ztk_ad_click")) {
                    List<String> options = new ArrayList<>();
                    options.add("interstitial");
                    options.add("rewardedVideo");
                    // thenApplyAsync runs the send only after the future completes with the user's
                    // choice. If the future fails, the send is skipped and the exceptionally
                    // handler receives the error.
                    AlertDialogUtil.getFutureStringFromOptionsAlert(
                            options, "Select one adType:",
                            convertView.getContext()).thenApplyAsync(new java.util.function.Function<String, Object>() {
                        @Override
                        public Object apply(String adType) {
                            sendEventWithToast(view.getContext(), eventName, paramBuilder.addKeyValue("adType", adType).build());
                            return adType;
                        }
                    }).exceptionally(AlertDialogUtil.getExceptionalHandler(view.getContext()));
                }
                else if (eventName.equals("level_achieved")) {
                    AlertDialogUtil.getFutureStringFromInputAlert(
                            "Achieved Level (Input Integer)", convertView.getContext()
                    ).thenApplyAsync(new java.util.function.Function<String, Object>() {
                        @Override
                        public Object apply(String input) {
                            // A non-integer answer makes parseInt throw, which completes the chain
                            // exceptionally. Nothing is tracked, and the AlertDialogUtil handler
                            // receives the NumberFormatException.
                            sendEventWithToast(view.getContext(), eventName, paramBuilder.addKeyValue("level", Integer.parseInt(input)).build());
                            return null;
                        }
                    }).exceptionally(AlertDialogUtil.getExceptionalHandler(view.getContext()));
                }
                else if (eventName.equals("purchase")) {
                    AlertDialogUtil.getFutureStringFromInputAlert(
                            "Input Purchased revenue in USD (float value)", convertView.getContext()
                    ).thenApplyAsync(new java.util.function.Function<String, Object>() {
                        @Override
                        public Object apply(String input) {
                            // Revenue is parsed as a float and paired with a fixed USD currency.
                            // For example, the input 4.99 sends isTestEvent true, revenue 4.99 and
                            // currency USD.
                            sendEventWithToast(view.getContext(), eventName, paramBuilder.addKeyValue("revenue", Float.parseFloat(input)).addKeyValue("currency", "USD").build());
                            return null;
                        }
                    }).exceptionally(AlertDialogUtil.getExceptionalHandler(view.getContext()));
                }
                else if (eventName.equals("tutorial_begin") || eventName.equals("tutorial_complete")) {
                    AlertDialogUtil.getFutureStringFromInputAlert(
                            "Input Content ID", convertView.getContext()
                    ).thenApplyAsync(new java.util.function.Function<String, Object>() {
                        @Override
                        public Object apply(String input) {
                            // The content ID is kept as the raw input string, with no parsing.
                            sendEventWithToast(view.getContext(), eventName, paramBuilder.addKeyValue("contentId", input).build());
                            return null;
                        }
                    }).exceptionally(AlertDialogUtil.getExceptionalHandler(view.getContext()));
                }
                else if (eventName.equals("unlock_achievement")) {
                    AlertDialogUtil.getFutureStringFromInputAlert(
                            "Input Achievement ID", convertView.getContext()
                    ).thenApplyAsync(new java.util.function.Function<String, Object>() {
                        @Override
                        public Object apply(String input) {
                            // The achievement ID is likewise sent as the raw input string.
                            sendEventWithToast(view.getContext(), eventName, paramBuilder.addKeyValue("achievementId", input).build());
                            return null;
                        }
                    }).exceptionally(AlertDialogUtil.getExceptionalHandler(view.getContext()));
                }
                else {
                    // Any other name is sent at once, with only isTestEvent in the parameters.
                    sendEventWithToast(view.getContext(), eventName, paramBuilder.build());
                }
            }
        });
    }
}
