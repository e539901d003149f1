package com.lorvatix.mobile.anxinsign.util.upload;

import a.a.f_2;

import com.lorvatix.mobile.anxinsign.api.request.CreateContractBody;
import com.lorvatix.mobile.anxinsign.api.response.CreateContractResponse;

import java.io.File;

/**
 * Uploads a contract body together with its file in a single call.
 */
public interface ContractUploader {

    f_2<CreateContractResponse> upload(CreateContractBody body, File file);

}
