/*
 * The signed attestation statement, a JWS string, that onAttestationResult delivers.
 */
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields are final and set once here, and the parcel round trip passes the string through
 * unchanged.
 */
public class AttestationData implements Parcelable {
    public final String jwsResult;

    public AttestationData(String jwsResult) {
        this.jwsResult = jwsResult;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The whole wire form is this one string; createFromParcel reads exactly one string back,
        // and a null jwsResult is written as null and read back as null.
        dest.writeString(jwsResult);
    }

    public static final Parcelable.Creator<AttestationData> CREATOR = new Parcelable.Creator<AttestationData>() {
        @Override // android.os.Parcelable.Creator
        public AttestationData createFromParcel(Parcel source) {
            return new AttestationData(source.readString());
        }

        @Override // android.os.Parcelable.Creator
        public AttestationData[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract asks.
            return new AttestationData[size];
        }
    };
}
