/*
 * Process-wide singleton that keeps every detector passed to register and, on release, calls stop
 * on each in registration order, then empties the list. Both methods lock the instance.
 */
package com.dalvavex.sdk.live;

import com.dalvavex.sdk.live.c.FaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测SDK入口：记录已开始的检测器，release 时全部停止。
 */
public class LiveSdk {

    private static final LiveSdk INSTANCE = new LiveSdk();

    private final List<FaceDetector> detectors = new ArrayList<>();

    public static LiveSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void register(FaceDetector detector) {
        detectors.add(detector);
    }

    /**
     * 停止并释放所有检测器（页面销毁时调用）
     */
    public synchronized void release() {
        for (FaceDetector detector : detectors) {
            detector.stop();
        }
        // Once cleared, a second release stops nothing. A detector registered twice is stopped
        // twice.
        detectors.clear();
    }
}
