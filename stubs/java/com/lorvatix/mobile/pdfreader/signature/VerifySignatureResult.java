// Stand-in for the maker's PDF engine (absent): the check of one signature in a document.
package com.lorvatix.mobile.pdfreader.signature;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifySignatureResult implements Parcelable {
    /** The signer's certificate is not issued by any of the trusted certificates. */
    public static final int ERROR_PARTIAL_CHAIN = 1;
    /** The signer's certificate is on a revocation list. */
    public static final int ERROR_REVOKED = -1610149838;

    boolean signatureValid;
    boolean certificateValid;
    boolean timeValidate;
    int verifyCertificateChainError;
    String signTime;
    String signAuther;
    String location;
    String reason;
    String autherContact;

    VerifySignatureResult() {
    }

    protected VerifySignatureResult(Parcel in) {
        signatureValid = in.readInt() != 0;
        certificateValid = in.readInt() != 0;
        timeValidate = in.readInt() != 0;
        verifyCertificateChainError = in.readInt();
        signTime = in.readString();
        signAuther = in.readString();
        location = in.readString();
        reason = in.readString();
        autherContact = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(signatureValid ? 1 : 0);
        dest.writeInt(certificateValid ? 1 : 0);
        dest.writeInt(timeValidate ? 1 : 0);
        dest.writeInt(verifyCertificateChainError);
        dest.writeString(signTime);
        dest.writeString(signAuther);
        dest.writeString(location);
        dest.writeString(reason);
        dest.writeString(autherContact);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifySignatureResult> CREATOR = new Creator<VerifySignatureResult>() {
        @Override
        public VerifySignatureResult createFromParcel(Parcel in) {
            return new VerifySignatureResult(in);
        }

        @Override
        public VerifySignatureResult[] newArray(int size) {
            return new VerifySignatureResult[size];
        }
    };

    public boolean isSignatureValid() {
        return signatureValid;
    }

    public boolean isCertificateValid() {
        return certificateValid;
    }

    public boolean isTimeValidate() {
        return timeValidate;
    }

    public int getVerifyCertificateChainError() {
        return verifyCertificateChainError;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSignAuther() {
        return signAuther;
    }

    public String getLocation() {
        return location;
    }

    public String getReason() {
        return reason;
    }

    public String getAutherContact() {
        return autherContact;
    }
}
