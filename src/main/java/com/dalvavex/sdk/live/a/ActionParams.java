/*
 * Difficulty enum made Parcelable through its ordinal. writeToParcel writes ordinal() as an int,
 * and CREATOR reads it back as an index into values(). Reordering or inserting constants changes
 * what an existing parcel decodes to.
 */
package com.dalvavex.sdk.live.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活体动作的检测难度
 */
public enum ActionParams implements Parcelable {
    EASY;

    public static final Creator<ActionParams> CREATOR = new Creator<ActionParams>() {
        @Override
        public ActionParams createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public ActionParams[] newArray(int size) {
            return new ActionParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
