package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.api.model.PaymentRequest;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.api.model.TransactionRequest;
import com.lorvatix.mobile.anxinsign.api.request.OrderInfoBody;
import com.lorvatix.mobile.anxinsign.api.request.PaymentBody;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.OrderInfoResponse;
import com.lorvatix.mobile.anxinsign.api.response.PaymentResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 支付授权相关接口任务类
 */
public class PayAuthTask extends BaseOperation<PayAuthTask.PayAuthParams, PayAuthTask.PayAuthResult> {

    /**
     * Needs only the shared dependencies from BaseOperation.
     */
    public PayAuthTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    /**
     * 支付授权
     * @param params order商品，orderId订单号
     */
    public Flowable<PayAuthResult> queryPayAuth(final PayAuthParams params) {
        // 包装商品
        return Flowable.just(params.order)

                // 商品转化为支付请求
                .map(product -> toOrderRequest(params, product))

                // 包装添加订单的参数
                .map(orderRequest -> buildAddOrder(orderRequest))

                // 请求服务器，添加订单
                .flatMap(service::addOrder)

                // 添加订单结果错误处理
                .lift(new RxUtils.ResultTransformer<>())

                // 提取订单信息
                .map(orderResponse -> extractOrderAuth(orderResponse))

                // 包装查询支付授权的参数
                .map(orderInfo -> buildPayAuth(orderInfo))

                // 请求服务器，查询支付授权
                .flatMap(service::getPayAuth)

                // 查询支付授权结果错误处理
                .lift(new RxUtils.ResultTransformer<>())

                // 对查询支付授权结果解析处理
                .map(paymentResponse -> toPayResult(paymentResponse));
    }

    /**
     * Code and price come from the product, the order number from params; a null product throws
     * here.
     */
    private static PaymentRequest toOrderRequest(PayAuthParams params, ProductInfo product) throws Exception {
        return new PaymentRequest(product.productCode, product.productPrice, params.orderId);
    }


    /**
     * Token and user name are read from the store each time this step runs.
     */
    private OrderInfoBody buildAddOrder(PaymentRequest orderRequest) throws Exception {
        return RequestFactory.createPaymentOrderRequest(store.getToken(), store.getUserName(), orderRequest);
    }


    /**
     * orderInfo must be non-null, because buildPayAuth reads its orderInfoId.
     */
    private static OrderInfo extractOrderAuth(OrderInfoResponse orderResponse) throws Exception {
        return orderResponse.orderInfo;
    }


    /**
     * The second request is linked to the first only by the server's orderInfoId; the caller's
     * orderId is not sent again.
     */
    private PaymentBody buildPayAuth(OrderInfo orderInfo) throws Exception {
        return RequestFactory.createPaymentRequest(store.getToken(), store.getUserName(), orderInfo.orderInfoId);
    }


    /**
     * The payment info is passed through unchanged.
     */
    private static PayAuthResult toPayResult(PaymentResponse paymentResponse) throws Exception {
        return new PayAuthResult(paymentResponse.payment);
    }


    /**
     * 支付授权接口出参
     */
    public static class PayAuthResult {
        public final TransactionRequest authInfo;

        public PayAuthResult(TransactionRequest payment) {
            this.authInfo = payment;
        }
    }


    /**
     * 支付授权接口入参
     */
    public static class PayAuthParams {
        /**
         * Supplies code and price to the add-order request.
         */
        public final ProductInfo order;     //商品
        public final String orderId;        //订单号

        /**
         * No argument is checked.
         */
        public PayAuthParams(ProductInfo order, String orderId) {
            this.order = order;
            this.orderId = orderId;
        }
    }
}
