/*
 * Receives Xiaomi MiPush callbacks and acts on them. After a successful registration it subscribes
 * to the app's push topic and re-applies the stored token as the push alias. It saves arrived and
 * pass-through messages through the injected PushMessageStore, and it opens the splash screen when
 * a notification is clicked. The string fields hold the latest registration, topic, alias and
 * accept-time values reported by the callbacks. The injected stores stay null until a helper calls
 * the application component's inject, so each path that uses them injects first.
 */
package com.lorvatix.mobile.anxinsign.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.api.model.PushMessageConverter;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.AppConstants;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.annotation.Traced;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import javax.inject.Inject;

@Traced
public class AnxinSignPushMessageReceiver extends PushMessageReceiver {

	private static final Class<?> TAG = AnxinSignPushMessageReceiver.class;

	private String registrationId;
	@SuppressWarnings("FieldCanBeLocal")
	private String messageId;
	@SuppressWarnings("FieldCanBeLocal")
	private String topic;
	@SuppressWarnings("FieldCanBeLocal")
	private String alias;
	@SuppressWarnings({"FieldCanBeLocal", "unused"})
	private String extra;
	@SuppressWarnings("FieldCanBeLocal")
	private String acceptTimeStart;
	@SuppressWarnings("FieldCanBeLocal")
	private String acceptTimeEnd;
	@SuppressWarnings({"FieldCanBeLocal", "unused"})
	private long timestamp = -1;

	/**
	 * Set only by the inject call in restoreAlias or handleMessage, and null before either runs.
	 */
	@Inject
	PushMessageStore messageStore;

	/**
	 * Supplies the stored token that restoreAlias uses as the alias.
	 */
	@Inject
	PreferenceStore settings;

	/**
	 * Subscribes to the single topic from AppConstants; the null third argument passes no
	 * category.
	 */
	private void registerPush(Context context) {
		MiPushClient.subscribe(context, AppConstants.getPushTopic(), null);
	}

	private void restoreAlias(Context context) {
		// Injection must run before settings is read, because the field is null until then.
		AnxinSignApplication.get(context).getComponent().inject(this);
		// A null or empty stored alias is skipped, so nothing is sent to MiPushClient.setAlias.
		if (!StringUtils.isEmpty((CharSequence) settings.getToken())) {
			MiPushClient.setAlias(context, settings.getToken(), null);
		}
	}

	private void handleMessage(Context context, MiPushMessage miPushMessage) {
		// Injects first so messageStore is set, then converts the SDK message with
		// PushMessageConverter and saves the result.
		AnxinSignApplication.get(context).getComponent().inject(this);
		messageStore.savePushMessages(PushMessageConverter.convert(miPushMessage));
	}

	private void openSplash(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		// NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TASK drops any
		// existing task, so the splash screen becomes its only activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	@Traced
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Logger.debug(TAG, "onReceiveRegisterResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Arguments may be null or shorter than expected, and each missing slot falls back to
		// null. For example, a one-element list gives cmdArg1 = that element and cmdArg2 = null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		@SuppressWarnings({"UnusedAssignment", "unused"})
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

		if ("register".equals(command)) {
			// A result code of 0 marks success; on failure nothing is subscribed or aliased. The
			// first argument of a register result is taken as the registration id.
			if (message.getResultCode() == 0) {
				registrationId = cmdArg1;
				registerPush(context);
				restoreAlias(context);
			}
		}
	}

	@Override
	@Traced
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Logger.debug(TAG, "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

		// Each command's result is applied only when its result code is 0, and unknown commands
		// are ignored. Set and unset commands for alias or topic both store the first argument.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				this.registrationId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				this.alias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				this.alias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				this.topic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				this.topic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0) {
				this.acceptTimeStart = cmdArg1;
				this.acceptTimeEnd = cmdArg2;
			}
		}
	}

	@Override
	@Traced
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Logger.debug(TAG, "onNotificationMessageClicked is called. " + message.toString());
		this.messageId = message.getContent();
		// Only the first non-empty value of topic, alias and user account is recorded, in that
		// order. For example, a message with both topic and alias updates only topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			this.topic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			this.alias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			this.extra = message.getUserAccount();
		}

		// A click does not store the message; only the arrived and pass-through callbacks save it.
		openSplash(context);
	}

	@Override
	@Traced
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Logger.debug(TAG, "onNotificationMessageArrived is called. " + message.toString());
		this.messageId = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			this.topic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			this.alias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			this.extra = message.getUserAccount();
		}

		// Unlike a click, an arrived notification is persisted through the store.
		handleMessage(context, message);
	}

	@Override
	@Traced
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Logger.debug(TAG, "onReceivePassThroughMessage is called. " + message.toString());
		this.messageId = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			this.topic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			this.alias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			this.extra = message.getUserAccount();
		}

		handleMessage(context, message);
	}
}
