/*
 * One harmful app: its package name, the SHA-256 of its APK and its category. onHarmfulAppsData
 * delivers a list of them, and HarmfulAppsInfo holds an array of them.
 */
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

public class HarmfulAppsData implements Parcelable {
    public final String apkPackageName;
    public final byte[] apkSha256;
    public final int apkCategory;

    public HarmfulAppsData(String apkPackageName, byte[] apkSha256, int apkCategory) {
        this.apkPackageName = apkPackageName;
        this.apkSha256 = apkSha256;
        this.apkCategory = apkCategory;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apkPackageName);
        dest.writeByteArray(apkSha256);
        dest.writeInt(apkCategory);
    }

    public static final Parcelable.Creator<HarmfulAppsData> CREATOR = new Parcelable.Creator<HarmfulAppsData>() {
        @Override // android.os.Parcelable.Creator
        public HarmfulAppsData createFromParcel(Parcel source) {
            return new HarmfulAppsData(source.readString(), source.createByteArray(), source.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public HarmfulAppsData[] newArray(int size) {
            return new HarmfulAppsData[size];
        }
    };
}
