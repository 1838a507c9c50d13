/*
 * Collects module configuration issues as key to description pairs, where an empty map means
 * valid, and carries them across a Parcel. writeToParcel and the Parcel constructor share one
 * layout: the count, then each key and value in turn.
 */
package com.velsavan.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenModuleValidationResult implements Parcelable {
    Map<String, String> mIssuesMap = new HashMap<String, String>();

    public ZenModuleValidationResult() {
    }

    public void addIssue(String key, String description) {
        // Adding a key that already exists replaces its description, so the count stays the number
        // of distinct keys.
        mIssuesMap.put(key, description);
    }

    public String getDetail(String key) {
        return mIssuesMap.get(key);
    }

    public List<String> getIssues() {
        return new ArrayList<String>(mIssuesMap.keySet());
    }

    public int getIssuesCount() {
        return mIssuesMap.size();
    }

    public boolean isValid() {
        if (mIssuesMap.isEmpty()) {
            return true;
        }

        return false;
    }

    public void mergeResult(ZenModuleValidationResult result) {
        // Entries from result overwrite same-key entries here; result itself is left unchanged.
        mIssuesMap.putAll(result.mIssuesMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With two issues the parcel holds 2, key1, value1, key2, value2; the reading constructor
        // relies on this order.
        dest.writeInt(mIssuesMap.size());
        for (Map.Entry<String,String> entry : mIssuesMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Parcelable.Creator<ZenModuleValidationResult> CREATOR
            = new Parcelable.Creator<ZenModuleValidationResult>() {
        public ZenModuleValidationResult createFromParcel(Parcel in) {
            return new ZenModuleValidationResult(in);
        }

        public ZenModuleValidationResult[] newArray(int size) {
            return new ZenModuleValidationResult[size];
        }
    };

    protected ZenModuleValidationResult(Parcel in) {
        int count = in.readInt();
        for (int i=0; i<count; ++i) {
            String key = in.readString();
            String value = in.readString();
            mIssuesMap.put(key, value);
        }
    }
}
