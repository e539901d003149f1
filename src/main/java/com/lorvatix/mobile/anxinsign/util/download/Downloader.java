/*
 * Produces the HTTP response stream that fetches the file described by a FileInfo.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface Downloader {

    Flowable<Response<ResponseBody>> download(FileInfo fileInfo);
}
