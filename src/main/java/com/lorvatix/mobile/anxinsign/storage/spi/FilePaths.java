/*
 * Declares the file and directory locations the app reads and writes: APK downloads, contracts and
 * their temporary files, avatars, seals, QR codes, pictures, logs, certificates and revocation
 * lists, plus the account id. FileLocator implements it by building File objects under the
 * Context's directories.
 */
package com.lorvatix.mobile.anxinsign.storage.spi;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;

import java.io.File;
import java.util.List;

public interface FilePaths {
    File getApkFile(String versionName);
    File getApkTempFile(String versionName);
    File getConfigFile();
    File getContactProfileFile(String contactId);
    File getContractFile(ContractInfo contract);
    File getContractsDir();
    File getCrashLogFile();
    File getCropTempFile();
    File getExternalFilesDir();
    File getLogDir();

    File getNegativePicFile();
	File getPositivePicFile();
	File getProfileFile(String userName);
	File getQrCodeFile(String userName);
    File getSampleContractFile();
    File getSampleSignedContractFile();
    File getSealAnxinSignFile();
    File getSealFile(String userName);
    File getSealTempFile();
    File getTempContractFile(ContractInfo contract);
    File getTempPicFile();
    File getTempZipFile();
    List<String> getCertPaths();
    List<String> getRevokedCrlPaths();
    boolean shouldUploadCrash();
    String getAccountId();
}
