/*
 * Sets the activity's package-private presenter and location client fields; the presenter arrives
 * as an Object and is cast, so a wrong type fails with a ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

import com.amap.api.location.AMapLocationClient;

public final class ExperienceContractActivityInjector {

    public static void injectPresenter(ExperienceContractActivity activity, Object presenter) {
        activity.presenter = (ExperienceContractContract.ExperienceContractPresenter) presenter;
    }

    public static void injectLocationClient(ExperienceContractActivity activity, AMapLocationClient locationClient) {
        activity.locationClient = locationClient;
    }

}
