package com.velsavan.tracking.manager.useract;

import android.os.Parcel;

import com.velsavan.tracking.model.po.TKEventRecorderModel;

/**
 * Parcelable event message for the "firebase" provider. Its name is written after the base class's
 * argument map, is read back in the same order and serves as the event name. describeContents
 * comes from the base class, and createRecorderModel returns a new model with only the provider
 * set.
 */
public class TKUserActEventMessageFirebase extends TKUserActEventMessage {
    public String name;

    // Parcelling
    protected TKUserActEventMessageFirebase(Parcel in) {
        super(in);
        // Read after the map, mirroring the write order in writeToParcel.
        name = in.readString();
    }

    public static final Creator<TKUserActEventMessageFirebase> CREATOR = new Creator<TKUserActEventMessageFirebase>() {
        @Override
        public TKUserActEventMessageFirebase createFromParcel(Parcel in) {
            return new TKUserActEventMessageFirebase(in);
        }

        @Override
        public TKUserActEventMessageFirebase[] newArray(int size) {
            return new TKUserActEventMessageFirebase[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes the map first; the name must follow so the constructor reads the
        // fields back in order.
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
        model.provider = "firebase";
        return model;
    }
}
