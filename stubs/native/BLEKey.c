/*
 * Stand-in for libBLEKey, the native APDU engine of the Bluetooth signing key (ulantoolkit), and
 * for the key itself, a device.
 *
 * Host side (the library): ApduEngine's natives turn each command into APDUs and the key's replies
 * into a result; CertificateImpl.setCertificateImpl parses a DER certificate; CMSEnvelope makes a
 * CMS envelope. Device side (the key): one self-signed RSA 2048 signing certificate, created here
 * with OpenSSL on first use, its private key, one seal image and a PIN with a retry count. It is
 * driven by the Java stand-in standin.ulankey.StandInKey (stubs/java), which sits behind the GATT
 * callback that Robolectric's Bluetooth shadows call: every packet the app writes to the key's
 * write characteristic reaches key_receive below, and the answer goes back as notifications.
 *
 * The APDU framing is this stand-in's own (the maker's is not known):
 *   host -> key: B0 INS P1 P2 Lc(2, big-endian) data   (the 6-byte header of the old protocol)
 *   key -> host: Len(2, big-endian) body SW1 SW2        (Len counts body and status word)
 * Data longer than 240 bytes goes as a chain of APDUs, CLA B1 on all but the last (the app's
 * BLE connector queues at most 20 packets per APDU); the key answers 9000 to each link.
 * INS: 01 COS version, 02 open channel (exchange randoms), 10 certificate (P1 type, P2 usage),
 * 30 seal, 20 verify PIN, 24 change PIN, 26 PIN state, 2A sign (P1 hash, P2 format | 80 for a
 * given hash), 42 decrypt envelope, F2 close.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <string.h>
#include <stdlib.h>
#include <time.h>
#include <openssl/evp.h>
#include <openssl/x509.h>
#include <openssl/x509v3.h>
#include <openssl/rsa.h>
#include <openssl/cms.h>
#include <openssl/rand.h>
#include <openssl/bn.h>

#define ERR_INVALID_PARAMETER 0x20868001
#define ERR_INTERNAL_RUNTIME 0x2086a001
#define ERR_WRONG_CERT_TYPE 0x2086e001
#define ERR_NOT_FOUND 0x2086b001      /* no certificate of that type/usage */
#define ERR_PIN_WRONG 0x2086b002
#define ERR_PIN_LOCKED 0x2086b003
#define ERR_KEY 0x2086b004             /* any other status word */

#define SW_OK 0x9000

/* ------------------------------------------------------------------ shared helpers */

typedef struct {
    unsigned char *p;
    int len;
} buf_t;

static void buf_set(buf_t *b, const unsigned char *p, int len) {
    free(b->p);
    b->p = NULL;
    b->len = 0;
    if (len > 0) {
        b->p = malloc(len);
        memcpy(b->p, p, len);
        b->len = len;
    }
}

static void buf_append(buf_t *b, const unsigned char *p, int len) {
    b->p = realloc(b->p, b->len + len);
    memcpy(b->p + b->len, p, len);
    b->len += len;
}

static jbyteArray to_jbytes(JNIEnv *env, const unsigned char *p, int len) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) p);
    return a;
}

static int from_jbytes(JNIEnv *env, jbyteArray a, buf_t *out) {
    out->p = NULL;
    out->len = 0;
    if (a == NULL) {
        return 0;
    }
    int len = (*env)->GetArrayLength(env, a);
    out->p = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, a, 0, len, (jbyte *) out->p);
    out->len = len;
    return 1;
}

static const EVP_MD *md_of(int hashAlg) {
    switch (hashAlg) {
        case 0: return EVP_sha1();
        case 1: return EVP_sm3();
        case 2: return EVP_sha256();
        case 4: return EVP_sha512();
        case 5: return EVP_md5();
        default: return NULL;
    }
}

/* CertType value of a certificate's key: 0 RSA1024, 1 RSA2048, 2 SM2 */
static int cert_type_of(X509 *cert) {
    EVP_PKEY *key = X509_get0_pubkey(cert);
    if (key == NULL) {
        return -1;
    }
    if (EVP_PKEY_is_a(key, "RSA")) {
        return EVP_PKEY_get_bits(key) <= 1024 ? 0 : 1;
    }
    return EVP_PKEY_is_a(key, "SM2") || EVP_PKEY_is_a(key, "EC") ? 2 : -1;
}

static jobject new_jni_result(JNIEnv *env, int code, const unsigned char *p, int len) {
    jclass cls = (*env)->FindClass(env, "com/lorvatix/mobile/sipcryptor/JniResult");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/Object;)V");
    jobject value = (code == 0 && p != NULL) ? to_jbytes(env, p, len) : NULL;
    return (*env)->NewObject(env, cls, ctor, code, value);
}

/* ------------------------------------------------------------------ the key (device side) */

static const unsigned char SEAL_PNG[] = {
    0x89,0x50,0x4e,0x47,0x0d,0x0a,0x1a,0x0a,0x00,0x00,0x00,0x0d,0x49,0x48,0x44,0x52,0x00,0x00,
    0x00,0x10,0x00,0x00,0x00,0x10,0x08,0x02,0x00,0x00,0x00,0x90,0x91,0x68,0x36,0x00,0x00,0x00,
    0x16,0x49,0x44,0x41,0x54,0x78,0xda,0x63,0x38,0xa3,0xa4,0x44,0x12,0x62,0x18,0xd5,0x30,0xaa,
    0x61,0xf8,0x6a,0x00,0x00,0x45,0x7f,0x10,0x10,0x4d,0x7d,0xb0,0x7b,0x00,0x00,0x00,0x00,0x49,
    0x45,0x4e,0x44,0xae,0x42,0x60,0x82
};

typedef struct {
    X509 *cert;
    EVP_PKEY *key;
    char pin[64];
    int maxRetries;
    int retries;
    int channel;    /* channel opened (INS 02) */
    int verified;   /* PIN verified for the next sign or decrypt */
    buf_t frame;    /* APDU being assembled from packets */
    buf_t chain;    /* data of chained APDUs received so far */
} blekey_t;

static X509 *make_certificate(EVP_PKEY *key, const char *cn) {
    X509 *cert = X509_new();
    X509_set_version(cert, 2);
    BIGNUM *bn = BN_new();
    BN_rand(bn, 64, BN_RAND_TOP_ONE, BN_RAND_BOTTOM_ANY);
    BN_to_ASN1_INTEGER(bn, X509_get_serialNumber(cert));
    BN_free(bn);
    X509_gmtime_adj(X509_getm_notBefore(cert), 0);
    X509_gmtime_adj(X509_getm_notAfter(cert), 365L * 24 * 3600);
    X509_NAME *name = X509_get_subject_name(cert);
    X509_NAME_add_entry_by_txt(name, "C", MBSTRING_ASC, (const unsigned char *) "CN", -1, -1, 0);
    X509_NAME_add_entry_by_txt(name, "O", MBSTRING_ASC, (const unsigned char *) "Stand-in Key", -1, -1, 0);
    X509_NAME_add_entry_by_txt(name, "CN", MBSTRING_ASC, (const unsigned char *) cn, -1, -1, 0);
    X509_set_issuer_name(cert, name);
    X509_set_pubkey(cert, key);
    X509V3_CTX ctx;
    X509V3_set_ctx(&ctx, cert, cert, NULL, NULL, 0);
    X509_EXTENSION *ext = X509V3_EXT_conf_nid(NULL, &ctx, NID_key_usage,
                                              "critical,digitalSignature,nonRepudiation");
    X509_add_ext(cert, ext, -1);
    X509_EXTENSION_free(ext);
    X509_sign(cert, key, EVP_sha256());
    return cert;
}

static void reply(buf_t *out, const unsigned char *body, int len, int sw) {
    unsigned char head[2] = {(unsigned char) ((len + 2) >> 8), (unsigned char) (len + 2)};
    unsigned char tail[2] = {(unsigned char) (sw >> 8), (unsigned char) sw};
    buf_set(out, head, 2);
    if (len > 0) {
        buf_append(out, body, len);
    }
    buf_append(out, tail, 2);
}

static void put_le(buf_t *out, long long v, int n) {
    unsigned char b[8];
    for (int i = 0; i < n; i++) {
        b[i] = (unsigned char) (v >> (8 * i));
    }
    buf_append(out, b, n);
}

static void put_field(buf_t *out, const unsigned char *p, int len) {
    put_le(out, len, 4);
    if (len > 0) {
        buf_append(out, p, len);
    }
}

static long long asn1_time_ms(const ASN1_TIME *t) {
    struct tm tm;
    ASN1_TIME_to_tm(t, &tm);
    return (long long) timegm(&tm) * 1000;
}

/* seal block 0x0011: image, four texts, start and end dates (little-endian) */
static void seal_reply(blekey_t *k, buf_t *out) {
    buf_t seal = {0}, block = {0};
    char cn[128] = "";
    X509_NAME_get_text_by_NID(X509_get_subject_name(k->cert), NID_commonName, cn, sizeof cn);
    put_field(&seal, SEAL_PNG, sizeof SEAL_PNG);
    put_field(&seal, (const unsigned char *) cn, (int) strlen(cn));
    put_field(&seal, (const unsigned char *) "", 0);
    put_field(&seal, (const unsigned char *) "", 0);
    put_field(&seal, (const unsigned char *) "", 0);
    put_le(&seal, asn1_time_ms(X509_get0_notBefore(k->cert)), 8);
    put_le(&seal, asn1_time_ms(X509_get0_notAfter(k->cert)), 8);
    put_le(&block, 0x0011, 4);
    put_field(&block, seal.p, seal.len);
    reply(out, block.p, block.len, SW_OK);
    free(seal.p);
    free(block.p);
}

/* checks a PIN against the key's; counts down the retries on a mismatch */
static int check_pin(blekey_t *k, const unsigned char *pin, int len) {
    if (!k->channel) {
        return 0x6982;
    }
    if (k->retries == 0) {
        return 0x6983;
    }
    if (len == (int) strlen(k->pin) && memcmp(pin, k->pin, len) == 0) {
        k->retries = k->maxRetries;
        return SW_OK;
    }
    k->retries--;
    return k->retries == 0 ? 0x6983 : 0x63C0 | k->retries;
}

static int sign(blekey_t *k, int hashAlg, int format, const unsigned char *data, int len, buf_t *sig) {
    const EVP_MD *md = md_of(hashAlg);
    int externHash = format & 0x80, ok = 0;
    format &= 0x0f;
    if (md == NULL || (externHash && len != EVP_MD_get_size(md))) {
        return 0;
    }
    if (format == 0) {
        size_t n = (size_t) EVP_PKEY_get_size(k->key);
        buf_set(sig, NULL, 0);
        sig->p = malloc(n);
        if (externHash) {
            EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new(k->key, NULL);
            ok = EVP_PKEY_sign_init(ctx) > 0 && EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_PADDING) > 0
                 && EVP_PKEY_CTX_set_signature_md(ctx, md) > 0
                 && EVP_PKEY_sign(ctx, sig->p, &n, data, len) > 0;
            EVP_PKEY_CTX_free(ctx);
        } else {
            EVP_MD_CTX *ctx = EVP_MD_CTX_new();
            ok = EVP_DigestSignInit(ctx, NULL, md, NULL, k->key) > 0
                 && EVP_DigestSign(ctx, sig->p, &n, data, len) > 0;
            EVP_MD_CTX_free(ctx);
        }
        sig->len = (int) n;
        return ok;
    }
    /* 1: PKCS#7 detached, 2: PKCS#7 with the content */
    int flags = CMS_BINARY | CMS_PARTIAL | (format == 1 ? CMS_DETACHED : 0);
    CMS_ContentInfo *cms = CMS_sign(NULL, NULL, NULL, NULL, flags);
    CMS_SignerInfo *si = cms ? CMS_add1_signer(cms, k->cert, k->key, md, flags) : NULL;
    if (si != NULL && externHash) {
        ok = CMS_signed_add1_attr_by_NID(si, NID_pkcs9_contentType, V_ASN1_OBJECT,
                                         OBJ_nid2obj(NID_pkcs7_data), -1)
             && CMS_signed_add1_attr_by_NID(si, NID_pkcs9_messageDigest, V_ASN1_OCTET_STRING, data, len)
             && CMS_SignerInfo_sign(si);
    } else if (si != NULL) {
        BIO *in = BIO_new_mem_buf(data, len);
        ok = CMS_final(cms, in, NULL, flags);
        BIO_free(in);
    }
    if (ok) {
        unsigned char *der = NULL;
        int n = i2d_CMS_ContentInfo(cms, &der);
        ok = n > 0;
        if (ok) {
            buf_set(sig, der, n);
            OPENSSL_free(der);
        }
    }
    CMS_ContentInfo_free(cms);
    return ok;
}

static void execute(blekey_t *k, int ins, int p1, int p2, const unsigned char *data, int lc, buf_t *out) {
    int sw;
    buf_t body = {0};
    switch (ins) {
        case 0x01:
            reply(out, (const unsigned char *) "STANDIN-COS 1.0", 15, SW_OK);
            break;
        case 0x02: {
            unsigned char random[16];
            RAND_bytes(random, sizeof random);
            k->channel = lc == 16;
            reply(out, random, k->channel ? 16 : 0, k->channel ? SW_OK : 0x6700);
            break;
        }
        case 0x10:
            if (p1 != cert_type_of(k->cert) || p2 != 0) {
                reply(out, NULL, 0, 0x6A82);
            } else {
                unsigned char *der = NULL;
                int n = i2d_X509(k->cert, &der);
                reply(out, der, n, SW_OK);
                OPENSSL_free(der);
            }
            break;
        case 0x30:
            seal_reply(k, out);
            break;
        case 0x20:
            sw = check_pin(k, data, lc);
            k->verified = sw == SW_OK;
            reply(out, NULL, 0, sw);
            break;
        case 0x24:
            sw = lc < 1 || data[0] > lc - 1 ? 0x6700 : check_pin(k, data + 1, data[0]);
            if (sw == SW_OK) {
                int n = lc - 1 - data[0];
                if (n < 1 || n >= (int) sizeof k->pin) {
                    sw = 0x6A80;
                } else {
                    memcpy(k->pin, data + 1 + data[0], n);
                    k->pin[n] = 0;
                }
            }
            reply(out, NULL, 0, sw);
            break;
        case 0x26: {
            unsigned char state[2] = {(unsigned char) (k->retries == 0), (unsigned char) k->retries};
            reply(out, state, 2, SW_OK);
            break;
        }
        case 0x2A:
            if (!k->verified) {
                sw = 0x6982;
            } else if (lc < 1 || data[0] != cert_type_of(k->cert)) {
                sw = 0x6A82;
            } else {
                sw = sign(k, p1, p2, data + 1, lc - 1, &body) ? SW_OK : 0x6A80;
            }
            k->verified = 0;
            reply(out, body.p, sw == SW_OK ? body.len : 0, sw);
            break;
        case 0x42: {
            const unsigned char *p = data + 1;
            CMS_ContentInfo *cms = NULL;
            BIO *plain = BIO_new(BIO_s_mem());
            if (!k->verified) {
                sw = 0x6982;
            } else if (lc < 1 || data[0] != cert_type_of(k->cert)) {
                sw = 0x6A82;
            } else {
                cms = d2i_CMS_ContentInfo(NULL, &p, lc - 1);
                sw = cms != NULL && CMS_decrypt(cms, k->key, k->cert, NULL, plain, CMS_BINARY) ? SW_OK : 0x6A80;
            }
            if (sw == SW_OK) {
                char *mem;
                long n = BIO_get_mem_data(plain, &mem);
                buf_set(&body, (unsigned char *) mem, (int) n);
            }
            CMS_ContentInfo_free(cms);
            BIO_free(plain);
            k->verified = 0;
            reply(out, body.p, body.len, sw);
            break;
        }
        case 0xF2:
            k->channel = 0;
            k->verified = 0;
            buf_set(out, NULL, 0);
            break;
        default:
            reply(out, NULL, 0, 0x6D00);
            break;
    }
    free(body.p);
}

JNIEXPORT jlong JNICALL Java_standin_ulankey_StandInKey_create(JNIEnv *env, jclass cls, jstring cn,
                                                               jstring pin, jint retries) {
    blekey_t *k = calloc(1, sizeof(blekey_t));
    const char *name = (*env)->GetStringUTFChars(env, cn, NULL);
    const char *p = (*env)->GetStringUTFChars(env, pin, NULL);
    k->key = EVP_RSA_gen(2048);
    k->cert = make_certificate(k->key, name);
    strncpy(k->pin, p, sizeof k->pin - 1);
    k->maxRetries = k->retries = retries;
    (*env)->ReleaseStringUTFChars(env, cn, name);
    (*env)->ReleaseStringUTFChars(env, pin, p);
    return (jlong) (intptr_t) k;
}

/* one written packet in; the whole answer out once an APDU is complete, else null */
JNIEXPORT jbyteArray JNICALL Java_standin_ulankey_StandInKey_receive(JNIEnv *env, jclass cls,
                                                                     jlong handle, jbyteArray packet) {
    blekey_t *k = (blekey_t *) (intptr_t) handle;
    buf_t in, out = {0};
    from_jbytes(env, packet, &in);
    buf_append(&k->frame, in.p, in.len);
    free(in.p);
    if (k->frame.len < 6 || k->frame.len < 6 + ((k->frame.p[4] << 8) | k->frame.p[5])) {
        return NULL;
    }
    const unsigned char *apdu = k->frame.p;
    buf_append(&k->chain, apdu + 6, k->frame.len - 6);
    if (apdu[0] == 0xB1) {   /* more of the data follows in the next APDU */
        reply(&out, NULL, 0, SW_OK);
    } else {
        execute(k, apdu[1], apdu[2], apdu[3], k->chain.p, k->chain.len, &out);
        buf_set(&k->chain, NULL, 0);
    }
    buf_set(&k->frame, NULL, 0);
    jbyteArray result = out.len > 0 ? to_jbytes(env, out.p, out.len) : NULL;
    free(out.p);
    return result;
}

/* ------------------------------------------------------------------ the engine (host side) */

#define CHUNK 240   /* data bytes per APDU: longer data is sent as a chain (CLA B1: more follows) */

static struct {
    int state;        /* 0 waiting for the reply, 1 result ready, 2 next APDU ready */
    buf_t *apdus;     /* the command's APDUs, sent one by one while each answers 9000 */
    int count;
    int next;
    buf_t rx;         /* reply being assembled */
    int code;         /* result code */
    buf_t result;
    int lastSw;
} eng;

static void engine_add(int cla, int ins, int p1, int p2, const unsigned char *data, int n) {
    unsigned char head[6] = {(unsigned char) cla, (unsigned char) ins, (unsigned char) p1,
                             (unsigned char) p2, (unsigned char) (n >> 8), (unsigned char) n};
    buf_t *apdu = &eng.apdus[eng.count++];
    apdu->p = NULL;
    apdu->len = 0;
    buf_set(apdu, head, 6);
    if (n > 0) {
        buf_append(apdu, data, n);
    }
}

/* a command's APDUs: PIN verification first when pin is given, then ins with its data chained */
static void engine_begin(const char *pin, int ins, int p1, int p2, const unsigned char *data, int len) {
    for (int i = 0; i < eng.count; i++) {
        free(eng.apdus[i].p);
    }
    eng.count = 0;
    eng.apdus = realloc(eng.apdus, (len / CHUNK + 2) * sizeof(buf_t));
    if (pin != NULL) {
        engine_add(0xB0, 0x20, 0, 0, (const unsigned char *) pin, (int) strlen(pin));
    }
    int offset = 0;
    do {
        int n = len - offset < CHUNK ? len - offset : CHUNK;
        engine_add(offset + n < len ? 0xB1 : 0xB0, ins, p1, p2, data + offset, n);
        offset += n;
    } while (offset < len);
    eng.next = 0;
    buf_set(&eng.rx, NULL, 0);
    buf_set(&eng.result, NULL, 0);
    eng.state = 2;
    eng.code = 0;
}

/* PIN verification, then ins with [certType] data */
static int engine_with_pin(JNIEnv *env, jstring pin, int ins, int p1, int p2, int type, jbyteArray data) {
    buf_t d, all = {0};
    if (pin == NULL || !from_jbytes(env, data, &d)) {
        return ERR_INVALID_PARAMETER;
    }
    unsigned char t = (unsigned char) type;
    buf_append(&all, &t, 1);
    buf_append(&all, d.p, d.len);
    free(d.p);
    const char *p = (*env)->GetStringUTFChars(env, pin, NULL);
    engine_begin(p, ins, p1, p2, all.p, all.len);
    (*env)->ReleaseStringUTFChars(env, pin, p);
    free(all.p);
    return 0;
}

static int code_of(int sw) {
    if (sw == SW_OK) return 0;
    if ((sw & 0xFFF0) == 0x63C0) return ERR_PIN_WRONG;
    if (sw == 0x6983) return ERR_PIN_LOCKED;
    if (sw == 0x6A82) return ERR_NOT_FOUND;
    return ERR_KEY;
}

#define ENGINE(name) Java_com_lorvatix_mobile_ulantoolkit_apdu_ApduEngine_##name

JNIEXPORT void JNICALL ENGINE(initialize)(JNIEnv *env, jobject self, jstring tag) {
    memset(&eng, 0, sizeof eng);
}

JNIEXPORT jint JNICALL ENGINE(getState)(JNIEnv *env, jobject self) {
    return eng.state;
}

JNIEXPORT jbyteArray JNICALL ENGINE(getNextApdu)(JNIEnv *env, jobject self) {
    return eng.state == 2 ? to_jbytes(env, eng.apdus[eng.next].p, eng.apdus[eng.next].len) : NULL;
}

JNIEXPORT jint JNICALL ENGINE(received)(JNIEnv *env, jobject self, jbyteArray data) {
    buf_t in;
    from_jbytes(env, data, &in);
    if (eng.state == 2) {   /* the APDU was sent; this is the start of its reply */
        eng.state = 0;
    }
    buf_append(&eng.rx, in.p, in.len);
    free(in.p);
    if (eng.rx.len < 2 || eng.rx.len < 2 + ((eng.rx.p[0] << 8) | eng.rx.p[1])) {
        return 0;
    }
    int len = (eng.rx.p[0] << 8) | eng.rx.p[1];
    eng.lastSw = len < 2 ? 0 : (eng.rx.p[len] << 8) | eng.rx.p[len + 1];
    eng.code = code_of(eng.lastSw);
    if (eng.code == 0 && eng.next + 1 < eng.count) {
        eng.next++;
        buf_set(&eng.rx, NULL, 0);
        eng.state = 2;
        return 0;
    }
    buf_set(&eng.result, eng.rx.p + 2, len < 2 ? 0 : len - 2);
    buf_set(&eng.rx, NULL, 0);
    eng.state = 1;
    return 0;
}

JNIEXPORT jint JNICALL ENGINE(getNextApduTimeout)(JNIEnv *env, jobject self) {
    return 10000;
}

JNIEXPORT jobject JNICALL ENGINE(getApduResult)(JNIEnv *env, jobject self) {
    return new_jni_result(env, eng.code, eng.result.p != NULL ? eng.result.p : (const unsigned char *) "",
                          eng.result.len);
}

JNIEXPORT jint JNICALL ENGINE(getCosVersion)(JNIEnv *env, jobject self) {
    engine_begin(NULL, 0x01, 0, 0, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL ENGINE(encryptTransmit)(JNIEnv *env, jobject self) {
    unsigned char random[16];
    RAND_bytes(random, sizeof random);
    engine_begin(NULL, 0x02, 0, 0, random, sizeof random);
    return 0;
}

JNIEXPORT jint JNICALL ENGINE(fetchCert)(JNIEnv *env, jobject self, jint type, jint usage) {
    engine_begin(NULL, 0x10, type, usage, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL ENGINE(fetchSeal)(JNIEnv *env, jobject self, jint type) {
    engine_begin(NULL, 0x30, type, 0, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL ENGINE(getPinState)(JNIEnv *env, jobject self) {
    engine_begin(NULL, 0x26, 0, 0, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL ENGINE(signContent)(JNIEnv *env, jobject self, jbyteArray content, jint type,
                                           jint format, jint hashAlg, jboolean withContent, jstring pin) {
    if (md_of(hashAlg) == NULL) {
        return ERR_INVALID_PARAMETER;
    }
    return engine_with_pin(env, pin, 0x2A, hashAlg, format, type, content);
}

JNIEXPORT jint JNICALL ENGINE(signExternHash)(JNIEnv *env, jobject self, jbyteArray hash, jint type,
                                              jint hashAlg, jint format, jstring pin) {
    const EVP_MD *md = md_of(hashAlg);
    if (md == NULL || hash == NULL || (*env)->GetArrayLength(env, hash) != EVP_MD_get_size(md)) {
        return ERR_INVALID_PARAMETER;
    }
    return engine_with_pin(env, pin, 0x2A, hashAlg, format | 0x80, type, hash);
}

JNIEXPORT jint JNICALL ENGINE(decryptEnvelope)(JNIEnv *env, jobject self, jbyteArray envelope, jint type,
                                               jstring pin) {
    return engine_with_pin(env, pin, 0x42, 0, 0, type, envelope);
}

JNIEXPORT jint JNICALL ENGINE(modifyPin)(JNIEnv *env, jobject self, jstring oldPin, jstring newPin) {
    const char *o = (*env)->GetStringUTFChars(env, oldPin, NULL);
    const char *n = (*env)->GetStringUTFChars(env, newPin, NULL);
    int lo = (int) strlen(o), ln = (int) strlen(n), code = ERR_INVALID_PARAMETER;
    if (lo < 256) {
        unsigned char data[1 + 255 + 256];
        data[0] = (unsigned char) lo;
        memcpy(data + 1, o, lo);
        if (ln < 256) {
            memcpy(data + 1 + lo, n, ln);
            engine_begin(NULL, 0x24, 0, 0, data, 1 + lo + ln);
            code = 0;
        }
    }
    (*env)->ReleaseStringUTFChars(env, oldPin, o);
    (*env)->ReleaseStringUTFChars(env, newPin, n);
    return code;
}

JNIEXPORT jstring JNICALL ENGINE(getErrorMessage)(JNIEnv *env, jobject self, jint code, jboolean detailed) {
    char msg[96];
    switch (code) {
        case ERR_NOT_FOUND: strcpy(msg, "certificate not found"); break;
        case ERR_PIN_WRONG: snprintf(msg, sizeof msg, "pin is wrong, %d retries left", eng.lastSw & 0x0F); break;
        case ERR_PIN_LOCKED: strcpy(msg, "pin is locked"); break;
        case ERR_KEY: snprintf(msg, sizeof msg, "key error, status %04X", eng.lastSw); break;
        default: snprintf(msg, sizeof msg, "error 0x%x", code); break;
    }
    return (*env)->NewStringUTF(env, msg);
}

JNIEXPORT jint JNICALL ENGINE(reset)(JNIEnv *env, jobject self) {
    eng.state = 0;
    buf_set(&eng.rx, NULL, 0);
    return 0;
}

/* ------------------------------------------------------------------ certificate and envelope */

static jstring name_string(JNIEnv *env, X509_NAME *name) {
    BIO *bio = BIO_new(BIO_s_mem());
    X509_NAME_print_ex(bio, name, 0, XN_FLAG_RFC2253 & ~ASN1_STRFLGS_ESC_MSB);
    BIO_write(bio, "", 1);
    char *text;
    BIO_get_mem_data(bio, &text);
    jstring s = (*env)->NewStringUTF(env, text);
    BIO_free(bio);
    return s;
}

static void call(JNIEnv *env, jobject obj, const char *method, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID id = (*env)->GetMethodID(env, cls, method, sig);
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, obj, id, args);
    va_end(args);
}

JNIEXPORT jint JNICALL Java_com_lorvatix_mobile_ulantoolkit_certificate_CertificateImpl_setCertificateImpl(
        JNIEnv *env, jobject self, jbyteArray derCode) {
    buf_t der;
    if (!from_jbytes(env, derCode, &der)) {
        return ERR_INVALID_PARAMETER;
    }
    const unsigned char *p = der.p;
    X509 *cert = d2i_X509(NULL, &p, der.len);
    free(der.p);
    if (cert == NULL) {
        return ERR_INTERNAL_RUNTIME;
    }
    char cn[256] = "";
    X509_NAME_get_text_by_NID(X509_get_subject_name(cert), NID_commonName, cn, sizeof cn);
    BIGNUM *bn = ASN1_INTEGER_to_BN(X509_get0_serialNumber(cert), NULL);
    char *serial = BN_bn2hex(bn);
    call(env, self, "setIssuerDN", "(Ljava/lang/String;)V", name_string(env, X509_get_issuer_name(cert)));
    call(env, self, "setSubjectDN", "(Ljava/lang/String;)V", name_string(env, X509_get_subject_name(cert)));
    call(env, self, "setSubjectCN", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, cn));
    call(env, self, "setSerialNumber", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, serial));
    call(env, self, "setNotBefore", "(J)V", (jlong) (asn1_time_ms(X509_get0_notBefore(cert)) / 1000));
    call(env, self, "setNotAfter", "(J)V", (jlong) (asn1_time_ms(X509_get0_notAfter(cert)) / 1000));
    call(env, self, "setCertType", "(I)V", (jint) cert_type_of(cert));
    uint32_t usage = X509_get_key_usage(cert);
    call(env, self, "setCertKind", "(I)V",
         (jint) ((usage & KU_KEY_ENCIPHERMENT) && !(usage & KU_DIGITAL_SIGNATURE) ? 1 : 0));
    OPENSSL_free(serial);
    BN_free(bn);
    X509_free(cert);
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_lorvatix_mobile_ulantoolkit_envelope_CMSEnvelope_encryptToEnvelope(
        JNIEnv *env, jclass cls, jbyteArray data, jint certType, jbyteArray derCert, jint symAlg) {
    buf_t in, der;
    from_jbytes(env, data, &in);
    from_jbytes(env, derCert, &der);
    const unsigned char *p = der.p;
    X509 *cert = d2i_X509(NULL, &p, der.len);
    const EVP_CIPHER *cipher = symAlg == 0 ? EVP_des_ede3_cbc() : symAlg == 1 ? EVP_rc4()
                             : symAlg == 2 ? EVP_sm4_cbc() : NULL;
    int code = cert == NULL || cipher == NULL ? ERR_INVALID_PARAMETER
             : cert_type_of(cert) != certType ? ERR_WRONG_CERT_TYPE : ERR_INTERNAL_RUNTIME;
    unsigned char *out = NULL;
    int outLen = 0;
    if (code == ERR_INTERNAL_RUNTIME) {
        STACK_OF(X509) *certs = sk_X509_new_null();
        sk_X509_push(certs, cert);
        BIO *bio = BIO_new_mem_buf(in.p, in.len);
        CMS_ContentInfo *cms = CMS_encrypt(certs, bio, cipher, CMS_BINARY);
        if (cms != NULL && (outLen = i2d_CMS_ContentInfo(cms, &out)) > 0) {
            code = 0;
        }
        CMS_ContentInfo_free(cms);
        BIO_free(bio);
        sk_X509_free(certs);
    }
    jobject result = new_jni_result(env, code, out, outLen);
    OPENSSL_free(out);
    X509_free(cert);
    free(in.p);
    free(der.p);
    return result;
}
