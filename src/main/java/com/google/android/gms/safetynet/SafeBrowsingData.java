/*
 * The threat metadata of a safe-browsing lookup, delivered by onSafeBrowsingData.
 */
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeBrowsingData implements Parcelable {
    /**
     * Kept as the raw string the sender wrote; nothing here parses it.
     */
    public final String metadata;

    public SafeBrowsingData(String metadata) {
        this.metadata = metadata;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // One string is the whole wire form, so writeToParcel and createFromParcel must stay in
        // step when a field is added.
        dest.writeString(metadata);
    }

    public static final Parcelable.Creator<SafeBrowsingData> CREATOR = new Parcelable.Creator<SafeBrowsingData>() {
        @Override // android.os.Parcelable.Creator
        public SafeBrowsingData createFromParcel(Parcel source) {
            // readString returns null where a null metadata was written.
            return new SafeBrowsingData(source.readString());
        }

        @Override // android.os.Parcelable.Creator
        public SafeBrowsingData[] newArray(int size) {
            return new SafeBrowsingData[size];
        }
    };
}
