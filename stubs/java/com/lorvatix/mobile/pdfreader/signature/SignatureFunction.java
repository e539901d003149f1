// Stand-in for the maker's PDF engine (absent): the signer the engine hands the document hash to.
package com.lorvatix.mobile.pdfreader.signature;

import com.lorvatix.mobile.pdfreader.util.Callback;
import com.lorvatix.mobile.pdfreader.util.Cancelable;

public interface SignatureFunction {
    Cancelable signPkcs7WithHash(byte[] hashData, int digestAlg, Callback<byte[]> callback);
}
