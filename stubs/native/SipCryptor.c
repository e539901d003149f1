/*
 * Stand-in for libSipCryptor, the native side of com.lorvatix.mobile.sipcryptor.SipCryptor (the
 * secure keypad's and, through SwipeLockCryptor, the gesture lock's cryptor). Written from the
 * Java callers; OpenSSL's libcrypto does the cryptography.
 *
 * Each SipCryptor owns a handle (its `handle` field: a slot of the table below, plus one) that
 * holds the typed characters, a 16-byte client random (RAND_bytes, made at initialisation), the
 * server random, the key algorithm setting and the match regex.
 *
 * Encryption, which the server stand-in undoes:
 *  - getEncryptedClientRandom: Base64 of the client random encrypted with RSA-OAEP (SHA-1, MGF1
 *    SHA-1; Java "RSA/ECB/OAEPWithSHA-1AndMGF1Padding") under the stand-in server's RSA-1024
 *    public key SERVER_KEY below. Its private key is SipCryptor-server-key.pem beside this file.
 *    The key algorithm setting takes 0 (SM2) or 1 (RSA1024); this stand-in has no SM2, so both
 *    use that RSA key.
 *  - getEncryptedValue(version): Base64 of IV (16 random bytes) || AES-128-CBC with PKCS#7
 *    padding (Java "AES/CBC/PKCS5Padding") of the input as UTF-8. The AES key is the first 16
 *    bytes of SHA-256(server random as its UTF-8 bytes || client random): the server random set
 *    on the handle enters there. Version 1 (hash data) encrypts the Base64 of the input's SHA-1
 *    instead of the input; any other version encrypts the input itself.
 *
 * A typed character crosses Java only masked: getMappedValue gives it XOR a per-handle random
 * mask, and insertMappedValue takes that back. Regexes are Java ones (they use lookaheads), so
 * the checks call java.util.regex.Pattern.matches on the whole input.
 * Error codes are those of ulantoolkit.common.CodeException.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/sha.h>

#define ERROR_INVALID_PARAMETER 545685505
#define ERROR_INTERNAL_RUNTIME 545693697

#define MAX_HANDLES 256
#define MAX_CHARACTERS 256
#define RANDOM_SIZE 16

static const char SERVER_KEY[] =
    "-----BEGIN PUBLIC KEY-----\n"
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqVxq5k1GCZL/8QOSOaNTgcPUn\n"
    "X+4DtCJFfKUfdB6H8JWqBgtDVL3lMxE5Bs3S7Pkt8DfNqnHW5C2GUk0td5L1YjdC\n"
    "dB9MjEhjhsB5jkO15ffVJcDR2yySoENn+vVKcDRtp0s9BpwT5JqmjuVJPTaqehrU\n"
    "EfkzXXA23xRjdPDrjwIDAQAB\n"
    "-----END PUBLIC KEY-----\n";

typedef struct {
    jchar characters[MAX_CHARACTERS];
    int length;
    unsigned char clientRandom[RANDOM_SIZE];
    jchar mask;
    char *serverRandom;
    int keyAlg;
    jobject matchRegex; /* global reference to a java.lang.String, or NULL */
} Sip;

static Sip *handles[MAX_HANDLES];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jfieldID handleField(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetFieldID(env, cls, "handle", "J");
}

/* The state behind a SipCryptor, or NULL when it has none (never initialised, or released). */
static Sip *sipOf(JNIEnv *env, jobject self) {
    if (self == NULL) {
        return NULL;
    }
    jlong handle = (*env)->GetLongField(env, self, handleField(env, self));
    if (handle < 1 || handle > MAX_HANDLES) {
        return NULL;
    }
    return handles[handle - 1];
}

static jstring newInput(JNIEnv *env, const Sip *sip) {
    return (*env)->NewString(env, sip->characters, sip->length);
}

static jobject newJniResult(JNIEnv *env, jint code, jobject value) {
    jclass cls = (*env)->FindClass(env, "com/lorvatix/mobile/sipcryptor/JniResult");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/Object;)V");
    return (*env)->NewObject(env, cls, init, code, value);
}

static jobject failure(JNIEnv *env, jint code) {
    return newJniResult(env, code, NULL);
}

static jobject success(JNIEnv *env, const unsigned char *bytes, int length) {
    char *base64 = malloc(4 * ((length + 2) / 3) + 1);
    EVP_EncodeBlock((unsigned char *) base64, bytes, length);
    jstring value = (*env)->NewStringUTF(env, base64);
    free(base64);
    return newJniResult(env, 0, value);
}

/* Pattern.matches(regex, input); an invalid regex matches nothing. */
static jboolean matches(JNIEnv *env, jstring regex, const Sip *sip) {
    jclass pattern = (*env)->FindClass(env, "java/util/regex/Pattern");
    jmethodID matchesMethod = (*env)->GetStaticMethodID(env, pattern, "matches",
        "(Ljava/lang/String;Ljava/lang/CharSequence;)Z");
    jboolean result = (*env)->CallStaticBooleanMethod(env, pattern, matchesMethod, regex,
        newInput(env, sip));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    return result;
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_initializeSIPHandleInner(JNIEnv *env, jobject self) {
    Sip *sip = calloc(1, sizeof(Sip));
    if (sip == NULL || RAND_bytes(sip->clientRandom, RANDOM_SIZE) != 1
            || RAND_bytes((unsigned char *) &sip->mask, sizeof(sip->mask)) != 1) {
        free(sip);
        return ERROR_INTERNAL_RUNTIME;
    }
    pthread_mutex_lock(&lock);
    int slot = 0;
    while (slot < MAX_HANDLES && handles[slot] != NULL) {
        slot++;
    }
    if (slot < MAX_HANDLES) {
        handles[slot] = sip;
    }
    pthread_mutex_unlock(&lock);
    if (slot == MAX_HANDLES) {
        free(sip);
        return ERROR_INTERNAL_RUNTIME;
    }
    (*env)->SetLongField(env, self, handleField(env, self), (jlong) slot + 1);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_uninitializeSIPHadleInner(JNIEnv *env, jobject self) {
    jlong handle = (*env)->GetLongField(env, self, handleField(env, self));
    if (handle < 1 || handle > MAX_HANDLES) {
        return ERROR_INVALID_PARAMETER;
    }
    pthread_mutex_lock(&lock);
    Sip *sip = handles[handle - 1];
    handles[handle - 1] = NULL;
    pthread_mutex_unlock(&lock);
    if (sip == NULL) {
        return ERROR_INVALID_PARAMETER;
    }
    if (sip->matchRegex != NULL) {
        (*env)->DeleteGlobalRef(env, sip->matchRegex);
    }
    free(sip->serverRandom);
    OPENSSL_cleanse(sip, sizeof(Sip));
    free(sip);
    (*env)->SetLongField(env, self, handleField(env, self), 0);
    return 0;
}

JNIEXPORT jlong JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_getMappedValueInner(JNIEnv *env, jobject self, jchar ch) {
    Sip *sip = sipOf(env, self);
    return sip == NULL ? -1 : (jlong) (jchar) (ch ^ sip->mask);
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_insertMappedValueInner(JNIEnv *env, jobject self, jlong value) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL || value < 0 || value > 0xFFFF || sip->length == MAX_CHARACTERS) {
        return ERROR_INVALID_PARAMETER;
    }
    sip->characters[sip->length++] = (jchar) value ^ sip->mask;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_deleteCharacterInner(JNIEnv *env, jobject self) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL || sip->length == 0) {
        return ERROR_INVALID_PARAMETER;
    }
    sip->characters[--sip->length] = 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_clearAllCharactersInner(JNIEnv *env, jobject self) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL) {
        return ERROR_INVALID_PARAMETER;
    }
    OPENSSL_cleanse(sip->characters, sizeof(sip->characters));
    sip->length = 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_setServerRandomInner(JNIEnv *env, jobject self, jstring random) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL || random == NULL) {
        return ERROR_INVALID_PARAMETER;
    }
    const char *chars = (*env)->GetStringUTFChars(env, random, NULL);
    free(sip->serverRandom);
    sip->serverRandom = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, random, chars);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_setKeyAlgTypeInner(JNIEnv *env, jobject self, jint alg) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL || (alg != 0 && alg != 1)) {
        return ERROR_INVALID_PARAMETER;
    }
    sip->keyAlg = alg;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_setMatchRegInner(JNIEnv *env, jobject self, jstring regex) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL) {
        return ERROR_INVALID_PARAMETER;
    }
    if (sip->matchRegex != NULL) {
        (*env)->DeleteGlobalRef(env, sip->matchRegex);
    }
    sip->matchRegex = regex == NULL ? NULL : (*env)->NewGlobalRef(env, regex);
    return 0;
}

/* The input against the given regex, or against the handle's when none is given. */
JNIEXPORT jboolean JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_checkCharactersMatchRegInner(JNIEnv *env, jobject self, jstring regex) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL) {
        return JNI_FALSE;
    }
    if (regex == NULL) {
        regex = sip->matchRegex;
    }
    return regex == NULL ? JNI_TRUE : matches(env, regex, sip);
}

JNIEXPORT jboolean JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_checkInputValueMatchInner(JNIEnv *env, jobject self, jobject other) {
    Sip *sip = sipOf(env, self);
    Sip *otherSip = sipOf(env, other);
    if (sip == NULL || otherSip == NULL || sip->length != otherSip->length) {
        return JNI_FALSE;
    }
    return memcmp(sip->characters, otherSip->characters, sip->length * sizeof(jchar)) == 0;
}

JNIEXPORT jobject JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_getEncryptedClientRandomInner(JNIEnv *env, jobject self) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL) {
        return failure(env, ERROR_INVALID_PARAMETER);
    }
    BIO *bio = BIO_new_mem_buf(SERVER_KEY, -1);
    EVP_PKEY *key = PEM_read_bio_PUBKEY(bio, NULL, NULL, NULL);
    BIO_free(bio);
    EVP_PKEY_CTX *ctx = key == NULL ? NULL : EVP_PKEY_CTX_new(key, NULL);
    unsigned char out[512];
    size_t outLength = sizeof(out);
    int ok = ctx != NULL && EVP_PKEY_encrypt_init(ctx) == 1
        && EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_OAEP_PADDING) == 1
        && EVP_PKEY_encrypt(ctx, out, &outLength, sip->clientRandom, RANDOM_SIZE) == 1;
    EVP_PKEY_CTX_free(ctx);
    EVP_PKEY_free(key);
    return ok ? success(env, out, (int) outLength) : failure(env, ERROR_INTERNAL_RUNTIME);
}

JNIEXPORT jobject JNICALL
Java_com_lorvatix_mobile_sipcryptor_SipCryptor_getEncryptedValueInner(JNIEnv *env, jobject self, jint version) {
    Sip *sip = sipOf(env, self);
    if (sip == NULL) {
        return failure(env, ERROR_INVALID_PARAMETER);
    }
    /* The input as UTF-8, through Java's own conversion. */
    jstring input = newInput(env, sip);
    jsize utfLength = (*env)->GetStringUTFLength(env, input);
    unsigned char plain[3 * MAX_CHARACTERS + 1];
    (*env)->GetStringUTFRegion(env, input, 0, sip->length, (char *) plain);
    int plainLength = utfLength;
    if (version == 1) {
        unsigned char digest[20];
        SHA1(plain, plainLength, digest);
        plainLength = EVP_EncodeBlock(plain, digest, sizeof(digest));
    }

    unsigned char hash[32];
    EVP_MD_CTX *md = EVP_MD_CTX_new();
    const char *serverRandom = sip->serverRandom == NULL ? "" : sip->serverRandom;
    EVP_DigestInit_ex(md, EVP_sha256(), NULL);
    EVP_DigestUpdate(md, serverRandom, strlen(serverRandom));
    EVP_DigestUpdate(md, sip->clientRandom, RANDOM_SIZE);
    EVP_DigestFinal_ex(md, hash, NULL);
    EVP_MD_CTX_free(md);

    unsigned char out[16 + sizeof(plain) + 16];
    int length = 0;
    int tail = 0;
    EVP_CIPHER_CTX *cipher = EVP_CIPHER_CTX_new();
    int ok = RAND_bytes(out, 16) == 1
        && EVP_EncryptInit_ex(cipher, EVP_aes_128_cbc(), NULL, hash, out) == 1
        && EVP_EncryptUpdate(cipher, out + 16, &length, plain, plainLength) == 1
        && EVP_EncryptFinal_ex(cipher, out + 16 + length, &tail) == 1;
    EVP_CIPHER_CTX_free(cipher);
    OPENSSL_cleanse(plain, sizeof(plain));
    OPENSSL_cleanse(hash, sizeof(hash));
    return ok ? success(env, out, 16 + length + tail) : failure(env, ERROR_INTERNAL_RUNTIME);
}
