/*
 * Declares a single upload operation that sends a contract body with its file and delivers the
 * creation response as a Flowable.
 */
package com.lorvatix.mobile.anxinsign.util.upload;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.request.CreateContractBody;
import com.lorvatix.mobile.anxinsign.api.response.CreateContractResponse;

import java.io.File;

public interface ContractUploader {

    Flowable<CreateContractResponse> upload(CreateContractBody body, File file);

}
