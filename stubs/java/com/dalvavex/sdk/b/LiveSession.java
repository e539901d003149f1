package com.dalvavex.sdk.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvavex.sdk.FontType;
import com.dalvavex.sdk.live.c.FaceDetector;

/**
 * Stand-in for the face SDK's camera session, a Fragment that opens the front camera and hands
 * each preview frame to the FaceDetector (camera hardware, not served by any registry). There is
 * no camera here: it shows a plain preview area and, while resumed, hands the detector a fixed
 * NV21 frame of a lit, face-shaped scene every 50 ms.
 */
public class LiveSession extends Fragment {

    private static final int WIDTH = 160;
    private static final int HEIGHT = 120;
    private static final int FRAME_INTERVAL = 50;

    private FaceDetector detector;
    private FontType fontType = FontType.FONT;
    private final byte[] frame = scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable feed = new Runnable() {
        @Override
        public void run() {
            detector.onPreviewFrame(frame, WIDTH, HEIGHT);
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public static LiveSession newInstance(FaceDetector detector) {
        LiveSession session = new LiveSession();
        session.detector = detector;
        return session;
    }

    public void setFontType(FontType fontType) {
        this.fontType = fontType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(getContext());
        preview.setBackgroundColor(0xff404040);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        detector.start();
        handler.post(feed);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(feed);
        super.onPause();
    }

    /** Grey background (luma 90) with a lighter ellipse (luma 180) in the middle; neutral chroma. */
    private static byte[] scene() {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                float dx = (x - WIDTH / 2f) / (WIDTH / 5f);
                float dy = (y - HEIGHT / 2f) / (HEIGHT / 3f);
                nv21[y * WIDTH + x] = (byte) (dx * dx + dy * dy <= 1 ? 180 : 90);
            }
        }
        for (int p = WIDTH * HEIGHT; p < nv21.length; p++) {
            nv21[p] = (byte) 128;
        }
        return nv21;
    }
}
