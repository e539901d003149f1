/*
 * Shows a 3x3 swipe-pattern grid, turns touches into cell tags, and feeds each newly hit cell to a
 * SwipeLockCryptor, which holds the input and later returns encrypted or hashed output mixed with
 * a server random. Touches flow from onTouchEvent through handleActionDown, handleActionMove and
 * handleActionUp into detectAndAddHit. That method hit-tests rows and columns, records the cell,
 * counts turns in CalculationNode and updates the cryptor. On release, notifyPatternDetected
 * reports the validation outcome to the listener, and a Timer posts to ResetHandler to clear the
 * drawing after a delay. Path, circles and arrows are drawn into an off-screen bitmap made in
 * onSizeChanged, so layout must happen before drawing or showing an error path. mPatternforDraw
 * holds the live stroke, and mPatternforError keeps a copy after the drawing is cleared, so error
 * display and result checks still see it.
 */
package com.lorvatix.mobile.swipelockview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.swipelockcryptor.SwipeLockCryptor;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs in two drawing states: input, where mIsInputState is true and hit cells use the highlight
 * colour, and error, where showErrorPathWithDurationTime sets it false and everything uses
 * mErrorColor until the reset message restores input state.
 */
public class SwipeLockView extends View {

    /**
     * SM2加密算法
     */
    public static final int ALGORITHM_SM2 = 0;
    /**
     * RSA加密算法
     */
    public static final int ALGORITHM_RSA = 1;
    /**
     * Output kind passed to the cryptor: getEncryptedHashValueWithHashAlg asks for hashed data,
     * while getEncryptedValue asks for plain data with the next constant.
     */
    public static final int SIPKIT_OUTPUT_VALUE_TYPE_HASH_DATA = 1;
    public static final int SIPKIT_OUTPUT_VALUE_TYPE_PLAIN_DATA = 2;
    /**
     * 仅有振动
     */
    public static final int SwipeLockSelectedDisplayTypeVibratorOnly = 1002;
    /**
     * 圆
     */
    public static final int SwipeLockSelectedDisplayTypeCircle = 1001;

    /** 不显示任何划过的圆 */
    public static final int SwipeLockSelectedDisplayTypeNone = 1003;
    /** 显示线条 */
    public static final int SwipeLockSelectedDisplayTypePath = 1004;
    /** 显示线条和箭头*/
    public static final int SwipeLockSelectedDisplayTypePathDirect = 1005;

    /**
     * Bounds of the display types accepted by setSwipeLockCircleSelectedDisplayType; onDraw also
     * compares munShowMode against MINTYPE, which equals the circle type.
     */
    private static final int MINTYPE = 1001;
    private static final int MAXTYPE = 1005;

    /**
     * Fraction of the hit size added outside the outer rows or columns when the other coordinate
     * lies in the centre band; with a 360 px cell the hit size is 216 and the extra reach is 43.2
     * px.
     */
    private static final float Fault_Tolerant = 0.2f;
    /**
     * Upper limit on the counted turns (nodesize) and on the configured minimum; exceeding either
     * fails checkResult and notifyPatternDetected.
     */
    private static final int MaxKinkPointCount = 7;

    private static final String VERSION="v3.0.3.1";

    /**
     * Created in init, and init throws when creation returns null, so a constructed view always
     * has one; it receives every hit cell and produces all results.
     */
    private SwipeLockCryptor mSwipeLockCryptor;

    /** 使用随机数 */
    private String mServerRandom;

    /** 最短输入长度 */
    private int mMinSwipePointCount;
    /** 最小折点个数 */
    private int mMinKinkPointCount;
    /** 连线的显示时间 */
    private long mPathDuration;
    /**
     * Delay in ms before an error display is cleared; set on each showErrorPathWithDurationTime
     * call and used by the error timer.
     */
    private long mErrorPathDuration;
    /** 用于绘制的手势数据 */
    private ArrayList<Integer> mPatternforDraw;
    /** 用于输入错误的alert 显示错误手势轨迹**/
    private ArrayList<Integer> mPatternforError;
    /** 手势滑动监听 */
    private SwipeLockListener mSwipeLockListener;
    /** 点的X坐标 */
    private float mInProgressX;
    /** 点的Y坐标 */
    private float mInProgressY;
    /**
     * Side of one grid cell; both are set to the same value in onSizeChanged and stay 0 until the
     * first layout, which collapses all hit testing and drawing to one point.
     */
    private float mSquareWidth;
    private float mSquareHeight;
    /**
     * Last cell for which drawCircle fired the short vibration and background clear while the path
     * is hidden, so each cell triggers them once; it is assigned only there.
     */
    private int moveCell = -1;
    /** 存放第一个点的X坐标 */
    private float firstNodeX;
    /** 存放第一个点的Y坐标 */
    private float firstNodeY;
    /** 存放第二个点的X坐标 */
    private float secondNodeX;
    /** 存放第二个点的Y坐标 */
    private float secondNodeY;
    /** 存放第三个点的X坐标 */
    private float thirdNodeX;
    /** 存放第三个点的Y坐标 */
    private float thirdNodeY;
    /** 控件宽 */
    private int mViewWidth;
    /** 控件高 */
    private int mViewHeight;
    /** 折点个数 */
    private int nodesize = 0;
    /** 线条是否可见 */
    private boolean mIsPathVisible = true;
    /** 箭头是否显示 */
    private boolean mIsShowarrows = true;

    /**
     * True while a stroke has hit at least one cell; it selects the highlight colours in
     * drawCircle and makes onDraw start a subpath at the finger.
     */
    private boolean mPatternInProgress = false;
    /** 前一个消失 */
    private boolean previousDisapper = true;

    // 矩阵绘制边距
    private float mWidthMargin;
    /**
     * Offsets that centre the square grid along the longer side of the view.
     */
    private float mTopMargin;
    // 圆与箭头绘制控制参数
    /** 连线宽度比例 */
    private float mDiameterFactor = 0.05f;
    /**
     * Outer circle diameter as a fraction of the cell side; mHitFactor1 is the fraction of the
     * side used as the hit band of each row and column, mHitFactor2 the smaller hit square of the
     * centre cell.
     */
    private float mRadiusFactor = 0.6f;
    private float mHitFactor1 = 0.6f;
    private float mHitFactor2 = 0.4f;
    /**
     * Reused on every onDraw after rewind, which avoids allocating a Path per frame.
     */
    private final Path mCurrentPath = new Path();
    /**
     * Holds the previous move's dirty rectangle so the next invalidation also repaints the area of
     * the old trailing segment.
     */
    private final Rect mInvalidate = new Rect();
    private final Rect mTmpInvalidateRect = new Rect();

    // 绘制相关
    private Timer mTimer;
    /**
     * Task of the input-state reset timer; mTimerErrorTask is its counterpart on mErrorTimer.
     */
    private TimerTask mTimerTask;
    private TimerTask mTimerErrorTask;
    /** 绘制函数开关 true:绘制正确路径 false:绘制错误路径 */
    private boolean mIsInputState = true;
    // 颜色相关
    /** B 平面正常状态颜色 */
    private int mBCircleColor = Color.argb(255, 0x44, 0xc1, 0xe6);
    /** 触控状态下渲染色 */
    private int mHighlightColor = Color.argb(255, 0, 170, 255);
    /** 错误状态下渲染色 */
    private int mErrorColor = Color.argb(255, 248, 69, 69);
    /** 手动确定的平面B 半径 */
    private float mBCircleSize = 0;
    /**
     * Canvas bound to mBitmap; path, arrows and most circles are drawn through it and persist
     * until resetPattern or showErrorPathWithDurationTime wipes the bitmap.
     */
    private Canvas mCanvas;
    private Bitmap mBitmap;
    /**
     * Reused destination rectangle for scaling the circle icons in drawCircle.
     */
    Rect dst = new Rect();
    private Bitmap mNormalBitmap = null;
    private Bitmap mWrongBitmap = null;
    private int munShowMode = SwipeLockSelectedDisplayTypePath;
    /**
     * Latest CodeException recorded during the current stroke by the cryptor calls; cleared on
     * each touch down and handed to the listener when no length or turn check fails.
     */
    private CodeException exception = null;
    /**
     * Maps grid position (row*3+column) to the cell tag sent to the cryptor; reloaded from the
     * cryptor on every touch down, and null entries mean the tag equals the position.
     */
    private Integer[] itemTags = new Integer[9];
    private Paint mBgPaint = new Paint();
    private Paint mBCirclePaint = new Paint();
    private Paint mSCirclePaint = new Paint();
    private Paint mArrowPaint = new Paint();
    private Paint mPathPaint = new Paint();
    /**
     * Non-null while an error display is pending; showErrorPathWithDurationTime returns early in
     * that case, and the error task sets it back to null when it fires.
     */
    private Timer mErrorTimer = null;
    /**
     * Receives the reset message from the Timer threads and runs it on the looper of the thread
     * that built the view.
     */
    ResetHandler mhandler = new ResetHandler(this);
    Context mContext;

    /**
     * Holds the view through a WeakReference so a pending message does not keep a discarded view
     * reachable.
     */
    static final class ResetHandler extends Handler {

        private WeakReference<SwipeLockView> viewRef;

        ResetHandler(SwipeLockView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            SwipeLockView view = viewRef.get();
            // Message 0 is the only one handled and is sent by both timer tasks.
            if (msg.what == 0) {
                // 恢复成初始状态为下一次绘制做准备
                view.previousDisapper = true;
                // In input state the stroke is copied into mPatternforError before resetPattern
                // empties mPatternforDraw, so checkResult and showErrorPathWithDurationTime can
                // still use it; after an error display no copy is made.
                if (view.mIsInputState) {
                    // 绘图完成
                    view.copyList(view.mPatternforDraw, view.mPatternforError);
                }
                view.resetPattern();
            }
        }
    }

    /**
     * mContext must be set before init, which uses it for the log file path; init also casts
     * getContext() to Activity, so a non-Activity context throws ClassCastException.
     */
    public SwipeLockView(Context context) throws CodeException {
        super(context);
        mContext = context;
        init();
    }

    public SwipeLockView(Context context, AttributeSet attrs) throws CodeException {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 创建触控组件并传入服务器下发的随机数，之后获取加密数据时可以不用再次调用setServerRandom方法。
     *
     * @param context
     *            拥有触控组件的界面的上下文对象。
     * @param serverRandom
     *            服务器下发的随机数。该参数不能为空。
     */
    public SwipeLockView(Context context, String serverRandom) throws CodeException {
        super(context);
        // Checked before init, so a null random fails before logging and the cryptor are set up.
        if (serverRandom == null) {
            throw new CodeException(-1342111738);
        }
        mContext = context;
        init();
        if (mSwipeLockCryptor == null) {
            throw new CodeException(-1342111740);
        }
        mServerRandom = serverRandom;
        mSwipeLockCryptor.setServerRandom(mServerRandom);
    }

    // 初始化画笔对象
    private void init() throws CodeException {
        // FLAG_SECURE on API 11 and later keeps the window out of screenshots and non-secure
        // displays while the pattern is entered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Activity activity = (Activity) getContext();
            activity.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The native log library is loaded before MLog.init, which gets a file in the app's
        // private files directory and 100 * 1024 = 102400 as its second argument.
        MLog.loadMLogLibrary();
        String savemsgfile = File.separator + "cfcalog.log";
        String savemsg = mContext.getFilesDir().getAbsolutePath() + savemsgfile;
        MLog.init(savemsg, 100 * 1024);

        // Capacity 9 because checkForNewHit rejects repeated cells, so a stroke holds each of the
        // 9 cells at most once.
        mPatternforDraw = new ArrayList<>(9);
        mPatternforError = new ArrayList<>(9);
        // -1 marks that no finger position has been recorded yet.
        mInProgressX = -1;
        mInProgressY = -1;
        mPathPaint.setAntiAlias(true);
        mPathPaint.setDither(true);
        mPathPaint.setColor(mHighlightColor);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mSwipeLockCryptor = SwipeLockCryptor.createInstance(getContext());
        if (mSwipeLockCryptor == null) {
            throw new CodeException(-1342111740);
        }
    }

    /**
     * 设置画线停留时间
     *
     * @param time 单位ms 不能小于0
     */
    public void setPathDurationTime(long time) throws CodeException {
        // Zero is accepted and is the default, so the reset timer fires almost at once and a
        // visible path disappears right after release.
        if (time < 0) {
            throw new CodeException(-1342111738);
        }
        mPathDuration = time;
    }

    /**
     * 设置加密算法
     *
     * @param cipherType 加密的类型
     */
    public void setCipherType(int cipherType) throws CodeException {
        // Only 0 (SM2) and 1 (RSA) pass; the value goes straight to the cryptor's setPublicKey.
        if (!(cipherType == ALGORITHM_RSA || cipherType == ALGORITHM_SM2)) {
            throw new CodeException(-1342111738);
        }

        if (mSwipeLockCryptor == null) {
            throw new CodeException(-1342111740);
        }

        mSwipeLockCryptor.setPublicKey(cipherType);
    }

    /**
     * 设置划过的圆显示方式
     *
     * @param showMode
     *         显示类型
     */
    public void setSwipeLockCircleSelectedDisplayType(int showMode) throws CodeException {
        // Anything outside 1001..1005 is rejected before any field changes.
        if (showMode > MAXTYPE || showMode < MINTYPE) {
            throw new CodeException(-1342111727);
        }
        // 是否显示线
        mIsPathVisible = showMode >= SwipeLockSelectedDisplayTypePath;
        // 箭头是否显示
        mIsShowarrows = showMode == SwipeLockSelectedDisplayTypePathDirect;
        munShowMode = showMode;
    }

    /**
     * 设置手势滑动监听
     *
     * @param mSwipeLockListener
     *         手势滑动监听接口
     */
    public void setSwipeLockListener(SwipeLockListener mSwipeLockListener) {
        this.mSwipeLockListener = mSwipeLockListener;
    }

    /**
     * 设置最短输入长度
     *
     * @param minPointCount
     *            最短输入长度
     */
    public void setMinInputLength(int minPointCount) throws CodeException {
        // A stroke cannot hold more than the 9 cells, so larger minimums are rejected here.
        if (minPointCount < 0 || minPointCount > 9) {
            throw new CodeException(-1342111738);
        }

        mMinSwipePointCount = minPointCount;
    }

    /**
     * 设置最小拐点个数
     *
     * @param minKinkPointCount
     *            单位个
     */
    public void setMinBreakPoint(int minKinkPointCount) throws CodeException {
        // Accepts up to 9, but a value above MaxKinkPointCount (7) is rejected later by
        // checkResult and notifyPatternDetected with a separate error code.
        if (minKinkPointCount < 0 || minKinkPointCount > 9) {
            throw new CodeException(-1342111738);
        }

        mMinKinkPointCount = minKinkPointCount;
    }

    /**
     * 设置当前会话服务器下发的随机数。
     *
     * @param serverRandom
     *            服务器的随机数。该参数不能为空。
     */
    public void setServerRandom(String serverRandom) throws CodeException {
        if (serverRandom == null) {
            throw new CodeException(-1342111738);
        }

        if (mSwipeLockCryptor == null) {
            throw new CodeException(-1342111740);
        }
        mServerRandom = serverRandom;
        mSwipeLockCryptor.setServerRandom(mServerRandom);
    }

    /**
     * 清除当前界面以及内存中的缓存信息。 触控组件内部会不断的累加输入的信息，如果输入过程中途有错误或者不想继续本次输入，或者已经发送过本次信息则应该调用该接口以清除信息。
     */
    public void clear() throws CodeException {
        if (mSwipeLockCryptor == null) {
            throw new CodeException(-1342111740);
        }
        // Input in the cryptor is cleared before the drawing; both timers are cancelled so a
        // pending reset message is not scheduled afterwards.
        mSwipeLockCryptor.clearAllCharacters();
        resetPattern();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mErrorTimer != null) {
            mErrorTimer.cancel();
            mErrorTimer = null;
        }
    }

    /**
     * B平面正常状态颜色
     *
     * @param BCircleColor
     *            B平面正常状态颜色
     */
    public void setBCircleColor(int BCircleColor) {
        // Read on the next draw; while the path is hidden, onDraw also copies this value into
        // mHighlightColor.
        mBCircleColor = BCircleColor;
    }

    /**
     * B平面半径
     *
     * @param BCircleRadius
     *            B平面半径
     */
    public void setBCircleRadius(float BCircleRadius) {
        // Used as the outer radius in px only when it is positive and not above one-sixth of the
        // shorter content side, for example up to 180 for 1080 px; otherwise the default radius
        // applies.
        mBCircleSize = BCircleRadius;
    }

    /**
     * 触控状态下渲染色
     *
     * @param HLColor
     *            触控状态下渲染色
     */
    public void setHighlightColor(int HLColor) {
        // Overwritten with mBCircleColor by onDraw whenever the path is hidden.
        mHighlightColor = HLColor;
    }

    /**
     * Redraws the last stroke in errorColor, optionally vibrates for 500 ms, and clears it after
     * time ms. It needs mCanvas from onSizeChanged. After the timer fires both lists are empty, so
     * a second call then throws the same error as an empty stroke.
     */
    public void showErrorPathWithDurationTime(int time, int errorColor, boolean isNeedVibrate)
            throws CodeException {
        // A pending error display makes further calls return without changes.
        if (mErrorTimer != null) {
            return;
        }
        if (mPatternforError.size() == 0 && mPatternforDraw.size() == 0) {
            throw new CodeException(-1342111736);
        }
        mErrorPathDuration = time;
        mErrorColor = errorColor;
        mPatternInProgress = false;
        mIsInputState = false;
        // Once the path timer has reset, the stroke exists only in mPatternforError; copying it
        // back lets onDraw paint it again.
        if (mPatternforDraw.size() == 0) {
            copyList(mPatternforError, mPatternforDraw);
        }
        // Wipes the off-screen bitmap so the stroke is repainted only in the error colour, not
        // over the old highlight drawing.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
        // mIsInputState is already false here, so the error timer with mErrorPathDuration is
        // scheduled and the input timer is cancelled.
        setPathdurationTimer();
        if (mPatternforError != null) {
            mPatternforError.clear();
        }
        // 是否震动
        if (isNeedVibrate) {
            Vibrate();
        }
    }

    /**
     * 校验各触控组件输入的信息是否一致。该接口一般用于用户注册或设置新密码的情况，
     * 用于判断两次输入的新密码或确认密码是否一致。
     *
     * @param comparedSwipeLockView
     *            已经填充了输入信息的比较组件。
     * @return 比较结果。一致则返回true，否则返回false。
     */
    public boolean checkInputValueMatch(SwipeLockView comparedSwipeLockView)
            throws CodeException {
        // Compares through the cryptors: the other view's cryptor is cast back from the
        // Serializable returned by getSwipeLockCryptor and its handle passed in.
        return mSwipeLockCryptor.checkInputValueMatch(((SwipeLockCryptor) comparedSwipeLockView
                .getSwipeLockCryptor()).getHandle());
    }

    /**
     * 校验输入数据是否有效
     */
    private SwipeLockResult checkResult() throws CodeException {
        // Validates the stroke before any result is produced. The length is taken from whichever
        // list holds cells: after a reset, for example, draw is empty and error holds 5, giving 5.
        // When both hold cells the length stays 0. Checks run as length, configured minimum turns,
        // actual turns below minimum, then actual turns above 7, and the first failure throws.
        SwipeLockResult result = new SwipeLockResult();

        int inputlength = 0;
        if (mPatternforDraw.size() == 0) {
            inputlength = mPatternforError.size();
        } else if (mPatternforError.size() == 0) {
            inputlength = mPatternforDraw.size();
        }

        result.setInputLength(inputlength);
        result.setBreakpoint(nodesize);
        if (inputlength < mMinSwipePointCount) {
            throw new CodeException(-1342111736);
        }

        if (mMinKinkPointCount > MaxKinkPointCount) {
            throw new CodeException(-1342111728);
        }
        if (nodesize < mMinKinkPointCount) {
            throw new CodeException(-1342111735);
        }
        if (nodesize > MaxKinkPointCount) {
            throw new CodeException(-1342111728);
        }

        return result;
    }


    /**
     * 获取对控件上所有输入信息和随机数加密混合的哈希值数据
     */
    public SwipeLockResult getEncryptedHashValueWithHashAlg(HashType hashType,
                                                            HashDataFormatType formatType) throws CodeException {

        // Any failed check throws before the cryptor is asked for output.
        SwipeLockResult result = checkResult();

        // The cryptor returns the hash of the input mixed with the server random; the encrypted
        // random is attached next to it.
        result.setEncryptInput(mSwipeLockCryptor.getEncryptedValue(
                SIPKIT_OUTPUT_VALUE_TYPE_HASH_DATA,
                hashType,
                formatType));

        result.setRandomEncryptInput(mSwipeLockCryptor.getEncryptRandomNumber());

        return result;
    }

    /**
     * 获取对控件上所有输入信息和随机数加密混合的数据
     */
    public SwipeLockResult getEncryptedValue() throws CodeException {

        SwipeLockResult result = checkResult();

        // The hash type and format are fixed to SHA1 and Base64, as this call requests plain data.
        result.setEncryptInput(mSwipeLockCryptor.getEncryptedValue(
                SIPKIT_OUTPUT_VALUE_TYPE_PLAIN_DATA,
                HashType.SIPKIT_HASH_SHA1,
                HashDataFormatType.SIPKIT_HASH_FORMAT_BASE64));

        result.setRandomEncryptInput(mSwipeLockCryptor.getEncryptRandomNumber());

        return result;
    }

    /** 设置平面B的背景图片 */
    public void setBCircleIcon(Bitmap normal, Bitmap wrong) {
        // Icons are used only when both are non-null (see isHaveBitmap); with one missing,
        // drawCircle keeps drawing circles.
        mNormalBitmap = normal;
        mWrongBitmap = wrong;
    }

    /** 还原轨迹 */
    private void resetPattern() {
        // clear any existing patterns
        mPatternforDraw.clear();
        // 恢复单元格绘制转态
        mIsInputState = true;

        if (mBitmap != null && !mBitmap.isRecycled())
            mBitmap.recycle();
        if (mViewWidth > 0 && mViewHeight > 0) {
            // 重置画布
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            if (mCanvas != null)
                mCanvas.setBitmap(mBitmap);
        }
        // clear the cell matrix
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Content size excludes padding, but the margins below use the full size; for 1080 x 1500
        // with no padding mTopMargin is 210, mWidthMargin 0, and each cell 360 px.
        mViewWidth = w - getPaddingLeft() - getPaddingRight();
        mViewHeight = h - getPaddingTop() - getPaddingBottom();
        if (h > w) {
            //取短边作为正方形的边长
            mTopMargin = (h - w) / 2;
            mWidthMargin = 0;
        } else {
            mWidthMargin = (w - h) / 2;
            mTopMargin = 0;
        }

        // 手势矩形框宽高
        mSquareWidth = mSquareHeight = Math.min(mViewWidth / 3.0f, mViewHeight / 3.0f);
        // Replaces any earlier bitmap, dropping whatever was drawn into it. It covers the whole
        // view, padding included, as the grid is drawn into it at view coordinates.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.TRANSPARENT);
    }


    /**
     * Repeats the checks of checkResult on the live stroke and always hands the listener a
     * CodeException: code 0 when all checks pass and no cryptor error was stored, otherwise the
     * failing code or the stored exception.
     */
    private void notifyPatternDetected() {
        if (mSwipeLockListener != null) {
            if (mPatternforDraw.size() < mMinSwipePointCount) {
                mSwipeLockListener.onSwipeFinish(this, new CodeException(-1342111736));
            } else if (mMinKinkPointCount > MaxKinkPointCount) {
                mSwipeLockListener.onSwipeFinish(this, new CodeException(-1342111728));
            } else if (nodesize < mMinKinkPointCount) {
                mSwipeLockListener.onSwipeFinish(this, new CodeException(-1342111735));
            } else if (nodesize > MaxKinkPointCount) {
                mSwipeLockListener.onSwipeFinish(this, new CodeException(-1342111728));

            } else if (exception == null) {
                mSwipeLockListener.onSwipeFinish(this, new CodeException(0));
            } else {
                // 回调失败方法
                mSwipeLockListener.onSwipeFinish(this, exception);
            }
        }
    }

    // 监听UI(实时数据)展示的接口
    public interface SwipeLockListener {

        /**
         * Called on every touch down, before the first hit test.
         */
        void onSwipeStart();

        /**
         * Called on release only when the stroke has at least one cell.
         */
        void onSwipeFinish(SwipeLockView swipeLockView, CodeException exception);
    }

    // 对每次触摸操作进行响应
    private int detectAndAddHit(float x, float y) {
        // The cell is added before CalculationNode runs, so the size passed is the 1-based
        // position of the new cell; cryptor failures are stored because touch handlers cannot
        // throw the checked exception.
        int cell = checkForNewHit(x, y);
        if (cell != -1) {
            addCellToPattern(cell);
            // 输入坐标点转化
            if (mSwipeLockCryptor != null) {
                CalculationNode(cell, mPatternforDraw.size());
            }
            try {
                mSwipeLockCryptor.updateEncryptedData(cell);
            } catch (CodeException exception) {
                this.exception = exception;
            }
            return cell;
        }

        return -1;
    }

    private void addCellToPattern(int newCell) {
        mPatternforDraw.add(newCell);
    }

    /**
     * Replaces the target contents with the source's, in order.
     */
    private synchronized void copyList(ArrayList<Integer> sourceList,
            ArrayList<Integer> targetList) {
        targetList.clear();
        for (int temp : sourceList) {
            targetList.add(temp);
        }
    }

    // @return Either -1 for no hit, or a value from 0 to 8 inclusive for
    // hitting a cell.
    private int checkForNewHit(float x, float y) {

        int rowHit = getRowHit(x, y);
        if (rowHit < 0) {
            return -1;
        }
        int columnHit = getColumnHit(x, y);
        if (columnHit < 0) {
            return -1;
        }
        if (rowHit == 1 && columnHit == 1) {
            float squareHeight = mSquareHeight * mHitFactor2;
            float left = getPaddingLeft() + mWidthMargin + (mSquareWidth - squareHeight) / 2f
                    + 1.0f * mSquareWidth;
            float top = getPaddingTop() + mTopMargin + (mSquareHeight - squareHeight) / 2f
                    + 1.0f * mSquareHeight;
            if (x < left || x > left + squareHeight || y < top || y > top + squareHeight)
                return -1;
        }
        int cell = getCellTag(rowHit, columnHit);
        if (isCellDetected(cell)) {
            // 已经划过的点不再计入
            return -1;
        }
        return cell;
    }

    /**
     * Each row has a hit band of 0.6 of the side centred in it; for a 360 px cell with no margin
     * the top band is y 72..288. Outside the centre column the bands are plain. Inside it, the top
     * band reaches up by 43.2 px to 28.8 and the bottom band reaches down by the same amount.
     */
    private int getRowHit(float x, float y) {
        float hitSize = mSquareHeight * mHitFactor1;
        float topY = getPaddingTop() + mTopMargin + (mSquareHeight - hitSize) / 2f;

        if (!isXInCenter(x)) {
            // 仅放大上下方的4块的点击区域
            int index = 0;
            while (index < 3) {
                float hitTopY = topY + index * mSquareHeight;
                if (y >= hitTopY && y <= hitTopY + hitSize) {
                    return index;
                }

                index++;
            }

        } else {
            // 对触摸0、2行进行容错处理
            float toleranceSize = hitSize * Fault_Tolerant;

            float square1 = topY - toleranceSize;
            float cellHitAreaY1 = square1;
            float cellHitAreaY2 = topY + hitSize;
            if (y >= cellHitAreaY1 && y <= cellHitAreaY2) {
                return 0;
            }

            cellHitAreaY1 = topY + mSquareHeight;
            // Moves the lower edge one cell down, giving the middle row's band.
            cellHitAreaY2 += mSquareHeight;
            if (y >= cellHitAreaY1 && y <= cellHitAreaY2) {
                return 1;
            }

            cellHitAreaY1 += mSquareHeight;
            // Moves down one more cell and adds the tolerance, so only the bottom row is extended
            // downward.
            cellHitAreaY2 += mSquareHeight + toleranceSize;
            if (y >= cellHitAreaY1 && y <= cellHitAreaY2) {
                return 2;
            }
        }

        return -1;
    }

    /**
     * Mirror of getRowHit along x: plain bands unless y is in the centre row band, in which case
     * the left column reaches further left and the right column further right.
     */
    private int getColumnHit(float x, float y) {
        float hitSize = mSquareWidth * mHitFactor1;
        float leftX = getPaddingLeft() + mWidthMargin + (mSquareWidth - hitSize) / 2f;

        if (!isYInCenter(y)) {
            // 仅放大左右方的4块的点击区域
            int index = 0;
            while (index < 3) {
                float hitLeftX = leftX + index * mSquareWidth;
                if (x >= hitLeftX && x <= hitLeftX + hitSize) {
                    return index;
                }

                index++;
            }
        } else {
            // 对触摸0、2列进行容错处理
            float toleranceSize = hitSize * Fault_Tolerant;

            float cellHitAreaX1 = leftX - toleranceSize;
            float cellHitAreaX2 = leftX + hitSize;
            if (x >= cellHitAreaX1 && x <= cellHitAreaX2) {
                return 0;
            }

            cellHitAreaX1 = leftX + mSquareWidth;
            cellHitAreaX2 = leftX + hitSize + mSquareWidth;
            if (x >= cellHitAreaX1 && x <= cellHitAreaX2) {
                return 1;
            }

            cellHitAreaX1 = leftX + mSquareWidth * 2;
            cellHitAreaX2 = leftX + hitSize + mSquareWidth * 2 + toleranceSize;
            if (x >= cellHitAreaX1 && x <= cellHitAreaX2) {
                return 2;
            }
        }

        return -1;
    }

    /**
     * True when x lies in the middle column's 0.6 hit band; getRowHit uses it to decide when the
     * outer rows get extra reach.
     */
    private boolean isXInCenter(float x) {

        float hitSize = mSquareWidth * mHitFactor1;

        float cellHitAreaX1 = getPaddingLeft() + mWidthMargin + (mSquareWidth - hitSize) / 2f
                + 1.0f * mSquareWidth;
        float cellHitAreaX2 = cellHitAreaX1 + hitSize;
        return x >= cellHitAreaX1 && x <= cellHitAreaX2;
    }

    /**
     * True when y lies in the middle row's 0.6 hit band; used by getColumnHit in the same way.
     */
    private boolean isYInCenter(float y) {

        float hitSize = mSquareHeight * mHitFactor1;

        float cellHitAreaY1 = getPaddingTop() + mTopMargin + (mSquareHeight - hitSize) / 2f
                + 1.0f * mSquareHeight;
        float cellHitAreaY2 = cellHitAreaY1 + hitSize;
        return y >= cellHitAreaY1 && y <= cellHitAreaY2;
    }

    /**
     * Row 2, column 1 gives position 7; with no mapping loaded the tag is 7, otherwise whatever
     * itemTags[7] holds.
     */
    private int getCellTag(int rowHit, int columnHit) {
        Integer tag = itemTags[rowHit * 3 + columnHit];
        if (tag != null) {
            return tag;
        } else {
           return (rowHit * 3 + columnHit);
        }
    }

    /**
     * Inverse of getCellTag: finds the position whose tag equals cell and takes position % 3; when
     * no position matches the loop ends at 9, which also gives column 0.
     */
    private int getCol(int cell) {
        int col;
        if(itemTags[0] == null){
            col = cell % 3;
           return col;
        }

        int i = 0;
        for (i = 0; i < 9; ++i) {
            if (itemTags[i] == cell) {
                break;
            }
        }
        col = i % 3;

        return col;
    }

    /**
     * Same search as getCol, taking position / 3; an unmatched tag is mapped to position 0, so row
     * 0.
     */
    private int getRow(int cell) {
        int row;
        if (itemTags[0] == null) {
            row = cell / 3;
            return row;
        }

        int i = 0;
        for (i = 0; i < 9; ++i) {
            if (itemTags[i] == cell) {

                break;
            }
        }
        // 未找到时按第0个位置处理
        if (i >= 9) {
            i = 0;
        }
        row = i / 3;

        return row;
    }

    private boolean isCellDetected(int cell) {
        return mPatternforDraw.contains(cell);
    }

    /**
     * Returns -1 for an index outside the stroke, so callers always get a value.
     */
    private int getDetectedCellTag(int index) {
        // 当输入的位置超过数组范围时,返回-1
        int position = -1;
        if (index >= 0 && index < mPatternforDraw.size()) {
            position = mPatternforDraw.get(index);
        }
        return position;
    }

    /**
     * Down, move, up and cancel are consumed; any other action returns false. Cancel clears the
     * drawing only when a stroke is in progress and leaves the cryptor input alone.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            handleActionDown(event);
            return true;
        case MotionEvent.ACTION_UP:
            handleActionUp();
            return true;
        case MotionEvent.ACTION_MOVE:
            handleActionMove(event);
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (mPatternInProgress) {
                mPatternInProgress = false;
                resetPattern();
            }
            return true;
        default:
            return false;
        }
    }

    /**
     * Starts a new stroke: tears down any shown stroke, clears cryptor input, loads the cell
     * mapping, notifies the listener and hit-tests the first point.
     */
    private void handleActionDown(MotionEvent event) {
        // previousDisapper stays false from a touch down until the reset message, so touching
        // again before the timer fires cancels the old display and timers at once.
        if (!previousDisapper || mPatternforDraw.size() > 0) {
            //重置各个标志位的值并刷新画布
            mPatternInProgress = false;
            invalidate();
            resetPattern();
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mErrorTimer != null) {
                mErrorTimer.cancel();
                mErrorTimer = null;
            }
        }
        // The saved copy from the previous stroke is dropped here, so results must be read before
        // the next touch.
        mPatternforError.clear();
        previousDisapper = false;
        // The turn count and any stored cryptor error restart with each stroke.
        nodesize = 0;
        exception = null;
        if (mSwipeLockCryptor == null) {
            exception = new CodeException(-1342111740);
        }
        try {
            mSwipeLockCryptor.clearAllCharacters();
            // 获取内存中的随机键盘矩阵位置
            int[] tempTags = mSwipeLockCryptor.getItemTag();
            // The mapping is replaced only when the cryptor returns at least 9 tags; a shorter
            // array leaves the previous mapping in place.
            if (tempTags.length >= 9) {
                for (int i = 0; i < 9; i++) {
                    itemTags[i] = tempTags[i];
                }
            }
        } catch (CodeException exception) {
            this.exception = exception;
        }

        if (mSwipeLockListener != null) {
            mSwipeLockListener.onSwipeStart();
        }
        final float x = event.getX();
        final float y = event.getY();
        final int cell = detectAndAddHit(x, y);
        if (cell != -1) {
            // 正在作画中的标志位
            mPatternInProgress = true;
            mIsInputState = true;
        }
        if (cell != -1) {
            final float hitCenterX = getCenterXForColumn(getCol(cell));
            final float hitCenterY = getCenterYForRow(getRow(cell));
            final float hitSizeOffset = mSquareWidth / 2f;
            final float hitSizeOffsetY = mSquareHeight / 2f;

            // Only the square of the hit cell is invalidated.
            invalidate((int) (hitCenterX - hitSizeOffset), (int) (hitCenterY - hitSizeOffsetY),
                    (int) (hitCenterX + hitSizeOffset), (int) (hitCenterY + hitSizeOffsetY));
        }
        mInProgressX = x;
        mInProgressY = y;
        return;
    }

    /**
     * Processes each batched historical point before the current one, so fast swipes that cross a
     * cell between events still hit it.
     */
    private void handleActionMove(MotionEvent event) {
        // 连线半宽
        final float radius = (mSquareWidth * mDiameterFactor * 0.25f);
        final int historySize = event.getHistorySize();
        mTmpInvalidateRect.setEmpty();
        // 组装绘制的path:
        for (int i = 0; i < historySize + 1; i++) {
            final float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            final float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            // 检测当前位置是否划过新的点
            final int cell = detectAndAddHit(x, y);
            // 已划过的点的个数
            final int patternSize = mPatternforDraw.size();

            // Covers a stroke whose first hit comes on a move because the touch down missed every
            // cell.
            if (cell != -1 && patternSize == 1) {
                mPatternInProgress = true;
            }

            if (mPatternInProgress && patternSize > 0) {
                final int lastCellTag = getDetectedCellTag(mPatternforDraw.size() - 1);
                final float lastCellCenterX = getCenterXForColumn(getCol(lastCellTag));
                final float lastCellCenterY = getCenterYForRow(getRow(lastCellTag));

                // 获取可绘制图元区域，用于局部刷新区域
                float left = Math.min(lastCellCenterX, x) - radius;
                float right = Math.max(lastCellCenterX, x) + radius;
                float top = Math.min(lastCellCenterY, y) - radius;
                float bottom = Math.max(lastCellCenterY, y) + radius;

                // A newly hit cell widens the dirty area to its whole square plus 5 dp, so its
                // redrawn circle is fully repainted.
                if (cell != -1) {
                    float radius2 = mSquareWidth * 0.5f;
                    float radius2V = mSquareHeight * 0.5f;
                    final float centerX = getCenterXForColumn(getCol(cell));
                    final float centerY = getCenterYForRow(getRow(cell));
                    left = Math.min(centerX - radius2, left) - dip2px(5);
                    right = Math.max(centerX + radius2, right) + dip2px(5);
                    top = Math.min(centerY - radius2V, top) - dip2px(5);
                    bottom = Math.max(centerY + radius2V, bottom) + dip2px(5);
                }

                mTmpInvalidateRect.union(Math.round(left), Math.round(top), Math.round(right),
                        Math.round(bottom));
            }
        }
        mInProgressX = event.getX();
        mInProgressY = event.getY();

        // The union with the previous rectangle repaints where the old segment was; the current
        // rectangle is then kept for the next move.
        mInvalidate.union(mTmpInvalidateRect);
        invalidate(mInvalidate);
        mInvalidate.set(mTmpInvalidateRect);
    }

    private void handleActionUp() {
        if (mSwipeLockCryptor == null) {
            // 回调失败方法
            mSwipeLockListener.onSwipeFinish(this, new CodeException(-1342111736));
        }
        // A release that hit no cell reports nothing to the listener and keeps the empty state.
        if (!mPatternforDraw.isEmpty()) {
            // 正在作画中的标志位
            mPatternInProgress = false;
            notifyPatternDetected();
            //是否正在做输入，
            if (mIsInputState) {
                //是否显示路径
                if (mIsPathVisible) {
                    // 重绘画面，并设置倒计时计时器，到时后还原轨迹
                    invalidate();
                    // A visible path stays until the input timer fires after mPathDuration.
                    setPathdurationTimer();

                }else{
                    // With the path hidden, the stroke is saved to the error list and the drawing
                    // cleared at once.
                    copyList(mPatternforDraw, mPatternforError);
                    resetPattern();
                }
            }

        }

    }

    /**
     * Input state uses mTimer with mPathDuration and error state uses mErrorTimer with
     * mErrorPathDuration, each cancelling the other. Tasks run on the timer thread, so they only
     * post message 0 to mhandler for the reset on the view's thread, then cancel their own timer.
     */
    private void setPathdurationTimer() {
        if (mIsInputState) {
            if (mErrorTimer != null) {
                mErrorTimer.cancel();
                mErrorTimer = null;
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mhandler.sendEmptyMessage(0);
                    mTimer.cancel();
                }
            };
            mTimer.schedule(mTimerTask, mPathDuration);
        } else {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mErrorTimer = new Timer();
            mTimerErrorTask = new TimerTask() {
                @Override
                public void run() {
                    mhandler.sendEmptyMessage(0);
                    mErrorTimer.cancel();
                    // Clearing the field here lets the next showErrorPathWithDurationTime call
                    // proceed.
                    mErrorTimer = null;
                }
            };
            mErrorTimer.schedule(mTimerErrorTask, mErrorPathDuration);
        }

    }

    private float getCenterXForColumn(int column) {
        // Column 2 with a 360 px cell and no padding or margin gives 720 + 180 = 900.
        return getPaddingLeft() + mWidthMargin + column * mSquareWidth + mSquareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + mTopMargin + row * mSquareHeight + mSquareHeight / 2f;
    }

    /**
     * Paths and arrows go into the off-screen bitmap, which is not wiped between frames, so marks
     * stay until resetPattern or an error display replaces it; the bitmap is copied over the view
     * canvas last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float squareWidth = mSquareWidth;
        final float squareHeight = mSquareHeight;

        float radius = mDiameterFactor * squareWidth * 0.25f;
        // Stroke width is twice the half width used in handleActionMove, 9 px for a 360 px cell.
        mPathPaint.setStrokeWidth(radius * 2f);

        final Path currentPath = mCurrentPath;
        currentPath.rewind();

        // moveTo(), lineTo(), ...
        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();

        final int count = mPatternforDraw.size();
        // 由于连线不需要显示平面B的背景， 将颜色赋值置为BCircleColor
        if (!mIsPathVisible) {
            // Overwrites the field itself, so while the path is hidden selected circles use the
            // base colour.
            mHighlightColor = mBCircleColor;
        }

        // Equivalent to: path visible, or error state; in the error state a hidden path is drawn
        // too.
        if (mIsPathVisible || !mIsPathVisible && !mIsInputState) {
            // 绘制连线
            if (mIsInputState) {
                mPathPaint.setColor(mHighlightColor);
            } else {
                mPathPaint.setColor(mErrorColor);
            }

            for (int i = 0; i < count; i++) {
                int cell = getDetectedCellTag(i);
                final float centerX = getCenterXForColumn(getCol(cell));
                final float centerY = getCenterYForRow(getRow(cell));

                if (i == 0) {
                    currentPath.moveTo(centerX, centerY);
                } else {
                    currentPath.lineTo(centerX, centerY);
                }
            }
            // add last in progress section
            if (mPatternInProgress) {
                // 通过这个处理，可使手势连线滞后于手势位置
                currentPath.moveTo(mInProgressX, mInProgressY);
            }
            mCanvas.drawPath(currentPath, mPathPaint);
        }

        // In circle mode during input, circles are drawn on the view canvas and vanish next frame;
        // in every other case they go into the off-screen bitmap and persist.
        if (munShowMode != MINTYPE ||
                mIsInputState == false) {
            // draw the circles
            for (int i = 0; i < 3; i++) {
                final float topY = paddingTop + i * squareHeight + mTopMargin;

                for (int j = 0; j < 3; j++) {
                    final float leftX = paddingLeft + j * squareWidth + mWidthMargin;
                    drawCircle(mCanvas, (int) leftX, (int) topY, isCellDetected(getCellTag(i, j)), getCellTag(i, j));
                }
            }
        } else {
            // 圆形模式输入中，直接绘制到视图画布上
            for (int i = 0; i < 3; i++) {
                final float topY = paddingTop + i * squareHeight + mTopMargin;

                for (int j = 0; j < 3; j++) {
                    final float leftX = paddingLeft + j * squareWidth + mWidthMargin;
                    drawCircle(canvas, (int) leftX, (int) topY, isCellDetected(getCellTag(i, j)), getCellTag(i, j));
                }
            }
        }

        // 输入阶段显示箭头
        if (!isHaveBitmap() && (mIsPathVisible && mIsShowarrows || !mIsInputState)) {
            int i = 0;
            while (i < count - 1) {
                int cell = getDetectedCellTag(i);
                i++;
                int nextCell = getDetectedCellTag(i);
                // 当箭头还未绘制完成又在点亮其他的点时候改为不绘制
                if (!isCellDetected(nextCell)) {
                    break;
                }
                drawArrow(mCanvas, cell, nextCell);
            }

        }
        // Drawn at 0,0 because the bitmap covers the whole view, padding included.
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both lists are emptied when the view leaves the window, so stroke data does not stay in
        // memory after detaching.
        if (mPatternforDraw != null) {
            mPatternforDraw.clear();
        }
        if (mPatternforError != null) {
            mPatternforError.clear();
        }
    }

    /**
     * 绘制箭头
     *
     * @param canvas
     *     绘图板
     * @param lastCellTag
     *     坐标
     * @param nowCellTag
     *     坐标
     */
    private void drawArrow(Canvas canvas, int lastCellTag, int nowCellTag) {
        int lastRow = getRow(lastCellTag);
        int lastCol = getCol(lastCellTag);
        int nowRow = getRow(nowCellTag);
        int nowCol = getCol(nowCellTag);

        float lastCellX = getCenterXForColumn(lastCol);
        float lastCellY = getCenterYForRow(lastRow);

        int lineLenX = nowRow - lastRow;
        int lineLenY = nowCol - lastCol;

        float arrowGap;
        float arrowLenX;

        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setStrokeWidth(dip2px(1));
        mArrowPaint.setStyle(Paint.Style.FILL);

        // For a 360 px cell without a custom radius, arrowLenX is 216, so the tip sits 86.4 px
        // from the centre and the base 21.6 px behind it.
        if (mBCircleSize == 0) {
            arrowLenX = Math.min(mSquareHeight, mSquareWidth) * mRadiusFactor;
        } else if (mBCircleSize > Math.min(mSquareHeight, mSquareWidth) / 2) {
            arrowLenX = Math.min(mSquareHeight, mSquareWidth) * mRadiusFactor;
        } else {
            arrowLenX = mBCircleSize * 2;
        }
        arrowGap = arrowLenX * 0.1f;

        Path arrow = new Path();
        arrow.rewind();

        // 箭头尖端到圆心的距离
        float tipOffset = arrowLenX * 0.4f;
        float rightTipX = lastCellX + tipOffset;
        float rightBaseX = rightTipX - arrowGap;
        float lowerY = lastCellY + arrowGap;
        float upperY = lastCellY - arrowGap;
        float leftTipX = lastCellX - tipOffset;
        float leftBaseX = leftTipX + arrowGap;
        float topTipY = lastCellY - tipOffset;
        float rightX = lastCellX + arrowGap;
        float topBaseY = topTipY + arrowGap;
        float leftX = lastCellX - arrowGap;
        float bottomTipY = tipOffset + lastCellY;
        float bottomBaseY = bottomTipY - arrowGap;

        // Same row: the sign of the column step chooses right or left.
        if (lineLenX == 0) {
            if (lineLenY > 0) {
                // 向右
                arrow.moveTo(rightTipX, lastCellY);
                arrow.lineTo(rightBaseX, lowerY);
                arrow.lineTo(rightBaseX, upperY);
                arrow.close();
            } else {
                // 向左
                arrow.moveTo(leftTipX, lastCellY);
                arrow.lineTo(leftBaseX, lowerY);
                arrow.lineTo(leftBaseX, upperY);
                arrow.close();
            }
        } else if (lineLenY == 0) {
            if (lineLenX > 0) {
                // 向下
                arrow.moveTo(lastCellX, bottomTipY);
                arrow.lineTo(rightX, bottomBaseY);
                arrow.lineTo(leftX, bottomBaseY);
                arrow.close();
            } else {
                // 向上
                arrow.moveTo(lastCellX, topTipY);
                arrow.lineTo(rightX, topBaseY);
                arrow.lineTo(leftX, topBaseY);
                arrow.close();
            }
        } else {
            // sqrt(0.5*0.5+0.5*0.5)
            float xLen = (float) (0.5 * Math.sqrt(2));
            float yLen = (float) (xLen);
            // Steps of 1 by 2 or 2 by 1 use cosine 0.894 and sine 0.447, about 26.6 degrees; 0.8 +
            // 0.2 keeps the rotation a pure turn.
            if (Math.abs(lineLenX) != Math.abs(lineLenY)) {
                xLen = (float) (0.4 * Math.sqrt(5));
                // sqrt(0.2*0.2+0.4*0.4)
                yLen = (float) (0.5 * xLen);
            }

            // 斜向时将水平或竖直箭头绕圆心旋转
            if (lineLenX > 0) {
                if (lineLenY > 0) {
                    if ((lineLenX == 1) && (lineLenY == 2)) {
                        // Row +1, column +2: the right-pointing triangle turned 26.6 degrees
                        // toward down, matching one down and two right.
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, rightTipX, lastCellY,
                                rightBaseX, lowerY, rightBaseX, upperY, xLen, yLen);
                    } else {
                        // Other down-right steps turn the down-pointing triangle; for row +2,
                        // column +1 the negative sine moves it toward the right.
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, lastCellX, bottomTipY,
                                rightX, bottomBaseY, leftX, bottomBaseY, xLen, -yLen);
                    }
                } else {
                    if ((lineLenX == 1) && (lineLenY == -2)) {
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, leftTipX, lastCellY,
                                leftBaseX, lowerY, leftBaseX, upperY, xLen, -yLen);
                    } else {
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, lastCellX, bottomTipY,
                                rightX, bottomBaseY, leftX, bottomBaseY, xLen, yLen);
                    }
                }
            } else {
                if (lineLenY > 0) {
                    if ((lineLenX == -1) && (lineLenY == 2)) {
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, rightTipX, lastCellY,
                                rightBaseX, lowerY, rightBaseX, upperY, xLen, -yLen);
                    } else {
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, lastCellX, topTipY,
                                rightX, topBaseY, leftX, topBaseY, xLen, yLen);
                    }
                } else {
                    if ((lineLenX == -1) && (lineLenY == -2)) {
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, leftTipX, lastCellY,
                                leftBaseX, lowerY, leftBaseX, upperY, xLen, yLen);
                    } else {
                        drawArrowAntiClock(arrow, lastCellX, lastCellY, lastCellX, topTipY,
                                rightX, topBaseY, leftX, topBaseY, xLen, -yLen);
                    }
                }
            }
        }

        if (mIsInputState) {
            mArrowPaint.setColor(mHighlightColor);
        } else {
            mArrowPaint.setColor(mErrorColor);
        }

        canvas.drawPath(arrow, mArrowPaint);

    }

    /**
     * 旋转箭头的角度
     */
    private void drawArrowAntiClock(Path path, float x, float y, float mx, float my, float ax,
                                    float ay, float bx, float by, float cosa, float sina) {
        float tx, ty;
        float x1, y1;
        tx = mx;
        ty = my;
        x1 = (tx - x) * cosa - (ty - y) * sina + x;
        y1 = (tx - x) * sina + (ty - y) * cosa + y;
        path.moveTo(x1, y1);
        tx = ax;
        ty = ay;
        x1 = (tx - x) * cosa - (ty - y) * sina + x;
        y1 = (tx - x) * sina + (ty - y) * cosa + y;
        path.lineTo(x1, y1);
        tx = bx;
        ty = by;
        x1 = (tx - x) * cosa - (ty - y) * sina + x;
        y1 = (tx - x) * sina + (ty - y) * cosa + y;
        path.lineTo(x1, y1);
        path.close();
    }

    /**
     * @param canvas
     *            绘图板
     * @param leftX
     *            左上角坐标x
     * @param topY
     *            左上角坐标y
     * @param isDetected
     *            是否被划过
     * @param cellTag
     *            单元格标识
     */
    private void drawCircle(Canvas canvas, int leftX, int topY, boolean isDetected, int cellTag) {
        final float squareWidth = mSquareWidth;
        final float squareHeight = mSquareHeight;
        float innerCircleRadius;
        float outerCircleRadius;
        if (mBCircleSize == 0) {

            outerCircleRadius = Math.min(squareHeight, squareWidth) * mRadiusFactor / 2;
        } else if (mBCircleSize > Math.min(mViewHeight, mViewWidth) / 3 / 2) {
            outerCircleRadius = Math.min(squareHeight, squareWidth) * mRadiusFactor / 2;
        } else {
            outerCircleRadius = mBCircleSize;// 圆半径
        }
        // 内部实心圆半径
        innerCircleRadius = outerCircleRadius * 0.35f;

        // 圆心坐标
        float centerX = leftX + squareWidth / 2f;
        float centerY = topY + squareHeight / 2f;

        // 初始化画笔
        mBgPaint.setAlpha(255);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        // CLEAR erases pixels in the off-screen bitmap, so filling with this paint cuts the path
        // line out of a selected circle and leaves it transparent.
        mBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mBCirclePaint.setAntiAlias(true);
        mBCirclePaint.setStrokeWidth(dip2px(1));
        mBCirclePaint.setStyle(Paint.Style.STROKE);

        mSCirclePaint.setAntiAlias(true);
        mSCirclePaint.setStrokeWidth(dip2px(1));
        mSCirclePaint.setStyle(Paint.Style.FILL);

        // 根据开关设定画笔颜色
        if (!isDetected) {
            // 绘制正常的点
            mBCirclePaint.setColor(mBCircleColor);
            canvas.drawCircle(centerX, centerY, outerCircleRadius, mBCirclePaint);
        } else if (!mIsPathVisible && moveCell != cellTag && mIsInputState
                && !isNewCell(cellTag)) {
            mBCirclePaint.setColor(mBCircleColor);
            canvas.drawCircle(centerX, centerY, outerCircleRadius, mBCirclePaint);
        } else {
            if (mPatternInProgress) {
                // First time the newest cell is drawn with the path hidden: vibrate 100 ms unless
                // the mode is None, then erase the hit circles in the bitmap.
                if (!mIsPathVisible && moveCell != cellTag) {
                    moveCell = cellTag;

                    if (munShowMode != SwipeLockSelectedDisplayTypeNone) {
                        UnVisibleVibrate();
                    }
                    ClearCircleBg();
                }
                mBCirclePaint.setColor(mHighlightColor);
                mSCirclePaint.setColor(mHighlightColor);
            } else {
                // 当pathvisible为false且手指离开屏幕时,绘制红色点
                if (!mIsInputState) {
                    mBCirclePaint.setColor(mErrorColor);
                    mSCirclePaint.setColor(mErrorColor);
                } else if (mIsInputState) {
                    mBCirclePaint.setColor(mHighlightColor);
                    mSCirclePaint.setColor(mHighlightColor);
                }
            }

            if (!isHaveBitmap()) {
                if (mIsPathVisible || !mIsInputState) {

                    // 清除大圆圈内部，留下圆圈
                    canvas.drawCircle(centerX, centerY, outerCircleRadius - 1, mBgPaint);
                    // 绘制内部的radius
                    canvas.drawCircle(centerX, centerY, innerCircleRadius, mSCirclePaint);
                } else if (munShowMode == SwipeLockSelectedDisplayTypeCircle) {
                    // draw inner radius
                    canvas.drawCircle(centerX, centerY, innerCircleRadius, mSCirclePaint);
                }
                // outer radius
                canvas.drawCircle(centerX, centerY, outerCircleRadius, mBCirclePaint);
            } else {
                // Anti-alias and bitmap filter flags are set on the canvas so scaled icons are
                // smoothed.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                dst.left = (int) (centerX - outerCircleRadius);
                dst.top = (int) (centerY - outerCircleRadius);
                dst.right = (int) (centerX + outerCircleRadius);
                dst.bottom = (int) (centerY + outerCircleRadius);
                if(mIsInputState) {
                    // During input the normal icon appears only in circle and path modes; other
                    // modes draw nothing for a selected cell.
                    if(munShowMode == SwipeLockSelectedDisplayTypeCircle || munShowMode == SwipeLockSelectedDisplayTypePath){
                        canvas.drawBitmap(mNormalBitmap, null, dst, null);
                    }

                }else{
                    canvas.drawBitmap(mWrongBitmap, null, dst, null);
                }
            }
        }

    }

    /**
     * Icons replace circles and arrows only when both are set.
     */
    private boolean isHaveBitmap(){
        return (mNormalBitmap != null &&
                mWrongBitmap != null);
    }

    /** dp转换px */
    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating to round: 5 dp at density 2.75 is 13.75 + 0.5 = 14.25, so 14
        // px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 长震动 */
    private void Vibrate() {
        // Long buzz of 500 ms used by the error display; calling Vibrator needs the VIBRATE
        // permission.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    /** 震动 */
    private void UnVisibleVibrate() {
        // Short 100 ms buzz for each newly hit cell when the path is hidden.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * 计算折点个数
     *
     * @param cellTag
     *         单元格位置
     * @param gridSize
     *         位置个数
     */
    private void CalculationNode(int cellTag, int gridSize) {
        if (cellTag == -1) {
            return;
        }
        int row = getRow(cellTag);
        int col = getCol(cellTag);

        float lastCellCenterX = getCenterXForColumn(col);
        float lastCellCenterY = getCenterYForRow(row);
        switch (gridSize) {
            case 0:

                break;
            case 1:
                // 首个点
                firstNodeX = lastCellCenterX;
                firstNodeY = lastCellCenterY;
                break;
            case 2:
                // 记录第2个点
                secondNodeX = lastCellCenterX;
                secondNodeY = lastCellCenterY;
                break;
            case 3:
                // 记录第3个点
                thirdNodeX = lastCellCenterX;
                thirdNodeY = lastCellCenterY;
                break;
            // From the fourth cell on, the window slides forward one point.
            default:
                // 更新点
                firstNodeX = secondNodeX;
                firstNodeY = secondNodeY;
                secondNodeX = thirdNodeX;
                secondNodeY = thirdNodeY;

                thirdNodeX = lastCellCenterX;
                thirdNodeY = lastCellCenterY;
        }

        // 至少3个点才判断是否有折点
        if (gridSize >= 3) {
            // All three on one vertical line: a turn counts only when one end lies at the midpoint
            // of the other two, which means the stroke reversed.
            if (firstNodeX == secondNodeX && thirdNodeX == secondNodeX) {
                // 三点在同一竖线上，仅在折返时统计折点
                if (rounding2(thirdNodeY) == rounding2((secondNodeY + firstNodeY) / 2)
                        || rounding2(firstNodeY) == rounding2((secondNodeY + thirdNodeY) / 2)) {
                    nodesize++;
                }
            } else if (firstNodeY == secondNodeY && thirdNodeY == secondNodeY) {
                // 三点在同一横线上，仅在折返时统计折点
                if (rounding2(thirdNodeX) == rounding2((secondNodeX + firstNodeX) / 2)
                        || rounding2(firstNodeX) == rounding2((secondNodeX + thirdNodeX) / 2)) {
                    nodesize++;
                }
            } else if (rounding2((thirdNodeY - secondNodeY) / (thirdNodeX - secondNodeX))
                    == rounding2((secondNodeY - firstNodeY) / (secondNodeX - firstNodeX))
                    && rounding2((thirdNodeY - firstNodeY) / (thirdNodeX - firstNodeX))
                    == rounding2((secondNodeY - firstNodeY) / (secondNodeX - firstNodeX))) {
                // 三点在同一斜线上，仅在折返时统计折点

                if (rounding2(thirdNodeX) == rounding2((secondNodeX + firstNodeX) / 2)
                        && rounding2(thirdNodeY) == rounding2((secondNodeY + firstNodeY) / 2)) {
                    nodesize++;
                }
                if (rounding2(firstNodeX) == rounding2((secondNodeX + thirdNodeX) / 2)
                        && rounding2(firstNodeY) == rounding2((secondNodeY + thirdNodeY) / 2)) {
                    nodesize++;
                }

            } else {
                // 方向改变，统计折点
                nodesize++;
            }
        }
        return;
    }

    /**
     * The cryptor is returned typed as Serializable; checkInputValueMatch casts it back to
     * SwipeLockCryptor.
     */
    public Serializable getSwipeLockCryptor() {
        return mSwipeLockCryptor;
    }

    /** 删除线过后所检测到并且不需要在输入的cell */
    private boolean isNewCell(int cellTag) {
        for (int i = 0; i < mPatternforDraw.size() - 1; i++) {
            if (mPatternforDraw.get(i) == cellTag) {
                return false;
            }
        }
        return true;
    }

    /** 当前触摸点的背景消除 */
    private void ClearCircleBg() {

        float outerCircleRadius;
        for (int i = 0; i < mPatternforDraw.size(); i++) {
            outerCircleRadius = getOuterCircleRadius();
            int cellTag = getDetectedCellTag(i);
            final float centerX = getCenterXForColumn(getCol(cellTag));
            final float centerY = getCenterYForRow(getRow(cellTag));
            mCanvas.drawCircle(centerX, centerY, outerCircleRadius - 1, mBgPaint);
        }
        invalidate();
    }

    /**
     * Same radius rule as drawCircle, for use outside it.
     */
    private float getOuterCircleRadius() {
        float outerCircleRadius;
        float squareWidth = mSquareWidth;
        float squareHeight = mSquareHeight;

        if (mBCircleSize == 0) {

            outerCircleRadius = Math.min(squareWidth, squareHeight) * mRadiusFactor / 2;
        } else if (mBCircleSize > Math.min(mViewHeight, mViewWidth) / 3 / 2) {
            outerCircleRadius = Math.min(squareWidth, squareHeight) * mRadiusFactor / 2;
        } else {
            outerCircleRadius = mBCircleSize;// 圆半径
        }
        return outerCircleRadius;
    }

    /** 保留两位小数 */
    private float rounding2(float f) {
        // 0.33333 becomes 33.333, rounds to 33 and returns 0.33, so nearly equal floats compare
        // equal.
        return (float) (Math.round(f * 100)) / 100;
    }

    /**
     * 生成当前手势的缩略图
     * @param sdpThumbnailBitmap 缩略图边长(dp)
     * @param bCircleColor 未选中点的颜色
     * @param hLColor 选中点的颜色
     */
    public Bitmap getThumbnailsBitmap(int sdpThumbnailBitmap, int bCircleColor,
                                        int hLColor) {
        int trueSize = dip2px(sdpThumbnailBitmap);
        int strokeWidth = trueSize / 9;
        Canvas canvas = new Canvas();
        Bitmap bmPwd = Bitmap.createBitmap(trueSize, trueSize, Bitmap.Config.ARGB_8888);
        int space = trueSize / 3;
        Paint linePaint = new Paint();
        Paint fillPaint = new Paint();
        // 选中点的颜色
        fillPaint.setColor(hLColor);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        linePaint.setColor(bCircleColor);
        linePaint.setStrokeWidth(dip2px(1));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        /**
         * 画布连接bitmap
         */
        canvas.setBitmap(bmPwd);
        for (int row = 0; row < 3; row++) {
            for (int colum = 0; colum < 3; colum++) {
                canvas.save();
                // Positions are mapped through getCellTag, so a reordered cell mapping marks the
                // same grid spots as the main view.
                if (mPatternforDraw != null && mPatternforDraw.size() > 0
                        && isCellDetected(getCellTag(row, colum))) {
                    canvas.drawCircle(space * colum + space / 2, space * row + space / 2,
                            strokeWidth, fillPaint);
                } else {
                    canvas.drawCircle(space * colum + space / 2, space * row + space / 2,
                            strokeWidth, linePaint);
                }
                canvas.restore();
            }
        }


        return bmPwd;
    }

    /**
     *
     * @return 返回版本号
     */
    public String getVersion() {
        return VERSION;
    }

}
