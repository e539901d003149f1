/*
 * Runs an on-screen password keyboard in its own application window with FLAG_SECURE set: it
 * builds a container holding a separator, a title bar and a TouchKeyboardView, adds it and a
 * separate popup layer through WindowManager, and receives key events back as their KeyListener.
 * Key presses are routed by code into layout switches, shift, enter, delete or character input.
 * Accepted characters raise inputLength, are passed to SipCryptor when encryption is on, and are
 * reported to the SipEditListener. The four layouts are built lazily and cached, and
 * currentKeyboard must be set before setupKeyboard runs. Results, validation and saved state all
 * rest on the cryptor and the shared inputLength counter.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipcryptor.SipCryptor;
import com.lorvatix.mobile.util.Base64Images;
import com.lorvatix.mobile.util.DisplayInfo;
import com.lorvatix.mobile.util.StringUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Implements KeyListener so the keyboard view can call back into it; it is registered in
 * attachViews and removed in detachViews.
 */
@SuppressWarnings("deprecation")
public class SipKeyboard implements KeyListener
{
    /**
     * Stays null while encryption is off; enableEncryption and restoreState can replace it at any
     * time.
     */
    private SipCryptor cryptor;

	private TextView titleView;
	// 输入框长度
	private int inputLength = 0;
	private final Context context;
	private final int screenWidth;
	private final int height;
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams keyboardWindowParams;
	private final LinearLayout container;
	private final TouchKeyboardView keyboardView;
	/**
	 * Each layout stays null until its getter first builds it, and is then reused so its key order
	 * and state persist across switches.
	 */
	private Keyboard qwertKeyboard = null;
	private Keyboard symbolKeyboard = null;
	private Keyboard symbolKeyboard2 = null;
	private Keyboard numberKeyboard = null;
	private final KeyboardConfig config;
	private final SipEditListener listener;
	private Keyboard currentKeyboard;
	/**
	 * Guards attachViews and detachViews so windows are added and removed once per show/dismiss
	 * cycle.
	 */
	private boolean shown = false;
	private KeyView popupView;
	private final RelativeLayout popupContainer;
	private final WindowManager.LayoutParams popupWindowParams;
	private static final String TAG = "k";

	private View spacerView;
	/**
	 * The order of steps matters: currentKeyboard is picked from the config first, because
	 * setupKeyboard and the layout use it, and the popup window is built after the keyboard
	 * layout. A CodeException from cryptor creation or applyConfig is only logged, so the object
	 * is still constructed and usable without encryption.
	 */
	public SipKeyboard(Context context, SipEditListener listener, int screenWidth,
					   int height,KeyboardConfig _config) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.height = height;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		keyboardWindowParams = buildKeyboardParams();
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		keyboardView = new TouchKeyboardView(context);
		this.config = _config;
		this.listener = listener;
		SIPKeyboardType keyboardType = _config.getKeyboardType();
		if( keyboardType == SIPKeyboardType.QWERT_KEYBOARD) {
			currentKeyboard = getQwertKeyboard();
		}else if( keyboardType == SIPKeyboardType.NUMBER_KEYBOARD) {
		currentKeyboard = getNumberKeyboard();
		}
		else if (keyboardType == SIPKeyboardType.SYMBOL_KEYBOARD) {
			currentKeyboard = getSymbolKeyboard();
		}
		else if (keyboardType == SIPKeyboardType.SYMBOL_KEYBOARD2) {
			currentKeyboard = getSymbolKeyboard2();
		}
		setupKeyboard();
		buildLayout();
		
		popupContainer = new RelativeLayout(context);
		popupWindowParams = buildPopupParams();
		
		try{
			// The cryptor is created here and again requested in applyConfig via enableEncryption,
			// which creates one only when it is still null, so there is only one instance.
			if (config.isEncryptState()) {
				cryptor = SipCryptor.createInstance(context);
			}
			applyConfig();
		}catch(CodeException e){
			MLog.traceError(e.getLocalizedMessage());
		}
	}
	




	/**
	 * 删除输入框的一个字符
	 */
	private void deleteCharacter() {
		// Wraps deleteLastCharacter so key handlers need not deal with CodeException; failures are
		// only logged.
		try {
			deleteLastCharacter();
		} catch (CodeException e) {
			MLog.traceError("error in SipKeyboard.onDeleKeyPressed(): CodeException:"
			+ e.getCode() + e.getMessage());
		}
	}

	/**
	 * Lazily builds the QWERTY layout from KeyboardData sized to the screen width and keyboard
	 * height given to the constructor.
	 */
	private Keyboard getQwertKeyboard() {
		if (qwertKeyboard == null) {
			qwertKeyboard = new Keyboard(SIPKeyboardType.QWERT_KEYBOARD,
					screenWidth, height, config.isWithKeyAnimation(),
					new KeyboardKeyFactory(KeyboardData.qwerty(screenWidth, height),
							context));
		}
		return qwertKeyboard;
	}

	private Keyboard getSymbolKeyboard() {
		if (symbolKeyboard == null) {
			symbolKeyboard = new Keyboard(SIPKeyboardType.SYMBOL_KEYBOARD,
					screenWidth, height, config.isWithKeyAnimation(),
					new KeyboardKeyFactory(KeyboardData.symbols(screenWidth, height), context));
		}
		return symbolKeyboard;
	}
	private Keyboard getSymbolKeyboard2() {
		if (symbolKeyboard2 == null) {
			symbolKeyboard2 = new Keyboard(SIPKeyboardType.SYMBOL_KEYBOARD2,
					screenWidth, height, config.isWithKeyAnimation(),
					new KeyboardKeyFactory(KeyboardData.symbols2(screenWidth, height), context));
		}
		return symbolKeyboard2;
	}
	private Keyboard getNumberKeyboard() {
		if (numberKeyboard == null) {
			numberKeyboard = new Keyboard(SIPKeyboardType.NUMBER_KEYBOARD,
					screenWidth, height, config.isWithKeyAnimation(),
					new KeyboardKeyFactory
							(KeyboardData.numberPad(screenWidth, height), context));
		}
		return numberKeyboard;
	}

	/**
	 * Passes the configured disorder type to every layout of the active family; for a non-number
	 * config this forces all three letter and symbol layouts to be built, while a number config
	 * touches only the number pad.
	 */
	private void updateKeyboards() {
		if (config.getKeyboardType() != SIPKeyboardType.NUMBER_KEYBOARD) {
			getQwertKeyboard().setDisorderType(config.getDisorderType());
			getSymbolKeyboard().setDisorderType(config.getDisorderType());
			getSymbolKeyboard2().setDisorderType(config.getDisorderType());
		} else {
			getNumberKeyboard().setDisorderType(config.getDisorderType());
		}
	}

	/**
	 * Builds the title bar: a light grey FrameLayout with a centered fixed title and a 24dp icon
	 * on its left, 4dp apart, inset 8dp top and 4dp bottom; getTitleBarHeight must match these
	 * sizes.
	 */
	private View createTitleView() {
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.setBackgroundColor(0xFFF5F5F5);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("\u5b89\u5fc3\u7b7e\u5b89\u5168\u8f93\u5165");
		titleView.setTextSize(16f);
		titleView.setTextColor( 0xFF666666);
		int iconDimension = DisplayInfo.dpToPxRounded(context, 24);
		// setCompoundDrawables uses the bounds set on the drawable, so the next line's setBounds
		// is what makes the icon 24dp square.
		Drawable icon = new BitmapDrawable(context.getResources(), Base64Images.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAB8FJREFUaAXtWX1sHMUVnze7tnMODoTULTk7yEAShJryHSrxHYRAQIJjqp4/kthRS4ooUqsSPtp/qgjUIiEQHxISBAF2DHfHIUABYooSakS+gDa0AdEWgkogvmtKyIdj4nPOuzP83tpr7d3uns8+I/jDY83tm/fevI+ZN2/fjoWYbtMrML0C0yvwXa4AhSmPxrvu1yTuEBq/JTQwDUnTvMisrduT2//FDsw7K28a0cuZ1o62ucnOX5ESj+TRigy0IFtKui/d0v6nIDYZhGScFnptqcY7MiSt7Yut/DC3//MHtNbnaSFm5HWtW+uSnbdmmjueFCS25tEKeT1jWDJTab3O0RHwYwbgXJTjnDQrziNR8bGLDHv2xWLZaKLzRq3FbWE8oD1U/0J852yjemm/ECeE8bl4rXILlbJ2YiFD7QwluELYeDbOHYc95yUSUVvnnuK9C2twoEpYwylr5gkX9DU2Hgrjc/H1qdRuoSx3GPgMDaFA7hDkOq2lLXLdCLsfhLCMoeHegoFjh9ePIcoEpsSB9c9334W4v6pUW+BES12y65ZS+Yvxle1AfarrIqHUPcWUBNG00g/XJbvPCaJNBFeWA2du3FijbBHHilZMRCnzYs4MrVXqx6nUuIe5mOxxD3GxyUcHjzyGDHFGEA8R7YaVrzs0EtchxHyrDdzCw3b2CfCsCJJRCm7SO4AYXgjjVwUpkYIeqT6x9qfSoK3cHRi4IF440VYf7zo7iFYKbtIOrGlu/5QEfVWoBCv/SeSk2rsH+w/02LbaxJ1hxjHNzy/657999d+F+FLHk3ZgHZFCkfGXQkXI9b2D/Qcv8GYlhkdwotfHL2jzW0uWFE/2hZM840k7wDJI6x6PLAdETWSQIQd9eOCI/G9U4HwyCucWG5flgDSr34BwlacAB3ak9CA+nKONntCRWRw+17kY5wnrK2X1yEHPI5Q+KMsBlBiHcA7e9apDuNTZ1mA31Zx8e6UpT+deO4fWioGDzyG8ol5eJIH398Zi+/NwnoGKRMathMtygHWFhMDPxMChPlvoHPevDup9yPvLPbY5IA510fCR2SymFW9lO6DJCDQCddFsYYk53B04wA4KmRvAGooq24F088p/oL4PDgNTzBDcAxqn4DXNK94LIE0IVbYDCAONv5CDSBEEGbq/cQrmVOynTAxTtgOsjkgEhpGwYDz3gBaUggPYxkWFO0Bk82xSQ4G1jldylRHZDC98LyObVIS7l9eBIXs0BftIXoShhhpGx6E7FeoA8tcHPNnSOnHqa8/NHhUU+PhvLNaPwm1HIRFxjjzo3wHIfpdTcCG/dzy/59lZw0rFHRzRv700LxzqgDRkDOv/JXL1Iuuo9Qo+7/wr6ZEUEkY8xzcPuXGTZ6oPnN/TU3Ws39oIvnPh7BHDMFp9TKOIUAf6Yqs+Faa+HnwDSIOXKjub/HkqZYQKMgLSKekI6g2fA9Iwg88MhLMOFH8J7OiVSBBZYcplfNsRqjeMwPj/xVbvkmQ2QVAOb9gbt9vZ0G9ZVoJw6SuQ59sB7FQmHVvxzwK+seF2K/s4dDXhTNlCUnMm1r5tjBgAhO6Ay5tuXfkmMgbX/bie0b+oS2z4s0vzPWn0A2aUQFrM4F7AF5JyhcBl2n3Y7ZuZH9l5Taa5/dWCub7huA7wjHTb6hSR/A3DSqs/zE12/ZZhX5OyIDT4AOcfYty0BcZ/XaLzdzD+9yyThLw707L6GZ/8AERJDvC8TGv7Ywilex0ZuKCKxjt9B2s2VW3hcBvTwynUk0ZxIIdnVZ+0ZYw+CmBXVylBD/KQpHgw09Z+fyFP2LhkB1gA7jb/iOVZj8wEW0RXNNl5jVfwR7HY1/hc3+rilKIId3eMuNj6cWPjwNgYQF2i+wYl9NMjMuWGdHPHnV76ePCEHGBht7R03ApDXkKKq4AfL85LPrvYqwQ74Amj/BBCyeGhIeYT3RdroV6A8SYO96Yz5877JeZDdOmNV3LCzcnTRw68gdW+AjtyQBJdmm7p4A8WwVctA9mjCxiu1KbzssqRdTKPayKz9rg7MC+5YZGt9NtcqcLoHdKIXF3KFSbL8bZJOcAC+E052G+/jcx0DpzYa4qqS/a1tma8wsPghkSiISeOb3c+cIg+qqgxL/ti6YrDYfzF8JN2gIU2pFKnHLcGtwM8HYI+rIycePnepqYj81Op2iGROwVXKseYT9l6pjbtTPqmjoNnvLThh9khtQ1xgl2izw1TXNIX60gz32TahM+AVwl/DhqmcS0M+RIG/SQ31P/KOlz0DumhxbZlfWDlrDh3hsWwOPvK3l4ze1y9zsbz94CU4ppyjGdbytoB15losvt8rey3MK4xDXGFpuq/KWuQ438P88DghujCRXP27/nP5UpbW5AEvjYFLdnX2v53ppfTytoBV3GmZdX7Usjl/A5QNt3Eh1ET9cJQvAeoGn3zrgsvHNbCcsoS5PqmqTCe9U+JAywo3db+VziwUpFu5PFIdaqrsf5cUvfgsGO3aRmXJfg3k+9lxnMm06YkhLyKo8muXxua3qNK45B1fHgXjNYGVS7SRq4eu7OY3+he/u8lfFo8/iM2LJro2o3+DsMujuGpbGVdr4cZ8llb2/+ZhsLtTSl0lmEXx/BUtm/FAdfAKlHxKCo759vaxU0/C1bgG5tf6LIM0KXcAAAAAElFTkSuQmCC", iconDimension, iconDimension));
		icon.setBounds(0, 0, iconDimension, iconDimension);
		titleView.setCompoundDrawables(icon, null, null, null);
		titleView.setCompoundDrawablePadding(DisplayInfo.dpToPxRounded(context, 4));
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = DisplayInfo.dpToPxRounded(context, 8);
		lp.bottomMargin = DisplayInfo.dpToPxRounded(context, 4);
		wrapper.addView(titleView, lp);
		return wrapper;
	}
	
	/**
	 * Estimates the title bar height from the same numbers createTitleView uses: the larger of 16
	 * (text size) and the 24dp icon, plus the 8dp top and 4dp bottom margins.
	 */
	private int getTitleBarHeight() {
		return Math.max(DisplayInfo.dpToPx(context, 16), DisplayInfo.dpToPxRounded(context, 24)) + DisplayInfo.dpToPxRounded(context, 8) + DisplayInfo.dpToPxRounded(context, 4);
	}
	
	/**
	 * Places the key preview bubble inside popupContainer; xy is the keyboard view's screen
	 * position, and the single popupView is built on the first call and only relabeled afterwards.
	 */
	private void showPopup(KeyboardKey key, int[] xy) {
		int[] screenLoc = new int[2];
		popupContainer.getLocationOnScreen(screenLoc);
	
		if (popupView == null) {
			popupView = new KeyView(context, key);
		}

		if (!popupView.isShown()) {
			popupView.setVisibility(View.VISIBLE);
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		// Measuring with UNSPECIFIED gives the bubble's natural size, needed before its margins
		// can be computed.
		int wms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		popupView.measure(wms, wms);
		
		// 气泡超出屏幕右边时靠右对齐
		if (xy[0] + key.getCenterX() + popupView.getMeasuredWidth() > screenWidth) {
			// Example: screen 1080, xy[0] 0, key center 1000, bubble 120 wide gives 1120 > 1080,
			// so the bubble sits at 1080 - 120 - keyWidth/2, e.g. 910 for a 100px key.
			lp.leftMargin = screenWidth - popupView.getMeasuredWidth()
					- key.getWidth() / 2;
		} else {
			// A key at the left edge anchors the bubble's left side at the key center; others
			// center the bubble over the key's inner area.
			lp.leftMargin = key.getBounds().left == 0 ? (int) key.getCenterX()
					: (int) (key.getCenterX() + (key.getInnerWidth() / 2.0f)
							- popupView.getMeasuredWidth() / 2);
		}
		// Converts the key center from screen to popupContainer coordinates and lifts the bubble
		// by its own height plus 6dp so it sits above the finger.
		lp.topMargin = (int) (xy[1] + key.getCenterY() - DisplayInfo.dpToPxRounded(context, 6) - screenLoc[1] - popupView.getMeasuredHeight());
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		popupView.setLayoutParams(lp);
		popupView.setKeyLabel(key, keyboardView.isShiftLocked());
		
		// The first call adds the bubble; later calls only request layout so the new margins apply
		// without adding the view twice.
		if(popupContainer.getChildCount() > 0) {
			popupContainer.requestLayout();
		} else {
			popupContainer.addView(popupView);
		}
	}
	/**
	 * Characters beyond the max length or failing the input regex are dropped silently. Example:
	 * with a maximum of 6 and 6 already typed, nothing is stored or reported.
	 */
	private void inputCharacter(KeyboardKey key, boolean shifting) throws CodeException {
		String character = shifting ? key.getLabel().toUpperCase() : key.getLabel().toLowerCase();
		if (inputLength < config.getPasswordMaxLength()) {
			if (matchesPattern(character)) {
				if (config.isEncryptState()) {
					cryptor.insertMappedValue(cryptor.getMappedValue(character));
				}
				++inputLength;
				listener.onInsertCharacters(character);
			}
		}
	}
	
	/**
	 * Only the QWERTY layout reacts: a press that arrives while shifting releases the lock, any
	 * other press sets it.
	 */
	private void setShiftState(boolean shifted) {
		SIPKeyboardType keyboardType = currentKeyboard.getKeyboardType();
		if( keyboardType == SIPKeyboardType.QWERT_KEYBOARD) {
			if (shifted) {
				keyboardView.unlockShift();
	        } else {
	        	keyboardView.lockShift();
	        }
		}
	}
	/**
	 * Decides whether a held key gets a preview bubble: not on the number pad, only with key
	 * animation on, only in portrait or square, and not for codes -8 to -1, 10 or 32. Example:
	 * code -3 gets no bubble, code 97 does.
	 */
	private boolean canInput(KeyboardKey key) {
		return currentKeyboard.getKeyboardType() != SIPKeyboardType.NUMBER_KEYBOARD && config.isWithKeyAnimation() && DisplayInfo.getWidth(context) <= DisplayInfo.getHeight(context)
				&& (key.getCode() > -1 || key.getCode() <= -9)
				&& (key.getCode() != 10) && (key.getCode() != 32);
	}
	
	/**
	 * Pattern.matches needs the whole string to match, and each call tests one character; a null
	 * regex lets everything through, while an invalid one is logged and rejects every character.
	 */
	private boolean matchesPattern(String input) {
		String pattern = config.getInputRegex();
		if (pattern != null) {
			try {
				if (!Pattern.matches(pattern, input))
					return false;
			} catch (PatternSyntaxException e) {
				MLog.traceError(
					"[SipEditText:onInsertCharacters]PatternSyntaxException: "
					+ e.getMessage());
				return false;
            }
        }
		return true;
	}
	
	/**
	 * The keyboard window sits at the bottom and cannot take focus, so focus stays with the app's
	 * window; it does not hold touches outside it, it is told about outside touches, and
	 * FLAG_SECURE marks its content as secure.
	 */
	private WindowManager.LayoutParams buildKeyboardParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.BOTTOM;
	    params.width = LayoutParams.MATCH_PARENT;
	    params.height = LayoutParams.WRAP_CONTENT;
	    params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
	    params.flags =
	    		WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
	            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
	            | WindowManager.LayoutParams.FLAG_SECURE;
	    params.format = PixelFormat.RGBA_8888;
	    
	    return params;
	}
	
	/**
	 * The popup window cannot be touched, so touches pass through it to the keyboard below; it is
	 * transparent and as tall as the shorter screen side so bubbles can rise above the keys.
	 */
	private WindowManager.LayoutParams buildPopupParams() {
		int screenWidth = DisplayInfo.getWidth(context);
		int screenHeight = DisplayInfo.getHeight(context);
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.BOTTOM;
	    params.width = LayoutParams.MATCH_PARENT;
	    params.height = Math.min(screenWidth, screenHeight);
	    params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
	    params.flags =
	    		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
	            | WindowManager.LayoutParams.FLAG_SECURE;
	    params.format = PixelFormat.TRANSPARENT;
	    
	    return params;
	}
	
	/**
	 * Must run after currentKeyboard changes: it hands the layout to the view, resets shift for
	 * QWERTY, and sets the layout's enabled flag from the key-animation setting.
	 */
	private void setupKeyboard() {
		keyboardView.setBackgroundColor(0xFFF5F5F5);
		keyboardView.setKeyboard(currentKeyboard);
		if( currentKeyboard.getKeyboardType() == SIPKeyboardType.QWERT_KEYBOARD) {
			keyboardView.resetShift();
		}
		currentKeyboard.setEnabled(config.isWithKeyAnimation());
	}
	
	/**
	 * Stacks a 1dp separator, the title bar and the keyboard view vertically; the child order is
	 * the on-screen order.
	 */
	private void buildLayout() {
		View separatorView = new View(context);
		separatorView.setBackgroundColor(0xFFD8D8D8);
		container.addView(separatorView, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayInfo.dpToPxRounded(context, 1)));
		
		container.addView(createTitleView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		container.addView(keyboardView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	private void showKeyboard() {
		attachViews();
	}

	/**
	 * Returns early when already shown, so the switchTo methods only swap the layout while the
	 * keyboard is up. A container that still has a parent is removed first, because WindowManager
	 * refuses to add a view that is already attached.
	 */
	private void attachViews() {
		if (isShowing()) {
			return;
		}
		
		shown = true;
		if(container != null){
			if (container.getParent() != null) {
				windowManager.removeViewImmediate(container);
			}
			keyboardView.addKeyListener(this);
			windowManager.addView(container, keyboardWindowParams);
		}
		if(popupContainer != null){
			if (popupContainer.getParent() != null) {
				windowManager.removeViewImmediate(popupContainer);
			}
			windowManager.addView(popupContainer, popupWindowParams);
		}
		listener.onKeyboardShown();
	}
	
	private void detachViews() {
		if (!isShowing()) {
			return;
		}
		shown = false;
		// A view counts as attached if it has a parent or a window token; either way it is removed
		// at once and the key listener is unregistered.
		if(container != null && (container.getParent() != null || container.getWindowToken() != null)){
			keyboardView.removeKeyListener(this);
			windowManager.removeViewImmediate(container); 
		}
		if(popupContainer != null && (popupContainer.getParent() != null || popupContainer.getWindowToken() != null)){
			windowManager.removeViewImmediate(popupContainer);
		}
		listener.onKeyboardDismiss();
	}
	
	/**
	 * Hides the bubble rather than removing it, then removes and re-adds the spacer; removing
	 * first keeps a single spacer, and changing the child list requests a new layout pass.
	 */
	private void hidePopup() {
		if (popupView != null) {
			popupView.setVisibility(View.GONE);
			if (spacerView == null) {
				spacerView = new View(context);
			}
			popupContainer.removeView(spacerView);
			popupContainer.addView(spacerView);
		}
	}
	
	private void playClickSound() {
		AudioManager audioMgr = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));
		audioMgr.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.3f);
	}

	/**
	 * Dismisses before notifying, so the listener sees the keyboard already hidden.
	 */
	private void handleEnterPressed() {
		dismiss();
		listener.afterClickDown();
	}
	
	
	private void switchToQwerty() {
		currentKeyboard = getQwertKeyboard();
		setupKeyboard();
		showKeyboard();
	}
	
	private void switchToSymbols() {
		currentKeyboard = getSymbolKeyboard();
		setupKeyboard();
		showKeyboard();
	}
	private void switchToSymbols2() {
		currentKeyboard = getSymbolKeyboard2();
		setupKeyboard();
		showKeyboard();
	}
	private void switchToSymbolsFromNumber() {
		currentKeyboard = getSymbolKeyboard();
		setupKeyboard();
		showKeyboard();
	}
	@Override
	public void onAllCancelled() {
        if (config.isOutsideDisappear() && shown) {
        	dismiss();
        }
	}
	
	
	public void setCryptorLevel(int level){
		if(cryptor != null){
			cryptor.setKeyAlgType(level);
		}
	}
	/**
	 * Saves the typed count and the cryptor as a Parcelable; restoreState reads the same two keys.
	 */
	public void saveState(Bundle bundle){
		bundle.putInt("currentlength", inputLength);
		bundle.putParcelable("SipCryptor", cryptor);
	}
	

	/**
	 * Only number and QWERTY are possible targets; any non-number type maps to QWERTY, and the
	 * windows are not re-attached here.
	 */
	public void changeKeyboardType(SIPKeyboardType oldType, SIPKeyboardType newType) {
		if( oldType != newType) {
			if( newType == SIPKeyboardType.NUMBER_KEYBOARD) {
				currentKeyboard = getNumberKeyboard();
			}else {
				currentKeyboard = getQwertKeyboard();
			}
			setupKeyboard();
		}
	}
	
	@Override
	public void onKeyReleased(KeyboardKey key) {
		hidePopup();
	}
	/**
	 * Shows a preview bubble only for keys passing canInput, but plays the click sound on every
	 * hold when sound is enabled.
	 */
	@Override
	public void onKeyHeld(KeyboardKey key, boolean time) {
		
		int[] xy = new int[2];
		keyboardView.getLocationOnScreen(xy);
		if(canInput(key)) {
			showPopup(key, xy);
		}
		if(config.hasButtonClickSound()) {
			playClickSound();
		}
	}
	public void addEncryptedInput(String regex)  throws CodeException{
        if(!config.isEncryptState())
            return;
        cryptor.setMatchRegex(regex);
    }
	/**
	 * Disabling releases the cryptor handle before dropping the reference; any Throwable is logged
	 * rather than thrown.
	 */
	public void enableEncryption(boolean enabled){
		try {
			if (enabled) {
				if (cryptor == null)
					cryptor = SipCryptor.createInstance(context);
			} else {
				if (cryptor != null) {
					cryptor.uninitializeSIPHandle();
					cryptor = null;
				}
			}
		} catch(Throwable e){
			MLog.traceError(e.getLocalizedMessage());
		}
    }
	/**
	 * Returns false without encryption; otherwise compares this cryptor's input with the other
	 * keyboard's, whose getCryptor is null if that keyboard has encryption off.
	 */
	public boolean verifyAgainst(SipKeyboard other) throws CodeException {
		if(!config.isEncryptState()){
			return false;
		}
		return this.cryptor.checkInputValueMatch(other.getCryptor());
	}
	public SIPKeyboardType getKeyboardType(){
		return currentKeyboard.getKeyboardType();
	}
	public void restoreState(Bundle bundle){
        inputLength = bundle.getInt("currentlength");
        cryptor = bundle.getParcelable("SipCryptor");
    }
	@Override
	public void onKeyRepeat(KeyboardKey key) {
		if(key.getCode() == -2 || key.getCode() ==-7) {
			deleteCharacter();
			if (config.hasButtonClickSound()) {
				playClickSound();
			}
		}
	}
	@Override
	public void onKeyPressed(KeyboardKey key, boolean shifting) {
		int code = key.getCode();
		switch(code) {
		case -3:
			switchToSymbols2();
			break;
		case -4:
			switchToSymbolsFromNumber();
			break;
		case -6:
			switchToSymbols();
			break;
		case -5:
			switchToQwerty();
			break;
		case -1:
			setShiftState(shifting);
			break;
		case 10:
			handleEnterPressed();
			break;
		case -2:
		case -7:
			deleteCharacter();
			break;
		default:
			try {
                inputCharacter(key, shifting);
            } catch (CodeException e) {
            	MLog.traceError("error in SipKeyboard.onCharsPressed(): CodeException:"
                        + e.getCode() + e.getMessage());
            }
		}
		hidePopup();
	}
	/**
	 * A null value is normalized by StringUtils.nullToEmpty before reaching the cryptor, and is
	 * ignored entirely without encryption.
	 */
	public void setEncodedInput(String encoded) throws CodeException {
        encoded = StringUtils.nullToEmpty(encoded);
        if (config.isEncryptState()) {
            cryptor.setServerRandom(encoded);
        }
    }
	/**
	 * Passes the flag to currentKeyboard.setEnabled; applyConfig feeds it the key-animation
	 * setting.
	 */
	public void setShifted(boolean b) {
		currentKeyboard.setEnabled(b);
	}

	// 按配置初始化键盘与加密器
	public void applyConfig() throws CodeException {
		// Encryption is enabled first, because the following calls use the cryptor it creates.
		enableEncryption(config.isEncryptState());
		setShifted(config.isWithKeyAnimation());
		setCryptorLevel(config.getCipherType());
		setEncodedInput(config.getServerRandom());
		addEncryptedInput(config.getMatchRegex());
	}
	/**
	 * Return whether the keyboard is currently showing.
	 */
	public boolean isShowing() {
		return shown;
	}
	
	/**
	 * Display the keyboard to interact with the user.
	 */
	public void show() {
		// Showing again while visible does nothing; otherwise the disorder type is reapplied and a
		// symbol layout falls back to QWERTY, so the keyboard always opens on QWERTY or the number
		// pad.
		if (isShowing()) {
			return;
		}
		updateKeyboards();
		currentKeyboard =
				(getKeyboardType() == SIPKeyboardType.NUMBER_KEYBOARD) ? getNumberKeyboard() : getQwertKeyboard();
		setupKeyboard();
		showKeyboard();
	}
	
	public void dismiss() {
		detachViews();
	}
	
	public SipCryptor getCryptor(){
		if(!config.isEncryptState()) {
            return null;
        }
		return this.cryptor;
	}
	/**
	 * Resets the count without notifying the listener, unlike deleteLastCharacter.
	 */
	public void clearInput() throws CodeException {
        if (config.isEncryptState()) {
            cryptor.clearAllCharacters();
        }
        inputLength = 0;
    }

    public void deleteLastCharacter() throws CodeException {
        // At zero nothing happens and the listener is not called, so the count never goes
        // negative.
        if (inputLength > 0) {
            if (config.isEncryptState()) {
                cryptor.deleteCharacter();
            }
            --inputLength;
            listener.onLastCharacterDeleted();
        }
    }

	/**
	 * Returns null without encryption. Throws when fewer characters were typed than the minimum;
	 * for example, a minimum of 6 with 4 typed throws before any ciphertext is built.
	 */
	public SipResult getResult() throws CodeException{
		if(!config.isEncryptState()) {
            return null;
        }
		if(config.getPasswordMinLength()>inputLength){
			throw new CodeException(-1342111737, "input is shorter than minLength");
		}
		String inputcipherText = cryptor.getEncryptedValue(config.getOutputValueType());

		SipResult r = new SipResult();
		r.setEncryptedValue(inputcipherText);
		r.setClientRandom(cryptor.getEncryptedClientRandom());
        
		return r;
	}

	public boolean isValid() throws CodeException {
		//正则校验
		String reg = config.getMatchRegex();
		// With no regex, or with encryption off, any input counts as valid.
		if (reg == null || !config.isEncryptState()) {
			return true;
		}
		return cryptor.checkCharactersMatchReg(reg);
	}

	/**
	 * Adds the title bar estimate to the key area height given at construction.
	 */
	public int getTotalHeight() {
		return this.height+getTitleBarHeight();
	}
}
