package com.lorvatix.mobile.anxinsign.viewcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdOriginalDialog;
import com.lorvatix.mobile.sipedit.SipEditTextTest;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowNetworkInfo;

/** What a person does on the contract screens: open a contract from the home list, place a seal, type a PIN. */
public final class ContractScreens {

    public static final String WAITING = "房屋租赁合同（待我签署）";

    private ContractScreens() {
    }

    /**
     * Opens the named contract from the home list on Wi-Fi, with location allowed: a tap downloads
     * it, the next opens it.
     */
    public static Activity open(Activity home, String name) throws Exception {
        AppOnThisMachine.grant(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        AppRun.waitFor(() -> row(home.getWindow().getDecorView(), name) != null);
        AppRun.waitFor(() -> {
            row(home.getWindow().getDecorView(), name).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        return AppRun.next(home);
    }

    /** Waits for the seal to show over the page, and taps its confirm button; gives the seal image. */
    public static byte[] confirmSeal(Activity contract) throws Exception {
        UserSealOverlayView overlay = contract.findViewById(R.id.seal_overlay_view);
        AppRun.waitFor(() -> overlay.getDrawable() != null);
        overlay.draw(new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)));
        Field field = UserSealOverlayView.class.getDeclaredField("confirmRect");
        field.setAccessible(true);
        Rect confirm = (Rect) field.get(overlay);
        byte[] image = overlay.getBitmapBytes();
        SipEditTextTest.tap(overlay, confirm.exactCenterX(), confirm.exactCenterY());
        return image;
    }

    /** Waits for the sign-password prompt and types the PIN on its number pad. */
    public static void typeSignPassword(Activity contract, String digits) throws Exception {
        VerifySignPwdOriginalDialog[] prompt = new VerifySignPwdOriginalDialog[1];
        AppRun.waitFor(() -> (prompt[0] = ((BaseActivity) contract).findFragment(VerifySignPwdOriginalDialog.class)) != null
                && prompt[0].getDialog() != null);
        AppRun.typeDigits(contract, prompt[0].getDialog().findViewById(R.id.input_sign_pwd), digits);
    }

    /** The server's file of the contract the screen shows. */
    public static String serverFile(Activity contract) {
        ContractInfo info = contract.getIntent().getParcelableExtra("ARG_CONTRACT");
        return new String(AppRun.server().contractFileOf(info.contractNo), StandardCharsets.ISO_8859_1);
    }

    /**
     * The server's last seal on the contract, as the PDF engine reads it, against what the server
     * took from the app ("% signed": the page from 1 and the place in PDF points from the page's
     * lower left, the seal image's hash): on that page and place (842 points high), with that image,
     * signed with a certificate issued to the signer under the CA whose certificate the app ships.
     */
    public static void assertSealedAsAsked(Activity contract, String signer) throws Exception {
        String file = serverFile(contract);
        Matcher asked = Pattern.compile("page (\\d+) at (\\d+),(\\d+),(\\d+),(\\d+) seal (\\w+)\n").matcher(file);
        Matcher seal = Pattern.compile("(%AnxinSeal \\S+ \\S+ \\S+ \\S+ \\S+ )\\d+ \\S* (\\S+) (\\S+)\n").matcher(file);
        assertTrue(asked.find(file.lastIndexOf("% signed")) && seal.find(file.lastIndexOf("%AnxinSeal")));
        float[] at = new float[5];
        for (int i = 0; i < at.length; i++) {
            at[i] = Float.parseFloat(asked.group(i + 1));
        }
        assertEquals(String.format(Locale.US, "%%AnxinSeal %d %.2f %.2f %.2f %.2f ", (int) at[0] - 1, at[1], 842 - at[4],
                at[3], 842 - at[2]), seal.group(1));
        assertEquals(asked.group(6), String.format("%064x",
                new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(Base64.getDecoder().decode(seal.group(2))))));
        DataInputStream block = new DataInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(seal.group(3))));
        byte[] der = new byte[block.readInt()];
        block.readFully(der);
        CertificateFactory x509 = CertificateFactory.getInstance("X.509");
        X509Certificate certificate = (X509Certificate) x509.generateCertificate(new ByteArrayInputStream(der));
        assertTrue(certificate.getSubjectX500Principal().getName(), certificate.getSubjectX500Principal().getName().endsWith("CN=" + signer));
        certificate.verify(x509.generateCertificate(new FileInputStream("src/main/assets/cert_with_name_test/ca.cer")).getPublicKey());
    }

    /** The home list's row of the named contract, or null. */
    public static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (Object row = view; row instanceof View; row = ((View) row).getParent()) {
                if (((View) row).getId() == R.id.layout_contract) {
                    return (View) row;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
