/*
 * Whether a harmful app was removed, and its package name, delivered by onRemoveHarmfulAppData.
 */
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoveHarmfulAppData implements Parcelable {
    public final String apkPackageName;
    public final boolean removed;

    public RemoveHarmfulAppData(String apkPackageName, boolean removed) {
        this.apkPackageName = apkPackageName;
        this.removed = removed;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apkPackageName);
        // Encoded as 1 or 0, and read back as != 0, as the verify-apps flag is.
        dest.writeInt(removed ? 1 : 0);
    }

    public static final Parcelable.Creator<RemoveHarmfulAppData> CREATOR = new Parcelable.Creator<RemoveHarmfulAppData>() {
        @Override // android.os.Parcelable.Creator
        public RemoveHarmfulAppData createFromParcel(Parcel source) {
            return new RemoveHarmfulAppData(source.readString(), source.readInt() != 0);
        }

        @Override // android.os.Parcelable.Creator
        public RemoveHarmfulAppData[] newArray(int size) {
            return new RemoveHarmfulAppData[size];
        }
    };
}
