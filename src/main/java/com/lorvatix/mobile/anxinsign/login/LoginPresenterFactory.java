/*
 * Dagger factory that builds LoginPresenter from one javax.inject.Provider per constructor
 * parameter. The providers are stored when the factory is built, and no dependency is resolved
 * until get() is called. Each get() goes through newInstance, which asks every provider for a
 * value in constructor order and builds a new presenter. create is the static way to build the
 * factory and takes the same fifteen providers in the same order.
 */
package com.lorvatix.mobile.anxinsign.login;

/**
 * As a dagger.internal.Factory, instances are expected to be obtained through create and then
 * asked for presenters through get.
 */
public final class LoginPresenterFactory implements dagger.internal.Factory<LoginPresenter> {

    /**
     * There is one provider per LoginPresenter constructor parameter, held in that parameter's
     * position, so the view comes first and the SmsCodeVerify provider comes last.
     */
    private final javax.inject.Provider<LoginContract.AccountViewCallbacks> viewProvider;
    /**
     * This provider supplies AnxinSignService. The scheduler-side ServiceProvider type comes from
     * threadProvider just below it, so a change here must keep these two apart.
     */
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.api.AnxinSignService> serviceProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider> threadProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore> preferencesProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.PasswordSignTask> accountLoginProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase> certQueryProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase> deviceQueryProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SwipeLockTask> sealQueryProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AddDeviceAction> sessionStoreProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask> certCacheProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeTask> smsSenderProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask> smsVerifierProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeTask> emailSenderProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeVerify> codeVerifierProvider;
    private final javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerify> passwordLoginProvider;


    /**
     * Only stores the providers; nothing is resolved here. A provider that would fail is therefore
     * only noticed at the first get().
     */
    public LoginPresenterFactory(javax.inject.Provider<LoginContract.AccountViewCallbacks> viewProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.api.AnxinSignService> serviceProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider> threadProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore> preferencesProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.PasswordSignTask> accountLoginProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase> certQueryProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase> deviceQueryProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SwipeLockTask> sealQueryProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AddDeviceAction> sessionStoreProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask> certCacheProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeTask> smsSenderProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask> smsVerifierProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeTask> emailSenderProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeVerify> codeVerifierProvider,
                                 javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerify> passwordLoginProvider) {


        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.threadProvider = threadProvider;
        this.preferencesProvider = preferencesProvider;
        this.accountLoginProvider = accountLoginProvider;
        this.certQueryProvider = certQueryProvider;
        this.deviceQueryProvider = deviceQueryProvider;
        this.sealQueryProvider = sealQueryProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.certCacheProvider = certCacheProvider;
        this.smsSenderProvider = smsSenderProvider;
        this.smsVerifierProvider = smsVerifierProvider;
        this.emailSenderProvider = emailSenderProvider;
        this.codeVerifierProvider = codeVerifierProvider;
        this.passwordLoginProvider = passwordLoginProvider;
    }

    /**
     * Each call builds a new presenter. Whether its dependencies are shared with earlier
     * presenters depends only on what each provider returns.
     */
    @Override
    public LoginPresenter get() {
        // This passes the providers themselves, not their values, so newInstance does the
        // resolving.
        return newInstance(
                viewProvider,
                serviceProvider,
                threadProvider,
                preferencesProvider,
                accountLoginProvider,
                certQueryProvider,
                deviceQueryProvider,
                sealQueryProvider,
                sessionStoreProvider,
                certCacheProvider,
                smsSenderProvider,
                smsVerifierProvider,
                emailSenderProvider,
                codeVerifierProvider,
                passwordLoginProvider);
    }

    /**
     * Resolves every provider once, in the order of the constructor's parameters. Because the
     * fifteen provider types all differ, an argument placed in the wrong position fails to compile
     * rather than wiring the wrong dependency.
     */
    public static LoginPresenter newInstance(javax.inject.Provider<LoginContract.AccountViewCallbacks> viewProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.api.AnxinSignService> serviceProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider> threadProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore> preferencesProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.PasswordSignTask> accountLoginProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase> certQueryProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase> deviceQueryProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SwipeLockTask> sealQueryProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AddDeviceAction> sessionStoreProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask> certCacheProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeTask> smsSenderProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask> smsVerifierProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeTask> emailSenderProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeVerify> codeVerifierProvider,
                                             javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerify> passwordLoginProvider) {
        // The third value, from threadProvider, fills the constructor's ServiceProvider parameter,
        // and the fourth, from preferencesProvider, fills PreferenceStore. The constructor then
        // hands them to BasePresenter in the order store, then scheduler.
        return new LoginPresenter(
                viewProvider.get(),
                serviceProvider.get(),
                threadProvider.get(),
                preferencesProvider.get(),
                accountLoginProvider.get(),
                certQueryProvider.get(),
                deviceQueryProvider.get(),
                sealQueryProvider.get(),
                sessionStoreProvider.get(),
                certCacheProvider.get(),
                smsSenderProvider.get(),
                smsVerifierProvider.get(),
                emailSenderProvider.get(),
                codeVerifierProvider.get(),
                passwordLoginProvider.get());
    }

    /**
     * Same arguments and order as the constructor. This is the static entry point for building the
     * factory, and it resolves nothing until get() is called.
     */
    public static LoginPresenterFactory create(javax.inject.Provider<LoginContract.AccountViewCallbacks> viewProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.api.AnxinSignService> serviceProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider> threadProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore> preferencesProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.PasswordSignTask> accountLoginProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase> certQueryProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase> deviceQueryProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SwipeLockTask> sealQueryProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AddDeviceAction> sessionStoreProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask> certCacheProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeTask> smsSenderProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask> smsVerifierProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeTask> emailSenderProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.EmailCodeVerify> codeVerifierProvider,
                                               javax.inject.Provider<com.lorvatix.mobile.anxinsign.request.SmsCodeVerify> passwordLoginProvider) {
        // The arguments are passed in the same order as the fields, so a parameter added to the
        // constructor must be added here, in newInstance and in get at the matching position.
        return new LoginPresenterFactory(viewProvider, serviceProvider, threadProvider, preferencesProvider, accountLoginProvider, certQueryProvider, deviceQueryProvider, sealQueryProvider, sessionStoreProvider, certCacheProvider, smsSenderProvider, smsVerifierProvider, emailSenderProvider, codeVerifierProvider, passwordLoginProvider
        );
    }
}
