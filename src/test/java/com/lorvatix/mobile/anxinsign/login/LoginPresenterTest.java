package com.lorvatix.mobile.anxinsign.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login presenter checks the account before any request: an account that is neither a phone
 * number nor an e-mail address gets the error and nothing is sent (the operations are absent, so
 * a request would fail the test).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Test
    public void anAccountThatIsNoPhoneOrEmailIsRefusedBeforeAnyRequest() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> shown = new ArrayList<>();
        LoginContract.AccountViewCallbacks view = (LoginContract.AccountViewCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LoginContract.AccountViewCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return context;
                    }
                    shown.add(method.getName() + (args == null ? "" : ": " + (args[0] instanceof Throwable
                            ? ((Throwable) args[0]).getMessage() : args[0])));
                    return null;
                });
        LoginPresenter presenter = new LoginPresenter(view, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null);

        presenter.onPasswordLoginRequested("1", "1380000000", null);
        presenter.onVerificationLoginRequested("1", "zhangsan@", "123456");

        assertEquals(List.of("showError: 请输入正确的手机号或邮箱", "showError: 请输入正确的手机号或邮箱"), shown);
    }
}
