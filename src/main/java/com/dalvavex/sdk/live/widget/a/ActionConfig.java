/*
 * Pairs one liveness action type with its parameters and carries the pair across an intent as a
 * Parcelable, which is how LiveActivity receives its action list under "actionArray". Both fields
 * are themselves written as Parcelables.
 */
package com.dalvavex.sdk.live.widget.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvavex.sdk.live.a.ActionParams;
import com.dalvavex.sdk.live.a.LiveActionType;

/**
 * 活体动作配置
 */

public class ActionConfig implements Parcelable{

    private LiveActionType type;
    private ActionParams settings;

    public ActionConfig(LiveActionType type, ActionParams actionParams) {
        this.type = type;
        this.settings = actionParams;
    }

    /**
     * Reads in exactly the order writeToParcel writes: type first, then settings. Changing one
     * order without the other would misread the parcel.
     */
    protected ActionConfig(Parcel in) {
        type = in.readParcelable(LiveActionType.class.getClassLoader());
        settings = in.readParcelable(ActionParams.class.getClassLoader());
    }

    public static final Creator<ActionConfig> CREATOR = new Creator<ActionConfig>() {
        @Override
        public ActionConfig createFromParcel(Parcel in) {
            return new ActionConfig(in);
        }

        @Override
        public ActionConfig[] newArray(int size) {
            return new ActionConfig[size];
        }
    };

    public LiveActionType getType() {
        return type;
    }

    public ActionParams getSettings() {
        return settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
        dest.writeParcelable(settings, flags);
    }
}
