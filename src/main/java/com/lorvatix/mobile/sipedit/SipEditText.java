/*
 * Replaces the system soft keyboard for this EditText with an in-app SipKeyboard, which
 * ensureKeyboard creates on first need and then reuses. Touch, focus and D-pad center open the
 * secure keyboard while the system input method is told to hide. The keyboard reports back through
 * the SipEditListener callbacks, which append, mask or delete characters on screen and notify an
 * optional SipEditTextDelegator. Settings live in the shared sipParams object that is handed to
 * the keyboard, and setters that need immediate effect also push their value into the keyboard.
 * Encrypted results, validity checks and comparisons come from the keyboard rather than from the
 * displayed text.
 */
package com.lorvatix.mobile.sipedit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvatix.mobile.util.ScreenSize;
import com.lorvatix.mobile.util.StringUtils;
import com.lorvatix.mobile.util.WeakHandler;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.SipResult;
import com.lorvatix.mobile.sipkeyboard.SipKeyboard;
import com.lorvatix.mobile.sipkeyboard.SipEditListener;
import com.lorvatix.mobile.sipkeyboard.KeyboardConfig;

/**
 * ================================================
 * && 安全输入控件可编辑框 &&
 * **********************************************
 * 具有 密文输入功能 安全输入功能  直接输入功能
 * ================================================
 *
 * @version 5.3.3.1
 */
public class SipEditText extends EditText implements SipEditListener {

    /**
     * <p><b>安全控件的版本号</b></p>
     */
    public static final String VERSION = "5.3.3.1";

    /**
     * <p><b>使用SM2算法标识位</b></p>
     */
    public static final int Algorithm_SM2 = 0;

    /**
     * <p><b>使用RSA1024算法标识位</b></p>
     */
    public static final int Algorithm_RSA1024 = 1;

    /**
     * 获得当前版本号
     *
     * @return 当前版本号
     */
    public static String getVersion() {
        return VERSION;
    }

    // ================================ Attributes ==========================================

    protected SipEditTextDelegator delegator;

    protected Context context;

    /**
     * SipHandler that receives message 1 from showKeyboard to bring the cursor back; it also runs
     * the delayed maskRunnable.
     */
    protected Handler handler;

    /**
     * Null until ensureKeyboard first runs; methods that may run before that check it for null,
     * while the others call ensureKeyboard first.
     */
    protected SipKeyboard keyboard;

    /**
     * Read only in init and passed to the keyboard when it is built, so a keyboard created later
     * still uses the size measured at construction time.
     */
    protected int screenHeight;

    protected int screenWidth;

    /**
     * Can be null only while the superclass constructor is still running, before field
     * initializers have run, which is why getText checks it; this same object is handed to the
     * keyboard and saved under PinSipParams.
     */
    protected final KeyboardConfig sipParams = new KeyboardConfig();

    /**
     * A single reused Runnable, so onInsertCharacters can cancel the pending mask with
     * removeCallbacks before it schedules a new one.
     */
    private Runnable maskRunnable = new Runnable() {
        @Override
        public void run() {
            maskText();
        }
    };

    // ================================ Implementation ==========================================

    public SipEditText(Context context) {
        super(context);
        init(context);
    }

    public SipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化布局参数以及软件盘布局
     *
     * @param context 上下文
     * @param encrypt 是否为加密状态
     */
    public SipEditText(Context context, boolean encrypt) {
        super(context);
        this.sipParams.setEncryptState(encrypt);
        init(context);
    }

    /**
     * Builds the keyboard once, with this view as its listener and the shared sipParams; later
     * calls do nothing, so an existing keyboard learns of later settings only through sipParams or
     * an explicit push from a setter.
     */
    private void ensureKeyboard() {
        if (null == this.keyboard) {
            this.keyboard = new SipKeyboard(this.context, this,
                this.screenWidth, this.screenHeight, this.sipParams);
        }
    }

    /**
     * The context and handler are set before the touch and focus listeners are installed, because
     * showKeyboard, which those listeners call, uses both.
     */
    private void init(Context context) {
        setSecureFlag(context);
        initLog(context);
        this.context = context;
        this.handler = new SipHandler(this);
        this.loadScreenSize(context);
        this.setInputType(InputType.TYPE_CLASS_TEXT);
        this.setOnTouchListener(new TouchListener());
        this.setOnFocusChangeListener(new FocusChangeListener());
        this.setLongClickable(false);
        this.setClickable(false);
    }

    /**
     * Stores sipParams even when no keyboard exists yet, so restoreKeyboardState can always find
     * PinSipParams; the keyboard adds its own state only if it has been built.
     */
    private void saveKeyboardState(Bundle outState) {
        outState.putParcelable("PinSipParams", this.sipParams);
        if (null == this.keyboard) {
            return;
        }
        this.keyboard.saveState(outState);
    }

    /**
     * Rebuilds the whole text and then moves the cursor to the end; in last-character mode getText
     * returns bullets, so the prefix written back is already masked.
     */
    private void appendText(String append) {
        this.setText(this.getText().toString() + append);
        this.setSelection(getText().length());
    }

    /**
     * Returns early if the keyboard is already showing. Otherwise the cursor is shown, the system
     * input method is hidden, the secure keyboard is shown and the cursor is hidden again. Message
     * 1, sent 500 ms later, makes SipHandler show the cursor again about half a second after the
     * keyboard opens.
     */
    private void showKeyboard() {
        if (this.keyboard != null && this.keyboard.isShowing()) {
            return;
        }
        this.requestFocus();
        this.setCursorVisible(true);
        this.hideSystemKeyboard();
        ensureKeyboard();
        this.ensureKeyboardShown();
        this.setCursorVisible(false);
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessageDelayed(message, 500);
    }

    private void loadScreenSize(Context context) {
        int[] size = ScreenSize.getKeyboardSize(context);
        this.screenWidth = size[0];
        this.screenHeight = size[1];
    }

    /**
     * Copies the saved values into the existing final sipParams rather than replacing it, so a
     * keyboard already holding that object sees them. The keyboard then restores its own state and
     * reapplies the config, and a failure there is only logged.
     */
    private void restoreKeyboardState(Bundle savedInstanceState) {
        this.sipParams.copyFrom((KeyboardConfig) savedInstanceState.getParcelable("PinSipParams"));
        this.ensureKeyboard();
        this.keyboard.restoreState(savedInstanceState);
        try {
            this.keyboard.applyConfig();
        } catch (CodeException e) {
            MLog.traceError(e.getLocalizedMessage());
        }
    }

    /**
     * Unlike showKeyboard, this does not request focus, hide the system input method or schedule
     * the cursor message.
     */
    private void ensureKeyboardShown() {
        this.ensureKeyboard();
        if (this.keyboard.isShowing()) {
            return;
        }
        this.keyboard.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("InlinedApi")
    private static void setSecureFlag(Context context) {
        // FLAG_SECURE makes the window secure, which blocks screenshots and display on non-secure
        // screens; it is added only when the context is an Activity, so a view built with any
        // other context leaves its window unflagged.
        final int secureFlag = WindowManager.LayoutParams.FLAG_SECURE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (context instanceof Activity) {
                ((Activity) context).getWindow().addFlags(secureFlag);
            }
        }
    }

    private void hideSystemKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private void initLog(Context context) {
        // The buffer is 1024 × 100 = 102,400 bytes for the log file in the app's files directory;
        // each constructed view calls MLog.init again.
        int BUF_SIZE = 1024 * 100;
        MLog.init(context.getFilesDir().getAbsolutePath() + "/cfcalog.log", BUF_SIZE);
    }

    /**
     * 将已输入的内容全部替换为掩码字符
     */
    private void maskText() {
        // The "." in replaceAll matches every character except line terminators, so "ab7" becomes
        // three bullets; setText then fires onTextChanged with equal before and after lengths.
        Editable source = this.getText();
        if (source.length() <= 0) {
            return;
        }
        final String pwd = source.toString().replaceAll(".", "\u2022");
        this.setText(pwd);
        this.setSelection(this.getText().length());
    }

    // ************************************************************************************
    // * Overrides
    // ************************************************************************************

    /**
     * 添加输入变化监听器当前版本中被禁用
     * 若开发者在其他地方有添加需求请在{@link #onTextChanged(CharSequence, int, int, int)}
     * 方法进行扩展，该方法中判断输入变化，通知SipEditTextDelegator
     */
    @Override
    @Deprecated
    public void addTextChangedListener(TextWatcher watcher) {
    }

    @Override
    public void afterClickDown() {
        // Relays a key press reported by the keyboard to the delegator, if one is set.
        if (null == this.delegator) {
            return;
        }
        this.delegator.afterClickDown(this);
    }

    /**
     * 清除输入控件与软件盘中的内容
     */
    public void clear() {
        // The text is cleared through post, so it takes effect on a later turn of the UI thread's
        // queue, after keyboard.clearInput has already run in this call; getText right after clear
        // can still return the old text.
        if (this.getText().length() > 0) {
            SipEditText.this.post(new Runnable() {
                @Override
                public void run() {
                    setText("");
                }
            });
        }
        if (this.keyboard != null) {
            try {
                this.keyboard.clearInput();
            } catch (CodeException e) {
                MLog.traceError(e.getLocalizedMessage());
            }
        }
    }

    /**
     * 获得控件自身的加密类型
     *
     * @return 安全控件的服务端加密类型
     */
    public int getCipherType() {
        return this.sipParams.getCipherType();
    }

    /**
     * 获得服务端+客户端随机数加密的输入数据
     *
     * @return 输入的加密结果
     * @throws CodeException 因调用底层函数失败而抛出此异常
     */
    public SipResult getEncryptData() throws CodeException {
        // The result is built from the keyboard's held input, not from the displayed text, and a
        // keyboard is created here if none exists yet.
        this.ensureKeyboard();
        return this.keyboard.getResult();
    }

    /**
     * 获得当前已输入字符的长度
     *
     * @return getText().length()
     */
    public int getInputLength() {
        return this.getText().length();
    }

    public String getInputRegex() {
        return this.sipParams.getInputRegex();
    }

    /**
     * 获得当前键盘的高度
     *
     * @return 当前键盘的高度
     */
    public int getKeyBoardHeight() {
        // Builds the keyboard if needed, so the height can be read before the keyboard has ever
        // been shown.
        this.ensureKeyboard();
        return this.keyboard.getTotalHeight();
    }

    /**
     * get regex used to validate in memory.
     */
    public String getMatchRegex() {
        return this.sipParams.getMatchRegex();
    }

    /**
     * 获得输出值的加密方式
     *
     * @return 安全控件输出值的加密方式
     */
    public int getOutputValueType() {
        return this.sipParams.getOutputValueType();
    }

    /**
     * 获得最大允许输入长度
     */
    public int getPasswordMaxLength() {
        return this.sipParams.getPasswordMaxLength();
    }

    /**
     * 获得最小允许输入长度
     */
    public int getPasswordMinLength() {
        return this.sipParams.getPasswordMinLength();
    }

    /**
     * 获得事件委托者
     *
     * @return 安全控件事件委托者
     * @see com.lorvatix.mobile.sipedit.SipEditTextDelegator
     */
    public SipEditTextDelegator getSipDelegator() {
        return this.delegator;
    }

    /**
     * 获得当前键盘类型
     *
     * @return 得到安全控件软件盘样式
     * @see com.lorvatix.mobile.sipkeyboard.SIPKeyboardType
     */
    public SIPKeyboardType getSipKeyboardType() {
        return this.sipParams.getKeyboardType();
    }

    @SuppressWarnings({
            "ConstantConditions", "ReplaceAllDot", "deprecation"
    })
    @Override
    public Editable getText() {
        // When both last-character display and encryption are on, returns a new Editable made of
        // bullets instead of the view's own buffer. Callers therefore see bullets even while the
        // last character is briefly shown in plain text, and edits to the returned copy do not
        // reach the view. For "12a" it returns three bullets with the selection at 3, and trim
        // removes leading and trailing whitespace. In every other mode the view's real buffer is
        // returned, which in encrypted mode already holds bullets.
        Editable editable = super.getText();
        if (this.sipParams != null
                && this.sipParams.isLastCharacterShown()
                && this.sipParams.isEncryptState()) {
            String text = editable.toString();
            editable = Editable.Factory.getInstance()
                    .newEditable(text.replaceAll(".", "\u2022").trim());
            Selection.setSelection(editable, editable.length());
        }
        return editable;
    }

    /**
     * 隐藏安全键盘
     */
    public void hideSecurityKeyBoard() {
        if (this.keyboard == null) {
            return;
        }
        if (this.keyboard.isShowing()) {
            this.keyboard.dismiss();
        }
    }

    /**
     * 比较当前对象和指定对象的输入是否相同
     *
     * @param otherPinSipET 被比较的安全输入控件
     * @return 返回比较结果
     * true：输入一致且两方均为加密输入
     * false：输入不一致或拥有一方为直接输入
     * @throws CodeException 因调用底层函数失败而抛出此异常
     */
    public boolean inputEqualsWith(SipEditText otherPinSipET) throws CodeException {
        // Returns false without any native comparison unless both views are in encrypted mode;
        // otherwise both keyboards are created if needed and their held inputs are compared, so
        // the displayed bullets are never compared.
        if (this.isEncryptState() && otherPinSipET.isEncryptState()) {
            this.ensureKeyboard();
            otherPinSipET.ensureKeyboard();
            return this.keyboard.verifyAgainst(otherPinSipET.keyboard);
        } else {
            return false;
        }
    }

    /**
     * 判断当前输入是否为加密输入
     *
     * @return 是否为加密输入
     * true：加密输入
     * false：直接输入
     */
    public boolean isEncryptState() {
        return this.sipParams.isEncryptState();
    }

    /**
     * 是否开启按键音反馈
     *
     * @return 按键音开关状态
     */
    public boolean isHasButtonClickSound() {
        return this.sipParams.hasButtonClickSound();
    }

    /**
     * 获取安全控件已输入文本的输入状态
     *
     * @return 是否符合输入要求
     * @throws CodeException 底层调用失败时抛出此异常
     */
    public boolean isInputMatchedRegex() throws CodeException {
        this.ensureKeyboard();
        // The answer comes from the keyboard's held input, not from the displayed text.
        return this.keyboard.isValid();
    }

    /**
     * 获取软件盘显示状态
     *
     * @return 软件盘不为null且软件盘处于显示状态时返回True否则返回False
     */
    public boolean isKeyBoardShowing() {
        return (this.keyboard != null && this.keyboard.isShowing());
    }

    /**
     * 加密输入时短暂显示最后一个字符标识位
     * True：末尾字符显示
     * False：末尾字符不显示
     */
    public boolean isLastCharacterShown() {
        return this.sipParams.isLastCharacterShown();
    }

    /**
     * 判断当前事件是否支持响应外部点击触发关闭键盘
     *
     * @return true：点击外部触发收回
     * false：点击外部触发不收回
     */
    public boolean isOutSideDisappear() {
        return this.sipParams.isOutsideDisappear();
    }

    /**
     * 获得按键动画开关状态
     * <p>
     * True:开启动画
     * False:关闭动画
     *
     * @see #setKeyAnimation(boolean)
     */
    public boolean isWithKeyAnimation() {
        return this.sipParams.isWithKeyAnimation();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each time the framework asks for an input connection, the system input method is told to
        // hide, and EditText still builds the connection itself.
        InputMethodManager imm = (InputMethodManager) this.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * 从窗口移除时隐藏安全键盘
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.hideSecurityKeyBoard();
    }

    @Override
    public void onInsertCharacters(String value) {
        // Called by the keyboard for each accepted input. In encrypted mode with last-character
        // display, the pending mask is canceled, the existing text is masked, the plain value is
        // appended, and a new mask is scheduled for 1000 ms later. Typing 'a' and then 'b' within
        // one second shows a bullet followed by 'b', and one second after the last key everything
        // is bullets. Encrypted mode without last-character display appends only a bullet, and
        // plain mode appends the value itself.
        if (this.sipParams.isEncryptState()) {
            if (this.sipParams.isLastCharacterShown()) {
                handler.removeCallbacks(this.maskRunnable);
                this.maskText();
                this.appendText(value);
                handler.postDelayed(this.maskRunnable, 1000);
            } else {
                this.appendText("\u2022");
            }
        } else {
            this.appendText(value);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back closes the secure keyboard and consumes the event when the keyboard is showing;
        // otherwise back, menu and home go to EditText. Every other key returns true without
        // reaching EditText, so hardware keys do not type into the field.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.keyboard != null && this.keyboard.isShowing()) {
                this.hideSecurityKeyBoard();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // D-pad center opens the secure keyboard and moves the cursor to the end; every key-up,
        // this one included, still goes on to EditText.
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            this.showKeyboard();
            this.setInputType(InputType.TYPE_CLASS_TEXT);
            this.setSelection(getText().length());
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onKeyboardDismiss() {
        // The height passed to the delegator is the keyboard's total height when the keyboard
        // reports that it was dismissed.
        if (null == this.delegator) {
            return;
        }
        this.delegator.afterKeyboardHidden(this, this.getKeyBoardHeight());
    }

    @Override
    public void onKeyboardShown() {
        if (null == this.delegator) {
            return;
        }
        this.delegator.beforeKeyboardShow(this, this.getKeyBoardHeight());
    }

    /**
     * Drops the last displayed character, and does nothing on empty text. In masked last-character
     * mode, getText turns a real buffer of "••b" into three bullets, so "••" is written back.
     */
    @Override
    public void onLastCharacterDeleted() {
        Editable text = getText();
        int length = text.length();
        if (text.length() > 0) {
            this.setText(text.toString().substring(0, length - 1));
            this.setSelection(this.getText().length());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A Bundle is read as the one onSaveInstanceState built: settings and keyboard state are
        // restored first, then EditText gets its own state from the instanceState key. Any other
        // Parcelable goes straight to EditText.
        if (state instanceof Bundle) {
            Bundle savedInstanceState = (Bundle) state;
            this.restoreKeyboardState(savedInstanceState);
            Parcelable parcel = savedInstanceState.getParcelable("instanceState");
            super.onRestoreInstanceState(parcel);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps EditText's own state under instanceState and adds sipParams and the keyboard
        // state, using the keys that onRestoreInstanceState reads.
        Bundle outState = new Bundle();
        Parcelable parcel = super.onSaveInstanceState();
        outState.putParcelable("instanceState", parcel);
        this.saveKeyboardState(outState);
        return outState;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Every text change reaches the delegator, including the setText calls made by masking,
        // appending, clearing and deleting; masking three characters reports (3, 3). Only the two
        // lengths are passed on, not the start position.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (null == this.delegator) {
            return;
        }
        this.delegator.onTextChangeListener(lengthBefore, lengthAfter);
    }

    // ************************************************************************************
    // * Public APIs
    // ************************************************************************************

    /**
     * 设置服务端加密类型
     *
     * @param cipherType 服务端加密类型
     */
    public void setCipherType(int cipherType) {
        // Stored in sipParams and also pushed right away to the keyboard as its cryptor level,
        // with the keyboard built first if needed.
        this.sipParams.setCipherType(cipherType);
        this.ensureKeyboard();
        this.keyboard.setCryptorLevel(cipherType);
    }

    /**
     * 设置键盘样式
     *
     * @param disorderType 乱序样式枚举
     * @see com.lorvatix.mobile.sipkeyboard.DisorderType
     */
    public void setDisorderType(DisorderType disorderType) {
        // Only updates sipParams and makes sure a keyboard exists; nothing is pushed to a keyboard
        // that already exists.
        this.sipParams.setDisorderType(disorderType);
        this.ensureKeyboard();
    }

    /**
     * 设置加密输入状态
     *
     * @param isEncryptState 加密输入状态参数
     *                       true：加密输入
     *                       false：直接输入
     */
    public void setEncryptState(boolean isEncryptState) {
        // Clears first, so no text typed under the old mode survives the switch, and then tells
        // the keyboard to enable or disable encryption.
        this.clear();
        this.sipParams.setEncryptState(isEncryptState);
        this.ensureKeyboard();
        this.keyboard.enableEncryption(isEncryptState);
    }

    /**
     * 设置是否开启按键音反馈
     *
     * @param hasButtonClickSound 按键音开关状态
     */
    public void setHasButtonClickSound(boolean hasButtonClickSound) {
        this.sipParams.setHasButtonClickSound(hasButtonClickSound);
    }

    /**
     * 设置控件输入时的正则表达式
     *
     * @param inputRegex 正则表达式
     */
    public void setInputRegex(String inputRegex) {
        this.sipParams.setInputRegex(inputRegex);
    }

    /**
     * 设置按键动画开关状态
     * <p>
     * True:开启
     * False:关闭
     *
     * @see #isWithKeyAnimation()
     */
    public void setKeyAnimation(boolean animation) {
        // Besides storing the flag, this passes it to the keyboard's setShifted.
        this.sipParams.setKeyAnimation(animation);
        this.ensureKeyboard();
        this.keyboard.setShifted(animation);
    }

    /**
     * 加密输入时末位字符显示开关
     *
     * @param showLastCharacter True：末位字符显示
     *                          False：末位字符不显示
     */
    public void setLastCharacterShown(boolean showLastCharacter) {
        this.sipParams.setLastCharacterShown(showLastCharacter);
    }

    /**
     * 设置匹配的正则表达式
     *
     * @param matchRegex 正则表达式
     */
    public void setMatchRegex(String matchRegex) {
        // Stores the regex and hands it to the keyboard through addEncryptedInput; if that fails,
        // the failure is only logged and the stored value is kept.
        this.sipParams.setMatchRegex(matchRegex);
        this.ensureKeyboard();
        try {
            this.keyboard.addEncryptedInput(matchRegex);
        } catch (CodeException e) {
            MLog.traceError(e.getLocalizedMessage());
        }
    }

    /**
     * 设置点击键盘外部的键盘消失开关
     * true：点击外部触发收回
     * false：点击外部触发不收回
     */
    public void setOutSideDisappear(boolean outSideDisappear) {
        this.sipParams.setOutsideDisappear(outSideDisappear);
    }

    /**
     * 设置输出值的加密方式
     *
     * @param outputValueType 安全控件输出值的加密方式
     */
    public void setOutputValueType(int outputValueType) {
        this.sipParams.setOutputValueType(outputValueType);
    }

    /**
     * 设置最大密码长度
     *
     * @param passwordMaxLength 最大密码长度
     */
    public void setPasswordMaxLength(int passwordMaxLength) {
        this.sipParams.setPasswordMaxLength(passwordMaxLength);
        // setFilters replaces any filters already on the view, and the LengthFilter caps the
        // displayed text, so a value of 6 keeps at most six characters on screen.
        this.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(passwordMaxLength)
        });
    }

    /**
     * 设置最小密码长度
     *
     * @param passwordMinLength 最小密码长度
     */
    public void setPasswordMinLength(int passwordMinLength) {
        this.sipParams.setPasswordMinLength(passwordMinLength);
    }

    /**
     * 设置服务端随机数
     *
     * @param random 服务端随机数
     */
    public void setServerRandom(String random) {
        // Null becomes the empty string both for sipParams and for the keyboard's setEncodedInput;
        // a failure there is only logged.
        String nonNullRandom = StringUtils.nullToEmpty(random);
        this.sipParams.setServerRandom(nonNullRandom);
        this.ensureKeyboard();
        try {
            this.keyboard.setEncodedInput(nonNullRandom);
        } catch (CodeException e) {
            MLog.traceError(e.getLocalizedMessage());
        }
    }

    /**
     * 设置自定义事件
     *
     * @param delegator 委托者
     * @see com.lorvatix.mobile.sipedit.SipEditTextDelegator
     */
    public void setSipDelegator(SipEditTextDelegator delegator) {
        this.delegator = delegator;
    }

    /**
     * 设置键盘类型
     *
     * @param keyboardType 键盘类型枚举
     * @see com.lorvatix.mobile.sipkeyboard.SIPKeyboardType
     */
    public void setSipKeyBoardType(SIPKeyboardType keyboardType) {
        // Any value other than NUMBER_KEYBOARD, null included, becomes QWERT_KEYBOARD. The
        // previous type is read before sipParams changes so the keyboard can switch from it, and
        // the keyboard is hidden before the switch and not reshown here.
        SIPKeyboardType currentType = SIPKeyboardType.NUMBER_KEYBOARD != keyboardType
            ? SIPKeyboardType.QWERT_KEYBOARD
            : SIPKeyboardType.NUMBER_KEYBOARD;
        SIPKeyboardType lastType = this.sipParams.getKeyboardType();
        this.sipParams.setKeyboardType(currentType);
        this.hideSecurityKeyBoard();
        this.ensureKeyboard();
        this.keyboard.changeKeyboardType(lastType, currentType);
    }

    /**
     * 显示安全软件盘
     */
    public void showSecurityKeyBoard() {
        this.ensureKeyboardShown();
    }

    // ************************************************************************************
    // * Static Classes
    // ************************************************************************************


    private static class SipHandler extends WeakHandler<SipEditText> {

        public SipHandler(SipEditText host) {
            super(host);
        }

        public SipHandler(SipEditText host, Looper looper) {
            super(host, looper);
        }

        @Override
        protected void onMessage(Message msg, SipEditText host) {
            // A null host means the message is dropped; message 1, sent by showKeyboard, makes the
            // cursor visible again.
            if (host == null) {
                return;
            }
            if (msg.what == 1) {
                host.setCursorVisible(true);
            }
        }
    }

    private class TouchListener implements OnTouchListener {

        @SuppressWarnings("deprecation")
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // TYPE_NULL is in effect while EditText handles the touch; afterwards text input is
            // restored and the cursor is moved to the end. Returning true marks every touch as
            // handled.
            setInputType(InputType.TYPE_NULL);
            showKeyboard();
            onTouchEvent(event);
            setInputType(InputType.TYPE_CLASS_TEXT);
            setSelection(getText().length());
            return true;
        }
    }

    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens the secure keyboard and losing focus closes it.
            if (!hasFocus) {
                hideSecurityKeyBoard();
            } else {
                showKeyboard();
            }
        }
    }
}
