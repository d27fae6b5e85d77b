/*
 * The outcome of a request: a status code and an optional message. Every ISafetyNetCallbacks
 * callback except onSharedUuid carries one first, ahead of its payload.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        // writeString accepts null, so a missing message arrives as null.
        dest.writeString(statusMessage);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override // android.os.Parcelable.Creator
        public Status createFromParcel(Parcel source) {
            return new Status(source.readInt(), source.readString());
        }

        @Override // android.os.Parcelable.Creator
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
