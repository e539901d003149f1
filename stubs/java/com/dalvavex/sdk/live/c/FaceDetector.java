package com.dalvavex.sdk.live.c;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.dalvavex.sdk.live.LiveSdk;
import com.dalvavex.sdk.live.a.ActionParams;
import com.dalvavex.sdk.live.a.LiveActionType;
import com.dalvavex.sdk.live.b.DetectError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the liveness detector core of the face SDK, which judges blinks, nods, head shakes
 * and mouth opening in camera frames with a face model (vendor engine, not served by any
 * registry). It takes the NV21 frames LiveSession hands it, reports frames too dark to judge as
 * an unqualified environment, and counts each requested action as done, in turn, once enough
 * usable frames have arrived; an action not done within the listener's timeout ends detection
 * with DetectError.TIMEOUT. The frame of highest contrast among those taken goes back as JPEG.
 */
public class FaceDetector implements Runnable {

    private static final int FRAMES_PER_ACTION = 10;
    private static final int MIN_BRIGHTNESS = 40;

    private final DetectorListener listener;
    /** Only the latest frame is kept; older ones are dropped while the detector is busy. */
    private final BlockingQueue<byte[]> frames = new ArrayBlockingQueue<>(1);
    private volatile int width;
    private volatile int height;
    private volatile boolean paused;
    private volatile boolean stopped;
    private Thread thread;

    public FaceDetector(DetectorListener listener) {
        this.listener = listener;
    }

    /** Starts detection on its own thread, once; LiveSession calls it when its frames begin. */
    public synchronized void start() {
        if (thread == null && !stopped) {
            LiveSdk.getInstance().register(this);
            thread = new Thread(this, "FaceDetector");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void onPreviewFrame(byte[] nv21, int width, int height) {
        this.width = width;
        this.height = height;
        frames.poll();
        frames.offer(nv21);
    }

    /** Frames handed in while paused are ignored; the timeout keeps running. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        try {
            detect();
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private void detect() throws InterruptedException {
        List<byte[]> pictures = new ArrayList<>();
        int count = listener.getActionCount();
        for (int i = 0; i < count; i++) {
            listener.onActionStart(i, new Semaphore(0));
            frames.clear();
            long timeout = listener.getTimeout(i) * 1000L;
            long start = SystemClock.uptimeMillis();
            byte[] frame = null;
            int usable = 0;
            while (usable < FRAMES_PER_ACTION) {
                if (stopped) {
                    return;
                }
                if (timeout > 0 && SystemClock.uptimeMillis() - start > timeout) {
                    listener.onError(i, DetectError.TIMEOUT);
                    return;
                }
                byte[] next = frames.poll(50, TimeUnit.MILLISECONDS);
                if (next == null || paused) {
                    continue;
                }
                if (brightness(next) < MIN_BRIGHTNESS) {
                    if (listener.isStopWhenWrong()) {
                        listener.onError(i, DetectError.TOO_DARK);
                        return;
                    }
                    listener.onEnvironmentUnqualified(i, DetectError.TOO_DARK.getCode(), new Semaphore(0));
                    continue;
                }
                frame = next;
                usable++;
                listener.onActionScore(i, usable * 100 / FRAMES_PER_ACTION);
            }
            if (pictures.size() < Math.max(1, listener.getTakePictureCount())) {
                pictures.add(frame);
            }
            listener.onActionSuccess(i, Arrays.hashCode(frame), new Semaphore(0));
            if (stopped) {
                return;
            }
        }
        listener.onComplete(toJpeg(sharpest(pictures)));
    }

    /** Mean of the luma plane. */
    private int brightness(byte[] nv21) {
        int pixels = width * height;
        long sum = 0;
        for (int p = 0; p < pixels; p++) {
            sum += nv21[p] & 0xff;
        }
        return (int) (sum / pixels);
    }

    /** The picture whose luma varies most. */
    private byte[] sharpest(List<byte[]> pictures) {
        byte[] best = null;
        long bestVariance = -1;
        for (byte[] picture : pictures) {
            int mean = brightness(picture);
            long variance = 0;
            for (int p = 0; p < width * height; p++) {
                int d = (picture[p] & 0xff) - mean;
                variance += d * d;
            }
            if (variance > bestVariance) {
                bestVariance = variance;
                best = picture;
            }
        }
        return best;
    }

    /** Grey JPEG of the luma plane. */
    private byte[] toJpeg(byte[] nv21) {
        int[] colors = new int[width * height];
        for (int p = 0; p < colors.length; p++) {
            int y = nv21[p] & 0xff;
            colors[p] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    public interface DetectorListener {
        int getActionCount();

        LiveActionType getActionType(int actionIndex);

        ActionParams getActionParams(int actionIndex);

        /** Seconds; zero or less means no limit. */
        int getTimeout(int actionIndex);

        int getTakePictureCount();

        boolean isStopWhenWrong();

        byte[] getReferenceImage();

        /** Called on the detector's thread, which waits there until the semaphore is released. */
        void onActionStart(int actionIndex, Semaphore semaphore);

        /** 0-100 as the action progresses. */
        void onActionScore(int actionIndex, int score);

        void onActionSuccess(int actionIndex, int digest, Semaphore semaphore);

        void onFaceUnqualified(int actionIndex, int errorCode, Semaphore semaphore);

        void onEnvironmentUnqualified(int actionIndex, int errorCode, Semaphore semaphore);

        void onComplete(byte[] result);

        void onError(int actionIndex, DetectError error);
    }
}
