/*
 * Builds a share intent for mail. Subject and body start from string resources and can be replaced
 * through setters, while recipients start unset. send() turns the current fields into an
 * ACTION_SEND_MULTIPLE intent and shows it through a chooser whose title comes from resources.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvatix.mobile.anxinsign.R;

import java.util.ArrayList;

public class MailComposer {

	private Context context;
	private String[] recipients;
	private String[] ccRecipients;
	private String[] bccRecipients;
	private String subject;
	private String content;
	private ArrayList<Uri> attachments;

	public MailComposer(Context context) {
		this.context = context;
		this.recipients = null;
		this.ccRecipients = null;
		this.bccRecipients = null;
		this.subject = context.getResources().getString(R.string.subject);
		this.content = context.getResources().getString(R.string.content);
		this.attachments = new ArrayList<>();
	}

	public void setRecipients(String[] ss) {
		this.recipients = ss;
	}

	public void setSubject(String text) {
		this.subject = text;
	}

	public void setContent(String text) {
		this.content = text;
	}

	public void send() {
		Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
		i.setType("application/octet-stream");

		// Each extra is added only when its field is set, so a null subject or an empty attachment
		// list leaves that extra out rather than sending a null or empty value.
		if (this.recipients != null)
			i.putExtra(Intent.EXTRA_EMAIL, this.recipients);
		if (this.ccRecipients != null)
			i.putExtra(Intent.EXTRA_CC, this.ccRecipients);
		if (this.bccRecipients != null)
			i.putExtra(Intent.EXTRA_BCC, this.bccRecipients);
		if (this.subject != null)
			i.putExtra(Intent.EXTRA_SUBJECT, this.subject);
		if (this.content != null)
			i.putExtra(Intent.EXTRA_TEXT, this.content);
		if (!this.attachments.isEmpty())
			i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, this.attachments);

		context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.chooseMailClient)));
	}
}
