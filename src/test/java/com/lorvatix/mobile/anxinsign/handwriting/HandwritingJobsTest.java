/*
 * Follows the handwritten-signature path from a waiting contract. The contract screen opens the
 * drawing screen, where done with nothing drawn fails. Two strokes are then drawn and saved as
 * exactly one PNG under handwrite/, with one gallery row that points at it. Done then finishes the
 * drawing screen. Its result is passed back to the contract screen by hand, and the seal
 * confirmation and sign password finish the signing. The success toast and the server's contract
 * file confirm it.
 */
package com.lorvatix.mobile.anxinsign.handwriting;

import static com.lorvatix.mobile.anxinsign.viewcontract.ContractScreens.WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.viewcontract.ContractScreens;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A signature drawn by hand on the contract screen's way to it, saved to the gallery and signed onto the contract. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class HandwritingJobsTest {

    @Test
    public void aHandwrittenSignatureIsSavedAndSignsTheContract() throws Exception {
        Activity contract = ContractScreens.open(AppRun.logIn(), WAITING);
        contract.findViewById(R.id.bottom_toolbar_sign_by_handle).performClick();
        Activity paper = AppRun.next(contract);
        tap(paper, R.id.ink_red);
        tap(paper, R.id.pen_bold);
        tap(paper, R.id.text_done);
        // Done with nothing drawn gives the get-bitmap error and leaves the screen open.
        AppRun.waitFor(() -> paper.getString(R.string.get_bitmap_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paper.isFinishing());
        View epaper = paper.findViewById(R.id.epaper);
        stroke(epaper, 20, 20, 120, 60);
        stroke(epaper, 30, 80, 140, 40);
        // 保存: the PNG in handwrite/ on the storage, and one gallery row that points at it
        AppOnThisMachine.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(paper, R.id.text_save);
        AppRun.waitFor(() -> paper.getString(R.string.save_image_success).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "handwrite").listFiles();
        // Exactly one file, named "handwriting-" followed by digits and dashes.
        assertTrue(saved.length == 1 && saved[0].getName().matches("handwriting-[0-9-]+\\.png"));
        try (Cursor gallery = paper.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Exactly one gallery row, whose DATA column holds the saved file's absolute path.
            assertTrue(gallery.getCount() == 1 && gallery.moveToFirst());
            assertEquals(saved[0].getAbsolutePath(), gallery.getString(0));
        }
        paper.findViewById(R.id.text_done).performClick();
        AppRun.waitFor(paper::isFinishing);
        // The result is delivered by hand: the drawing screen's starting intent, result code and
        // result intent go to the contract screen's receiveResult.
        shadowOf(contract).receiveResult(paper.getIntent(), shadowOf(paper).getResultCode(), shadowOf(paper).getResultIntent());

        ContractScreens.confirmSeal(contract);
        ContractScreens.typeSignPassword(contract, Backend.SEED_SIGN_PASSWORD);
        AppRun.waitFor(contract::isFinishing);
        assertEquals(contract.getString(R.string.contract_sign_success), ShadowToast.getTextOfLatestToast());
        // The contract file on the server records the seed user's id as a signer.
        assertTrue(ContractScreens.serverFile(contract).contains("% signed " + AppRun.server().userId(Backend.SEED_PHONE)));
        // the handwritten image is the seal the server wrote where it was placed
        ContractScreens.assertSealedAsAsked(contract, Backend.SEED_NAME);
    }

    /** A tap, and the frame after it (ButterKnife takes one click a frame). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.idle();
    }

    /**
     * Sends down at the start, one move at the midpoint and up at the end, at times 0, 40 and 80.
     * For example, (20,20) to (120,60) passes through (70,40).
     */
    private static void stroke(View paper, float x0, float y0, float x1, float y1) {
        paper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
