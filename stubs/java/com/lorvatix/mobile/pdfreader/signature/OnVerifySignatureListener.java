// Stand-in for the maker's PDF engine (absent): answer of a signature check, on the main thread.
package com.lorvatix.mobile.pdfreader.signature;

import com.lorvatix.mobile.pdfreader.util.Result;

public interface OnVerifySignatureListener {
    void onVerify(Result result);
}
