/*
 * Runs the detection screen: it starts a FaceDetector wrapped in a LiveSession child fragment and
 * turns the detector's listener calls into UI updates posted to the main thread. onActionStart and
 * onActionSuccess show a ResultDialog and then block on the semaphore until the dialog's dismiss
 * callback releases it, so those calls must come from a thread other than the main one. The
 * listener reads the actions array, timeout, stop flag and picture count, and the final outcome
 * goes to LiveCallback. The help icon's tag carries the current action index to the help dialog.
 */
package com.dalvavex.sdk.live.widget.b;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorvatix.mobile.log.MLog;
import com.dalvavex.sdk.FontType;
import com.dalvavex.sdk.b.LiveSession;
import com.dalvavex.sdk.live.a.ActionParams;
import com.dalvavex.sdk.live.a.LiveActionType;
import com.dalvavex.sdk.live.b.DetectError;
import com.dalvavex.sdk.live.c.FaceDetector;
import com.dalvavex.sdk.live.widget.R;
import com.dalvavex.sdk.live.widget.a.ActionConfig;
import com.dalvavex.sdk.live.widget.c.ResultDialog;
import com.dalvavex.sdk.live.widget.views.CountDownTextView;
import com.dalvavex.sdk.live.widget.views.FaceFrameView;

import java.util.concurrent.Semaphore;

/**
 * 绘制用户界面。
 */

@SuppressLint("ValidFragment")
public class LiveFragment extends Fragment {
    //主布局获得其组件
    private FaceFrameView faceFrame;
    private CountDownTextView countDown;
    private TextView errorText;
    private View helpIcon;
    /**
     * Fixed at construction. Its length sets the face frame's step count and the help dialog's
     * page count, and every listener index points into it.
     */
    private final ActionConfig[] actions;
    /**
     * Countdown length passed to the countdown view; a value of 0 or less turns the countdown off.
     */
    private int timeout = 0;
    private LiveCallback callback;
    private boolean stopWhenWrong;
    private FontType fontType = FontType.FONT;

    /**
     * Returned to the detector as the number of pictures to take.
     */
    private int takePictureCount = 3;

    /**
     * Posted on errorText with a 2000 ms delay after each face or environment message. It is
     * removed before every repost so only the newest message's timer runs, and removed on success
     * or error so it cannot blank their text.
     */
    private Runnable clearErrorTask = new Runnable() {
        @Override
        public void run() {
            if(!TextUtils.isEmpty(errorText.getText())) {
                errorText.setText("");
            }
        }
    };

    public LiveFragment setTakePictureCount(int count) {
        takePictureCount = count;
        return this;
    }

    /**
     * 设置倒计时长
     */
    public LiveFragment setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 设置出错时是否停止检测
     */
    public LiveFragment setStopWhenWrong(boolean stopWhenWrong) {
        this.stopWhenWrong = stopWhenWrong;
        return this;
    }

    public void setCallback(LiveCallback callback) {
        this.callback = callback;
    }

    /**
     * 创建Fragment对象实例,活动动作单/多个
     */
    public static LiveFragment newInstance(ActionConfig... actions) {
        return new LiveFragment(actions);
    }

    /**
     * An instance made this way has zero actions and therefore zero steps.
     */
    public LiveFragment() {
        this(new ActionConfig[0]);
    }

    protected LiveFragment(ActionConfig[] actions) {
        this.actions = actions;
    }

    /**
     * Every view change triggered by a detector callback goes through this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //填充布局，获得各种控件
        View root = inflater.inflate(R.layout.jy_live_fragment, null);
        faceFrame = root.findViewById(R.id.face_frame);
        // The face frame gets one progress step per action.
        faceFrame.setMaxStep(actions.length);
        countDown = root.findViewById(R.id.txt_second);//倒计时
        errorText = root.findViewById(R.id.txt_error);//错误语句提示
        helpIcon = root.findViewById(R.id.img_help);//帮助视图
        // The tag starts at 0 and is updated by onActionStart and by negative scores, so the help
        // dialog opens on the action in progress.
        helpIcon.setTag(0);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View helpView) {//监听器，点击后弹出帮助界面
                // The icon stays disabled until the dialog's dismiss callback re-enables it, so
                // only one help dialog opens at a time.
                helpView.setEnabled(false);
                // resumeDetection calls detector.pause() while help is open, and the dismiss
                // callback's pauseDetection calls detector.resume().
                resumeDetection();
                final LiveActionType[] actionTypes = new LiveActionType[actions.length];
                for (int i = 0; i < actions.length; i++) {
                    actionTypes[i] = actions[i].getType();
                }
                int currentIndex = (int) helpIcon.getTag();//获取当前动作的索引
                HelpDialogFragment dialogFragment = HelpDialogFragment.newInstance(new HelpDialogFragment.HelpDismissListener() {//进入帮助界面
                    @Override
                    public void onDismissed() {
                        pauseDetection();
                        helpView.setEnabled(true);//组件控件设置为可用
                    }
                }).setActions(actionTypes)
                       .setCurrentIndex(currentIndex);
                dialogFragment.show(getChildFragmentManager(), "dialog");
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Detection starts once the view exists, because the session is added into R.id.container,
        // which is inside this layout.
        startDetection();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated has already run startDetection, so detector is set here and
        // detector.resume() is invoked through pauseDetection.
        pauseDetection();
    }

    @Override
    public void onStop() {
        // Calls detector.pause() through resumeDetection before the fragment stops.
        resumeDetection();
        super.onStop();
    }

    public void pauseDetection() {
        if (detector != null) {
            detector.resume();
        }
    }

    public void resumeDetection() {
        if (detector != null) {
            detector.pause();
        }
    }
    //主要实现函数，包括了所有结果的处理 【检测器重点】
    void startDetection() {
        FaceDetector.DetectorListener detectorListener = new FaceDetector.DetectorListener() {
            @Override
            public int getTakePictureCount() {
                return takePictureCount;
            }
            @Override
            public LiveActionType getActionType(int actionIndex) {
                return actions[actionIndex].getType();
            }
            @Override
            public ActionParams getActionParams(int actionIndex) {
                return actions[actionIndex].getSettings();
            }
            @Override
            public int getTimeout(int actionIndex) {//动作倒计时时长
                return timeout;
            }

            //开始新的动作
            @Override
            public void onActionStart(final int currentActionIndex, final Semaphore semaphore) {
                // The tag is set on the calling thread before anything is posted, so a help tap
                // immediately sees the new index.
                helpIcon.setTag(currentActionIndex);
                //供UI使用
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dismiss callback releases the waiting detector thread, and it starts
                        // the countdown only when timeout is positive.
                        ResultDialog.show(getContext(), getActionNameRes(currentActionIndex), new ResultDialog.DismissCallback() {
                            @Override
                            public void onDismiss() {
                                semaphore.release();
                                //告知可以开始倒计时了
                                if (timeout > 0) {
                                    countDown.start(timeout);
                                }
                            }
                        });
                        faceFrame.setActionName(actions[currentActionIndex].getType().getActionName());
                        faceFrame.setCurrentStepIndex(currentActionIndex);
                        if(timeout > 0) {
                            countDown.setText(timeout + "");
                        } else {
                            countDown.setText("");
                        }
                    }
                });

                //等待提示框关闭
                try {
                    // Blocks the detector's thread until the prompt is dismissed. An interrupt is
                    // only logged, and the action then continues without waiting.
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    MLog.traceError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onActionScore(final int currentActionIndex, final int score) {
                MLog.traceInfo("当前第" + (currentActionIndex + 1) + "个" + ", 打分:" + score);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A score of 0 or more animates the frame's progress. A negative score
                        // shakes the help icon and points the help dialog at this action.
                        if (score >= 0) {
                            faceFrame.setProgressWithAnimation(score);
                        } else {
                            helpIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                            helpIcon.setTag(currentActionIndex);
                        }
                    }
                });
            }

            //单个动作通过
            @Override
            public void onActionSuccess(final int currentActionIndex, final int digest, final Semaphore semaphore) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The pending clear is dropped and the text wiped, so an old error message
                        // does not stay up during the success prompt.
                        errorText.removeCallbacks(clearErrorTask);
                        errorText.setText("");
                        if (timeout > 0) {
                            countDown.stop();
                        }
                        // The thread blocks after this post until this dialog's dismiss releases
                        // the permit.
                        ResultDialog.show(getContext(), R.raw.jy_succeed, new ResultDialog.DismissCallback() {
                            @Override
                            public void onDismiss() {
                                semaphore.release();
                            }
                        });
                    }
                });

                try {
                    //等待提示框关闭
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    MLog.traceError(e.getLocalizedMessage());
                }
            }

            //人脸不合格
            @Override
            public void onFaceUnqualified(final int actionIndex, final int errorCode, final Semaphore semaphore) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The message is the base text plus DetectError.describe(errorCode), and
                        // it clears after 2 s unless a newer message resets the timer. The
                        // semaphore is not used here, so the detector is not held.
                        errorText.setText(getResources().getString(R.string.lib_face_unqualified)
                                + DetectError.describe(errorCode));
                        errorText.removeCallbacks(clearErrorTask);
                        errorText.postDelayed(clearErrorTask, 2000);
                    }
                });
            }

            //环境不合格
            @Override
            public void onEnvironmentUnqualified(final int actionIndex, final int errorCode, final Semaphore semaphore) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        errorText.setText(getResources().getString(R.string.lib_environment_unqualified)
                                + DetectError.describe(errorCode));
                        errorText.removeCallbacks(clearErrorTask);
                        errorText.postDelayed(clearErrorTask, 2000);
                    }
                });
            }

            //动作数量
            @Override
            public int getActionCount() {
                return actions.length;
            }
            //成功之后，返回信息。【重点】
            @Override
            public void onComplete(final byte[] result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        countDown.stop();
                        countDown.setText(R.string.lib_detection_complete);
                    }
                });
                // The callback runs on the calling thread, not through the handler, so it may run
                // before the posted UI update.
                if (callback != null) callback.onSuccess(result);
            }
            //失败之后，返回信息。【重点】
            @Override
            public void onError(int actionIndex, final DetectError error) {
                MLog.traceError("stopByError: " + error.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        countDown.stop();
                        countDown.setText("");
                        //取消了错误提示。
                        errorText.removeCallbacks(clearErrorTask);
                        // Removing the clear task keeps this error text on screen instead of
                        // blanking it after 2 s.
                        errorText.setText(getResources().getString(R.string.lib_exception) + error.getMessage());
                    }
                });
                // The error code becomes LiveActivity's result code.
                if (callback != null) callback.onFailed(error.getCode());
            }
            @Override
            public boolean isStopWhenWrong() {
                return stopWhenWrong;
            }
            @Override
            public byte[] getReferenceImage() {
                // No reference image is supplied to the detector.
                return null;
            }
        };
        //开启一个Session Fragment
        FaceDetector faceDetector = new FaceDetector(detectorListener);
        session = LiveSession.newInstance(faceDetector);
        session.setFontType(fontType);
        //添加Session Fragment
        getChildFragmentManager().beginTransaction().add(R.id.container, session).commit();
        // detector is assigned only after the session is added, so pause and resume calls made
        // before this line do nothing.
        detector = faceDetector;
    }

    private LiveSession session;
    private FaceDetector detector;

    /**
     * Maps the action at index to its raw prompt resource for ResultDialog. It returns 0 for a
     * null entry or an unlisted type.
     */
    int getActionNameRes(int index) {
        ActionConfig action = actions[index];
        if (action == null) return 0;
        switch (action.getType()) {
            case NOD:
                return R.raw.jy_nod;
            case SHAKE:
                return R.raw.jy_shake;
            case MOUTH:
                return R.raw.jy_mouth;
            case EYE:
                return R.raw.jy_eye;
        }
        return 0;
    }

    public interface LiveCallback {
        /**
         * 成功回调
         * @param result 活体数据
         */
        void onSuccess(byte[] result);

        /**
         * 失败回调
         */
        void onFailed(int errorCode);
    }
}
