package com.lorvatix.mobile.anxinsign.viewcontract;

import java.util.HashMap;
import java.util.Map;

/**
 * Signature images kept while a contract is open, by key. ViewContractFragment clears them when it
 * is destroyed.
 */
final class SignatureCache {

    private static final Map<String, byte[]> SIGNATURES = new HashMap<>();

    private SignatureCache() {
    }

    static synchronized void clear() {
        SIGNATURES.clear();
    }
}
