/*
 * Collects the details of a new contract into one ContractCreateRequest draft and talks to its
 * host activity only through ContractMessageListener. User taps are forwarded as listener calls,
 * and the host answers through the public setters for contract type, pay way, signers and signer
 * removal. Tapping done runs the validators in order, copies the form into the draft and reports
 * whether the signer list is empty. publishContract then sends the draft through a BehaviorSubject
 * that delivers onContractSubmitted on the main thread at most once per second. Contract type
 * index, expiry date and the date-chosen flag survive saved state, while the signer list lives in
 * the adapter and is not saved.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo2;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.SignerContactAdapter;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Delete taps from the signer list come back through onContactDelete and are passed on to the
 * host; the row stays in the adapter until removeSigner is called.
 */
public class ContractMessgaeFragment extends AppFragment
        implements SignerContactAdapter.OnContactDeleteListener {

    @BindView(R.id.input_contract_name)
    EditText inputContractName;
    @BindView(R.id.text_contract_type)
    TextView textContractType;
    @BindView(R.id.text_expiry_date)
    TextView textExpiryDate;
    @BindView(R.id.switch_notification)
    SwitchCompat switchNotification;
    @BindView(R.id.text_remind_time)
    TextView textRemindTime;
    @BindView(R.id.text_remind_message)
    TextView textRemindMessage;
    @BindView(R.id.text_day)
    TextView textDay;
    @BindView(R.id.input_expiry_day)
    EditText inputExpiryDay;
    @BindView(R.id.recycler_view_signer)
    RecyclerView contactsListView;
    @BindView(R.id.text_pay_way)
    TextView textPayWay;

    /**
     * Argument keys read in onCreate; newInstance writes the name under the same string value as
     * ARG_CONTRACT_NAME.
     */
    private static final String ARG_CONTRACT_TEMPLATE = "ARG_CONTRACT_TEMPLATE";
    private static final String ARG_INVESTMENT_INFO = "ARG_INVESTMENT_INFO";
    private static final String ARG_CONTRACT_NAME = "ARG_CONTRACT_NAME";

    private ContractMessageListener listener;

    private Unbinder unbinder;

    /**
     * Holds the expiry day picked in the date dialog; it starts at today in onCreateView, so
     * expireDateSelected is what tells a real choice from the default.
     */
    private Calendar expiryCalendar;
    private boolean expireDateSelected;

    /**
     * The one request object that the setters and validateInput fill in; publishContract emits
     * this same instance every time.
     */
    private ContractCreateRequest contractDraft = new ContractCreateRequest();
    private SignerContactAdapter signerAdapter;
    /**
     * -1 means no type chosen yet; it is saved across recreation and handed to the host when the
     * type row is tapped.
     */
    private int contractTypeIndex = -1;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Keeps the last published draft; onCreateView skips that replay when it subscribes again, so
     * a recreated view does not resend it.
     */
    private final BehaviorSubject<ContractCreateRequest> contractSubject = BehaviorSubject.create();

    private String contractName;

    @Override
    public void onContactDelete(ContactInfo3 signer) {
        if (listener != null && isAdded()) {
            listener.onSignerSelected(signer);
        }
    }

    /**
     * Must run after onCreateView, since signerAdapter is created there.
     */
    public void removeSigner(ContactInfo3 signer) {
        signerAdapter.removeContact(signer);
    }

    public interface ContractMessageListener {
        void onSignerSelected(ContactInfo3 signer);

        void onContractSubmitted(ContractCreateRequest contractDraft);

        void onNoticeToggled(boolean disabled);

        void onContractTypeSelected(int contractTypeIndex);

        void onPayWaySelected(int payIndex);

        void onAddSignerRequested();

        void onAddCcRequested();
    }

    /**
     * Builds the fragment from a template: contentHtml is cleared on the caller's object before it
     * is parcelled, so the HTML body does not go into the arguments bundle, and the template title
     * becomes the initial contract name.
     */
    public static ContractMessgaeFragment newInstanceWithTemplate(TemplateInfo template,
                                                                  String templatePreviewJson) {
        ContractMessgaeFragment fragment = new ContractMessgaeFragment();
        Bundle arguments = new Bundle();
        template.contentHtml = null;
        arguments.putParcelable(ARG_CONTRACT_TEMPLATE, template);
        arguments.putString(ARG_INVESTMENT_INFO, templatePreviewJson);
        arguments.putString(ARG_CONTRACT_NAME, template.contractTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static ContractMessgaeFragment newInstance(String contractName) {
        ContractMessgaeFragment fragment = new ContractMessgaeFragment();
        Bundle arguments = new Bundle();
        // This literal is the value of ARG_CONTRACT_NAME, so onCreate finds the name; no template
        // or investment JSON is set, leaving templateId and investmentInfo unset.
        arguments.putString("ARG_CONTRACT_NAME", contractName);
        fragment.setArguments(arguments);
        return fragment;
    }

    public ContractMessgaeFragment() {
        // Required empty public constructor.
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement ContractMessageListener; otherwise attaching fails
            // with a ClassCastException that names the context.
            listener = (ContractMessageListener) context;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only templateId is taken from the template; a missing template leaves it unset.
            TemplateInfo template = getArguments().getParcelable(ARG_CONTRACT_TEMPLATE);
            if (template != null) {
                contractDraft.templateId = template.templateId;
            }
            String jsonData = getArguments().getString(ARG_INVESTMENT_INFO);
            if (jsonData != null) {
                // parseInvestmentInfo returns null for malformed JSON, so investmentInfo can still
                // be null here.
                contractDraft.investmentInfo = parseInvestmentInfo(jsonData);
            }
            // Starts empty; validateInput clears and rebuilds it from the adapter on every done
            // tap.
            contractDraft.signatories = new ArrayList<>();
            // The cut below keeps the first 25 characters of, say, a 30-character title and leaves
            // a 10-character one whole.
            contractName = StringUtils.nullToEmpty(getArguments().getString(ARG_CONTRACT_NAME));

            // 合同名称最多保留 25 个字符
            contractName = contractName.substring(0, Math.min(25, contractName.length()));
            // Default pay way "0", which onPayWayClicked reports to the host as index 0.
            contractDraft.isSubmitPay = "0";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.input_contract_message);
        // Enables the done item inflated in onCreateOptionsMenu.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_contract_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Resets to today on every view creation; onActivityCreated puts a saved date back
        // afterwards.
        expiryCalendar = DateUtils.todayCalendar();
        expireDateSelected = false;
        // A new adapter is built for each view; signers added through setSigners live here and are
        // not written to saved state.
        signerAdapter = new SignerContactAdapter(getContext(), this);
        contactsListView.setAdapter(signerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        contactsListView.setLayoutManager(layoutManager);
        HorizontalDivider divider = new HorizontalDivider(getContext());
        contactsListView.addItemDecoration(divider);
        // Prefills the name and puts the cursor at its end before the keyboard opens.
        inputContractName.setText(contractName);
        inputContractName.setSelection(contractName.length());
        DeviceUtils.showKeyboard(getActivity(), inputContractName);
        // Clearing first keeps a recreated view from holding two subscriptions.
        disposables.clear();
        // If the subject already holds a draft from an earlier view, skip(1) drops its replay.
        // throttleFirst passes the first emission and drops others for the next 1000 ms:
        // publishing at 0 ms and 400 ms delivers once, and a third at 1200 ms delivers again.
        // Delivery moves to the main thread, and an error goes to RxUtils.errorConsumer and ends
        // the subscription.
        disposables.add(
                contractSubject.skip(contractSubject.hasValue() ? 1 : 0)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onContractChanged, RxUtils.errorConsumer()));
        return view;
    }

    private void onContractChanged(ContractCreateRequest contractDraft) throws Exception {
        // The field is null while detached, so nothing is sent then.
        ContractMessageListener listener = this.listener;
        if (listener != null) {
            listener.onContractSubmitted(contractDraft);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views needed by setContractType and the date text
        // exist.
        if (savedInstanceState != null) {
            contractTypeIndex = savedInstanceState.getInt("contractTypeIndex");
            // -1 means no type had been chosen, so the placeholder text stays.
            if (contractTypeIndex >= 0) {
                setContractType(contractTypeIndex);
            }

            expireDateSelected = savedInstanceState.getBoolean("isSelectExpireDate");
            // The default 0 marks a missing key and leaves the today value set in onCreateView.
            long calendarTime = savedInstanceState.getLong("calendar", 0);
            if (calendarTime != 0) {
                expiryCalendar.setTimeInMillis(calendarTime);
            }
            // The calendar is restored either way, but the text shows it only when the user had
            // picked a date.
            if (expireDateSelected) {
                updateExpiryDateText();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and clearing the disposables afterwards stops
        // deliveries to a view that is gone.
        unbinder.unbind();
        disposables.clear();
    }

    @Override
    public void onHiddenChanged(boolean visibleToUser) {
        // The platform passes true when the fragment is hidden, so the status text is set again
        // when it is shown.
        super.onHiddenChanged(visibleToUser);
        if (!visibleToUser) {
            showStatusRes(R.string.input_contract_message);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the reads in onActivityCreated.
        outState.putBoolean("isSelectExpireDate", expireDateSelected);
        outState.putLong("calendar", expiryCalendar.getTimeInMillis());
        outState.putInt("contractTypeIndex", contractTypeIndex);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
    }

    /**
     * Callable at any time; an emission made before a view subscribes is kept by the subject and
     * then skipped by that subscription, so it never reaches the host.
     */
    public void publishContract() {
        contractSubject.onNext(contractDraft);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // Nothing reaches the host unless every check passes; the argument is true when
                // the signer list is empty. The item counts as handled either way.
                if (listener != null && isAdded() && validateInput()) {
                    listener.onNoticeToggled(!hasSigners());
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks run name, type, expiry, then reminder days; the first failure shows its message and
     * stops, and the draft is written only after all pass.
     */
    private boolean validateInput() {
        if (!validateContractName()) {
            return false;
        }
        if (!validateContractType()) {
            return false;
        }
        if (!validateExpiryDate()) {
            return false;
        }
        if (!validateNoticeDay()) {
            return false;
        }
        contractDraft.contractName = inputContractName.getText().toString();
        contractDraft.isNotice = switchNotification.isChecked() ? "1" : "0";
        // Expiry goes out as year, month and day digits with no separators, unlike the slashed
        // form shown on screen.
        contractDraft.expiredDate = DateUtils.formatDate("yyyyMMdd", expiryCalendar.getTime());
        // The day count is written even with reminders off; isNotice marks whether it applies.
        contractDraft.noticeDate = String.valueOf(ContractUtils.parseIntOrZero(
                inputExpiryDay.getText().toString()));
        // Cleared first so repeated done taps rebuild the list rather than append to it.
        contractDraft.signatories.clear();
        for (ContactInfo3 signer : signerAdapter.getContacts()) {
            ContactInfo2 contact = new ContactInfo2();
            // Contacts without a contactId are sent by name and identity details, saved contacts
            // only by contactId.
            if (signer.contactId == null) {
                contact.name = signer.userName;
                contact.idTypeCode = signer.identTypeCode;
                contact.idNo = signer.identNo;
            } else {
                contact.contactId = signer.contactId;
            }
            // pendingFlag 1 marks a copy recipient; any other value leaves isCopy unset.
            if (signer.pendingFlag == 1) {
                contact.isCopy = "1";
            }
            contractDraft.signatories.add(contact);
        }
        return true;
    }

    private boolean validateContractName() {
        if (inputContractName.getText().length() == 0) {
            showProgress(R.string.contract_name_is_empty);
            return false;
        } else {
            return true;
        }
    }

    private boolean validateContractType() {
        // contractTypeCode is set only by setContractType, so this fails until a type has been
        // chosen.
        if (StringUtils.isEmpty(contractDraft.contractTypeCode)) {
            showProgress(R.string.contract_type_is_empty);
            return false;
        } else {
            return true;
        }
    }

    private boolean validateExpiryDate() {
        // The calendar always holds a date, so the flag decides whether one was chosen.
        if (!expireDateSelected) {
            showProgress(R.string.expired_date_is_empty);
            return false;
        } else {
            Calendar calendar = DateUtils.todayCalendar();
            // Only a date strictly before todayCalendar() fails; Calendar.before is false for an
            // equal instant.
            if (expiryCalendar.before(calendar)) {
                showProgress(R.string.expired_date_is_before_today);
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean validateNoticeDay() {
        // Reminder days are checked only while the switch is on.
        if (!switchNotification.isChecked()) {
            return true;
        }
        if (inputExpiryDay.getText().length() == 0) {
            showProgress(R.string.notice_day_is_empty);
            return false;
        } else {
            // Text that is not a number maps to -1 and, like negative input, gets the format
            // message.
            int noticeDay = ContractUtils.parseIntOrDefault(inputExpiryDay.getText()
                    .toString(), -1);
            if (noticeDay < 0) {
                showProgress(R.string.notice_day_format_error);
                return false;
            }
            Calendar calendar = DateUtils.todayCalendar();
            // The reminder day, expiry minus noticeDay, must not fall before today: with expiry 10
            // days ahead, 12 is rejected and 7 passes.
            if (DateUtils
                    .minusDays(expiryCalendar, noticeDay)
                    .before(calendar)) {
                showProgress(R.string.notice_day_is_before_today);
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean hasSigners() {
        return !signerAdapter.getContacts().isEmpty();
    }

    @OnClick(R.id.layout_pay_way)
    public void onPayWayClicked() {
        if (listener != null && isAdded()) {
            // isSubmitPay "0" maps to index 0 and any other value to 1.
            listener.onPayWaySelected(contractDraft.isSubmitPay.equals("0") ? 0 : 1);
        }
    }

    @OnClick(R.id.layout_contract_type)
    public void onContractTypeClicked() {
        DeviceUtils.hideKeyboard(getActivity());
        if (listener != null && isAdded()) {
            listener.onContractTypeSelected(contractTypeIndex);
        }
    }

    @OnClick(R.id.layout_expiry_date)
    public void onExpiryDateClicked() {
        DeviceUtils.hideKeyboard(getActivity());
        // The picker opens on the current calendar value, today until a date is chosen; Calendar
        // months and the picker's month are both 0-based, so they pass through unchanged.
        int year = this.expiryCalendar.get(Calendar.YEAR);
        int month = this.expiryCalendar.get(Calendar.MONTH);
        int day = this.expiryCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                (view, year1, month1, dayOfMonth) -> onDateSet(view, year1, month1, dayOfMonth),
                year, month, day);
        dialog.show();
    }

    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        expireDateSelected = true;
        expiryCalendar.set(Calendar.YEAR, year);
        expiryCalendar.set(Calendar.MONTH, month);
        expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateExpiryDateText();
    }

    private void updateExpiryDateText() {
        textExpiryDate.setText(DateUtils.formatDate("yyyy/MM/dd", expiryCalendar.getTime()));
        textExpiryDate.setTextColor(ContextCompat
                .getColor(getContext(), R.color.color_text));
    }

    @OnClick(R.id.layout_notification)
    public void onSwitchNotificationClicked() {
        // The whole row toggles the switch in code, then greys out or enables the reminder fields;
        // when turned on, the keyboard opens on the day input with the cursor at its end.
        boolean enabled = !switchNotification.isChecked();
        switchNotification.setChecked(enabled);
        setNoticeEnabled(enabled);
        if (enabled) {
            DeviceUtils.showKeyboard(getActivity(), inputExpiryDay);
            inputExpiryDay.setSelection(inputExpiryDay.length());
        }
    }

    private void setNoticeEnabled(boolean enabled) {
        inputExpiryDay.setEnabled(enabled);
        int textColor = ContextCompat.getColor(getContext(),
                enabled ? R.color.color_text : R.color.color_gray);
        textRemindTime.setTextColor(textColor);
        textRemindMessage.setTextColor(textColor);
        textDay.setTextColor(textColor);
        inputExpiryDay.setTextColor(textColor);
    }

    @OnClick(R.id.text_add_signer)
    public void onAddSignerClicked() {
        DeviceUtils.hideKeyboard(getActivity());
        if (listener != null && isAdded()) {
            listener.onAddSignerRequested();
        }
    }

    @OnClick(R.id.text_add_cc)
    public void onAddCcClicked() {
        DeviceUtils.hideKeyboard(getActivity());
        if (listener != null && isAdded()) {
            listener.onAddCcRequested();
        }
    }

    public void setContractType(int index) {
        // Out-of-range indexes such as -1 or CONTRACT_TYPES.length fall back to 0; CONTRACT_TYPES
        // and PAYMENT_CODES_SHORT are read at the same index.
        if (index < 0 || index >= ContractConstants.CONTRACT_TYPES.length) {
            index = 0;
        }
        contractTypeIndex = index;
        textContractType.setText(ContractConstants.CONTRACT_TYPES[index]);
        textContractType.setTextColor(ContextCompat
                .getColor(getContext(), R.color.color_text));
        contractDraft.contractTypeCode = ContractConstants.PAYMENT_CODES_SHORT[index];
    }

    public void setPayWay(int payIndex) {
        // Only 0 and 1 change isSubmitPay; any index is still used to read the pay_ways label, and
        // one outside that array throws ArrayIndexOutOfBoundsException.
        switch (payIndex) {
            case 0:
                contractDraft.isSubmitPay = "0";
                break;
            case 1:
                contractDraft.isSubmitPay = "1";
                break;
        }
        textPayWay.setText(getResources().getTextArray(R.array.pay_ways)[payIndex]);
    }

    public void setSigners(List<ContactInfo3> signers) {
        // Requires onCreateView to have run, since the adapter is created there.
        signerAdapter.addContacts(signers);
    }

    /**
     * Reads a JSON object into a String-to-String map; a JsonSyntaxException is logged and becomes
     * null.
     */
    private Map<String, String> parseInvestmentInfo(String text) {
        Gson gson = new Gson();
        try {
            //noinspection unchecked
            return (Map<String, String>) gson
                    .fromJson(text, new TypeToken<Map<String, String>>() {}.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            Logger.error(ContractMessgaeFragment.class, e.getLocalizedMessage(), e);
            return null;
        }
    }
}
