/*
 * Shows a contract's details: name, number, dates, a status label and two lists that split its
 * signatory records into signers and carbon-copy recipients. The contract arrives in the
 * arguments. Once the enter animation ends it goes to the host through
 * OnContractActionListener.onContractReady. showContractDetail fills the views from a
 * ContractDetail, so it must only be called while the view is bound. When the status index is 2,
 * the status row becomes clickable and reports the stored refuse reason to the host.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractDetail;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.SignedRecord;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.ContractDetailsSignerAdapter;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;
import com.lorvatix.mobile.anxinsign.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractDetailsFragment extends AppFragment {
  /**
   * Bundle key for the ContractInfo parcel, written by newInstance and read in onCreate.
   */
  private static final String ARG_CONTRACT = "ARG_CONTRACT";

  @BindView(R.id.text_contract_name) TextView textContractName;
  @BindView(R.id.text_contract_no) TextView textContractNo;
  @BindView(R.id.text_contract_create_time) TextView textContractCreateTime;
  @BindView(R.id.text_contract_end_time) TextView textContractEndTime;
  @BindView(R.id.text_contract_status) TextView textContractStatus;
  @BindView(R.id.recycler_view) RecyclerView signerListView;
  @BindView(R.id.carbon_copy_recycler_view) RecyclerView carbonCopyPersonListView;
  @BindView(R.id.layout_carbon_copy) View layoutCarbonCopy;
  @BindView(R.id.image_contract_status) ImageView imageContractStatus;
  @BindView(R.id.layout_contract_state) View layoutContractStatus;

  private Unbinder unbinder;
  private ContractInfo contract;
  private ContractDetailsSignerAdapter signerAdapter;
  private ContractDetailsSignerAdapter carbonCopyAdapter;
  private OnContractActionListener listener;
  /**
   * Set only by showRefuseReason; it stays null otherwise, so clicks on the status row do nothing.
   */
  private String refuseReason;
  /**
   * Status labels, indexed by the clamped contract state in showContractDetail.
   */
  private String[] contractStates;

  public static ContractDetailsFragment newInstance(ContractInfo contract) {
    ContractDetailsFragment fragment = new ContractDetailsFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_CONTRACT, contract);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host context must implement OnContractActionListener; otherwise attaching fails with a
      // ClassCastException.
      listener = (OnContractActionListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loaded before the view exists so showContractDetail can index it.
    contractStates = getResources().getStringArray(R.array.contract_states);
    if (getArguments() != null) {
      contract = getArguments().getParcelable(ARG_CONTRACT);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    showStatusRes(R.string.contract_details);
    View view = inflater.inflate(R.layout.fragment_contract_details, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Two separate adapters of the same type, one per list, each with its own linear layout
    // manager and divider.
    signerAdapter = new ContractDetailsSignerAdapter();
    signerListView.setAdapter(signerAdapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    signerListView.setLayoutManager(layoutManager);
    HorizontalDivider signerDivider = new HorizontalDivider(getContext());
    signerListView.addItemDecoration(signerDivider);

    carbonCopyAdapter = new ContractDetailsSignerAdapter();
    carbonCopyPersonListView.setAdapter(carbonCopyAdapter);
    LinearLayoutManager carbonCopyLayoutManager = new LinearLayoutManager(getContext());
    carbonCopyPersonListView.setLayoutManager(carbonCopyLayoutManager);
    HorizontalDivider carbonCopydivider = new HorizontalDivider(getContext());
    carbonCopyPersonListView.addItemDecoration(carbonCopydivider);

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override protected void onEnterAnimationEnd(Animation animation) {
    super.onEnterAnimationEnd(animation);
    if (listener != null && isAdded()) {
      // The host receives the contract from the arguments once the entry animation ends. It is
      // null if no arguments were set.
      listener.onContractReady(contract);
    }
  }

  @OnClick(R.id.layout_contract_state)
  public void onRefuseReasonClicked() {
    // A non-empty reason is required, so the click is ignored unless state 2 stored one.
    if (listener != null && isAdded() && !TextUtils.isEmpty(refuseReason)) {
      listener.onRefuseReasonSelected(refuseReason);
    }
  }

  // 过滤签署方
  private List<SignedRecord> filterPendingSigners(List<SignedRecord> records) {
    List<SignedRecord> result = new ArrayList<>();
    for (SignedRecord record : records) {
      // Keeps records whose isCopy is "0" for the signer list. Every record needs a non-null
      // isCopy, and records with any other value appear in neither list.
      if (record.isCopy.equals("0")) {
        result.add(record);
      }
    }
    return result;
  }

  // 过滤抄送方
  private List<SignedRecord> filterSignedSigners(List<SignedRecord> records) {
    List<SignedRecord> result = new ArrayList<>();
    for (SignedRecord record : records) {
      // Keeps records whose isCopy is "1"; these feed the carbon-copy list.
      if (record.isCopy.equals("1")) {
        result.add(record);
      }
    }
    return result;
  }

  // 设置合同的各种字段的
  public void showContractDetail(ContractDetail contractDetail) {
    textContractNo.setText(contractDetail.contractNo);
    textContractName.setText(contractDetail.contractName);
    // The parsed state is clamped to the range 0 to length-1 so indexing contractStates stays in
    // bounds. With four labels, 9 becomes 3 and -1 becomes 0.
    int contractState = MathUtils.clampInt(ContractUtils.parseIntOrZero(contractDetail.contractState), 0, contractStates.length - 1);
    textContractStatus.setText(contractStates[contractState]);
    // Only state 2 enables the refuse-reason row; every other state makes the row unclickable.
    if (contractState == 2) {
      showRefuseReason(contractDetail.refuseReason);
    }else{
      layoutContractStatus.setClickable(false);
    }
    // Creation time arrives as yyyyMMddHHmmss and expiry as yyyyMMdd; both are shown as
    // yyyy/MM/dd.
    textContractCreateTime.setText(DateUtils.formatDate("yyyy/MM/dd", DateUtils.parseDate("yyyyMMddHHmmss", contractDetail.createTime)));
    textContractEndTime.setText(DateUtils.formatDate("yyyy/MM/dd",DateUtils.parseDate("yyyyMMdd", contractDetail.expiredDate)));
    // signatories must be non-null because it is scanned twice, once per list.
    List<SignedRecord> pendingSigners = filterPendingSigners(contractDetail.signatories);
    signerAdapter.setSigners(pendingSigners);
    List<SignedRecord> signedSigners = filterSignedSigners(contractDetail.signatories);
    // The carbon-copy section is only made visible here, when carbon-copy records exist. Otherwise
    // it keeps the visibility it already had.
    if (!signedSigners.isEmpty()) {
      layoutCarbonCopy.setVisibility(View.VISIBLE);
      carbonCopyAdapter.setSigners(signedSigners);
    }
  }

  private void showRefuseReason(String refuseReason) {
    this.refuseReason = refuseReason;
    layoutContractStatus.setClickable(true);
    // The image marks the status row as tappable.
    imageContractStatus.setVisibility(View.VISIBLE);
  }

  /**
   * Implemented by the host activity, which gets the contract when the screen is ready and the
   * reason when the status row is tapped.
   */
  public interface OnContractActionListener {
    void onRefuseReasonSelected(String refuseReason);
    void onContractReady(ContractInfo contract);
  }
}
