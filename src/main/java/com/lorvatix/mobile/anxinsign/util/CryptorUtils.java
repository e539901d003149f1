/*
 * Exposes native crypto routines to Java. The static block loads three native libraries when the
 * class is first initialized. Each public static method passes its arguments straight to one
 * private native method and returns that result unchanged, with no checks or conversions on the
 * Java side. ContractUtils.decryptField reaches this class through verify.
 */
package com.lorvatix.mobile.anxinsign.util;

import com.lorvatix.mobile.anxinsign.util.annotation.AnimatedProperty;

@AnimatedProperty
public class CryptorUtils {
    static {
        // Loaded in this order during class initialization; if any library cannot be loaded,
        // initialization fails with UnsatisfiedLinkError and no method here can be used.
        System.loadLibrary("cfcaMLog");
        System.loadLibrary("smkernel");
        System.loadLibrary("AnxinCrypto");
    }

    public static byte[] hash(byte[] input) {
        return hc5de4aa18ada3b7df7d80028dbd50438621d082e(input);
    }

    public static byte[] encode(byte[] input) {
        return h29f88d25d3cfa97c0d19967ef5967a0ff71d7e10(input);
    }

    public static byte[] encrypt(byte[] input, byte[] key, byte[] iv) {
        return h71e4ebfb0ce5f3cd40c32c271164230819499e39(input, key, iv);
    }

    public static byte[] decrypt(byte[] input, byte[] key, byte[] iv) {
        return h79758b0f5a67459097dba6724b110cf49d8faf29(input, key, iv);
    }

    public static String getVersion() {
        return hcad8c2198673e88b704cb256c219121a3e4c5cf6();
    }

    /**
     * The native declaration names the two arguments src and key.
     */
    public static byte[] sign(byte[] input, byte[] input2) {
        return h3f172f42cd1ab43ee637e25a7288479524d0cb83(input, input2);
    }

    /**
     * Returns bytes rather than a boolean; decryptField Base64-encodes whatever comes back.
     */
    public static byte[] verify(byte[] input, byte[] signature) {
        return h82e87dca46752d84890d83b842e5cf30e3ab54a7(input, signature);
    }

    public static byte[] randomBytes(int count) {
        return h8fbb87afc4b99911b8d449b33bad23d9ba79acda(count);
    }

    /**
     * The algorithm name and maclen reach native code as given, with no range check here.
     */
    public static byte[] calculateMac(String algorithm, byte[] input, int maclen) {
        return h451d41bab6ec0f9c941d6227a8790f4603dcaa10(algorithm, input, maclen);
    }

    /**
     * Hands the path to native code and returns nothing, so no outcome is reported back to Java.
     */
    public static void setLogPath(String path) {
        h394fcc54fcc600b80dac821a56ba98719c816f7a(path);
    }

    @AnimatedProperty
    private static native byte[] hc5de4aa18ada3b7df7d80028dbd50438621d082e(byte[] input);

    @AnimatedProperty
    private static native byte[] h29f88d25d3cfa97c0d19967ef5967a0ff71d7e10(byte[] input);

    @AnimatedProperty
    private static native byte[] h71e4ebfb0ce5f3cd40c32c271164230819499e39(byte[] input, byte[] key, byte[] iv);

    @AnimatedProperty
    private static native byte[] h79758b0f5a67459097dba6724b110cf49d8faf29(byte[] input, byte[] key, byte[] iv);

    @AnimatedProperty
    private static native String hcad8c2198673e88b704cb256c219121a3e4c5cf6();

    @AnimatedProperty
    private static native byte[] h3f172f42cd1ab43ee637e25a7288479524d0cb83(byte[] src, byte[] key);

    @AnimatedProperty
    private static native byte[] h82e87dca46752d84890d83b842e5cf30e3ab54a7(byte[] src, byte[] signature);

    @AnimatedProperty
    private static native byte[] h8fbb87afc4b99911b8d449b33bad23d9ba79acda(int count);

    @AnimatedProperty
    private static native byte[] h451d41bab6ec0f9c941d6227a8790f4603dcaa10(String algorithm, byte[] input, int maclen);

    @AnimatedProperty
    private static native void h394fcc54fcc600b80dac821a56ba98719c816f7a(String path);

    @AnimatedProperty
    private static native byte[] h85bb4f1f421285ae1a368387c139df4febf0f6c8(byte[] input);
}
