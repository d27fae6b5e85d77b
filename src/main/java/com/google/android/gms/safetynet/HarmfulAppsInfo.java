/*
 * The time of the last scan for harmful apps and the apps that it found, delivered by
 * onHarmfulAppsInfo.
 */
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

public class HarmfulAppsInfo implements Parcelable {
    public final long lastScanTimeMs;
    public final HarmfulAppsData[] harmfulApps;

    public HarmfulAppsInfo(long lastScanTimeMs, HarmfulAppsData[] harmfulApps) {
        this.lastScanTimeMs = lastScanTimeMs;
        this.harmfulApps = harmfulApps;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is the wire order: the long first, then the array, matching
        // createFromParcel; reversing one side would read array bytes as the timestamp.
        dest.writeLong(lastScanTimeMs);
        // writeTypedArray writes the length, or -1 for a null array, then a presence marker and
        // the fields of each element, so a null array and null elements both round-trip.
        dest.writeTypedArray(harmfulApps, flags);
    }

    public static final Parcelable.Creator<HarmfulAppsInfo> CREATOR = new Parcelable.Creator<HarmfulAppsInfo>() {
        @Override // android.os.Parcelable.Creator
        public HarmfulAppsInfo createFromParcel(Parcel source) {
            // HarmfulAppsData.CREATOR rebuilds each element, and a -1 length comes back as a null
            // array.
            return new HarmfulAppsInfo(source.readLong(), source.createTypedArray(HarmfulAppsData.CREATOR));
        }

        @Override // android.os.Parcelable.Creator
        public HarmfulAppsInfo[] newArray(int size) {
            return new HarmfulAppsInfo[size];
        }
    };
}
