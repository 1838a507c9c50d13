/*
 * Parcelable event message for the "facebook" provider. Its name is written after the base class's
 * argument map, is read back in that same order, and is returned as the event name.
 * createRecorderModel returns a new model with only the provider set.
 */
package com.velsavan.tracking.manager.useract;

import android.os.Parcel;

import com.velsavan.tracking.model.po.TKEventRecorderModel;

public class TKUserActEventMessageFacebook extends TKUserActEventMessage {
    public String name;


    // Parcelling
    protected TKUserActEventMessageFacebook(Parcel in) {
        super(in);
        // Must come after super(in), because a Parcel is read sequentially and the map comes
        // first.
        name = in.readString();
    }

    /**
     * Android uses this creator to rebuild the message from a Parcel, for example when it crosses
     * a Bundle or Intent.
     */
    public static final Creator<TKUserActEventMessageFacebook> CREATOR = new Creator<TKUserActEventMessageFacebook>() {
        @Override
        public TKUserActEventMessageFacebook createFromParcel(Parcel in) {
            return new TKUserActEventMessageFacebook(in);
        }

        @Override
        public TKUserActEventMessageFacebook[] newArray(int size) {
            return new TKUserActEventMessageFacebook[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base map is written first to match the read order in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    @Override
    public String getEventName() {
        return name;
    }

    @Override
    public TKEventRecorderModel createRecorderModel() {
        TKEventRecorderModel model = new TKEventRecorderModel();
        model.provider = "facebook";

        return model;
    }


}
