/*
 * Static setters that fill a ViewContractActivity's presenter and location client fields from
 * outside the activity.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import com.amap.api.location.AMapLocationClient;

/**
 * Injector used to inject {@link ViewContractActivity}.
 */
public final class ViewContractActivityInjector {

    public static void setCallbacks(ViewContractActivity activity, Object object) {
        // The cast throws ClassCastException if object does not implement ViewContractListener,
        // and a null object is stored as null.
        activity.presenter = (ViewContractCallbacks.ViewContractListener) object;
    }

    public static void setLocationClient(ViewContractActivity activity, AMapLocationClient locationClient) {
        activity.locationClient = locationClient;
    }
}
