/*
 * Carries the adjust part of a user act event sent by the server. The event token is parcelled
 * after the fields the parent class writes. The token serves as the event name and fills the
 * recorder model, so adjust records this event by its token.
 */
package com.velsavan.tracking.manager.useract;

import android.os.Parcel;

import com.velsavan.tracking.model.po.TKEventRecorderModel;

/**
 * Event message for the adjust provider, which tracks events by their token.
 */
public class TKUserActEventMessageAdjust extends TKUserActEventMessage {
    public String event_token;

    /**
     * The read order must match writeToParcel: the parent's fields first, then the token.
     */
    protected TKUserActEventMessageAdjust(Parcel in) {
        super(in);
        event_token = in.readString();
    }

    public static final Creator<TKUserActEventMessageAdjust> CREATOR = new Creator<TKUserActEventMessageAdjust>() {
        @Override
        public TKUserActEventMessageAdjust createFromParcel(Parcel in) {
            return new TKUserActEventMessageAdjust(in);
        }

        @Override
        public TKUserActEventMessageAdjust[] newArray(int size) {
            return new TKUserActEventMessageAdjust[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(event_token);
    }

    @Override
    public String getEventName() {
        // The token stands in for the name and is null when the server sent none.
        return event_token;
    }

    @Override
    public TKEventRecorderModel createRecorderModel() {
        TKEventRecorderModel model = new TKEventRecorderModel();
        model.provider = "adjust";
        model.eventToken = event_token;
        return model;
    }
}
