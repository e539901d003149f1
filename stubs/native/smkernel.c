/*
 * Stand-in for libsmkernel, the cryptographic kernel that SipCryptor (and the app's AnxinCrypto and
 * the key's BLEKey) load before their own library. No Java class declares a method of its own,
 * and the other stand-ins call OpenSSL's libcrypto directly, so this library only has to be
 * there to be loaded.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
