/*
 * Displays the sample contract as a single row beside an authenticate button. Clicks on the button
 * and taps on the row go to the host through OnAuthenticateListener, which onAttach requires the
 * context to implement and onDetach clears. The row is filled once per view, in onCreateView, and
 * hidden when no sample contract can be built.
 */
package com.lorvatix.mobile.anxinsign.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.ui.view.ContractStateImageView;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;

public class NotAuthenticatedHomeFragment extends AppFragment {
	@BindView(R.id.layout_contract)
	LineViewGroup layoutContract;
	@BindView(R.id.image_contract)
	ContractStateImageView contractStateImageView;
	@BindView(R.id.text_contract_name)
	TextView textContractName;
	@BindView(R.id.text_contract_id_no)
	TextView textContractNo;
	@BindView(R.id.text_contract_date)
	TextView textCreateTime;

	/**
	 * onAuthenticateRequested fires from the button, onSelectionDone from a tap on the sample row.
	 */
	public interface OnAuthenticateListener {
		void onAuthenticateRequested();

		void onSelectionDone();
	}

	private Unbinder unbinder;

	private OnAuthenticateListener listener;

	public static NotAuthenticatedHomeFragment newInstance() {
		return new NotAuthenticatedHomeFragment();
	}

	public NotAuthenticatedHomeFragment() {
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// Fails at attach time when the host does not implement OnAuthenticateListener.
			listener = (OnAuthenticateListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Listener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		listener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	              Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_not_authenticated_home, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		bindContract();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		unbinder.unbind();
	}

	@OnClick(R.id.btn_authenticate)
	public void onAuthenticateClicked() {
		// Ignores clicks that arrive after detach, when listener is null.
		if (listener != null && isAdded()) {
			listener.onAuthenticateRequested();
		}
	}

	/**
	 * Hides the whole row when no sample contract can be created; then no click listener is set
	 * either.
	 */
	private void bindContract() {
		Context context = getActivity();
		ContractInfo contract = ContractUtils.createExperienceContract(context, dataStore.getSampleContractFile());
		if (contract == null) {
			layoutContract.setVisibility(View.GONE);
			return;
		}

		// State 0 and download state 4 are fixed for the sample row, not read from the contract.
		contractStateImageView.setState(0);
		contractStateImageView.setDownloadState(4);
		textContractName.setText(contract.contractName);
		textContractNo.setText(contract.contractNo);

		// createTime is parsed with the pattern yyyyMMddHHmmss and shown with only year, month and
		// day, separated by slashes.
		textCreateTime.setText(DateUtils.formatDate("yyyy/MM/dd",
				DateUtils.parseDate("yyyyMMddHHmmss", contract.createTime)));

		layoutContract.setOnClickListener(this::onLayoutClicked);
	}

	private void onLayoutClicked(View view) {
		if (listener != null && isAdded()) {
			listener.onSelectionDone();
		}
	}
}
