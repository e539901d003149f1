/*
 * Models one contract as Gson reads it from the server and as it passes between Android
 * components. Besides the nine server strings it keeps two local flags, downloaded and signed;
 * these are neither parcelled nor copied by copyFrom. Helper methods turn the raw strings into a
 * local file name, a byte size, an integer state and a download status, the last found by
 * comparing the expected size with a local file. Identity rests on contractId, contractNo and
 * fileId.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.HexUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * 合约信息
 */
public class ContractInfo implements Parcelable {
    /**
     * 合同ID
     */
    @SerializedName("contractId")
    @Expose
    public String contractId;

    /**
     * 合同编号
     */
    @SerializedName("contractNo")
    @Expose
    public String contractNo;

    @SerializedName("fileId")
    @Expose
    public String fileId;
    /**
     * 合同名称
     */
    @SerializedName("contractName")
    @Expose
    public String contractName;

    /**
     * 合同文件大小
     */
    @SerializedName("fileSize")
    @Expose
    public String fileSize;

    /**
     * 合同状态
     */
    @SerializedName("contractState")
    @Expose
    public String contractState;

    /**
     * 签约状态
     */
    @SerializedName("signmentState")
    @Expose
    public String signmentState;

    /**
     * 合同创建时间
     */
    @SerializedName("createTime")
    @Expose
    public String createTime;

    /**
     * isWillingExpired reads this field and is true only when it equals "1".
     */
    @SerializedName("willingExpired")
    @Expose
    public String willingExpired;

    /**
     * 缓存下载结果用
     */
    @Expose(serialize = false, deserialize = false)
    public boolean downloaded;

    /**
     * 缓存签署结果用
     */
    @Expose(serialize = false, deserialize = false)
    public boolean signed;

    public ContractInfo() {}

    public boolean isWillingExpired() {
        return StringUtils.isEqual("1", willingExpired);
    }

    /**
     * 获取合同本地文件名, 如果合同编号和文件编号组合而成的文件名不合法, 使用合法的哈希值作为文件名
     *
     * @return 合同本地文件名
     */
    public String getFileName() {
        // Joins the two IDs with an underscore; for example, contractNo "C1" and fileId "F2" give
        // "C1_F2". Because this is string concatenation, a null field appears as the text "null".
        String realFileName = contractNo + "_" + fileId;
        if (FileUtils2.isValidFileName(realFileName)) {
            return realFileName;
        } else {
            // When FileUtils2 rejects the joined name, this hashes its bytes in the platform
            // default charset and hex-encodes the digest, so the same pair always maps to the same
            // name. The local array shadows the fileId field inside this branch.
            byte[] fileId = CryptorUtils.hash(realFileName.getBytes());
            return HexUtils.encodeHex(fileId);
        }
    }
    /**
     * Byte size parsed from the fileSize string by ContractUtils.parseLongOrZero.
     * getDownloadStatus returns 1 whenever this is 0.
     */
    public long getFileSize() {
        return ContractUtils.parseLongOrZero(fileSize);
    }

    /**
     * Integer.parseInt throws NumberFormatException on null and on text such as "abc", so both
     * cases fall back to 5.
     */
    public int getContractStateCode() {
        try {
            return Integer.parseInt(contractState);
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * A state code of 0 returns 4 at once without touching target. In every other state target
     * must be non-null. A missing file gives 1. An existing file gives 1 when the expected size is
     * 0 or the file is shorter, otherwise 4. For example, fileSize "2048" with a 1024-byte file
     * gives 1, and with a 2048- or 4096-byte file gives 4.
     */
    public int getDownloadStatus(File target) {
        if (getContractStateCode() == 0) {
            return 4;
        } else {
            if (target.exists()) {
                long targetFileSize = getFileSize();
                long downloadFileSize = target.length();
                if (targetFileSize == 0 || downloadFileSize < targetFileSize) {
                    return 1;
                }
                return 4;
            }
            return 1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass instance can compare equal to a ContractInfo, unlike
        // ContactInfo3, which checks getClass.
        if (!(o instanceof ContractInfo)) {
            return false;
        }
        ContractInfo that = (ContractInfo) o;
        if (contractId != null ? !contractId.equals(that.contractId) : that.contractId != null) {
            return false;
        }
        if (contractNo != null ? !contractNo.equals(that.contractNo) : that.contractNo != null) {
            return false;
        }
        return fileId != null ? fileId.equals(that.fileId) : that.fileId == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three IDs that equals compares, so equal objects get equal hashes.
        int result = contractId != null ? contractId.hashCode() : 0;
        result = 31 * result + (contractNo != null ? contractNo.hashCode() : 0);
        result = 31 * result + (fileId != null ? fileId.hashCode() : 0);
        return result;
    }


    /**
     * Reads the nine strings in writeToParcel's order. downloaded and signed are not stored, so
     * they come back false.
     */
    protected ContractInfo(Parcel in) {
        this.contractId = in.readString();
        this.contractNo = in.readString();
        this.fileId = in.readString();
        this.contractName = in.readString();
        this.fileSize = in.readString();
        this.contractState = in.readString();
        this.signmentState = in.readString();
        this.createTime = in.readString();
         this.willingExpired = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contractId);
        dest.writeString(this.contractNo);
        dest.writeString(this.fileId);
        dest.writeString(this.contractName);
        dest.writeString(this.fileSize);
        dest.writeString(this.contractState);
        dest.writeString(this.signmentState);
        dest.writeString(this.createTime);
        dest.writeString(this.willingExpired);
    }

    public static final Creator<ContractInfo> CREATOR = new Creator<ContractInfo>() {
        @Override
        public ContractInfo createFromParcel(Parcel parcel) {
            return new ContractInfo(parcel);
        }

        @Override
        public ContractInfo[] newArray(int size) {
            return new ContractInfo[size];
        }
    };

    /**
     * Overwrites the nine server fields from info and leaves this object's downloaded and signed
     * flags unchanged. info must not be null.
     */
    public void copyFrom(ContractInfo info) {
        contractId = info.contractId;
        contractName = info.contractName;
        contractState = info.contractState;
        contractNo = info.contractNo;
        fileId = info.fileId;
        fileSize = info.fileSize;
        signmentState = info.signmentState;
        createTime = info.createTime;
        willingExpired = info.willingExpired;
    }
}
