/*
 * Stand-in for the maker's native library libAnxinCrypto, which util.CryptorUtils loads: each
 * native does the work its Java wrapper names, with OpenSSL's libcrypto.
 *   hash         SHA-256 of the input
 *   encode       Base64 of the input (no line breaks)
 *   encrypt      AES-CBC with PKCS#7 padding; the key length (16, 24 or 32 bytes) picks
 *   decrypt      AES-128/192/256, the IV is 16 bytes; null when the sizes or the padding are wrong
 *   getVersion   the library version, "1.0.0"
 *   sign         HMAC-SHA256 of src under key
 *   verify       signature is a message followed by its HMAC-SHA256 under src: the message when
 *                the tag matches, else null
 *   randomBytes  count bytes from the OpenSSL random generator
 *   calculateMac the digest named by algorithm (e.g. "SHA256", "SM3"), cut to maclen bytes
 *   setLogPath   the folder where failures are logged, to AnxinCrypto.log
 * The native without a Java wrapper is not provided.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/crypto.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>

#define FN(name) Java_com_lorvatix_mobile_anxinsign_util_CryptorUtils_##name

static char log_path[1024];

static void log_failure(const char *what) {
    char file[1100];
    FILE *f;
    if (log_path[0] == '\0') {
        return;
    }
    snprintf(file, sizeof(file), "%s/AnxinCrypto.log", log_path);
    f = fopen(file, "a");
    if (f != NULL) {
        fprintf(f, "%s failed\n", what);
        fclose(f);
    }
}

static unsigned char *get_bytes(JNIEnv *env, jbyteArray array, jsize *len) {
    unsigned char *buf;
    *len = (*env)->GetArrayLength(env, array);
    buf = malloc(*len > 0 ? (size_t) *len : 1);
    (*env)->GetByteArrayRegion(env, array, 0, *len, (jbyte *) buf);
    return buf;
}

static jbyteArray new_bytes(JNIEnv *env, const unsigned char *buf, int len) {
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) buf);
    return out;
}

JNIEXPORT jbyteArray JNICALL FN(hc5de4aa18ada3b7df7d80028dbd50438621d082e)(JNIEnv *env, jclass cls, jbyteArray input) {
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int mdlen = 0;
    jsize len;
    unsigned char *in;
    if (input == NULL) {
        return NULL;
    }
    in = get_bytes(env, input, &len);
    EVP_Digest(in, (size_t) len, md, &mdlen, EVP_sha256(), NULL);
    free(in);
    return new_bytes(env, md, (int) mdlen);
}

JNIEXPORT jbyteArray JNICALL FN(h29f88d25d3cfa97c0d19967ef5967a0ff71d7e10)(JNIEnv *env, jclass cls, jbyteArray input) {
    jsize len;
    unsigned char *in, *out;
    int outlen;
    jbyteArray result;
    if (input == NULL) {
        return NULL;
    }
    in = get_bytes(env, input, &len);
    out = malloc(4 * ((size_t) len / 3 + 1) + 1);
    outlen = EVP_EncodeBlock(out, in, len);
    result = new_bytes(env, out, outlen);
    free(in);
    free(out);
    return result;
}

static const EVP_CIPHER *aes_cbc_for(jsize keylen) {
    switch (keylen) {
        case 16: return EVP_aes_128_cbc();
        case 24: return EVP_aes_192_cbc();
        case 32: return EVP_aes_256_cbc();
        default: return NULL;
    }
}

static jbyteArray aes_cbc(JNIEnv *env, jbyteArray input, jbyteArray key, jbyteArray iv, int enc) {
    jsize inlen, keylen, ivlen;
    unsigned char *in, *k, *v, *out;
    int outlen = 0, finlen = 0, ok;
    const EVP_CIPHER *cipher;
    EVP_CIPHER_CTX *ctx;
    jbyteArray result = NULL;
    if (input == NULL || key == NULL || iv == NULL) {
        return NULL;
    }
    in = get_bytes(env, input, &inlen);
    k = get_bytes(env, key, &keylen);
    v = get_bytes(env, iv, &ivlen);
    cipher = aes_cbc_for(keylen);
    out = malloc((size_t) inlen + 32);
    ctx = EVP_CIPHER_CTX_new();
    ok = cipher != NULL && ivlen == 16
            && EVP_CipherInit_ex(ctx, cipher, NULL, k, v, enc)
            && EVP_CipherUpdate(ctx, out, &outlen, in, inlen)
            && EVP_CipherFinal_ex(ctx, out + outlen, &finlen);
    if (ok) {
        result = new_bytes(env, out, outlen + finlen);
    } else {
        log_failure(enc ? "encrypt" : "decrypt");
    }
    EVP_CIPHER_CTX_free(ctx);
    OPENSSL_cleanse(k, (size_t) keylen);
    free(in);
    free(k);
    free(v);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL FN(h71e4ebfb0ce5f3cd40c32c271164230819499e39)(JNIEnv *env, jclass cls, jbyteArray input, jbyteArray key, jbyteArray iv) {
    return aes_cbc(env, input, key, iv, 1);
}

JNIEXPORT jbyteArray JNICALL FN(h79758b0f5a67459097dba6724b110cf49d8faf29)(JNIEnv *env, jclass cls, jbyteArray input, jbyteArray key, jbyteArray iv) {
    return aes_cbc(env, input, key, iv, 0);
}

JNIEXPORT jstring JNICALL FN(hcad8c2198673e88b704cb256c219121a3e4c5cf6)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1.0.0");
}

static unsigned int hmac_sha256(const unsigned char *key, jsize keylen, const unsigned char *data, size_t datalen, unsigned char *md) {
    unsigned int mdlen = 0;
    HMAC(EVP_sha256(), key, keylen, data, datalen, md, &mdlen);
    return mdlen;
}

JNIEXPORT jbyteArray JNICALL FN(h3f172f42cd1ab43ee637e25a7288479524d0cb83)(JNIEnv *env, jclass cls, jbyteArray src, jbyteArray key) {
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int mdlen;
    jsize srclen, keylen;
    unsigned char *s, *k;
    if (src == NULL || key == NULL) {
        return NULL;
    }
    s = get_bytes(env, src, &srclen);
    k = get_bytes(env, key, &keylen);
    mdlen = hmac_sha256(k, keylen, s, (size_t) srclen, md);
    free(s);
    free(k);
    return new_bytes(env, md, (int) mdlen);
}

JNIEXPORT jbyteArray JNICALL FN(h82e87dca46752d84890d83b842e5cf30e3ab54a7)(JNIEnv *env, jclass cls, jbyteArray src, jbyteArray signature) {
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int mdlen;
    jsize keylen, siglen;
    unsigned char *k, *sig;
    jbyteArray result = NULL;
    if (src == NULL || signature == NULL) {
        return NULL;
    }
    k = get_bytes(env, src, &keylen);
    sig = get_bytes(env, signature, &siglen);
    if (siglen >= 32) {
        mdlen = hmac_sha256(k, keylen, sig, (size_t) siglen - 32, md);
        if (mdlen == 32 && CRYPTO_memcmp(md, sig + siglen - 32, 32) == 0) {
            result = new_bytes(env, sig, siglen - 32);
        }
    }
    if (result == NULL) {
        log_failure("verify");
    }
    free(k);
    free(sig);
    return result;
}

JNIEXPORT jbyteArray JNICALL FN(h8fbb87afc4b99911b8d449b33bad23d9ba79acda)(JNIEnv *env, jclass cls, jint count) {
    unsigned char *buf;
    jbyteArray result = NULL;
    if (count < 0) {
        return NULL;
    }
    buf = malloc(count > 0 ? (size_t) count : 1);
    if (RAND_bytes(buf, count) == 1) {
        result = new_bytes(env, buf, count);
    } else {
        log_failure("randomBytes");
    }
    free(buf);
    return result;
}

JNIEXPORT jbyteArray JNICALL FN(h451d41bab6ec0f9c941d6227a8790f4603dcaa10)(JNIEnv *env, jclass cls, jstring algorithm, jbyteArray input, jint maclen) {
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int mdlen = 0;
    jsize len;
    unsigned char *in;
    const char *name;
    const EVP_MD *digest;
    if (algorithm == NULL || input == NULL) {
        return NULL;
    }
    name = (*env)->GetStringUTFChars(env, algorithm, NULL);
    digest = EVP_get_digestbyname(name);
    (*env)->ReleaseStringUTFChars(env, algorithm, name);
    if (digest == NULL) {
        log_failure("calculateMac");
        return NULL;
    }
    in = get_bytes(env, input, &len);
    EVP_Digest(in, (size_t) len, md, &mdlen, digest, NULL);
    free(in);
    if (maclen > 0 && (unsigned int) maclen < mdlen) {
        mdlen = (unsigned int) maclen;
    }
    return new_bytes(env, md, (int) mdlen);
}

JNIEXPORT void JNICALL FN(h394fcc54fcc600b80dac821a56ba98719c816f7a)(JNIEnv *env, jclass cls, jstring path) {
    const char *p;
    if (path == NULL) {
        log_path[0] = '\0';
        return;
    }
    p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(log_path, sizeof(log_path), "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}
