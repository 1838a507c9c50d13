package com.velsavan.tracking.manager.useract;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event the tracking server asks this user's app to send, once per name and version, with one
 * message for each provider that should record it. Mapped by Gson from the server's answer.
 */
public class TKUserActEvent implements Parcelable {
    public String name;
    public int version;
    public TKUserActEventMessageFacebook facebook;
    public TKUserActEventMessageFirebase firebase;
    public TKUserActEventMessageAdjust adjust;

    protected TKUserActEvent(Parcel in) {
        name = in.readString();
        version = in.readInt();
        facebook = in.readParcelable(TKUserActEventMessageFacebook.class.getClassLoader());
        firebase = in.readParcelable(TKUserActEventMessageFirebase.class.getClassLoader());
        adjust = in.readParcelable(TKUserActEventMessageAdjust.class.getClassLoader());
    }

    public static final Creator<TKUserActEvent> CREATOR = new Creator<TKUserActEvent>() {
        @Override
        public TKUserActEvent createFromParcel(Parcel in) {
            return new TKUserActEvent(in);
        }

        @Override
        public TKUserActEvent[] newArray(int size) {
            return new TKUserActEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(version);
        dest.writeParcelable(facebook, flags);
        dest.writeParcelable(firebase, flags);
        dest.writeParcelable(adjust, flags);
    }

    @Override
    public String toString() {
        return "TKUserActEvent{name='" + name + "', version=" + version + "}";
    }
}
