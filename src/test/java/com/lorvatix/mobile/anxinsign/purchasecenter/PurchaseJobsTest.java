/*
 * Drives the purchase centre from the logged-in home screen, through the profile page, and checks
 * both the screens and what the server records. Both tests call openPurchaseCenter, openProducts,
 * waitForWechat and returnFromWechat in that order. Together these open the product list, wait
 * until an order exists and the "loading" fragment is gone, then fake leaving for the payment app
 * and coming back with a pause and a resume. The first test completes the order on the server in
 * between and then reads the purchase history; the second pays nothing and expects a repay toast
 * instead of the result fragment.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.fragment.SuccessFailureFragment;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Buying signing times from the account centre, and the purchase history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class PurchaseJobsTest {

    @Test
    public void buysTimesAndSeesThemInTheHistory() throws Exception {
        PurchaseCenterActivity purchase = openPurchaseCenter();
        String me = AppRun.server().userId(Backend.SEED_PHONE);
        RecyclerView products = openProducts(purchase);
        // not bought before: the first-purchase offer leads the list
        View offer = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("首购特惠5次", ((TextView) offer.findViewById(R.id.text_times)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.text_first_purchase).getVisibility());
        assertEquals("原价0元10次", ((TextView) offer.findViewById(R.id.text_old_price)).getText().toString());
        // Position 1 is the row after the offer at position 0. openProducts waited for more than
        // one row, so this holder is laid out; findViewHolderForAdapterPosition returns null for a
        // row that is not.
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_times_price).performClick();
        purchase.findViewById(R.id.btn_pay_now).performClick();
        waitForWechat(purchase);
        // The payment is completed on the server before the resume, so the screen finds a paid
        // order when it comes back; the second test leaves this step out and gets the repay toast
        // instead.
        AppRun.server().completePayment(AppRun.server().lastOrder(me));
        returnFromWechat(purchase);
        // The result fragment appears only once the app has checked the order after the resume, so
        // this waits for it rather than asserting at once.
        AppRun.waitFor(() -> purchase.findFragment(SuccessFailureFragment.class) != null);

        // Each click is followed by idle so the screen it opens is in place before the next
        // findViewById.
        purchase.findViewById(R.id.btn_done).performClick();
        AppRun.idle();
        purchase.findViewById(R.id.text_purchase_history).performClick();
        AppRun.idle();
        purchase.findViewById(R.id.layout_times_history).performClick();
        AppRun.idle();
        RecyclerView history = purchase.findViewById(R.id.recycler_view);
        // The history rows load asynchronously; the idle after the wait lays them out so texts()
        // sees them as children.
        AppRun.waitFor(() -> history.getAdapter().getItemCount() > 0);
        AppRun.idle();
        assertEquals("0.45", ((TextView) purchase.findViewById(R.id.text_amount)).getText().toString());
        assertTrue(texts(history).contains("50次"));
    }

    @Test
    public void comingBackFromWechatWithoutPayingAsksToPayAgain() throws Exception {
        PurchaseCenterActivity purchase = openPurchaseCenter();
        // No row is tapped here, so the order goes out for whatever product the screen has
        // selected on opening.
        openProducts(purchase);
        purchase.findViewById(R.id.btn_pay_now).performClick();
        waitForWechat(purchase);
        returnFromWechat(purchase);

        // Polls until the latest toast equals the repay string, because the toast shows only after
        // the resume has checked the unpaid order.
        AppRun.waitFor(() -> purchase.getString(R.string.pay_failure_please_repay).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, purchase.findFragment(SuccessFailureFragment.class));
    }

    private static RecyclerView openProducts(PurchaseCenterActivity purchase) throws Exception {
        purchase.findViewById(R.id.btn_purchase_times).performClick();
        AppRun.idle();
        RecyclerView products = purchase.findViewById(R.id.list_purchase_times);
        // Waits for at least two rows because the first test reads positions 0 and 1; the idle
        // then binds their views.
        AppRun.waitFor(() -> products.getAdapter().getItemCount() > 1);
        AppRun.idle();
        return products;
    }

    /** Waits until the order is placed and the payment app asked to pay it (the loading shown till then is gone). */
    private static void waitForWechat(PurchaseCenterActivity purchase) throws Exception {
        // Both conditions are needed: the order must be recorded for the seed user, and the
        // loading fragment must have been removed, which happens once the payment app has been
        // asked to pay.
        AppRun.waitFor(() -> AppRun.server().lastOrder(AppRun.server().userId(Backend.SEED_PHONE)) != null
                && purchase.getSupportFragmentManager().findFragmentByTag("loading") == null);
    }

    /** The person leaves for the payment app (here: not installed) and comes back to the screen. */
    private static void returnFromWechat(Activity activity) {
        AppRun.idle();
        // Idle first so pending work finishes before the pause; the pause then resume matches a
        // user switching apps and back, and that triggers the screen's payment check.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static String texts(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        // Only attached children are read, so rows scrolled off screen are skipped. Rows without
        // text_detail_name add nothing; for example, rows "50次" and "10次" give "50次,10次,".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_detail_name);
            texts.append(name != null ? name.getText() + "," : "");
        }
        return texts.toString();
    }

    private static PurchaseCenterActivity openPurchaseCenter() throws Exception {
        Activity home = AppRun.logIn();
        home.findViewById(R.id.image_profile).performClick();
        // Each AppRun.next is given the screen the click was made on. The cast below fails if the
        // screen started next is not PurchaseCenterActivity.
        Activity center = AppRun.next(home);
        center.findViewById(R.id.layout_buying_center).performClick();
        return (PurchaseCenterActivity) AppRun.next(center);
    }
}
