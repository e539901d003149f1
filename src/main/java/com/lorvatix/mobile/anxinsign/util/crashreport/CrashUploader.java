/*
 * Contract for sending stored crash logs, with each HTTP response delivered through a Flowable.
 */
package com.lorvatix.mobile.anxinsign.util.crashreport;

import io.reactivex.Flowable;

import android.content.Context;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface CrashUploader {

    Flowable<Response<ResponseBody>> upload(Context context);
}
