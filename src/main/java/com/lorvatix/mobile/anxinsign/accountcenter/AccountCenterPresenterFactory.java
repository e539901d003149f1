/*
 * Builds AccountCenterPresenter objects for a Dagger graph. It holds seventeen providers, one for
 * each value the presenter constructor takes. On each get() it asks every provider for an instance
 * and hands the results, in a fixed order, to that constructor. The factory caches no presenter,
 * so every get() returns a new one, and whether the dependencies themselves are shared depends on
 * what each provider returns. create() wraps a set of providers in a factory, while newInstance()
 * does the assembly and can also be called directly with providers.
 */
package com.lorvatix.mobile.anxinsign.accountcenter;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.AddPlatformBindingTask;
import com.lorvatix.mobile.anxinsign.request.CancelBindingOperation;
import com.lorvatix.mobile.anxinsign.request.CertBinding;
import com.lorvatix.mobile.anxinsign.request.CertList;
import com.lorvatix.mobile.anxinsign.request.ChangeAddressOperation;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.PhotoUpload;
import com.lorvatix.mobile.anxinsign.request.SearchBindingTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.UserInfoRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so whoever holds this object calls get() to obtain a presenter. The
 * only state is the final provider references set once in the constructor.
 */
public final class AccountCenterPresenterFactory
        implements Factory<AccountCenterPresenter> {
    /**
     * Supplies the AccountCenterContract.View2 that becomes the presenter's first constructor
     * argument.
     */
    private final Provider<AccountCenterContract.View2> mainProvider;

    private final Provider<AnxinSignService> anxinSignServiceProvider;

    /**
     * Supplies the PreferenceStore, passed as the third constructor argument.
     */
    private final Provider<PreferenceStore> repositoryProvider;

    /**
     * Supplies the ServiceProvider, passed as the fourth constructor argument.
     */
    private final Provider<ServiceProvider> utilProvider;

    /**
     * Supplies the PushMessageStore, passed as the fifth constructor argument.
     */
    private final Provider<PushMessageStore> useCaseProvider;

    private final Provider<LoginInfoUseCase> loginInfoUseCaseProvider;

    private final Provider<CertBinding> certBindingProvider;

    private final Provider<PhotoUpload> photoUploadProvider;

    private final Provider<UserInfoRequest> userInfoRequestProvider;

    private final Provider<ChangeAddressOperation> changeAddressOperationProvider;

    private final Provider<CertList> certListProvider;

    private final Provider<SearchBindingTask> searchBindingTaskProvider;

    private final Provider<CancelBindingOperation> cancelBindingOperationProvider;

    private final Provider<SmsCodeTask> smsCodeTaskProvider;

    private final Provider<EmailCodeTask> emailCodeTaskProvider;

    private final Provider<AddPlatformBindingTask> addPlatformBindingTaskProvider;

    private final Provider<FilePaths> filePathsProvider;

    /**
     * Only stores the references. No provider is called here, so nothing is resolved until get()
     * runs.
     */
    public AccountCenterPresenterFactory(
            Provider<AccountCenterContract.View2> mainProvider,
            Provider<AnxinSignService> anxinSignServiceProvider,
            Provider<PreferenceStore> repositoryProvider,
            Provider<ServiceProvider> utilProvider,
            Provider<PushMessageStore> useCaseProvider,
            Provider<LoginInfoUseCase> loginInfoUseCaseProvider,
            Provider<CertBinding> certBindingProvider,
            Provider<PhotoUpload> photoUploadProvider,
            Provider<UserInfoRequest> userInfoRequestProvider,
            Provider<ChangeAddressOperation> changeAddressOperationProvider,
            Provider<CertList> certListProvider,
            Provider<SearchBindingTask> searchBindingTaskProvider,
            Provider<CancelBindingOperation> cancelBindingOperationProvider,
            Provider<SmsCodeTask> smsCodeTaskProvider,
            Provider<EmailCodeTask> emailCodeTaskProvider,
            Provider<AddPlatformBindingTask> addPlatformBindingTaskProvider,
            Provider<FilePaths> filePathsProvider) {
        this.mainProvider = mainProvider;

        this.anxinSignServiceProvider = anxinSignServiceProvider;

        this.repositoryProvider = repositoryProvider;

        this.utilProvider = utilProvider;

        this.useCaseProvider = useCaseProvider;

        this.loginInfoUseCaseProvider = loginInfoUseCaseProvider;
        this.certBindingProvider = certBindingProvider;
        this.photoUploadProvider = photoUploadProvider;
        this.userInfoRequestProvider = userInfoRequestProvider;
        this.changeAddressOperationProvider = changeAddressOperationProvider;
        this.certListProvider = certListProvider;
        this.searchBindingTaskProvider = searchBindingTaskProvider;
        this.cancelBindingOperationProvider = cancelBindingOperationProvider;
        this.smsCodeTaskProvider = smsCodeTaskProvider;
        this.emailCodeTaskProvider = emailCodeTaskProvider;
        this.addPlatformBindingTaskProvider = addPlatformBindingTaskProvider;
        this.filePathsProvider = filePathsProvider;
    }

    @Override
    public AccountCenterPresenter get() {
        // Delegates to newInstance with the stored providers, so every call resolves all seventeen
        // providers again and builds a fresh presenter.
        return newInstance(this.mainProvider, this.anxinSignServiceProvider,
                this.repositoryProvider, this.utilProvider,
                this.useCaseProvider, this.loginInfoUseCaseProvider,
                this.certBindingProvider, this.photoUploadProvider,
                this.userInfoRequestProvider,
                this.changeAddressOperationProvider, this.certListProvider,
                this.searchBindingTaskProvider,
                this.cancelBindingOperationProvider, this.smsCodeTaskProvider,
                this.emailCodeTaskProvider, this.addPlatformBindingTaskProvider,
                this.filePathsProvider);
    }

    /**
     * Calls get() exactly once on each provider and passes the results by position. The argument
     * order here must stay in step with AccountCenterPresenter's constructor parameters. If any
     * provider throws, the exception propagates and no presenter is built.
     */
    public static AccountCenterPresenter newInstance(
            Provider<AccountCenterContract.View2> mainProvider,
            Provider<AnxinSignService> anxinSignServiceProvider,
            Provider<PreferenceStore> repositoryProvider,
            Provider<ServiceProvider> utilProvider,
            Provider<PushMessageStore> useCaseProvider,
            Provider<LoginInfoUseCase> loginInfoUseCaseProvider,
            Provider<CertBinding> certBindingProvider,
            Provider<PhotoUpload> photoUploadProvider,
            Provider<UserInfoRequest> userInfoRequestProvider,
            Provider<ChangeAddressOperation> changeAddressOperationProvider,
            Provider<CertList> certListProvider,
            Provider<SearchBindingTask> searchBindingTaskProvider,
            Provider<CancelBindingOperation> cancelBindingOperationProvider,
            Provider<SmsCodeTask> smsCodeTaskProvider,
            Provider<EmailCodeTask> emailCodeTaskProvider,
            Provider<AddPlatformBindingTask> addPlatformBindingTaskProvider,
            Provider<FilePaths> filePathsProvider) {
        // Java evaluates these arguments left to right, so the providers run in the order listed.
        // For example, if certListProvider.get() throws, the ten providers before it have already
        // been called and their results are discarded.
        return new AccountCenterPresenter(mainProvider.get(),
                anxinSignServiceProvider.get(), repositoryProvider.get(),
                utilProvider.get(), useCaseProvider.get(),
                loginInfoUseCaseProvider.get(), certBindingProvider.get(),
                photoUploadProvider.get(), userInfoRequestProvider.get(),
                changeAddressOperationProvider.get(), certListProvider.get(),
                searchBindingTaskProvider.get(),
                cancelBindingOperationProvider.get(), smsCodeTaskProvider.get(),
                emailCodeTaskProvider.get(),
                addPlatformBindingTaskProvider.get(), filePathsProvider.get());
    }

    /**
     * Wraps the given providers in a new factory without resolving any of them. Resolution waits
     * for the first get().
     */
    public static AccountCenterPresenterFactory create(
            Provider<AccountCenterContract.View2> mainProvider,
            Provider<AnxinSignService> anxinSignServiceProvider,
            Provider<PreferenceStore> repositoryProvider,
            Provider<ServiceProvider> utilProvider,
            Provider<PushMessageStore> useCaseProvider,
            Provider<LoginInfoUseCase> loginInfoUseCaseProvider,
            Provider<CertBinding> certBindingProvider,
            Provider<PhotoUpload> photoUploadProvider,
            Provider<UserInfoRequest> userInfoRequestProvider,
            Provider<ChangeAddressOperation> changeAddressOperationProvider,
            Provider<CertList> certListProvider,
            Provider<SearchBindingTask> searchBindingTaskProvider,
            Provider<CancelBindingOperation> cancelBindingOperationProvider,
            Provider<SmsCodeTask> smsCodeTaskProvider,
            Provider<EmailCodeTask> emailCodeTaskProvider,
            Provider<AddPlatformBindingTask> addPlatformBindingTaskProvider,
            Provider<FilePaths> filePathsProvider) {
        return new AccountCenterPresenterFactory(mainProvider,
                anxinSignServiceProvider, repositoryProvider, utilProvider,
                useCaseProvider, loginInfoUseCaseProvider, certBindingProvider,
                photoUploadProvider, userInfoRequestProvider,
                changeAddressOperationProvider, certListProvider,
                searchBindingTaskProvider, cancelBindingOperationProvider,
                smsCodeTaskProvider, emailCodeTaskProvider,
                addPlatformBindingTaskProvider, filePathsProvider);
    }
}
