/*
 * Shows a contract template's HTML in a WebView with JavaScript on and a Java bridge exposed to
 * the page, then passes the filled-in result to the host activity. The template arrives through
 * the arguments, and the confirm menu item runs the page's getValues() function. The bridge's
 * onFinish either shows an incomplete-input hint or forwards the text to OnTemplateFilledListener.
 * The host must implement that listener; the reference is dropped on detach, and the bridge checks
 * it before each callback.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.annotation.AnimatedProperty;

public class ContractTemplateFragment extends AppFragment {
	WebView webView;

	private OnTemplateFilledListener listener;

	private TemplateInfo template;

	/**
	 * Keeps the template in the arguments Bundle so it is restored with the fragment; onCreate
	 * reads it back under the same key.
	 */
	public static ContractTemplateFragment newInstance(TemplateInfo template) {
		ContractTemplateFragment fragment = new ContractTemplateFragment();
		Bundle args = new Bundle();
		args.putParcelable("ARG_CONTRACT_TEMPLATE", template);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			this.listener = (OnTemplateFilledListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Listener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the template stays null, and onCreateView needs template.contentHtml,
		// so create the fragment through newInstance.
		if (getArguments() != null) {
			template = getArguments().getParcelable("ARG_CONTRACT_TEMPLATE");
		}
	}

	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		showStatusRes(R.string.add_contract);
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_contract_template_webview, container, false);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached resources are used when present, even
		// if expired.
		webView.getSettings().setCacheMode(1);
		// The page reaches the bridge as window.android; only methods marked @JavascriptInterface,
		// here onFinish, can be called from script.
		webView.addJavascriptInterface(new ContractJsBridge(), "android");
		webView.loadDataWithBaseURL(null, template.contentHtml, "text/html", "utf-8", null);
		return view;
	}

	private class ContractJsBridge {
		@JavascriptInterface
		@AnimatedProperty
		public void onFinish(String data) {
			// Bridge calls arrive on a WebView background thread, not the main thread.
			if (data.equals("error")) {
				showProgress(R.string.input_not_complete);
				return;
			}
			if (listener == null || !isAdded()) {
				return;
			}
			// The value is everything after the first colon: "form:a=1" gives "a=1"; with no
			// colon, indexOf is -1 and the whole string is kept.
			int index = data.indexOf(":");
			listener.onTemplateFilled(template, data.substring(index + 1));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_confirm, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.confirm:
				webView.loadUrl("javascript:getValues()");
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A hidden fragment keeps its view, so onCreateView does not run again and the title must
		// be set again when it is shown.
		if (!hidden) {
			showStatusRes(R.string.add_contract);
		}
	}

	public interface OnTemplateFilledListener {

		void onTemplateFilled(TemplateInfo template, String value);
	}
}
