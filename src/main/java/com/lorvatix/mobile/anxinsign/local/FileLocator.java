/*
 * Resolves every storage location the app uses under directories captured from the Context at
 * construction: internal files and cache, and external files and cache. Names are built from
 * caller data such as a user name, contact id, contract file name or version string. The two
 * picture methods add a random UUID so that each call gives a fresh name. Contract paths depend on
 * the contract's state code, and the certificate directory depends on a feature flag.
 */
package com.lorvatix.mobile.anxinsign.local;

import android.content.Context;
import android.os.Environment;

import com.lorvatix.mobile.anxinsign.FeatureFlags;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Maps each file and directory the app uses to a fixed location. Methods only build File objects
 * and never create or read them, except shouldUploadCrash and getCertPaths, which list a directory.
 */
public class FileLocator implements FilePaths {
    /**
     * The directories are read once in the constructor, so this instance does not see later
     * changes such as external storage being mounted.
     */
    private final File filesDir;
    private final File cacheDir;
    /**
     * Android returns null here when external storage is unavailable. File(null, name) then yields
     * a bare relative name, which affects every method built on this field or externalCacheDir.
     */
    private final File externalFilesDir;
    private final File externalCacheDir;
    private final File appDir;
    private final String accountId;

    public FileLocator(Context context, String accountId) {
        this.filesDir = context.getFilesDir();
        this.cacheDir = context.getCacheDir();
        this.externalFilesDir = context.getExternalFilesDir(null);
        this.externalCacheDir = context.getExternalCacheDir();
        this.appDir = new File(Environment.getExternalStorageDirectory(), "AnxinSign");
        this.accountId = accountId;
    }

    @Override
    public File getExternalFilesDir() {
        return externalFilesDir;
    }

    @Override
    public File getContractsDir() {
        return new File(getExternalFilesDir(), "contracts");
    }

    @Override
    public File getLogDir() {
        return new File(getExternalFilesDir(), "clog");
    }

    //用户头像文件
    @Override
    public File getProfileFile(String userName) {
        // The user name is inserted verbatim: userName "alice" gives cacheDir/profile-alice.jpg,
        // so each user has one file that a new avatar overwrites.
        return new File(cacheDir, "profile-" + userName + ".jpg");
    }

    //联系人头像
    @Override
    public File getContactProfileFile(String contactId) {
        return new File(cacheDir, "profile-contact-" + contactId + ".jpg");
    }

    @Override
    public File getCropTempFile() {
        return new File(cacheDir, "profile-tmp-crop.jpg");
    }

    //二维码图片文件
    @Override
    public File getQrCodeFile(String userName) {
        return new File(cacheDir, "qrcode-" + userName + ".jpg");
    }

    //印章文件
    @Override
    public File getSealFile(String userName) {
        return new File(cacheDir, "seal-" + userName + ".png");
    }

    @Override
    public File getSealTempFile() {
        return new File(cacheDir, "seal-tmp.png");
    }

    //临时图片
    @Override
    public File getTempPicFile() {
        // Unlike the other temporary files, this one sits in the external cache, so it shares the
        // null case of externalCacheDir.
        return new File(externalCacheDir, "tmp-pic.png");
    }

    //内置合同（体验合同）文件
    @Override
    public File getSampleContractFile() {
        return new File(getSampleDir(), "体验合同.pdf");
    }

    @Override
    public File getSampleSignedContractFile() {
        return new File(getSampleDir(), "体验合同签名.pdf");
    }

    private File getSampleDir() {
        return new File(getExternalFilesDir(), "sample");
    }

    //外置合同文件
    @Override
    public File getContractFile(ContractInfo contract) {
        // State code 0 returns the bundled sample PDF whatever the file name is. Any other code
        // gives contracts/<fileName>.pdf; for example, fileName "A1" gives contracts/A1.pdf.
        if (contract.getContractStateCode() == 0) {
            return getSampleContractFile();
        }
        String fileName = contract.getFileName() + ".pdf";
        return new File(getContractsDir(), fileName);
    }

    @Override
    public File getTempContractFile(ContractInfo contract) {
        // There is no state-code check here: fileName "A1" always gives contracts/A1.tmp, beside
        // the final A1.pdf.
        String fileName = contract.getFileName() + ".tmp";
        return new File(getContractsDir(), fileName);
    }

    @Override
    public File getConfigFile() {
        return new File(filesDir, ContractConstants.PFX_PATH);
    }

    //安心签印章图片
    @Override
    public File getSealAnxinSignFile() {
        return new File(filesDir, "seal" + File.separator + "seal_anxinsign.png");
    }

    @Override
    public File getCrashLogFile() {
        return new File(filesDir, "cfcalog.log");
    }

    @Override
    public boolean shouldUploadCrash() {
        File dir = getLogDir();
        // listFiles returns null when the log directory does not exist or cannot be read. So only
        // an existing directory with at least one entry returns true.
        File[] temp = dir.listFiles();
        return temp != null && temp.length != 0;
    }

    @Override
    public File getTempZipFile() {
        return new File(cacheDir, "tmpxxx.zip");
    }

    @Override
    public File getApkFile(String versionName) {
        return new File(getExternalFilesDir(), versionName + ".apk");
    }

    @Override
    public File getApkTempFile(String versionName) {
        return new File(getExternalFilesDir(), versionName + ".apk.tmp");
    }

    //crl路径
    @Override
    public List<String> getRevokedCrlPaths() {
        // Returns a one-element list with a fixed path; whether the file exists is not checked.
        File file = new File(
                filesDir,
                "crl" + File.separator + "Revoked_0.crl"
        );
        List<String> crlList = new ArrayList<>();
        crlList.add(file.getAbsolutePath());
        return crlList;
    }

    //ca证书路径
    @Override
    public List<String> getCertPaths() {
        // The feature flag picks which of two directories is listed. listFiles gives no ordering,
        // so the order of the paths may vary.
        File[] temp = new File(
                filesDir,
                FeatureFlags.FLAG_ENABLED_SECONDARY
                        ? "cert_with_name_product"
                        : "cert_with_name_test"
        ).listFiles();
        // A missing directory gives an empty list instead of null, and callers cannot modify that
        // list.
        if (temp == null) {
            return Collections.emptyList();
        }
        List<String> crlList = new ArrayList<>();
        for (File t : temp) {
            crlList.add(t.getAbsolutePath());
        }
        return crlList;
    }

    @Override
    public File getPositivePicFile() {
        // A random UUID in the name makes each call return a different path, so earlier pictures
        // are not overwritten.
        return new File(externalCacheDir, "positive-" + randomUuid() + ".png");
    }

    @Override
    public File getNegativePicFile() {
        return new File(externalCacheDir, "negative-" + randomUuid() + ".png");
    }

    private String randomUuid() {
        return UUID.randomUUID().toString();
    }

    @Override
    public String getAccountId() {
        return accountId;
    }
}
