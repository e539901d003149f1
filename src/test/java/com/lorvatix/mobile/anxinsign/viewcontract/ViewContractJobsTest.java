package com.lorvatix.mobile.anxinsign.viewcontract;

import static com.lorvatix.mobile.anxinsign.viewcontract.ContractScreens.WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealView;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealsDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdOriginalDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J15, J16: a contract waiting for the seed user's signature, opened from the home list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ViewContractJobsTest {

    @Test
    public void aSealAndTheSignPasswordSignTheContract() throws Exception {
        Activity contract = chooseSeal(ContractScreens.open(AppRun.logIn(), WAITING));
        ContractScreens.typeSignPassword(contract, Backend.SEED_SIGN_PASSWORD);
        AppRun.waitFor(contract::isFinishing);

        assertEquals(contract.getString(R.string.contract_sign_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ContractScreens.serverFile(contract).contains("% signed " + AppRun.server().userId(Backend.SEED_PHONE)));
    }

    @Test
    public void aWrongSignPasswordSignsNothingAndAsksAgain() throws Exception {
        Activity contract = chooseSeal(ContractScreens.open(AppRun.logIn(), WAITING));
        ContractScreens.typeSignPassword(contract, "135790");
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("还可输入"));

        assertFalse(ContractScreens.serverFile(contract).contains("% signed"));
        assertFalse(contract.isFinishing());
        assertTrue(((BaseActivity) contract).findFragment(VerifySignPwdOriginalDialog.class).isAdded());
    }

    /** Taps "sign with a seal", picks the first of the user's seals and confirms it on the page. */
    private static Activity chooseSeal(Activity contract) throws Exception {
        contract.findViewById(R.id.bottom_toolbar_sign_by_image).performClick();
        AppRun.idle();
        UserSealsDialog seals = ((BaseActivity) contract).findFragment(UserSealsDialog.class);
        UserSealView first = seals.getDialog().findViewById(R.id.user_seal_1);
        AppRun.waitFor(() -> first.getSealId() != null);
        first.performClick();
        ContractScreens.confirmSeal(contract);
        return contract;
    }
}
