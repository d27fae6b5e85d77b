/*
 * The token of a solved reCAPTCHA, delivered by onRecaptchaResult.
 */
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

public class RecaptchaResultData implements Parcelable {
    public final String token;

    public RecaptchaResultData(String token) {
        this.token = token;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The token is the only field, so the parcel holds one string and createFromParcel reads
        // one string; a null token survives as null.
        dest.writeString(token);
    }

    public static final Parcelable.Creator<RecaptchaResultData> CREATOR = new Parcelable.Creator<RecaptchaResultData>() {
        @Override // android.os.Parcelable.Creator
        public RecaptchaResultData createFromParcel(Parcel source) {
            return new RecaptchaResultData(source.readString());
        }

        @Override // android.os.Parcelable.Creator
        public RecaptchaResultData[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel's array readers.
            return new RecaptchaResultData[size];
        }
    };
}
