/*
 * Four action types, each holding a display name, made Parcelable through the ordinal.
 * writeToParcel writes ordinal() and CREATOR indexes values() with the int it reads, so writer and
 * reader must share the same constant order.
 */
package com.dalvavex.sdk.live.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活体动作类型
 */
public enum LiveActionType implements Parcelable {
    SHAKE("摇头"),
    NOD("点头"),
    MOUTH("张嘴"),
    EYE("眨眼");

    private final String actionName;

    LiveActionType(String actionName) {
        this.actionName = actionName;
    }

    /**
     * 显示在取景框上的动作名称
     */
    public String getActionName() {
        return actionName;
    }

    public static final Creator<LiveActionType> CREATOR = new Creator<LiveActionType>() {
        @Override
        public LiveActionType createFromParcel(Parcel in) {
            // Example: EYE is written as 3 and read back as values()[3], which is EYE again.
            return values()[in.readInt()];
        }

        @Override
        public LiveActionType[] newArray(int size) {
            return new LiveActionType[size];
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
