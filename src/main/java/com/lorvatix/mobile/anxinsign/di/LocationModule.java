package com.lorvatix.mobile.anxinsign.di;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * Provides the AMap location client that the contract screens read the signing place from.
 */
public class LocationModule {

    public AMapLocationClient provideLocationClient(Context context) {
        return new AMapLocationClient(context);
    }
}
