/*
 * Serializes a contract request body to JSON and sends it, together with a file, as a two-part
 * multipart upload through the service's uploadContract call. The service's Flowable is returned
 * as is, so nothing happens until a caller subscribes.
 */
package com.lorvatix.mobile.anxinsign.util.upload;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.CreateContractBody;
import com.lorvatix.mobile.anxinsign.api.response.CreateContractResponse;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ContractUploadClient implements ContractUploader {

    private final AnxinSignService service;
    private final Gson gson;

    public ContractUploadClient(AnxinSignService service, Gson gson) {
        this.service = service;
        this.gson = gson;
    }

    @Override
    public Flowable<CreateContractResponse> upload(CreateContractBody body, File file) {
        String bodyJson = gson.toJson(body);
        // The JSON is sent as a plain form part; the file goes as raw octet-stream under the field
        // name contractFile, keeping its own file name.
        RequestBody bodyPart = MultipartBody.create(MultipartBody.FORM, bodyJson);
        RequestBody filePart = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("contractFile", file.getName(), filePart);
        return service.uploadContract(bodyPart, partFile);
    }
}
