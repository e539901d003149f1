/*
 * Defines the two-way contract for the purchase center. View2 lists what the presenter may ask the
 * screen to show or launch. Presenter lists the user actions and saved-state calls the screen
 * forwards to it. PurchaseCenterActivity implements View2.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.IPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

/**
 * Package-private, so only classes in this package can use the contract.
 */
interface PurchaseCenterContract {

    interface View2 extends BaseView {

        void showPurchaseTimes();

        void showPurchaseHistory();

        void startWechatPay(PayReq payReq);

        void showPaySuccess();

        void showPayFailure();

        void showPaySyncing();

        void showPurchaseTimesList(List<ProductInfo> plans);

        void showHistoryDetails(List<OrderInfo> orderInfos, int index);

        void openInvoiceActivity(int invoiceType);
    }

    interface Presenter extends IPresenter {

        void openPurchaseTimes();

        void openPurchaseHistory();

        void saveState(Bundle outState);

        void restoreState(Bundle inState);

        void selectTimes(ProductInfo product);

        void removePlan(int position);

        void cancelPay();

        /**
         * The activity passes either a history list position or the fixed value 7 from its
         * invoicing menu.
         */
        void openInvoice(int planIndex);
    }

}
