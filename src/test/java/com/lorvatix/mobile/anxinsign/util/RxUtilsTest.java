/*
 * Checks RxUtils.ResultTransformer lifted onto a Flowable. A response with no error code passes
 * through unchanged. A response with an error code ends the stream with a PasswordRetryException
 * and emits no value.
 */
package com.lorvatix.mobile.anxinsign.util;

import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.util.error.PasswordRetryException;

import io.reactivex.Flowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    @Test
    public void aResponseWithAnErrorCodeBecomesTheErrorFactoryException() {
        BaseResponse ok = new BaseResponse();
        BaseResponse wrongPassword = new BaseResponse();
        wrongPassword.errorCode = "31040511";
        // The expected message turns the bar and its 2 into a comma and a remaining-tries phrase
        // that reads 3, then appends the error code in brackets.
        wrongPassword.errorMessage = "口令错误|2";

        Flowable.just(ok).lift(new RxUtils.ResultTransformer<>()).test().assertValue(ok);
        Flowable.just(wrongPassword).lift(new RxUtils.ResultTransformer<>()).test()
                .assertNoValues()
                .assertNotComplete()
                .assertError(e -> e instanceof PasswordRetryException
                        && e.getMessage().equals("口令错误, 还可输入3次[31040511]"));
    }
}
