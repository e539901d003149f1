// Stand-in for the maker's PDF signing view (absent): CFCAPDFView plus sealing and checking.
// seal() appends a seal record to the document (page, rectangle, time, place, seal image) and a
// signature block over all bytes before it, made by the SignatureFunction it is handed; the verify calls
// check every block with the JDK's crypto, the signer's certificate against the trusted
// certificates and revocation lists named by path, and the signing time against its validity.
package com.lorvatix.mobile.pdfreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;

import com.lorvatix.mobile.pdfreader.signature.OnVerifySignatureListener;
import com.lorvatix.mobile.pdfreader.signature.SealParameter;
import com.lorvatix.mobile.pdfreader.signature.SignatureHelper;
import com.lorvatix.mobile.pdfreader.signature.StandInVerifier;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.lorvatix.mobile.pdfreader.util.Callback;
import com.lorvatix.mobile.pdfreader.util.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CFCAPDFViewWithSign extends CFCAPDFView {
    /** seal() codes: 0 sealed; the others name the step that failed. */
    public static final long SEAL_OK = 0;
    public static final long SEAL_READ_FAILED = 1;
    public static final long SEAL_SIGN_FAILED = 2;
    public static final long SEAL_WRITE_FAILED = 3;

    public CFCAPDFViewWithSign(Context context) {
        super(context);
    }

    public CFCAPDFViewWithSign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFCAPDFViewWithSign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Seals srcFile into destFile; blocks until the signer answers. Returns a code, 0 on success. */
    public long seal(SealParameter parameter) {
        byte[] src;
        try {
            src = Files.readAllBytes(new File(parameter.srcFile).toPath());
        } catch (Exception e) {
            return SEAL_READ_FAILED;
        }
        String location = parameter.location == null ? "" : parameter.location;
        byte[] image = parameter.sealImage == null ? new byte[0] : parameter.sealImage;
        String header = String.format(Locale.US, "%s%d %.2f %.2f %.2f %.2f %d %s %s", SEAL_MARK,
                parameter.page, parameter.pageRect.left, parameter.pageRect.top,
                parameter.pageRect.right, parameter.pageRect.bottom, System.currentTimeMillis(),
                Base64.encodeToString(location.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                Base64.encodeToString(image, Base64.NO_WRAP));
        byte[] headerBytes = header.getBytes(StandardCharsets.ISO_8859_1);
        byte[] signed = Arrays.copyOf(src, src.length + headerBytes.length);
        System.arraycopy(headerBytes, 0, signed, src.length, headerBytes.length);
        final byte[][] block = new byte[1][];
        CountDownLatch done = new CountDownLatch(1);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(signed);
            parameter.signHandle.signPkcs7WithHash(hash, SignatureHelper.DIGEST_SHA256,
                    new Callback<byte[]>() {
                        @Override
                        public void onResult(byte[] result) {
                            block[0] = result;
                            done.countDown();
                        }

                        @Override
                        public void onError(Exception error) {
                            done.countDown();
                        }
                    });
            done.await(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            return SEAL_SIGN_FAILED;
        }
        if (block[0] == null) {
            return SEAL_SIGN_FAILED;
        }
        try (OutputStream out = new FileOutputStream(parameter.destFile)) {
            out.write(signed);
            out.write((" " + Base64.encodeToString(block[0], Base64.NO_WRAP) + "\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            return SEAL_WRITE_FAILED;
        }
        return SEAL_OK;
    }

    /** Checks every seal of the open document. Throws IllegalStateException when none is open. */
    public void verifyAllSeal(List<String> crlPaths, List<String> certPaths,
                              OnVerifySignatureListener listener) {
        if (data == null) {
            throw new IllegalStateException("no document open");
        }
        verify(new ArrayList<>(seals), crlPaths, certPaths, listener);
    }

    /** Checks the seals under a point of the view. Throws IllegalStateException when none is open. */
    public void verifySeal(float x, float y, List<String> crlPaths, List<String> certPaths,
                           OnVerifySignatureListener listener) {
        if (data == null) {
            throw new IllegalStateException("no document open");
        }
        verify(sealsAt(x, y), crlPaths, certPaths, listener);
    }

    private void verify(List<Seal> targets, List<String> crlPaths, List<String> certPaths,
                        OnVerifySignatureListener listener) {
        byte[] document = data;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Result result;
            try {
                StandInVerifier verifier = new StandInVerifier(crlPaths, certPaths);
                ArrayList<VerifySignatureResult> results = new ArrayList<>();
                for (Seal seal : targets) {
                    results.add(verifier.verify(
                            Arrays.copyOf(document, seal.signedLength), seal.block, seal.time,
                            seal.location));
                }
                result = Result.success(results);
            } catch (Exception e) {
                result = Result.failure(e);
            }
            Result answer = result;
            main.post(() -> listener.onVerify(answer));
        }).start();
    }
}
