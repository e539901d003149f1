/*
 * Collects the bank-card verification form: name, ID number and ID type, card type, card number
 * and bank phone, plus a valid date and CVN2 for card type "20", then a verification code. The
 * check-code link asks the host for a code, and the host later calls onCountdownFinished to start
 * the resend countdown. Next runs the field checks in order and hands a BankCardInfo, the phone
 * and the code to the host. Card type, ID type and valid date are kept in fields that are saved,
 * restored and reapplied to the views in onStart.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.BankCardInfo;
import com.lorvatix.mobile.anxinsign.api.model.BankCardInfoBuilder;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.CountdownFragment;
import com.lorvatix.mobile.anxinsign.ui.view.CvnInfoDialog;
import com.lorvatix.mobile.anxinsign.ui.view.ValidateDateInfoDialog;
import com.lorvatix.mobile.anxinsign.util.DensityUtils;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.Locale;

public class AuthenticateFragment extends CountdownFragment {

    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_id)
    EditText inputId;
    @BindView(R.id.input_card_number)
    EditText inputCardNumber;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_cvn2)
    EditText inputCvn2;
    @BindView(R.id.input_check_code)
    EditText inputCheckCode;
    @BindView(R.id.text_card_type)
    TextView textCardType;
    @BindView(R.id.text_validdate)
    TextView textValidDate;
    @BindView(R.id.text_get_check_code)
    TextView textGetCheckCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.layout_validdate)
    View layoutValidDate;
    @BindView(R.id.layout_cvn2)
    View layoutCvn2;
    @BindView(R.id.layout_phone)
    View layoutPhone;

    private Unbinder unbinder;
    /**
     * Labels from R.array.cards. They are loaded in onCreate, and in selectCardType if that runs
     * while they are still null.
     */
    private String[] cardTypes;

    /**
     * cardsIndex and typeIndex are the chosen list positions, and cardType and idTypeCode are the
     * codes put into BankCardInfo. year holds two digits after setValidDate, and year and month
     * both 0 means no date was chosen.
     */
    private int cardsIndex = 0;
    private int typeIndex = 0;
    private int year;
    private int month;
    private String idTypeCode = "0";
    private String cardType = "10";

    private AuthenticateListener listener;

    public static AuthenticateFragment newInstance(String realName, String idNo) {
        AuthenticateFragment fragment = new AuthenticateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("REAL_NAME", realName);
        bundle.putString("ID_NO", idNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement AuthenticateListener; the rethrow replaces the cast
            // error with a message naming the context.
            listener = (AuthenticateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; each listener call below first checks for null and isAdded.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardTypes = getResources().getStringArray(R.array.cards);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the screen title before inflating. The arguments prefill name and ID from the
        // earlier personal-info step.
        showStatusRes(R.string.real_name_authenticate);
        View view = inflater.inflate(R.layout.fragment_authenticate, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            inputName.setText(getArguments().getString("REAL_NAME"));
            inputId.setText(getArguments().getString("ID_NO"));
        }
        return view;
    }

    @Override
    protected TextView getSendCodeButton() {
        return textGetCheckCode;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selection state is saved here. The EditText contents are kept by the views' own
        // state saving.
        outState.putString("idTypeCode", idTypeCode);
        outState.putString("cardType", cardType);
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("cardsIndex", cardsIndex);
        outState.putInt("typeIndex", typeIndex);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        // Runs before onStart, which reapplies these values to the views.
        idTypeCode = savedInstanceState.getString("idTypeCode");
        cardType = savedInstanceState.getString("cardType");
        year = savedInstanceState.getInt("year");
        month = savedInstanceState.getInt("month");
        cardsIndex = savedInstanceState.getInt("cardsIndex");
        typeIndex = savedInstanceState.getInt("typeIndex");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the selections on every start, so both restored and default state reach the
        // views. setValidDate leaves the date text untouched while year and month are both 0.
        selectCardType(cardsIndex);
        selectIdTypeCode(typeIndex);
        setValidDate(year, month);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.text_get_check_code)
    public void onGetCheckCodeClicked() {
        // An empty phone number shows a message and sends no request.
        if (StringUtils.isEmpty(inputPhone.getText().toString())) {
            showProgress(R.string.phonenumber_is_empty);
            return;
        }
        // The keyboard opens on the code field while the request goes out through the host.
        DeviceUtils.showKeyboard(getActivity(), inputCheckCode);
        requestCheckCode(inputPhone.getText().toString());
    }

    public void onCountdownFinished() {
        // Called by the host once the code has been sent. It starts CountdownFragment's countdown
        // on the view returned by getSendCodeButton.
        startCountdown();
    }

    private void requestCheckCode(String phone) {
        if (listener != null && isAdded()) {
            listener.requestCheckCode(phone);
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        // Does nothing once the fragment is detached or not added.
        if (listener == null || !isAdded()) {
            return;
        }

        // The checks run in this order and stop at the first failing field, so only one message
        // shows at a time.
        if (!isNameValid()) return;
        if (!isIdValid()) return;
        if (!isCardValid()) return;
        if (!isPhoneValid()) return;
        if (!isCheckCodeValid()) return;

        BankCardInfoBuilder builder = new BankCardInfoBuilder();
        builder.setName(inputName.getText().toString())
                .setIdTypeCode(idTypeCode)
                .setIdNo(inputId.getText().toString())
                .setCardType(cardType)
                .setPanNo(inputCardNumber.getText().toString())
                .setMobileForBank(inputPhone.getText().toString());
        // Only card type "20" carries a CVN2 and a valid date. The date is written year then
        // month, so year 27 and month 5 give "2705".
        if (StringUtils.isEqual(cardType, "20")) {
            builder.setCvn2(inputCvn2.getText().toString())
                    .setValidDate(String.format(Locale.CHINA, "%02d%02d", year, month));
        }

        listener.submitAuthenticate(builder.build(),
                inputPhone.getText().toString(),
                inputCheckCode.getText().toString());
    }

    private boolean isNameValid() {
        if (inputName.getText().length() == 0) {
            showProgress(R.string.name_is_empty);
            return false;
        }
        return true;
    }

    private boolean isIdValid() {
        if (inputId.getText().length() == 0) {
            showProgress(R.string.idno_is_empty);
            return false;
        }
        return true;
    }

    private boolean isCardValid() {
        if (inputCardNumber.getText().length() == 0) {
            showProgress(R.string.card_is_empty);
            return false;
        }
        if (StringUtils.isEqual(cardType, "20")) {
            // year and month both 0 means no date has been picked yet.
            if (year == 0 && month == 0) {
                showProgress(R.string.validdate_is_empty);
                return false;
            }
            if (inputCvn2.getText().length() == 0) {
                showProgress(R.string.cvn2_is_empty);
                return false;
            }
        }
        return true;
    }

    private boolean isPhoneValid() {
        if (inputPhone.getText().length() == 0) {
            showProgress(R.string.phonenumber_is_empty);
            return false;
        }
        return true;
    }

    private boolean isCheckCodeValid() {
        if (inputCheckCode.getText().length() == 0) {
            showProgress(R.string.checkcode_is_empty);
            return false;
        }
        return true;
    }

    @OnClick(R.id.layout_card_type)
    public void onCardTypeClicked() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The list position i of the tapped item becomes the card-type index.
        builder.setItems(R.array.cards, this::onCardTypeSelected);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onCardTypeSelected(DialogInterface dialogInterface, int i) {
        selectCardType(i);
        dialogInterface.dismiss();
    }

    @OnClick(R.id.layout_validdate)
    public void onValidDateClicked() {
        if (listener != null && isAdded()) {
            listener.showRealNameDialog();
        }
    }

    @OnClick(R.id.info_cvn2)
    public void onInfoCvn2Clicked() {
        ((BaseActivity) getActivity()).addDialog(new CvnInfoDialog(),
                CvnInfoDialog.class);
    }

    @OnClick(R.id.info_valid_date)
    public void onInfoValidDateClicked() {
        ((BaseActivity) getActivity()).addDialog(new ValidateDateInfoDialog(),
                ValidateDateInfoDialog.class);
    }

    public void selectCardType(int index) {
        if (cardTypes == null) {
            cardTypes = getResources().getStringArray(R.array.cards);
        }
        if (index > cardTypes.length) {
            index = 0;
        }
        cardsIndex = index;
        // Index 0 maps to card type "10" and any other index to "20". The date and CVN2 rows show
        // only for index 1, and the phone row's top margin changes from 10dp to 110dp so it sits
        // below them.
        cardType = (index == 0) ? "10" : "20";
        textCardType.setText(cardTypes[index]);
        boolean showPay = (index == 1); // this card type also needs valid date and CVN2

        int visibility = showPay ? View.VISIBLE : View.GONE;
        layoutValidDate.setVisibility(visibility);
        layoutCvn2.setVisibility(visibility);
        ((ViewGroup.MarginLayoutParams) layoutPhone.getLayoutParams()).topMargin =
                DensityUtils.dpToPx(getActivity(), showPay ? 110 : 10);
    }

    /**
     * Maps the index to the character at that position in the string. For example, 0 gives "0", 10
     * gives "A" and 14 gives "F". typeIndex must lie in 0 to 23.
     */
    public void selectIdTypeCode(int typeIndex) {
        this.typeIndex = typeIndex;
        // one code character per id type index
        idTypeCode = "0123456789ABCEFGHJKLMPNZ".substring(typeIndex, typeIndex + 1);
    }

    /**
     * Keeps only the last two digits of the year: (2027, 5) stores year 27 and month 5 and shows
     * "05/27". A call with both values 0 changes nothing.
     */
    public void setValidDate(int year, int month) {
        if (year == 0 && month == 0) {
            return;
        }
        this.year = year % 100;
        this.month = month;
        textValidDate.setText(String.format(Locale.CHINA, "%02d/%02d", this.month, this.year));
    }

    /**
     * Implemented by the host activity. requestCheckCode and showRealNameDialog ask the host for a
     * code and the date picker, and submitAuthenticate hands over the finished form.
     */
    public interface AuthenticateListener {
        void submitAuthenticate(BankCardInfo bankCardInfo, String mobileForBank, String codeForBank);

        void requestCheckCode(String phoneNumber);

        void showRealNameDialog();
    }
}
