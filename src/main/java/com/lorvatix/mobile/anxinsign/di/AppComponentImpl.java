/*
 * Wires the app's object graph with Dagger. The Builder collects the Application and three
 * modules, and the constructor then fills every app-wide provider field; most are wrapped in
 * DoubleCheck, so each yields one shared instance for the life of the component.
 * inject(AnxinSignApplication) hands the application four dispatching injectors, for activities,
 * services, support fragments and broadcast receivers, together with several of those shared
 * objects. When an object is injected through a dispatcher, its class selects a builder provider.
 * The builder is seeded with that object, and the resulting inner subcomponent builds its
 * presenter or helpers from the shared providers and sets them on the object. Field assignment
 * order inside initialize and initialize2 matters, because each factory is handed provider fields
 * as they stand when it is created.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.amap.api.location.AMapLocationClient;
import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppMembersInjector;
import com.lorvatix.mobile.anxinsign.ApiServiceFactory;
import com.lorvatix.mobile.anxinsign.CookieJarFactory;
import com.lorvatix.mobile.anxinsign.CookieStoreFactory;
import com.lorvatix.mobile.anxinsign.NetworkModule;
import com.lorvatix.mobile.anxinsign.OkHttpClientFactory;
import com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterActivity;
import com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterInjector;
import com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterPresenterFactory;
import com.lorvatix.mobile.anxinsign.accountsecurity.AccountSecurityActivity;
import com.lorvatix.mobile.anxinsign.accountsecurity.AccountSecurityActivityInjector;
import com.lorvatix.mobile.anxinsign.accountsecurity.AccountSecurityContract;
import com.lorvatix.mobile.anxinsign.accountsecurity.AccountSecurityPresenterFactory;
import com.lorvatix.mobile.anxinsign.addcontract.AddContractActivity;
import com.lorvatix.mobile.anxinsign.addcontract.AddContractMembersInjector;
import com.lorvatix.mobile.anxinsign.addcontract.AddContractPresenterFactory;
import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractActivity;
import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractInjector;
import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractPresenterImpl_Factory;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.applock.AppLockActivity;
import com.lorvatix.mobile.anxinsign.applock.AppLockActivityInjector;
import com.lorvatix.mobile.anxinsign.applock.AppLockPresenter_Factory;
import com.lorvatix.mobile.anxinsign.authenticate.AuthenticateActivity;
import com.lorvatix.mobile.anxinsign.authenticate.AuthenticateActivityInjector;
import com.lorvatix.mobile.anxinsign.authenticate.AuthenticatePresenterFactory;
import com.lorvatix.mobile.anxinsign.contacts.ContactInformationForQrcodeFragment;
import com.lorvatix.mobile.anxinsign.contacts.ContactInformationForQrcodeFragmentInjector;
import com.lorvatix.mobile.anxinsign.contacts.ContactsActivity;
import com.lorvatix.mobile.anxinsign.contacts.ContactsActivityInjector;
import com.lorvatix.mobile.anxinsign.contacts.ContactsPresenter_Factory;
import com.lorvatix.mobile.anxinsign.db.AppDatabase;
import com.lorvatix.mobile.anxinsign.db.AppDatabaseFactory;
import com.lorvatix.mobile.anxinsign.db.ContactDaoFactory;
import com.lorvatix.mobile.anxinsign.db.DatabaseModule;
import com.lorvatix.mobile.anxinsign.db.PushMessageDaoFactory;
import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;
import com.lorvatix.mobile.anxinsign.di.AccountCenterActivityModule.AccountCenterActivitySubcomponent;
import com.lorvatix.mobile.anxinsign.di.AccountSecurityActivityModule.AccountSecurityActivitySubcomponent;
import com.lorvatix.mobile.anxinsign.di.AuthenticatedGuideDialogModule.AuthenticatedGuideDialogSubcomponent;
import com.lorvatix.mobile.anxinsign.di.ContactInformationForQrcodeFragmentModule.ContactInformationForQrcodeFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.ContactsForAddSignerFragmentModule.ContactsForAddSignerFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.DownloadAppServiceModule.DownloadAppServiceSubcomponent;
import com.lorvatix.mobile.anxinsign.di.HomeContractListFragmentModule.HomeContractListFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.MyQrcodeDialogModule.MyQrcodeDialogSubcomponent;
import com.lorvatix.mobile.anxinsign.di.NotAuthenticatedGuideDialogModule.NotAuthenticatedGuideDialogSubcomponent;
import com.lorvatix.mobile.anxinsign.di.PushMessageReceiverModule.PushMessageReceiverSubcomponent;
import com.lorvatix.mobile.anxinsign.di.SearchFragmentModule.SearchFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.SetSignPwdFragmentModule.SetSignPwdFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.UlanFragmentModule.UlanFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.UploadIdCardFragmentModule.UploadIdCardFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.UserSealsDialogModule.UserSealsDialogSubcomponent;
import com.lorvatix.mobile.anxinsign.di.UserSealsFragmentModule.UserSealsFragmentSubcomponent;
import com.lorvatix.mobile.anxinsign.di.VerifyLoginPwdDialogModule.VerifyLoginPwdDialogSubcomponent;
import com.lorvatix.mobile.anxinsign.di.VerifySignPwdDialogModule.VerifySignPwdDialogSubcomponent;
import com.lorvatix.mobile.anxinsign.request.AccountSecuritySetting;
import com.lorvatix.mobile.anxinsign.request.AccountSecuritySettingFactory;
import com.lorvatix.mobile.anxinsign.request.AddContactTask;
import com.lorvatix.mobile.anxinsign.request.AddContactTaskFactory;
import com.lorvatix.mobile.anxinsign.request.AddContractTask;
import com.lorvatix.mobile.anxinsign.request.AddDeviceAction;
import com.lorvatix.mobile.anxinsign.request.AuthTaskFactory;
import com.lorvatix.mobile.anxinsign.request.AddPlatformBindingTask;
import com.lorvatix.mobile.anxinsign.request.AddPlatformBindingTaskFactory;
import com.lorvatix.mobile.anxinsign.request.AddUserSealTask;
import com.lorvatix.mobile.anxinsign.request.AddUserSealTaskFactory;
import com.lorvatix.mobile.anxinsign.request.AnxindunSetting;
import com.lorvatix.mobile.anxinsign.request.AnxindunSettingFactory;
import com.lorvatix.mobile.anxinsign.request.AuthFactory;
import com.lorvatix.mobile.anxinsign.request.GetContractUseCase;
import com.lorvatix.mobile.anxinsign.request.AuthenticateTask;
import com.lorvatix.mobile.anxinsign.request.PlatformOperationFactory;
import com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask;
import com.lorvatix.mobile.anxinsign.request.AvatarDownloadTaskFactory;
import com.lorvatix.mobile.anxinsign.request.BaseTaskFactory;
import com.lorvatix.mobile.anxinsign.request.CancelBindingOperation;
import com.lorvatix.mobile.anxinsign.request.CancelBindingOperationFactory;
import com.lorvatix.mobile.anxinsign.request.CardListTask;
import com.lorvatix.mobile.anxinsign.request.CardListTaskFactory;
import com.lorvatix.mobile.anxinsign.request.CertBinding;
import com.lorvatix.mobile.anxinsign.request.CertBindingFactory;
import com.lorvatix.mobile.anxinsign.request.CertList;
import com.lorvatix.mobile.anxinsign.request.CertListFactory;
import com.lorvatix.mobile.anxinsign.request.ChangeAddressOperation;
import com.lorvatix.mobile.anxinsign.request.ChangeAddressOperationFactory;
import com.lorvatix.mobile.anxinsign.request.ChangeEmailOperation;
import com.lorvatix.mobile.anxinsign.request.ChangeEmailOperationFactory;
import com.lorvatix.mobile.anxinsign.request.ChangePasswordOperation;
import com.lorvatix.mobile.anxinsign.request.ChangePhoneUseCase;
import com.lorvatix.mobile.anxinsign.request.ChangePhoneUseCase_Factory;
import com.lorvatix.mobile.anxinsign.request.ChangeProtectionOperation;
import com.lorvatix.mobile.anxinsign.request.ChangeProtectionOperationFactory;
import com.lorvatix.mobile.anxinsign.request.ContactsTask;
import com.lorvatix.mobile.anxinsign.request.ContactsTaskFactory;
import com.lorvatix.mobile.anxinsign.request.ContractDetails;
import com.lorvatix.mobile.anxinsign.request.ContractDetailsFactory;
import com.lorvatix.mobile.anxinsign.request.ContractPlainText;
import com.lorvatix.mobile.anxinsign.request.ContractPlainTextFactory;
import com.lorvatix.mobile.anxinsign.request.ContractStateRequest;
import com.lorvatix.mobile.anxinsign.request.ContractStateRequestFactory;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateContent;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateContentFactory;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateList;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateListFactory;
import com.lorvatix.mobile.anxinsign.request.DeleteSeal;
import com.lorvatix.mobile.anxinsign.request.DeleteSealFactory;
import com.lorvatix.mobile.anxinsign.request.DeleteUserDeviceUseCase;
import com.lorvatix.mobile.anxinsign.request.DeleteUserDeviceUseCase_Factory;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTaskFactory;
import com.lorvatix.mobile.anxinsign.request.EncryptPasswordTask;
import com.lorvatix.mobile.anxinsign.request.EncryptPasswordTaskFactory;
import com.lorvatix.mobile.anxinsign.request.FaceRecognition;
import com.lorvatix.mobile.anxinsign.request.FaceRecognitionFactory;
import com.lorvatix.mobile.anxinsign.request.FingerprintAction;
import com.lorvatix.mobile.anxinsign.request.FingerprintActionFactory;
import com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCaseFactory;
import com.lorvatix.mobile.anxinsign.request.FingerprintVerify;
import com.lorvatix.mobile.anxinsign.request.FingerprintVerifyFactory;
import com.lorvatix.mobile.anxinsign.request.FreeLoginVerify;
import com.lorvatix.mobile.anxinsign.request.FreeLoginVerifyFactory;
import com.lorvatix.mobile.anxinsign.request.GetLatestAppUpdateUseCase;
import com.lorvatix.mobile.anxinsign.request.GetLatestAppUpdateUseCase_Factory;
import com.lorvatix.mobile.anxinsign.request.IdCardInfoRequest;
import com.lorvatix.mobile.anxinsign.request.IdCardInfoRequestFactory;
import com.lorvatix.mobile.anxinsign.request.ImageDownloader;
import com.lorvatix.mobile.anxinsign.request.ImageDownloaderFactory;
import com.lorvatix.mobile.anxinsign.request.InvoiceAmountUseCase;
import com.lorvatix.mobile.anxinsign.request.InvoiceAmountUseCaseFactory;
import com.lorvatix.mobile.anxinsign.request.InvoiceRequest;
import com.lorvatix.mobile.anxinsign.request.InvoiceRequestFactory;
import com.lorvatix.mobile.anxinsign.request.LockContractAction;
import com.lorvatix.mobile.anxinsign.request.LockContractActionFactory;
import com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.LoginInfoUseCaseFactory;
import com.lorvatix.mobile.anxinsign.request.LoginWebTask;
import com.lorvatix.mobile.anxinsign.request.LoginWebTaskFactory;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingAction;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingActionFactory;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingUseCaseFactory;
import com.lorvatix.mobile.anxinsign.request.OrderInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.OrderInfoUseCaseFactory;
import com.lorvatix.mobile.anxinsign.request.PasswordSignTask;
import com.lorvatix.mobile.anxinsign.request.PasswordSignTaskFactory;
import com.lorvatix.mobile.anxinsign.request.PasswordVerify;
import com.lorvatix.mobile.anxinsign.request.PasswordVerifyFactory;
import com.lorvatix.mobile.anxinsign.request.PayAuthTask;
import com.lorvatix.mobile.anxinsign.request.PayAuthTaskFactory;
import com.lorvatix.mobile.anxinsign.request.PayResultTask;
import com.lorvatix.mobile.anxinsign.request.PayResultTaskFactory;
import com.lorvatix.mobile.anxinsign.request.PhotoUpload;
import com.lorvatix.mobile.anxinsign.request.PhotoUploadFactory;
import com.lorvatix.mobile.anxinsign.request.PriceListTask;
import com.lorvatix.mobile.anxinsign.request.PriceListTaskFactory;
import com.lorvatix.mobile.anxinsign.request.QueryContractsTask;
import com.lorvatix.mobile.anxinsign.request.QueryContractsTaskFactory;
import com.lorvatix.mobile.anxinsign.request.RandomTask;
import com.lorvatix.mobile.anxinsign.request.RandomTaskFactory;
import com.lorvatix.mobile.anxinsign.request.RecallContractTask;
import com.lorvatix.mobile.anxinsign.request.RecallContractTaskFactory;
import com.lorvatix.mobile.anxinsign.request.RefuseSignTask;
import com.lorvatix.mobile.anxinsign.request.RegisterTask;
import com.lorvatix.mobile.anxinsign.request.RegisterTaskFactory;
import com.lorvatix.mobile.anxinsign.request.ResetPasswordTask;
import com.lorvatix.mobile.anxinsign.request.ResetPasswordTaskFactory;
import com.lorvatix.mobile.anxinsign.request.ResetSignPasswordTask;
import com.lorvatix.mobile.anxinsign.request.ResetSignPasswordTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SearchBindingTask;
import com.lorvatix.mobile.anxinsign.request.SearchBindingTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SetEmailTask;
import com.lorvatix.mobile.anxinsign.request.SetEmailTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SetSettingTask;
import com.lorvatix.mobile.anxinsign.request.SetSettingTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockAction;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockActionFactory;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockUseCase;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockUseCase_Factory;
import com.lorvatix.mobile.anxinsign.request.SignPasswordAction;
import com.lorvatix.mobile.anxinsign.request.SignPasswordActionFactory;
import com.lorvatix.mobile.anxinsign.request.SignPasswordVerify;
import com.lorvatix.mobile.anxinsign.request.SignPasswordVerifyFactory;
import com.lorvatix.mobile.anxinsign.request.SignPlainTextAction;
import com.lorvatix.mobile.anxinsign.request.SignPlainTextActionFactory;
import com.lorvatix.mobile.anxinsign.request.SignTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerify;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyFactory;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SwipeLockAction;
import com.lorvatix.mobile.anxinsign.request.SwipeLockActionFactory;
import com.lorvatix.mobile.anxinsign.request.SwipeLockTask;
import com.lorvatix.mobile.anxinsign.request.SwipeLockTaskFactory;
import com.lorvatix.mobile.anxinsign.request.SwipeLockVerifyTask;
import com.lorvatix.mobile.anxinsign.request.SwipeLockVerifyTaskFactory;
import com.lorvatix.mobile.anxinsign.request.UlanKeyRequest;
import com.lorvatix.mobile.anxinsign.request.UlanKeyRequestFactory;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerifyFactory;
import com.lorvatix.mobile.anxinsign.request.UploadFileTask;
import com.lorvatix.mobile.anxinsign.request.UploadFileTaskFactory;
import com.lorvatix.mobile.anxinsign.request.UseCaseFactory;
import com.lorvatix.mobile.anxinsign.request.UserDevicesRequest;
import com.lorvatix.mobile.anxinsign.request.UserDevicesRequestFactory;
import com.lorvatix.mobile.anxinsign.request.UserInfoRequest;
import com.lorvatix.mobile.anxinsign.request.UserInfoRequestFactory;
import com.lorvatix.mobile.anxinsign.request.UserSealsRequest;
import com.lorvatix.mobile.anxinsign.request.UserSealsRequestFactory;
import com.lorvatix.mobile.anxinsign.experiencecontract.ExperienceContractActivity;
import com.lorvatix.mobile.anxinsign.experiencecontract.ExperienceContractActivityInjector;
import com.lorvatix.mobile.anxinsign.experiencecontract.ExperienceContractPresenterFactory;
import com.lorvatix.mobile.anxinsign.fingerprint.FingerprintActivity;
import com.lorvatix.mobile.anxinsign.fingerprint.FingerprintInjector;
import com.lorvatix.mobile.anxinsign.fingerprint.FingerprintPresenterFactory;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordMembersInjector;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordPresenter_Factory;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.home.HomeActivityInjector;
import com.lorvatix.mobile.anxinsign.home.HomeContractListFragment;
import com.lorvatix.mobile.anxinsign.home.HomeContractListFragmentInjector;
import com.lorvatix.mobile.anxinsign.home.HomeContractListPresenterFactory;
import com.lorvatix.mobile.anxinsign.invoice.InvoiceActivity;
import com.lorvatix.mobile.anxinsign.invoice.InvoiceActivityInjector;
import com.lorvatix.mobile.anxinsign.invoice.InvoicePresenterFactory;
import com.lorvatix.mobile.anxinsign.login.LoginActivity;
import com.lorvatix.mobile.anxinsign.login.LoginActivityInjector;
import com.lorvatix.mobile.anxinsign.login.LoginPresenterFactory;
import com.lorvatix.mobile.anxinsign.notification.ContractPresenter;
import com.lorvatix.mobile.anxinsign.notification.ContractPresenter_Factory;
import com.lorvatix.mobile.anxinsign.notification.NotificationActivity;
import com.lorvatix.mobile.anxinsign.notification.PresenterInjector;
import com.lorvatix.mobile.anxinsign.purchasecenter.PurchaseCenterActivity;
import com.lorvatix.mobile.anxinsign.purchasecenter.PurchaseCenterActivity_MembersInjector;
import com.lorvatix.mobile.anxinsign.purchasecenter.PurchasePresenterFactory;
import com.lorvatix.mobile.anxinsign.push.AnxinSignPushMessageReceiver;
import com.lorvatix.mobile.anxinsign.push.PushMessageReceiver;
import com.lorvatix.mobile.anxinsign.push.PushMessageReceiverInjector;
import com.lorvatix.mobile.anxinsign.register.RegisterActivity;
import com.lorvatix.mobile.anxinsign.register.RegisterActivityInjector;
import com.lorvatix.mobile.anxinsign.register.RegisterPresenterFactory;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.local.ContactRepositoryFactory;
import com.lorvatix.mobile.anxinsign.local.ContactStoreFactory;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.local.FileLocatorFactory;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.local.UserPrefsFactory;
import com.lorvatix.mobile.anxinsign.scanner.QRCodeScanActivity;
import com.lorvatix.mobile.anxinsign.scanner.QRCodeScanActivityInjector;
import com.lorvatix.mobile.anxinsign.scanner.ScanPresenterImpl;
import com.lorvatix.mobile.anxinsign.scanner.ScanPresenterFactory;
import com.lorvatix.mobile.anxinsign.search.ActivityListenerInjector;
import com.lorvatix.mobile.anxinsign.search.SearchActivity;
import com.lorvatix.mobile.anxinsign.search.SearchFragment;
import com.lorvatix.mobile.anxinsign.search.FragmentPresenterInjector;
import com.lorvatix.mobile.anxinsign.search.SearchPresenterFactory;
import com.lorvatix.mobile.anxinsign.service.DownloadAppService;
import com.lorvatix.mobile.anxinsign.service.DownloadAppServiceInjector;
import com.lorvatix.mobile.anxinsign.service.UploadCrashService;
import com.lorvatix.mobile.anxinsign.service.UploadCrashServiceInjector;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.splash.SplashActivityInjector;
import com.lorvatix.mobile.anxinsign.splash.SplashPresenterImpl;
import com.lorvatix.mobile.anxinsign.splash.SplashPresenterImplFactory;
import com.lorvatix.mobile.anxinsign.swipelock.SwipeLockActivity;
import com.lorvatix.mobile.anxinsign.swipelock.SwipeLockActivityInjector;
import com.lorvatix.mobile.anxinsign.swipelock.SwipeLockPresenterImpl_Factory;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContactsForAddSignerFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContactsForAddSignerFragmentInjector;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragmentInjector;
import com.lorvatix.mobile.anxinsign.ui.fragment.UploadIdCardFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.UploadIdCardFragmentInjector;
import com.lorvatix.mobile.anxinsign.ui.fragment.UserSealsFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.UserSealsFragmentInjector;
import com.lorvatix.mobile.anxinsign.ui.view.AuthenticatedGuideDialog;
import com.lorvatix.mobile.anxinsign.ui.view.AuthenticatedGuideDialogInjector;
import com.lorvatix.mobile.anxinsign.ui.view.MyQrcodeDialog;
import com.lorvatix.mobile.anxinsign.ui.view.MyQrcodeDialogInjector;
import com.lorvatix.mobile.anxinsign.ui.view.NotAuthenticatedGuideDialog;
import com.lorvatix.mobile.anxinsign.ui.view.NotAuthenticatedGuideDialogInjector;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealsDialog;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealsDialogInjector;
import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialogInjector;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialogInjector;
import com.lorvatix.mobile.anxinsign.ulan.UlanFragment;
import com.lorvatix.mobile.anxinsign.ulan.UlanFragmentInjector;
import com.lorvatix.mobile.anxinsign.ulan.UlanManagerFactory;
import com.lorvatix.mobile.anxinsign.ulan.UlanManager;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacksFactory;
import android.content.SharedPreferences;
import com.lorvatix.mobile.anxinsign.util.AppPreferencesFactory;
import com.lorvatix.mobile.anxinsign.util.html.CookieStore;
import com.lorvatix.mobile.anxinsign.util.crashreport.CrashLogUploader;
import com.lorvatix.mobile.anxinsign.util.crashreport.CrashLogUploaderFactory;
import com.lorvatix.mobile.anxinsign.util.crashreport.CrashUploader;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.encrypt.EncryptorFactory;
import com.lorvatix.mobile.anxinsign.util.download.ApkDownloader;
import com.lorvatix.mobile.anxinsign.util.download.ApkDownloaderFactory;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloader;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloaderFactory;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessorFactory;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProviderFactory;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.anxinsign.util.upload.ContractUploadClient;
import com.lorvatix.mobile.anxinsign.util.upload.ContractUploadClientFactory;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivityInjector;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractFactory;
import com.lorvatix.mobile.ulankey.UlanKey;
import com.google.gson.Gson;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * The single root component. It owns every app-wide provider as a field, and its non-static inner
 * subcomponent classes read those fields directly instead of receiving them through constructors.
 * That is why a subcomponent can reach apiServiceProvider or userPrefsProvider without any wiring
 * of its own. It also means those fields must be filled before any subcomponent is created.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * The 36 builder-provider fields from here through the push receiver entry are filled at the
   * start of initialize with anonymous Providers that are not wrapped in DoubleCheck. Every get()
   * therefore returns a brand new builder, so no two injected screens share a subcomponent or a
   * per-screen presenter. These fields are the values stored in the four class-keyed maps.
   */
  private Provider<AccountCenterActivitySubcomponent.Builder>
      accountCenterActivitySubcomponentBuilderProvider;

  private Provider<AccountSecurityActivitySubcomponent.Builder>
      accountSecurityActivitySubcomponentBuilderProvider;

  /**
   * Activity entries such as this one are typed by the nested BuilderBase of the activity's
   * module, not by a Subcomponent.Builder. The map methods cast them to a raw Provider, so the
   * declared type does not matter to the dispatcher; it only matters to the inner builder class
   * that extends it.
   */
  private Provider<AddContractActivityModule.Builder.BuilderBase>
      addContractActivitySubcomponentBuilderProvider;

  private Provider<AddLocalContractActivityModule.Builder.BuilderBase>
      addLocalContractActivitySubcomponentBuilderProvider;

  private Provider<AppLockActivityModule.Builder.BuilderBase>
      appLockActivitySubcomponentBuilderProvider;

  private Provider<AuthenticateActivityModule.Builder.BuilderBase>
      authenticateActivitySubcomponentBuilderProvider;

  private Provider<ContactsActivityModule.Builder.BuilderBase>
      contactsActivitySubcomponentBuilderProvider;

  private Provider<ExperienceContractActivityModule.Builder.BuilderBase>
      experienceContractActivitySubcomponentBuilderProvider;

  private Provider<FingerprintActivityModule.Builder.BuilderBase>
      fingerprintActivitySubcomponentBuilderProvider;

  private Provider<ForgetPasswordActivityModule.Builder.BuilderBase>
      forgetPasswordActivitySubcomponentBuilderProvider;

  private Provider<HomeActivityModule.Builder.BuilderBase>
      homeActivitySubcomponentBuilderProvider;

  private Provider<InvoiceActivityModule.Builder.BuilderBase>
      invoiceActivitySubcomponentBuilderProvider;

  private Provider<LoginActivityModule.Builder.BuilderBase>
      loginActivitySubcomponentBuilderProvider;

  private Provider<NotificationActivityModule.Builder.BuilderBase>
      notificationActivitySubcomponentBuilderProvider;

  private Provider<PurchaseCenterActivityModule.Builder.BuilderBase>
      purchaseCenterActivitySubcomponentBuilderProvider;

  private Provider<RegisterActivityModule.Builder.BuilderBase>
      registerActivitySubcomponentBuilderProvider;

  private Provider<QRCodeScanActivityModule.Builder.BuilderBase>
      qRCodeScanActivitySubcomponentBuilderProvider;

  private Provider<SearchActivityModule.Builder.BuilderBase>
      searchActivitySubcomponentBuilderProvider;

  private Provider<SplashActivityModule.Builder.BuilderBase>
      splashActivitySubcomponentBuilderProvider;

  private Provider<SwipeLockActivityModule.Builder.BuilderBase>
      swipeLockActivitySubcomponentBuilderProvider;

  private Provider<ViewContractActivityModule.Builder.BuilderBase>
      viewContractActivitySubcomponentBuilderProvider;

  /**
   * One of only two service entries. The other is uploadCrashServiceSubcomponentBuilderProvider,
   * and both are keyed into the service map.
   */
  private Provider<DownloadAppServiceSubcomponent.Builder>
      downloadAppServiceSubcomponentBuilderProvider;

  private Provider<UploadCrashServiceModule.Builder.BuilderBase>
      uploadCrashServiceSubcomponentBuilderProvider;

  /**
   * The fragment and dialog builder providers start here. All 14 are keyed into the
   * support-Fragment map, dialogs included.
   */
  private Provider<SetSignPwdFragmentSubcomponent.Builder>
      setSignPwdFragmentSubcomponentBuilderProvider;

  private Provider<VerifyLoginPwdDialogSubcomponent.Builder>
      verifyLoginPwdDialogSubcomponentBuilderProvider;

  private Provider<VerifySignPwdDialogSubcomponent.Builder>
      verifySignPwdDialogSubcomponentBuilderProvider;

  private Provider<UserSealsDialogSubcomponent.Builder>
      userSealsDialogSubcomponentBuilderProvider;

  private Provider<UserSealsFragmentSubcomponent.Builder>
      userSealsFragmentSubcomponentBuilderProvider;

  private Provider<MyQrcodeDialogSubcomponent.Builder>
      myQrcodeDialogSubcomponentBuilderProvider;

  private Provider<AuthenticatedGuideDialogSubcomponent.Builder>
      authenticatedGuideDialogSubcomponentBuilderProvider;

  private Provider<NotAuthenticatedGuideDialogSubcomponent.Builder>
      notAuthenticatedGuideDialogSubcomponentBuilderProvider;

  private Provider<ContactInformationForQrcodeFragmentSubcomponent.Builder>
      contactInformationForQrcodeFragmentSubcomponentBuilderProvider;

  private Provider<UlanFragmentSubcomponent.Builder> ulanFragmentSubcomponentBuilderProvider;

  private Provider<ContactsForAddSignerFragmentSubcomponent.Builder>
      contactsForAddSignerFragmentSubcomponentBuilderProvider;

  private Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;

  private Provider<HomeContractListFragmentSubcomponent.Builder>
      homeContractListFragmentSubcomponentBuilderProvider;

  private Provider<UploadIdCardFragmentSubcomponent.Builder>
      uploadIdCardFragmentSubcomponentBuilderProvider;

  /**
   * The one broadcast receiver entry. It is keyed under PushMessageReceiver.class in a
   * single-entry map.
   */
  private Provider<PushMessageReceiverSubcomponent.Builder>
      pushMessageReceiverSubcomponentBuilderProvider;

  /**
   * Wraps the Application passed to Builder.application. It needs no DoubleCheck because
   * InstanceFactory hands back that same object on every get(). Many factories read it:
   * preferences, database, cookie store, file store, app lock callbacks, the Ulan key, and the
   * per-screen security and location modules.
   */
  private Provider<Application> applicationProvider;

  /**
   * The app's SharedPreferences singleton. Besides feeding the account store, it goes straight to
   * the OkHttpClient and API service factories and to the splash presenter, and it is set on the
   * application.
   */
  private Provider<SharedPreferences> appPreferencesProvider;

  /**
   * A memoized String from AppModule. The account store, the file store and the view-contract
   * presenter all receive this same provider, so they all see one value per component.
   */
  private Provider<String> provideDeviceIdProvider;

  /**
   * The account store (UserPrefs). The injectors below cast its value to PreferenceStore, which
   * UserPrefs implements.
   */
  private Provider<PreferenceStore> userPrefsProvider;

  /**
   * The single database instance. Both DAO providers below are built from it, so the push-message
   * and contact DAOs work against the same database object.
   */
  private Provider<AppDatabase> appDatabaseProvider;

  /**
   * Feeds only contactStoreProvider, the push message store.
   */
  private Provider<PushMessageDao> pushMessageDaoProvider;

  /**
   * The schedulers (DefaultServiceProvider). The injectors for services, dialogs and fragments
   * cast its value to ServiceProvider.
   */
  private Provider<ServiceProvider> serviceProvider;

  /**
   * First link of the HTTP chain: cookie store, then cookie jar, then OkHttpClient, then API
   * service. Each link is handed the provider of the link before it, so the API service ends up on
   * one shared client and cookie jar.
   */
  private Provider<CookieStore> cookieStoreProvider;

  private Provider<CookieJar> cookieJarProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The API service singleton. Nearly every request object and presenter takes this provider, so
   * all network calls go through one client.
   */
  private Provider<AnxinSignService> apiServiceProvider;

  /**
   * The contacts (ContactRepository). The contacts fragment casts its value to ContactStore, and the
   * application receives it through setAccountStore.
   */
  private Provider<ContactStore> contactRepositoryProvider;

  /**
   * The file store (FileLocator). Services, dialogs and fragments cast its value to FilePaths.
   */
  private Provider<FilePaths> fileLocatorProvider;

  /**
   * Read only by contactRepositoryProvider.
   */
  private Provider<ContactDao> contactDaoProvider;

  /**
   * The push messages (local.ContactStore). The push receiver casts its value to PushMessageStore.
   */
  private Provider<PushMessageStore> contactStoreProvider;

  /**
   * Built from the raw application provider and the account store. The same instance is set on the
   * application through setAppSettings and handed to the user-seals dialog and fragment as their
   * callback.
   */
  private Provider<AppLockCallbacks> appLockCallbacksProvider;

  /**
   * Most request providers from here down are built from the same three singletons: the API
   * service, the account store and the file store. Each DoubleCheck keeps one instance, so every
   * presenter listing the same provider gets the same request object. A change to one request's
   * state is therefore visible to all screens using it.
   */
  private Provider<LoginInfoUseCase> loginInfoUseCaseProvider;

  private Provider<CertBinding> certBindingProvider;

  private Provider<PhotoUpload> photoUploadProvider;

  private Provider<UserInfoRequest> userInfoRequestProvider;

  private Provider<ChangeAddressOperation> changeAddressOperationProvider;

  private Provider<CertList> certListProvider;

  private Provider<SearchBindingTask> searchBindingTaskProvider;

  private Provider<CancelBindingOperation> cancelBindingOperationProvider;

  private Provider<SmsCodeTask> smsCodeTaskProvider;

  private Provider<EmailCodeTask> emailCodeTaskProvider;

  private Provider<AddPlatformBindingTask> addPlatformBindingTaskProvider;

  private Provider<AccountSecuritySetting> accountSecuritySettingProvider;

  /**
   * Filled by UseCaseFactory rather than a factory named after this type. Consumers get whatever
   * that factory returns, typed as ChangePasswordOperation; only the account security presenter
   * takes it.
   */
  private Provider<ChangePasswordOperation> changePasswordOperationProvider;

  /**
   * A shared dependency of FreeLoginVerify, SwipeLockVerifyTask, PasswordSignTask, SwipeLockAction
   * and EncryptPasswordTask. The account security and view contract presenters also receive it
   * directly. It must be assigned before any of those five factories runs in initialize or
   * initialize2.
   */
  private Provider<RandomTask> randomTaskProvider;

  private Provider<UserDevicesRequest> userDevicesRequestProvider;

  private Provider<ChangeProtectionOperation> changeProtectionOperationProvider;

  private Provider<DeleteUserDeviceUseCase> deleteUserDeviceUseCaseProvider;

  private Provider<ChangeEmailOperation> changeEmailOperationProvider;

  private Provider<SmsCodeVerifyTask> smsCodeVerifyTaskProvider;

  private Provider<ChangePhoneUseCase> changePhoneUseCaseProvider;

  private Provider<AnxindunSetting> anxindunSettingProvider;

  private Provider<SetSettingTask> setSettingTaskProvider;

  private Provider<SetEmailTask> setEmailTaskProvider;

  private Provider<EmailCodeVerify> emailCodeVerifyProvider;

  /**
   * The keypad and gesture encryptor, one singleton for the presenters and SetSignPwdFragment.
   */
  private Provider<Encryptor> encryptorProvider;

  /**
   * Filled by BaseTaskFactory. Only the add-contract presenter takes it.
   */
  private Provider<AddContractTask> addContractTaskProvider;

  private Provider<ContractTemplateContent> contractTemplateContentProvider;

  private Provider<AddContactTask> addContactTaskProvider;

  private Provider<ContractTemplateList> contractTemplateListProvider;

  /**
   * One Gson from AppModule, shared by the contract upload client, the scan presenter and
   * MyQrcodeDialog.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Built from just the API service and Gson, without the account store or file store. It is the
   * fourth dependency of uploadFileTaskProvider.
   */
  private Provider<ContractUploadClient> contractUploadClientProvider;

  private Provider<UploadFileTask> uploadFileTaskProvider;

  private Provider<FingerprintAction> fingerprintActionProvider;

  private Provider<FingerprintVerify> fingerprintVerifyProvider;

  private Provider<FreeLoginVerify> freeLoginVerifyProvider;

  private Provider<SwipeLockVerifyTask> swipeLockVerifyTaskProvider;

  private Provider<SetSwipeLockUseCase> setSwipeLockUseCaseProvider;

  /**
   * Filled by PlatformOperationFactory and typed AuthenticateTask. Only the authenticate presenter
   * takes it.
   */
  private Provider<AuthenticateTask> authenticateTaskProvider;

  /**
   * Filled by AuthTaskFactory and typed AddDeviceAction. The authenticate and login presenters
   * share this instance.
   */
  private Provider<AddDeviceAction> addDeviceActionProvider;

  private Provider<IdCardInfoRequest> idCardInfoRequestProvider;

  private Provider<FaceRecognition> faceRecognitionProvider;

  /**
   * The image helper (BitmapProcessorImpl). Several screens cast it to BitmapProcessor, and four
   * request objects take it as a dependency.
   */
  private Provider<BitmapProcessor> imageLoaderProvider;

  /**
   * Takes the image helper as a fourth dependency. The contacts and scan presenters share it.
   */
  private Provider<ImageDownloader> imageDownloaderProvider;

  private Provider<FingerprintSettingUseCase> fingerprintSettingUseCaseProvider;

  private Provider<ResetPasswordTask> resetPasswordTaskProvider;

  private Provider<ResetSignPasswordTask> resetSignPasswordTaskProvider;

  /**
   * Declared as ContractDownloader, which implements ContractDownloadController, the type the two
   * list fragments and three presenters take.
   */
  private Provider<ContractDownloader> contractDownloaderProvider;

  /**
   * Also takes the image helper. The home and login presenters share it.
   */
  private Provider<AvatarDownloadTask> avatarDownloadTaskProvider;

  private Provider<GetLatestAppUpdateUseCase> getLatestAppUpdateUseCaseProvider;

  private Provider<RecallContractTask> recallContractTaskProvider;

  /**
   * The only request besides cardListTaskProvider that also takes the push message store
   * (contactStoreProvider).
   */
  private Provider<ContractStateRequest> contractStateRequestProvider;

  private Provider<InvoiceAmountUseCase> invoiceAmountUseCaseProvider;

  private Provider<InvoiceRequest> invoiceRequestProvider;

  private Provider<PasswordSignTask> passwordSignTaskProvider;

  private Provider<SwipeLockTask> swipeLockTaskProvider;

  private Provider<SmsCodeVerify> smsCodeVerifyProvider;

  private Provider<QueryContractsTask> queryContractsTaskProvider;

  private Provider<NotificationSettingUseCase> notificationSettingUseCaseProvider;

  private Provider<NotificationSettingAction> notificationSettingActionProvider;

  private Provider<CardListTask> cardListTaskProvider;

  private Provider<PayResultTask> payResultTaskProvider;

  private Provider<PayAuthTask> payAuthTaskProvider;

  private Provider<OrderInfoUseCase> orderInfoUseCaseProvider;

  private Provider<PriceListTask> priceListTaskProvider;

  private Provider<RegisterTask> registerTaskProvider;

  private Provider<ContactsTask> contactsTaskProvider;

  /**
   * The field name and declared type differ. Go by the type: it holds a GetContractUseCase.
   */
  private Provider<GetContractUseCase> authTaskProvider;

  private Provider<LoginWebTask> loginWebTaskProvider;

  private Provider<SetSwipeLockAction> setSwipeLockActionProvider;

  private Provider<SwipeLockAction> swipeLockActionProvider;

  private Provider<ContractPlainText> contractPlainTextUseCaseProvider;

  private Provider<SignPlainTextAction> signPlainTextActionProvider;

  private Provider<LockContractAction> lockContractActionProvider;

  private Provider<EncryptPasswordTask> encryptPasswordTaskProvider;

  /**
   * Filled by SignTaskFactory. Only the view contract presenter takes it.
   */
  private Provider<RefuseSignTask> refuseSignTaskProvider;

  private Provider<ContractDetails> contractDetailsUseCaseProvider;

  /**
   * Built from the API service and the schedulers only. It is used solely by DownloadAppService.
   */
  private Provider<ApkDownloader> apkDownloaderProvider;

  /**
   * Declared as CrashLogUploader. UploadCrashService casts it to CrashUploader.
   */
  private Provider<CrashLogUploader> crashLogUploaderProvider;

  /**
   * Goes only to SetSignPwdFragment.
   */
  private Provider<SignPasswordAction> signPasswordActionProvider;

  /**
   * The second field of VerifyLoginPwdDialog. Its first field is the shared EncryptPasswordTask.
   */
  private Provider<PasswordVerify> passwordVerifyProvider;

  /**
   * The second field of VerifySignPwdDialog. It pairs with the same EncryptPasswordTask instance
   * that the login dialog gets.
   */
  private Provider<SignPasswordVerify> signPasswordVerifyProvider;

  /**
   * Shared by UserSealsDialog and UserSealsFragment, so both see the same request object.
   */
  private Provider<UserSealsRequest> userSealsRequestProvider;

  private Provider<DeleteSeal> deleteSealProvider;

  /**
   * Takes the image helper as a fourth dependency. Only UserSealsFragment uses it.
   */
  private Provider<AddUserSealTask> addUserSealTaskProvider;

  private Provider<UlanKeyRequest> ulanKeyRequestProvider;

  /**
   * A memoized UlanKey from AppModule, built with the application. ulanManagerProvider is its only
   * consumer.
   */
  private Provider<UlanKey> provideUlanKeyProvider;

  /**
   * Depends only on the Ulan key and goes to UlanFragment.
   */
  private Provider<UlanManager> ulanManagerProvider;

  /**
   * initialize must run before initialize2. The second half passes fields that only the first half
   * assigns, among them the account store, schedulers, API service, file store, random task,
   * encryptor, image helper, push message store, contact repository and Gson. Swapping the two
   * calls would hand those factories null providers.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * The only way to obtain a Builder from outside, since Builder is private with a private
   * constructor. The returned builder still needs application(...) before build() succeeds.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the activity class-to-builder map, sized for 21 entries to match the 21 puts below.
   * Every call builds a fresh map, but the values are the same builder-provider fields. The raw
   * Provider casts let one map hold builders of different types.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(
            21)
        .put(AccountCenterActivity.class, (Provider) accountCenterActivitySubcomponentBuilderProvider)
        .put(AccountSecurityActivity.class, (Provider) accountSecurityActivitySubcomponentBuilderProvider)
        .put(AddContractActivity.class, (Provider) addContractActivitySubcomponentBuilderProvider)
        .put(AddLocalContractActivity.class, (Provider) addLocalContractActivitySubcomponentBuilderProvider)
        .put(AppLockActivity.class, (Provider) appLockActivitySubcomponentBuilderProvider)
        .put(AuthenticateActivity.class, (Provider) authenticateActivitySubcomponentBuilderProvider)
        .put(ContactsActivity.class, (Provider) contactsActivitySubcomponentBuilderProvider)
        .put(ExperienceContractActivity.class, (Provider) experienceContractActivitySubcomponentBuilderProvider)
        .put(FingerprintActivity.class, (Provider) fingerprintActivitySubcomponentBuilderProvider)
        .put(ForgetPasswordActivity.class, (Provider) forgetPasswordActivitySubcomponentBuilderProvider)
        .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
        .put(InvoiceActivity.class, (Provider) invoiceActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(NotificationActivity.class, (Provider) notificationActivitySubcomponentBuilderProvider)
        .put(PurchaseCenterActivity.class, (Provider) purchaseCenterActivitySubcomponentBuilderProvider)
        .put(RegisterActivity.class, (Provider) registerActivitySubcomponentBuilderProvider)
        .put(QRCodeScanActivity.class, (Provider) qRCodeScanActivitySubcomponentBuilderProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .put(SwipeLockActivity.class, (Provider) swipeLockActivitySubcomponentBuilderProvider)
        .put(ViewContractActivity.class, (Provider) viewContractActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * The second, string-keyed map is empty, so lookup relies only on the class map above.
   * dagger.android looks the injected object up by its runtime class, so an activity missing from
   * the map gets no injection; its inject call throws IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newInstance(
        (Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Two service entries, matching the size of 2. DownloadAppService and UploadCrashService are the
   * only services this dispatcher can inject.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(
            2)
        .put(DownloadAppService.class, (Provider) downloadAppServiceSubcomponentBuilderProvider)
        .put(UploadCrashService.class, (Provider) uploadCrashServiceSubcomponentBuilderProvider)
        .build();
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.<Service>newInstance(
        (Map) getMapOfClassOfAndProviderOfFactoryOf2(), Collections.emptyMap());
  }

  /**
   * Sized 14 for the 14 puts. The map's key type is a support Fragment class, so the dialogs
   * listed here must be support Fragment subclasses for this code to compile.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf3() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
            14)
        .put(SetSignPwdFragment.class, (Provider) setSignPwdFragmentSubcomponentBuilderProvider)
        .put(VerifyLoginPwdDialog.class, (Provider) verifyLoginPwdDialogSubcomponentBuilderProvider)
        .put(VerifySignPwdDialog.class, (Provider) verifySignPwdDialogSubcomponentBuilderProvider)
        .put(UserSealsDialog.class, (Provider) userSealsDialogSubcomponentBuilderProvider)
        .put(UserSealsFragment.class, (Provider) userSealsFragmentSubcomponentBuilderProvider)
        .put(MyQrcodeDialog.class, (Provider) myQrcodeDialogSubcomponentBuilderProvider)
        .put(AuthenticatedGuideDialog.class, (Provider) authenticatedGuideDialogSubcomponentBuilderProvider)
        .put(NotAuthenticatedGuideDialog.class, (Provider) notAuthenticatedGuideDialogSubcomponentBuilderProvider)
        .put(
            ContactInformationForQrcodeFragment.class,
            (Provider) contactInformationForQrcodeFragmentSubcomponentBuilderProvider)
        .put(UlanFragment.class, (Provider) ulanFragmentSubcomponentBuilderProvider)
        .put(
            ContactsForAddSignerFragment.class,
            (Provider) contactsForAddSignerFragmentSubcomponentBuilderProvider)
        .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
        .put(
            HomeContractListFragment.class,
            (Provider) homeContractListFragmentSubcomponentBuilderProvider)
        .put(UploadIdCardFragment.class, (Provider) uploadIdCardFragmentSubcomponentBuilderProvider)
        .build();
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newInstance(
        (Map) getMapOfClassOfAndProviderOfFactoryOf3(), Collections.emptyMap());
  }

  /**
   * A single entry needs no MapBuilder. Collections.singletonMap gives an immutable one-entry map
   * keyed by PushMessageReceiver.class. AnxinSignPushMessageReceiver is not in it and is injected
   * through the component's own inject method instead.
   */
  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfFactoryOf4() {
    return Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>singletonMap(
        PushMessageReceiver.class, (Provider) pushMessageReceiverSubcomponentBuilderProvider);
  }

  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.<BroadcastReceiver>newInstance(
        (Map) getMapOfClassOfAndProviderOfFactoryOf4(), Collections.emptyMap());
  }

  /**
   * Fills the builder providers first and then the app-wide singletons in dependency order. Each
   * factory's create call captures the provider fields it is passed as they are at that moment, so
   * a provider must be assigned above every line that passes it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each get() constructs a new inner builder. The builder gets access to the outer component's
    // fields because it is an inner class. Later subcomponent builders follow the same pattern.
    this.accountCenterActivitySubcomponentBuilderProvider =
        new Provider<AccountCenterActivitySubcomponent.Builder>() {
          @Override
          public AccountCenterActivitySubcomponent.Builder get() {
            return new AccountCenterActivitySubcomponentBuilder();
          }
        };
    this.accountSecurityActivitySubcomponentBuilderProvider =
        new Provider<AccountSecurityActivitySubcomponent.Builder>() {
          @Override
          public AccountSecurityActivitySubcomponent.Builder get() {
            // The builder class here is named AccountSecuritySubcomponentBuilder, without the word
            // Activity. It still builds AccountSecurityActivitySubcomponentImpl.
            return new AccountSecuritySubcomponentBuilder();
          }
        };
    this.addContractActivitySubcomponentBuilderProvider =
        new Provider<AddContractActivityModule.Builder.BuilderBase>() {
          @Override
          public AddContractActivityModule.Builder.BuilderBase get() {
            return new AddContractActivitySubcomponentBuilder();
          }
        };
    this.addLocalContractActivitySubcomponentBuilderProvider =
        new Provider<AddLocalContractActivityModule.Builder.BuilderBase>() {
          @Override
          public AddLocalContractActivityModule.Builder.BuilderBase get() {
            return new AddLocalContractActivitySubcomponentBuilder();
          }
        };
    this.appLockActivitySubcomponentBuilderProvider =
        new Provider<AppLockActivityModule.Builder.BuilderBase>() {
          @Override
          public AppLockActivityModule.Builder.BuilderBase get() {
            return new AppLockActivitySubcomponentBuilder();
          }
        };
    this.authenticateActivitySubcomponentBuilderProvider =
        new Provider<AuthenticateActivityModule.Builder.BuilderBase>() {
          @Override
          public AuthenticateActivityModule.Builder.BuilderBase get() {
            return new AuthenticateActivitySubcomponentBuilder();
          }
        };
    this.contactsActivitySubcomponentBuilderProvider =
        new Provider<ContactsActivityModule.Builder.BuilderBase>() {
          @Override
          public ContactsActivityModule.Builder.BuilderBase get() {
            return new ContactsActivitySubcomponentBuilder();
          }
        };
    this.experienceContractActivitySubcomponentBuilderProvider =
        new Provider<ExperienceContractActivityModule.Builder.BuilderBase>() {
          @Override
          public ExperienceContractActivityModule.Builder.BuilderBase get() {
            return new ExperienceContractActivitySubcomponentBuilder();
          }
        };
    this.fingerprintActivitySubcomponentBuilderProvider =
        new Provider<FingerprintActivityModule.Builder.BuilderBase>() {
          @Override
          public FingerprintActivityModule.Builder.BuilderBase get() {
            return new FingerprintActivitySubcomponentBuilder();
          }
        };
    this.forgetPasswordActivitySubcomponentBuilderProvider =
        new Provider<ForgetPasswordActivityModule.Builder.BuilderBase>() {
          @Override
          public ForgetPasswordActivityModule.Builder.BuilderBase get() {
            return new ForgetPasswordActivitySubcomponentBuilder();
          }
        };
    this.homeActivitySubcomponentBuilderProvider =
        new Provider<HomeActivityModule.Builder.BuilderBase>() {
          @Override
          public HomeActivityModule.Builder.BuilderBase get() {
            return new HomeActivitySubcomponentBuilder();
          }
        };
    this.invoiceActivitySubcomponentBuilderProvider =
        new Provider<InvoiceActivityModule.Builder.BuilderBase>() {
          @Override
          public InvoiceActivityModule.Builder.BuilderBase get() {
            return new InvoiceActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<LoginActivityModule.Builder.BuilderBase>() {
          @Override
          public LoginActivityModule.Builder.BuilderBase get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.notificationActivitySubcomponentBuilderProvider =
        new Provider<NotificationActivityModule.Builder.BuilderBase>() {
          @Override
          public NotificationActivityModule.Builder.BuilderBase get() {
            return new NotificationActivitySubcomponentBuilder();
          }
        };
    this.purchaseCenterActivitySubcomponentBuilderProvider =
        new Provider<PurchaseCenterActivityModule.Builder.BuilderBase>() {
          @Override
          public PurchaseCenterActivityModule.Builder.BuilderBase get() {
            return new PurchaseCenterActivitySubcomponentBuilder();
          }
        };
    this.registerActivitySubcomponentBuilderProvider =
        new Provider<RegisterActivityModule.Builder.BuilderBase>() {
          @Override
          public RegisterActivityModule.Builder.BuilderBase get() {
            return new RegisterActivitySubcomponentBuilder();
          }
        };
    this.qRCodeScanActivitySubcomponentBuilderProvider =
        new Provider<QRCodeScanActivityModule.Builder.BuilderBase>() {
          @Override
          public QRCodeScanActivityModule.Builder.BuilderBase get() {
            return new QRCodeScanActivitySubcomponentBuilder();
          }
        };
    this.searchActivitySubcomponentBuilderProvider =
        new Provider<SearchActivityModule.Builder.BuilderBase>() {
          @Override
          public SearchActivityModule.Builder.BuilderBase get() {
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<SplashActivityModule.Builder.BuilderBase>() {
          @Override
          public SplashActivityModule.Builder.BuilderBase get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.swipeLockActivitySubcomponentBuilderProvider =
        new Provider<SwipeLockActivityModule.Builder.BuilderBase>() {
          @Override
          public SwipeLockActivityModule.Builder.BuilderBase get() {
            return new SwipeLockActivitySubcomponentBuilder();
          }
        };
    this.viewContractActivitySubcomponentBuilderProvider =
        new Provider<ViewContractActivityModule.Builder.BuilderBase>() {
          @Override
          public ViewContractActivityModule.Builder.BuilderBase get() {
            return new ViewContractActivitySubcomponentBuilder();
          }
        };
    // Service builders start here. Only these two are keyed into the service map.
    this.downloadAppServiceSubcomponentBuilderProvider =
        new Provider<DownloadAppServiceSubcomponent.Builder>() {
          @Override
          public DownloadAppServiceSubcomponent.Builder get() {
            return new DownloadAppServiceSubcomponentBuilder();
          }
        };
    this.uploadCrashServiceSubcomponentBuilderProvider =
        new Provider<UploadCrashServiceModule.Builder.BuilderBase>() {
          @Override
          public UploadCrashServiceModule.Builder.BuilderBase get() {
            return new UploadCrashServiceSubcomponentBuilder();
          }
        };
    // Fragment and dialog builders start here, in the same order as the fragment map's puts.
    this.setSignPwdFragmentSubcomponentBuilderProvider =
        new Provider<SetSignPwdFragmentSubcomponent.Builder>() {
          @Override
          public SetSignPwdFragmentSubcomponent.Builder get() {
            return new SetSignPwdFragmentSubcomponentBuilder();
          }
        };
    this.verifyLoginPwdDialogSubcomponentBuilderProvider =
        new Provider<VerifyLoginPwdDialogSubcomponent.Builder>() {
          @Override
          public VerifyLoginPwdDialogSubcomponent.Builder get() {
            return new VerifyLoginPwdDialogSubcomponentBuilder();
          }
        };
    this.verifySignPwdDialogSubcomponentBuilderProvider =
        new Provider<VerifySignPwdDialogSubcomponent.Builder>() {
          @Override
          public VerifySignPwdDialogSubcomponent.Builder get() {
            return new VerifySignPwdDialogSubcomponentBuilder();
          }
        };
    this.userSealsDialogSubcomponentBuilderProvider =
        new Provider<UserSealsDialogSubcomponent.Builder>() {
          @Override
          public UserSealsDialogSubcomponent.Builder get() {
            return new UserSealsDialogSubcomponentBuilder();
          }
        };
    this.userSealsFragmentSubcomponentBuilderProvider =
        new Provider<UserSealsFragmentSubcomponent.Builder>() {
          @Override
          public UserSealsFragmentSubcomponent.Builder get() {
            return new UserSealsFragmentSubcomponentBuilder();
          }
        };
    this.myQrcodeDialogSubcomponentBuilderProvider =
        new Provider<MyQrcodeDialogSubcomponent.Builder>() {
          @Override
          public MyQrcodeDialogSubcomponent.Builder get() {
            return new MyQrcodeDialogSubcomponentBuilder();
          }
        };
    this.authenticatedGuideDialogSubcomponentBuilderProvider =
        new Provider<AuthenticatedGuideDialogSubcomponent.Builder>() {
          @Override
          public AuthenticatedGuideDialogSubcomponent.Builder get() {
            return new AuthenticatedGuideDialogSubcomponentBuilder();
          }
        };
    this.notAuthenticatedGuideDialogSubcomponentBuilderProvider =
        new Provider<NotAuthenticatedGuideDialogSubcomponent.Builder>() {
          @Override
          public NotAuthenticatedGuideDialogSubcomponent.Builder get() {
            return new NotAuthenticatedGuideDialogSubcomponentBuilder();
          }
        };
    this.contactInformationForQrcodeFragmentSubcomponentBuilderProvider =
        new Provider<ContactInformationForQrcodeFragmentSubcomponent.Builder>() {
          @Override
          public ContactInformationForQrcodeFragmentSubcomponent.Builder get() {
            return new ContactInformationForQrcodeFragmentSubcomponentBuilder();
          }
        };
    this.ulanFragmentSubcomponentBuilderProvider =
        new Provider<UlanFragmentSubcomponent.Builder>() {
          @Override
          public UlanFragmentSubcomponent.Builder get() {
            return new UlanFragmentSubcomponentBuilder();
          }
        };
    this.contactsForAddSignerFragmentSubcomponentBuilderProvider =
        new Provider<ContactsForAddSignerFragmentSubcomponent.Builder>() {
          @Override
          public ContactsForAddSignerFragmentSubcomponent.Builder get() {
            return new ContactsForAddSignerFragmentSubcomponentBuilder();
          }
        };
    this.searchFragmentSubcomponentBuilderProvider =
        new Provider<SearchFragmentSubcomponent.Builder>() {
          @Override
          public SearchFragmentSubcomponent.Builder get() {
            return new SearchFragmentSubcomponentBuilder();
          }
        };
    this.homeContractListFragmentSubcomponentBuilderProvider =
        new Provider<HomeContractListFragmentSubcomponent.Builder>() {
          @Override
          public HomeContractListFragmentSubcomponent.Builder get() {
            return new HomeContractListFragmentSubcomponentBuilder();
          }
        };
    this.uploadIdCardFragmentSubcomponentBuilderProvider =
        new Provider<UploadIdCardFragmentSubcomponent.Builder>() {
          @Override
          public UploadIdCardFragmentSubcomponent.Builder get() {
            return new UploadIdCardFragmentSubcomponentBuilder();
          }
        };
    // The last builder provider. Everything below it is an app-wide object.
    this.pushMessageReceiverSubcomponentBuilderProvider =
        new Provider<PushMessageReceiverSubcomponent.Builder>() {
          @Override
          public PushMessageReceiverSubcomponent.Builder get() {
            return new PushMessageReceiverSubcomponentBuilder();
          }
        };
    // Must be the first singleton line. Many factories below take applicationProvider, and it
    // would still be null if read earlier.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck makes one SharedPreferences object. The raw cast adapts applicationProvider to
    // whatever Provider type AppPreferencesFactory declares.
    this.appPreferencesProvider =
        DoubleCheck.provider(AppPreferencesFactory.create((Provider) applicationProvider));
    // Reads builder.appModule, which Builder.build has already defaulted when none was given.
    this.provideDeviceIdProvider =
        DoubleCheck.provider(AppModule_ProvideDeviceIdFactory.create(builder.appModule));
    // Needs both appPreferencesProvider and provideDeviceIdProvider, which is why it follows the
    // two lines above.
    this.userPrefsProvider =
        DoubleCheck.provider(
            UserPrefsFactory.create((Provider) appPreferencesProvider, provideDeviceIdProvider));
    // The database and both DAOs below use builder.databaseModule, so they share one module
    // object.
    this.appDatabaseProvider =
        DoubleCheck.provider(
            AppDatabaseFactory.create(builder.databaseModule, (Provider) applicationProvider));
    this.pushMessageDaoProvider =
        DoubleCheck.provider(
            PushMessageDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    // getInstance returns the factory's shared instance. DoubleCheck on top keeps a single
    // schedulers object for this component, the same one later cast to ServiceProvider by services
    // and fragments.
    this.serviceProvider = DoubleCheck.provider((Provider) ServiceProviderFactory.getInstance());
    // The cookie store is created from the application. The next three lines build on it in a
    // strict chain, each taking the provider assigned just before.
    this.cookieStoreProvider =
        DoubleCheck.provider(
            CookieStoreFactory.create(builder.networkModule, (Provider) applicationProvider));
    this.cookieJarProvider =
        DoubleCheck.provider(CookieJarFactory.create(builder.networkModule, cookieStoreProvider));
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.networkModule, cookieJarProvider, (Provider) appPreferencesProvider));
    // Also takes the preferences. This is the API service that every request factory below
    // receives as its first argument.
    this.apiServiceProvider =
        DoubleCheck.provider(
            ApiServiceFactory.create(
                builder.networkModule, okHttpClientProvider, (Provider) appPreferencesProvider));
    this.contactDaoProvider =
        DoubleCheck.provider(ContactDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    // The first user of apiServiceProvider and contactDaoProvider, so it must stay after both.
    this.contactRepositoryProvider =
        DoubleCheck.provider(
            ContactRepositoryFactory.create(
                contactDaoProvider,
                (Provider) userPrefsProvider,
                (Provider) serviceProvider,
                apiServiceProvider));
    // Built from the application and the device id. Its raw cast lets the FileLocator-typed
    // factory fill a field declared as Provider<FilePaths>.
    this.fileLocatorProvider =
        DoubleCheck.provider(
            (Provider) FileLocatorFactory.create((Provider) applicationProvider, provideDeviceIdProvider));
    // Needs pushMessageDaoProvider and userPrefsProvider.
    this.contactStoreProvider =
        DoubleCheck.provider(
            ContactStoreFactory.create(pushMessageDaoProvider, (Provider) userPrefsProvider));
    // Built from the application and the account store. Both were assigned above.
    this.appLockCallbacksProvider =
        DoubleCheck.provider(
            AppLockCallbacksFactory.create(applicationProvider, (Provider) userPrefsProvider));
    // The first of the three-argument request providers. It takes the API service, the account
    // store and the file store, in that argument order, which most of them share.
    this.loginInfoUseCaseProvider =
        DoubleCheck.provider(
            LoginInfoUseCaseFactory.of(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.certBindingProvider =
        DoubleCheck.provider(
            CertBindingFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.photoUploadProvider =
        DoubleCheck.provider(
            PhotoUploadFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.userInfoRequestProvider =
        DoubleCheck.provider(
            UserInfoRequestFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.changeAddressOperationProvider =
        DoubleCheck.provider(
            ChangeAddressOperationFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.certListProvider =
        DoubleCheck.provider(
            CertListFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.searchBindingTaskProvider =
        DoubleCheck.provider(
            SearchBindingTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.cancelBindingOperationProvider =
        DoubleCheck.provider(
            CancelBindingOperationFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.smsCodeTaskProvider =
        DoubleCheck.provider(
            SmsCodeTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.emailCodeTaskProvider =
        DoubleCheck.provider(
            EmailCodeTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.addPlatformBindingTaskProvider =
        DoubleCheck.provider(
            AddPlatformBindingTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.accountSecuritySettingProvider =
        DoubleCheck.provider(
            AccountSecuritySettingFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // The change-password operation comes from UseCaseFactory. Its three arguments are the same as
    // its neighbours'.
    this.changePasswordOperationProvider =
        DoubleCheck.provider(
            UseCaseFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Assigned before freeLoginVerifyProvider and swipeLockVerifyTaskProvider below, which take it
    // as a fourth argument.
    this.randomTaskProvider =
        DoubleCheck.provider(
            RandomTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.userDevicesRequestProvider =
        DoubleCheck.provider(
            UserDevicesRequestFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.changeProtectionOperationProvider =
        DoubleCheck.provider(
            ChangeProtectionOperationFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.deleteUserDeviceUseCaseProvider =
        DoubleCheck.provider(
            DeleteUserDeviceUseCase_Factory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.changeEmailOperationProvider =
        DoubleCheck.provider(
            ChangeEmailOperationFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.smsCodeVerifyTaskProvider =
        DoubleCheck.provider(
            SmsCodeVerifyTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.changePhoneUseCaseProvider =
        DoubleCheck.provider(
            ChangePhoneUseCase_Factory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.anxindunSettingProvider =
        DoubleCheck.provider(
            AnxindunSettingFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.setSettingTaskProvider =
        DoubleCheck.provider(
            SetSettingTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.setEmailTaskProvider =
        DoubleCheck.provider(
            SetEmailTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.emailCodeVerifyProvider =
        DoubleCheck.provider(
            EmailCodeVerifyFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // No dependencies. DoubleCheck gives the single encryptor that SwipeLockVerifyTask,
    // PasswordSignTask, SwipeLockAction and EncryptPasswordTask all receive, along with four
    // presenters and SetSignPwdFragment.
    this.encryptorProvider = DoubleCheck.provider(EncryptorFactory.getInstance());
    // BaseTaskFactory fills addContractTaskProvider. It takes the usual three singletons.
    this.addContractTaskProvider =
        DoubleCheck.provider(
            BaseTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.contractTemplateContentProvider =
        DoubleCheck.provider(
            ContractTemplateContentFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.addContactTaskProvider =
        DoubleCheck.provider(
            AddContactTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.contractTemplateListProvider =
        DoubleCheck.provider(
            ContractTemplateListFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Uses builder.appModule like the device id provider, and must come before the upload client
    // on the next line.
    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
    // Takes only the API service and Gson, so it does not depend on the account store or the file
    // store.
    this.contractUploadClientProvider =
        DoubleCheck.provider(
            ContractUploadClientFactory.create(apiServiceProvider, provideGsonProvider));
    // The upload client must already be assigned. It is passed as a fourth argument next to the
    // usual three.
    this.uploadFileTaskProvider =
        DoubleCheck.provider(
            UploadFileTaskFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                (Provider) contractUploadClientProvider));
    this.fingerprintActionProvider =
        DoubleCheck.provider(
            FingerprintActionFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.fingerprintVerifyProvider =
        DoubleCheck.provider(
            FingerprintVerifyFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.freeLoginVerifyProvider =
        DoubleCheck.provider(
            FreeLoginVerifyFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                randomTaskProvider));
    // Needs both randomTaskProvider and encryptorProvider. Both are assigned above.
    this.swipeLockVerifyTaskProvider =
        DoubleCheck.provider(
            SwipeLockVerifyTaskFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                randomTaskProvider,
                (Provider) encryptorProvider));
    this.setSwipeLockUseCaseProvider =
        DoubleCheck.provider(
            SetSwipeLockUseCase_Factory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // PlatformOperationFactory produces the AuthenticateTask here. This is one of several spots
    // where factory and field names do not match.
    this.authenticateTaskProvider =
        DoubleCheck.provider(
            PlatformOperationFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // AuthTaskFactory produces the AddDeviceAction that the authenticate and login presenters
    // receive.
    this.addDeviceActionProvider =
        DoubleCheck.provider(
            AuthTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.idCardInfoRequestProvider =
        DoubleCheck.provider(
            IdCardInfoRequestFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.faceRecognitionProvider =
        DoubleCheck.provider(
            FaceRecognitionFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // The image helper must be assigned before imageDownloaderProvider on the next line and before
    // the two image-taking requests in initialize2. The raw cast lets a BitmapProcessorImpl
    // factory fill a Provider<BitmapProcessor> field.
    this.imageLoaderProvider = DoubleCheck.provider((Provider) BitmapProcessorFactory.getInstance());
    // Takes the image helper as a fourth argument; it is assigned one line earlier.
    this.imageDownloaderProvider =
        DoubleCheck.provider(
            ImageDownloaderFactory.of(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                (Provider) imageLoaderProvider));
    this.fingerprintSettingUseCaseProvider =
        DoubleCheck.provider(
            FingerprintSettingUseCaseFactory.of(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.resetPasswordTaskProvider =
        DoubleCheck.provider(
            ResetPasswordTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.resetSignPasswordTaskProvider =
        DoubleCheck.provider(
            ResetSignPasswordTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
  }

  /**
   * Continues wiring with the fields initialize left behind. No line here may be moved above
   * initialize.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // Its argument order is account store, schedulers, API service, file store, which differs from
    // the usual request order. The two list fragments and the home, notification and search
    // presenters all share this downloader.
    this.contractDownloaderProvider =
        DoubleCheck.provider(
            ContractDownloaderFactory.create(
                (Provider) userPrefsProvider,
                (Provider) serviceProvider,
                apiServiceProvider,
                (Provider) fileLocatorProvider));
    // Needs imageLoaderProvider from initialize. The home and login presenters share the result.
    this.avatarDownloadTaskProvider =
        DoubleCheck.provider(
            AvatarDownloadTaskFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                (Provider) imageLoaderProvider));
    this.getLatestAppUpdateUseCaseProvider =
        DoubleCheck.provider(
            GetLatestAppUpdateUseCase_Factory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.recallContractTaskProvider =
        DoubleCheck.provider(
            RecallContractTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Takes the push message store (contactStoreProvider) as a fourth argument. Only the home
    // presenter uses this request.
    this.contractStateRequestProvider =
        DoubleCheck.provider(
            ContractStateRequestFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                (Provider) contactStoreProvider));
    this.invoiceAmountUseCaseProvider =
        DoubleCheck.provider(
            InvoiceAmountUseCaseFactory.of(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.invoiceRequestProvider =
        DoubleCheck.provider(
            InvoiceRequestFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Needs the random task and the encryptor from initialize. Only the login presenter uses it.
    this.passwordSignTaskProvider =
        DoubleCheck.provider(
            PasswordSignTaskFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                randomTaskProvider,
                (Provider) encryptorProvider));
    this.swipeLockTaskProvider =
        DoubleCheck.provider(
            SwipeLockTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.smsCodeVerifyProvider =
        DoubleCheck.provider(
            SmsCodeVerifyFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.queryContractsTaskProvider =
        DoubleCheck.provider(
            QueryContractsTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.notificationSettingUseCaseProvider =
        DoubleCheck.provider(
            NotificationSettingUseCaseFactory.of(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.notificationSettingActionProvider =
        DoubleCheck.provider(
            NotificationSettingActionFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Like contractStateRequestProvider, it also takes the push message store. Only the
    // notification presenter uses it.
    this.cardListTaskProvider =
        DoubleCheck.provider(
            CardListTaskFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                (Provider) contactStoreProvider));
    this.payResultTaskProvider =
        DoubleCheck.provider(
            PayResultTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.payAuthTaskProvider =
        DoubleCheck.provider(
            PayAuthTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.orderInfoUseCaseProvider =
        DoubleCheck.provider(
            OrderInfoUseCaseFactory.of(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.priceListTaskProvider =
        DoubleCheck.provider(
            PriceListTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.registerTaskProvider =
        DoubleCheck.provider(
            RegisterTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.contactsTaskProvider =
        DoubleCheck.provider(
            ContactsTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // AuthFactory produces the GetContractUseCase used by the scan presenter. It also depends on
    // contactRepositoryProvider.
    this.authTaskProvider =
        DoubleCheck.provider(
            AuthFactory.of(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                (Provider) contactRepositoryProvider));
    // Used only by the scan presenter, together with authTaskProvider and contactsTaskProvider.
    this.loginWebTaskProvider =
        DoubleCheck.provider(
            LoginWebTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.setSwipeLockActionProvider =
        DoubleCheck.provider(
            SetSwipeLockActionFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Needs the random task and the encryptor. Only the swipe lock presenter uses it.
    this.swipeLockActionProvider =
        DoubleCheck.provider(
            SwipeLockActionFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                randomTaskProvider,
                (Provider) encryptorProvider));
    // The first of several view-contract requests that feed the 24-argument view contract
    // presenter.
    this.contractPlainTextUseCaseProvider =
        DoubleCheck.provider(
            ContractPlainTextFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.signPlainTextActionProvider =
        DoubleCheck.provider(
            SignPlainTextActionFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.lockContractActionProvider =
        DoubleCheck.provider(
            LockContractActionFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Needs the random task and the encryptor. The same instance goes to the view contract
    // presenter and to both password dialogs.
    this.encryptPasswordTaskProvider =
        DoubleCheck.provider(
            EncryptPasswordTaskFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                randomTaskProvider,
                (Provider) encryptorProvider));
    // SignTaskFactory produces the RefuseSignTask held here.
    this.refuseSignTaskProvider =
        DoubleCheck.provider(
            SignTaskFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.contractDetailsUseCaseProvider =
        DoubleCheck.provider(
            ContractDetailsFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Takes only the API service and the schedulers.
    this.apkDownloaderProvider =
        DoubleCheck.provider(
            ApkDownloaderFactory.create(apiServiceProvider, (Provider) serviceProvider));
    // Typed CrashLogUploader. UploadCrashService later casts the value to CrashUploader, so the
    // factory's product must implement it.
    this.crashLogUploaderProvider =
        DoubleCheck.provider(
            CrashLogUploaderFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.signPasswordActionProvider =
        DoubleCheck.provider(
            SignPasswordActionFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.passwordVerifyProvider =
        DoubleCheck.provider(
            PasswordVerifyFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.signPasswordVerifyProvider =
        DoubleCheck.provider(
            SignPasswordVerifyFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.userSealsRequestProvider =
        DoubleCheck.provider(
            UserSealsRequestFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    this.deleteSealProvider =
        DoubleCheck.provider(
            DeleteSealFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Needs the image helper from initialize.
    this.addUserSealTaskProvider =
        DoubleCheck.provider(
            AddUserSealTaskFactory.create(
                apiServiceProvider,
                (Provider) userPrefsProvider,
                (Provider) fileLocatorProvider,
                (Provider) imageLoaderProvider));
    this.ulanKeyRequestProvider =
        DoubleCheck.provider(
            UlanKeyRequestFactory.create(
                apiServiceProvider, (Provider) userPrefsProvider, (Provider) fileLocatorProvider));
    // Uses builder.appModule and the typed applicationProvider with no cast.
    this.provideUlanKeyProvider =
        DoubleCheck.provider(
            AppModule_ProvideUlanKeyFactory.create(builder.appModule, applicationProvider));
    this.ulanManagerProvider =
        DoubleCheck.provider(UlanManagerFactory.create(provideUlanKeyProvider));
  }

  /**
   * Entry point for the Application object. The application must be injected before it can hand
   * out any dispatcher, since the dispatchers are set only here.
   */
  @Override
  public void inject(AnxinSignApplication anxinSignApplication) {
    injectAnxinSignApplication(anxinSignApplication);
  }

  /**
   * Sets the four dispatchers first and then the app-wide objects. Each get() below returns the
   * component's single instance and runs that object's factory the first time it is asked for.
   */
  private AnxinSignApplication injectAnxinSignApplication(AnxinSignApplication instance) {
    // A new activity dispatcher over the 21-entry map.
    AppMembersInjector.setActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    // A new service dispatcher over the 2-entry map.
    AppMembersInjector.setServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    // A new support-fragment dispatcher over the 14-entry map, which also covers the dialogs.
    AppMembersInjector.setSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // A new broadcast receiver dispatcher over the single PushMessageReceiver entry.
    AppMembersInjector.setBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    // Despite the setter's name, the value passed is the account store from userPrefsProvider.
    AppMembersInjector.setAppComponent(instance, userPrefsProvider.get());
    AppMembersInjector.setAccountStore(
        instance, contactRepositoryProvider.get());
    // The file store goes to setDataRepository.
    AppMembersInjector.setDataRepository(instance, fileLocatorProvider.get());
    // The push message store goes to setCacheManager.
    AppMembersInjector.setCacheManager(
        instance, contactStoreProvider.get());
    // The AppLockCallbacks instance goes to setAppSettings. It is the same object the seals dialog
    // and fragment get later.
    AppMembersInjector.setAppSettings(
        instance, appLockCallbacksProvider.get());
    // The raw SharedPreferences singleton, the same one the HTTP client, API service and splash
    // presenter were built with.
    AppMembersInjector.setPreferences(
        instance, appPreferencesProvider.get());
    // The schedulers singleton goes to setSessionHelper.
    AppMembersInjector.setSessionHelper(instance, serviceProvider.get());
    return instance;
  }

  /** The Mi push receiver gets the same push message store and account store as the XG one. */
  @Override
  public void inject(AnxinSignPushMessageReceiver receiver) {
    // This receiver is injected by a direct component call, not through the receiver dispatcher.
    // No cast is needed because contactStoreProvider is already typed PushMessageStore.
    PushMessageReceiverInjector.injectUserInfo(receiver, contactStoreProvider.get());
    // Passes the account store without the PreferenceStore cast that PushMessageReceiver's
    // injection uses.
    PushMessageReceiverInjector.injectSettings(receiver, userPrefsProvider.get());
  }

  /**
   * Each activity builder follows one pattern. seedInstance records the object being injected,
   * build checks it was given, and build then creates the subcomponent from this builder's fields.
   */
  private final class AccountCenterActivitySubcomponentBuilder
      extends AccountCenterActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance is called. The subcomponent reads it once, in its initialize.
     */
    private AccountCenterActivity seedInstance;

    /**
     * Called through dagger.android after seedInstance, so the null check only fires if build is
     * reached without a seed.
     */
    @Override
    public AccountCenterActivitySubcomponent build() {
      if (seedInstance == null) {
        // Without a seed, the message reads
        // "com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterActivity must be set".
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterActivity.class.getCanonicalName()
                + " must be set");
      }
      return new AccountCenterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountCenterActivity instance) {
      // Preconditions.checkNotNull throws NullPointerException for a null activity, so the field
      // is either unset or holds a real instance.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Named without Activity, but it builds the account security activity's subcomponent.
   */
  private final class AccountSecuritySubcomponentBuilder
      extends AccountSecurityActivitySubcomponent.Builder {
    private AccountSecurityActivity seedInstance;

    @Override
    public AccountSecurityActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.accountsecurity.AccountSecurityActivity.class.getCanonicalName()
                + " must be set");
      }
      return new AccountSecurityActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountSecurityActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Extends the module's nested BuilderBase. build returns AddContractActivityModule.Builder, the
   * type the subcomponent implementation declares.
   */
  private final class AddContractActivitySubcomponentBuilder
      extends AddContractActivityModule.Builder.BuilderBase {
    private AddContractActivity seedInstance;

    @Override
    public AddContractActivityModule.Builder build() {
      if (seedInstance == null) {
        // Without a seed, build throws with
        // "com.lorvatix.mobile.anxinsign.addcontract.AddContractActivity must be set".
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.addcontract.AddContractActivity.class.getCanonicalName()
                + " must be set");
      }
      return new AddContractActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddContractActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same shape as the add-contract builder. Only the activity type and the subcomponent it creates
   * differ.
   */
  private final class AddLocalContractActivitySubcomponentBuilder
      extends AddLocalContractActivityModule.Builder.BuilderBase {
    private AddLocalContractActivity seedInstance;

    @Override
    public AddLocalContractActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractActivity.class.getCanonicalName()
                + " must be set");
      }
      return new AddLocalContractActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddLocalContractActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Unlike most activity builders, this one also carries a SecurityProviderModule for the
   * fingerprint and key objects.
   */
  private final class AppLockActivitySubcomponentBuilder
      extends AppLockActivityModule.Builder.BuilderBase {
    /**
     * Read by the subcomponent's six security providers. It is set only by build, so it is always
     * a default instance.
     */
    private SecurityProviderModule securityProviderModule;

    private AppLockActivity seedInstance;

    @Override
    public AppLockActivityModule.Builder build() {
      // The module is filled in before the seed check, so even a failing build creates a module
      // object.
      if (securityProviderModule == null) {
        this.securityProviderModule = new SecurityProviderModule();
      }
      if (seedInstance == null) {
        // The message names com.lorvatix.mobile.anxinsign.applock.AppLockActivity.
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.applock.AppLockActivity.class.getCanonicalName()
                + " must be set");
      }
      return new AppLockActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AppLockActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder. The authenticate subcomponent needs no extra module.
   */
  private final class AuthenticateActivitySubcomponentBuilder
      extends AuthenticateActivityModule.Builder.BuilderBase {
    private AuthenticateActivity seedInstance;

    @Override
    public AuthenticateActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.authenticate.AuthenticateActivity.class.getCanonicalName()
                + " must be set");
      }
      return new AuthenticateActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuthenticateActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the contacts screen.
   */
  private final class ContactsActivitySubcomponentBuilder
      extends ContactsActivityModule.Builder.BuilderBase {
    private ContactsActivity seedInstance;

    @Override
    public ContactsActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.contacts.ContactsActivity.class.getCanonicalName()
                + " must be set");
      }
      return new ContactsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Carries a LocationModule so the subcomponent can build a location client.
   */
  private final class ExperienceContractActivitySubcomponentBuilder
      extends ExperienceContractActivityModule.Builder.BuilderBase {
    private LocationModule locationModule;

    private ExperienceContractActivity seedInstance;

    @Override
    public ExperienceContractActivityModule.Builder build() {
      // Defaults the location module before checking the seed. The module has no constructor
      // arguments.
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.experiencecontract.ExperienceContractActivity.class.getCanonicalName()
                + " must be set");
      }
      return new ExperienceContractActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExperienceContractActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same module setup as the app lock builder. The fingerprint screen gets its own set of security
   * objects.
   */
  private final class FingerprintActivitySubcomponentBuilder
      extends FingerprintActivityModule.Builder.BuilderBase {
    private SecurityProviderModule securityProviderModule;

    private FingerprintActivity seedInstance;

    @Override
    public FingerprintActivityModule.Builder build() {
      // Ensures builder.securityProviderModule is non-null before
      // FingerprintActivitySubcomponentImpl reads it.
      if (securityProviderModule == null) {
        this.securityProviderModule = new SecurityProviderModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.fingerprint.FingerprintActivity.class.getCanonicalName()
                + " must be set");
      }
      return new FingerprintActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FingerprintActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the forgot-password screen.
   */
  private final class ForgetPasswordActivitySubcomponentBuilder
      extends ForgetPasswordActivityModule.Builder.BuilderBase {
    private ForgetPasswordActivity seedInstance;

    @Override
    public ForgetPasswordActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity.class.getCanonicalName()
                + " must be set");
      }
      return new ForgetPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgetPasswordActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the home screen.
   */
  private final class HomeActivitySubcomponentBuilder
      extends HomeActivityModule.Builder.BuilderBase {
    private HomeActivity seedInstance;

    @Override
    public HomeActivityModule.Builder build() {
      if (seedInstance == null) {
        // The home message is "com.lorvatix.mobile.anxinsign.home.HomeActivity must be set".
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.home.HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the invoice screen.
   */
  private final class InvoiceActivitySubcomponentBuilder
      extends InvoiceActivityModule.Builder.BuilderBase {
    private InvoiceActivity seedInstance;

    @Override
    public InvoiceActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.invoice.InvoiceActivity.class.getCanonicalName()
                + " must be set");
      }
      return new InvoiceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InvoiceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the login screen.
   */
  private final class LoginActivitySubcomponentBuilder
      extends LoginActivityModule.Builder.BuilderBase {
    private LoginActivity seedInstance;

    @Override
    public LoginActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.login.LoginActivity.class.getCanonicalName()
                + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the notification screen.
   */
  private final class NotificationActivitySubcomponentBuilder
      extends NotificationActivityModule.Builder.BuilderBase {
    private NotificationActivity seedInstance;

    @Override
    public NotificationActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.notification.NotificationActivity.class.getCanonicalName()
                + " must be set");
      }
      return new NotificationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotificationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the purchase center screen.
   */
  private final class PurchaseCenterActivitySubcomponentBuilder
      extends PurchaseCenterActivityModule.Builder.BuilderBase {
    private PurchaseCenterActivity seedInstance;

    @Override
    public PurchaseCenterActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.purchasecenter.PurchaseCenterActivity.class.getCanonicalName()
                + " must be set");
      }
      return new PurchaseCenterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PurchaseCenterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the register screen.
   */
  private final class RegisterActivitySubcomponentBuilder
      extends RegisterActivityModule.Builder.BuilderBase {
    private RegisterActivity seedInstance;

    @Override
    public RegisterActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.register.RegisterActivity.class.getCanonicalName()
                + " must be set");
      }
      return new RegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RegisterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the QR scan screen.
   */
  private final class QRCodeScanActivitySubcomponentBuilder
      extends QRCodeScanActivityModule.Builder.BuilderBase {
    private QRCodeScanActivity seedInstance;

    @Override
    public QRCodeScanActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.scanner.QRCodeScanActivity.class.getCanonicalName()
                + " must be set");
      }
      return new QRCodeScanActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QRCodeScanActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the search activity; the search fragment has its own builder
   * further down.
   */
  private final class SearchActivitySubcomponentBuilder
      extends SearchActivityModule.Builder.BuilderBase {
    private SearchActivity seedInstance;

    @Override
    public SearchActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.search.SearchActivity.class.getCanonicalName()
                + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the splash screen.
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivityModule.Builder.BuilderBase {
    private SplashActivity seedInstance;

    @Override
    public SplashActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.splash.SplashActivity.class.getCanonicalName()
                + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the swipe lock screen.
   */
  private final class SwipeLockActivitySubcomponentBuilder
      extends SwipeLockActivityModule.Builder.BuilderBase {
    private SwipeLockActivity seedInstance;

    @Override
    public SwipeLockActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.swipelock.SwipeLockActivity.class.getCanonicalName()
                + " must be set");
      }
      return new SwipeLockActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SwipeLockActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The only activity builder with both modules, since the view contract subcomponent needs
   * security objects and a location client.
   */
  private final class ViewContractActivitySubcomponentBuilder
      extends ViewContractActivityModule.Builder.BuilderBase {
    private SecurityProviderModule securityProviderModule;

    private LocationModule locationModule;

    private ViewContractActivity seedInstance;

    @Override
    public ViewContractActivityModule.Builder build() {
      // Both modules are defaulted in turn, security first and location second, before the seed
      // check.
      if (securityProviderModule == null) {
        this.securityProviderModule = new SecurityProviderModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity.class.getCanonicalName()
                + " must be set");
      }
      return new ViewContractActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ViewContractActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The service builders start here. They are seeded with a Service instead of an Activity.
   */
  private final class DownloadAppServiceSubcomponentBuilder
      extends DownloadAppServiceSubcomponent.Builder {
    private DownloadAppService seedInstance;

    @Override
    public DownloadAppServiceSubcomponent build() {
      if (seedInstance == null) {
        // The message is "com.lorvatix.mobile.anxinsign.service.DownloadAppService must be set".
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.service.DownloadAppService.class.getCanonicalName()
                + " must be set");
      }
      return new DownloadAppServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DownloadAppService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Its build returns UploadCrashServiceModule.Builder, which the crash service subcomponent
   * implements.
   */
  private final class UploadCrashServiceSubcomponentBuilder
      extends UploadCrashServiceModule.Builder.BuilderBase {
    private UploadCrashService seedInstance;

    @Override
    public UploadCrashServiceModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.service.UploadCrashService.class.getCanonicalName()
                + " must be set");
      }
      return new UploadCrashServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UploadCrashService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The fragment and dialog builders start here. Their subcomponents keep no per-instance
   * providers, but build still demands a seed.
   */
  private final class SetSignPwdFragmentSubcomponentBuilder
      extends SetSignPwdFragmentSubcomponent.Builder {
    private SetSignPwdFragment seedInstance;

    @Override
    public SetSignPwdFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message names com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment.
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment.class.getCanonicalName()
                + " must be set");
      }
      return new SetSignPwdFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SetSignPwdFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Seeded with the dialog object the fragment dispatcher is injecting.
   */
  private final class VerifyLoginPwdDialogSubcomponentBuilder
      extends VerifyLoginPwdDialogSubcomponent.Builder {
    private VerifyLoginPwdDialog seedInstance;

    @Override
    public VerifyLoginPwdDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog.class.getCanonicalName()
                + " must be set");
      }
      return new VerifyLoginPwdDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VerifyLoginPwdDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same shape as the login-password dialog builder.
   */
  private final class VerifySignPwdDialogSubcomponentBuilder
      extends VerifySignPwdDialogSubcomponent.Builder {
    private VerifySignPwdDialog seedInstance;

    @Override
    public VerifySignPwdDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog.class.getCanonicalName()
                + " must be set");
      }
      return new VerifySignPwdDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VerifySignPwdDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The dialog and the fragment for user seals have separate builders and separate subcomponents.
   */
  private final class UserSealsDialogSubcomponentBuilder
      extends UserSealsDialogSubcomponent.Builder {
    private UserSealsDialog seedInstance;

    @Override
    public UserSealsDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.view.UserSealsDialog.class.getCanonicalName()
                + " must be set");
      }
      return new UserSealsDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserSealsDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class UserSealsFragmentSubcomponentBuilder
      extends UserSealsFragmentSubcomponent.Builder {
    private UserSealsFragment seedInstance;

    @Override
    public UserSealsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.fragment.UserSealsFragment.class.getCanonicalName()
                + " must be set");
      }
      return new UserSealsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserSealsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the QR code dialog.
   */
  private final class MyQrcodeDialogSubcomponentBuilder
      extends MyQrcodeDialogSubcomponent.Builder {
    private MyQrcodeDialog seedInstance;

    @Override
    public MyQrcodeDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.view.MyQrcodeDialog.class.getCanonicalName()
                + " must be set");
      }
      return new MyQrcodeDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyQrcodeDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the authenticated guide dialog.
   */
  private final class AuthenticatedGuideDialogSubcomponentBuilder
      extends AuthenticatedGuideDialogSubcomponent.Builder {
    private AuthenticatedGuideDialog seedInstance;

    @Override
    public AuthenticatedGuideDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.view.AuthenticatedGuideDialog.class.getCanonicalName()
                + " must be set");
      }
      return new AuthenticatedGuideDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuthenticatedGuideDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the not-authenticated guide dialog.
   */
  private final class NotAuthenticatedGuideDialogSubcomponentBuilder
      extends NotAuthenticatedGuideDialogSubcomponent.Builder {
    private NotAuthenticatedGuideDialog seedInstance;

    @Override
    public NotAuthenticatedGuideDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.view.NotAuthenticatedGuideDialog.class.getCanonicalName()
                + " must be set");
      }
      return new NotAuthenticatedGuideDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotAuthenticatedGuideDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the QR contact-information fragment.
   */
  private final class ContactInformationForQrcodeFragmentSubcomponentBuilder
      extends ContactInformationForQrcodeFragmentSubcomponent.Builder {
    private ContactInformationForQrcodeFragment seedInstance;

    @Override
    public ContactInformationForQrcodeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.contacts.ContactInformationForQrcodeFragment.class.getCanonicalName()
                + " must be set");
      }
      return new ContactInformationForQrcodeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactInformationForQrcodeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the Ulan fragment.
   */
  private final class UlanFragmentSubcomponentBuilder
      extends UlanFragmentSubcomponent.Builder {
    private UlanFragment seedInstance;

    @Override
    public UlanFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ulan.UlanFragment.class.getCanonicalName()
                + " must be set");
      }
      return new UlanFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UlanFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the add-signer contacts fragment.
   */
  private final class ContactsForAddSignerFragmentSubcomponentBuilder
      extends ContactsForAddSignerFragmentSubcomponent.Builder {
    private ContactsForAddSignerFragment seedInstance;

    @Override
    public ContactsForAddSignerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.fragment.ContactsForAddSignerFragment.class.getCanonicalName()
                + " must be set");
      }
      return new ContactsForAddSignerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsForAddSignerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the search fragment.
   */
  private final class SearchFragmentSubcomponentBuilder
      extends SearchFragmentSubcomponent.Builder {
    private SearchFragment seedInstance;

    @Override
    public SearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.search.SearchFragment.class.getCanonicalName()
                + " must be set");
      }
      return new SearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the home contract list fragment.
   */
  private final class HomeContractListFragmentSubcomponentBuilder
      extends HomeContractListFragmentSubcomponent.Builder {
    private HomeContractListFragment seedInstance;

    @Override
    public HomeContractListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.home.HomeContractListFragment.class.getCanonicalName()
                + " must be set");
      }
      return new HomeContractListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeContractListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Plain seed-only builder for the ID card upload fragment.
   */
  private final class UploadIdCardFragmentSubcomponentBuilder
      extends UploadIdCardFragmentSubcomponent.Builder {
    private UploadIdCardFragment seedInstance;

    @Override
    public UploadIdCardFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.ui.fragment.UploadIdCardFragment.class.getCanonicalName()
                + " must be set");
      }
      return new UploadIdCardFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UploadIdCardFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Seeded with a BroadcastReceiver. It is reached through the single-entry receiver map.
   */
  private final class PushMessageReceiverSubcomponentBuilder
      extends PushMessageReceiverSubcomponent.Builder {
    private PushMessageReceiver seedInstance;

    @Override
    public PushMessageReceiverSubcomponent build() {
      if (seedInstance == null) {
        // The message is "com.lorvatix.mobile.anxinsign.push.PushMessageReceiver must be set".
        throw new IllegalStateException(
            com.lorvatix.mobile.anxinsign.push.PushMessageReceiver.class.getCanonicalName()
                + " must be set");
      }
      return new PushMessageReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PushMessageReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Activity subcomponents hold two kinds of providers. Per-screen providers live in their own
   * fields. Everything app-wide is read from the outer component's fields.
   */
  private final class AccountCenterActivitySubcomponentImpl
      implements AccountCenterActivitySubcomponent {
    /**
     * Wraps the seeded activity so the presenter factory can receive it as a provider, like its
     * other dependencies.
     */
    private Provider<AccountCenterActivity> seedInstanceProvider;

    /**
     * Raw type, so get() returns Object. The injector method the object is passed to must accept
     * Object.
     */
    private Provider accountCenterPresenterImplProvider;

    private AccountCenterActivitySubcomponentImpl(
        AccountCenterActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AccountCenterActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // DoubleCheck here is per subcomponent. Each injected AccountCenterActivity builds its own
      // subcomponent and so gets its own presenter, while the 16 shared providers passed alongside
      // are app-wide.
      this.accountCenterPresenterImplProvider =
          DoubleCheck.provider(
              AccountCenterPresenterFactory.create(
                  (Provider) seedInstanceProvider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  contactStoreProvider,
                  loginInfoUseCaseProvider,
                  certBindingProvider,
                  photoUploadProvider,
                  userInfoRequestProvider,
                  changeAddressOperationProvider,
                  certListProvider,
                  searchBindingTaskProvider,
                  cancelBindingOperationProvider,
                  smsCodeTaskProvider,
                  emailCodeTaskProvider,
                  addPlatformBindingTaskProvider,
                  fileLocatorProvider));
    }

    @Override
    public void inject(AccountCenterActivity accountCenterActivity) {
      injectAccountCenterActivity(accountCenterActivity);
    }

    private AccountCenterActivity injectAccountCenterActivity(
        AccountCenterActivity instance) {
      // The first get() builds the presenter, and with it the shared request singletons it depends
      // on, if they do not yet exist.
      AccountCenterInjector.injectPresenter(
          instance, accountCenterPresenterImplProvider.get());
      // The account store goes in as the PreferenceStore it implements.
      AccountCenterInjector.injectRepository(
          instance, (PreferenceStore) userPrefsProvider.get());
      return instance;
    }
  }

  /**
   * Built by AccountSecuritySubcomponentBuilder. Its presenter takes 19 providers plus the
   * activity.
   */
  private final class AccountSecurityActivitySubcomponentImpl
      implements AccountSecurityActivitySubcomponent {
    private Provider<AccountSecurityActivity> seedInstanceProvider;

    private Provider accountSecurityPresenterImplProvider;

    private AccountSecurityActivitySubcomponentImpl(
        AccountSecuritySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AccountSecuritySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The encryptor comes last and is the same singleton the forgot-password and register
      // presenters get.
      this.accountSecurityPresenterImplProvider =
          DoubleCheck.provider(
              AccountSecurityPresenterFactory.create(
                  (Provider) seedInstanceProvider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  accountSecuritySettingProvider,
                  changePasswordOperationProvider,
                  randomTaskProvider,
                  userDevicesRequestProvider,
                  changeProtectionOperationProvider,
                  deleteUserDeviceUseCaseProvider,
                  emailCodeTaskProvider,
                  emailCodeVerifyProvider,
                  changeEmailOperationProvider,
                  smsCodeTaskProvider,
                  smsCodeVerifyTaskProvider,
                  changePhoneUseCaseProvider,
                  anxindunSettingProvider,
                  setSettingTaskProvider,
                  setEmailTaskProvider,
                  encryptorProvider));
    }

    @Override
    public void inject(AccountSecurityActivity accountSecurityActivity) {
      injectAccountSecurityActivity(accountSecurityActivity);
    }

    private AccountSecurityActivity injectAccountSecurityActivity(
        AccountSecurityActivity instance) {
      // This presenter is cast to AccountSecurityContract.Presenter at the call. Most other
      // screens pass the raw Object through unchanged.
      AccountSecurityActivityInjector.injectPresenter(
          instance,
          (AccountSecurityContract.Presenter) accountSecurityPresenterImplProvider.get());
      // The account store is cast to PreferenceStore for this screen's store field.
      AccountSecurityActivityInjector.injectStore(
          instance, (PreferenceStore) userPrefsProvider.get());
      return instance;
    }
  }

  /**
   * Implements the module's Builder type, which the add-contract builder's build returns. It keeps
   * the seeded activity and one presenter provider.
   */
  private final class AddContractActivitySubcomponentImpl
      implements AddContractActivityModule.Builder {
    /**
     * Holds the seeded activity. The field names vary between subcomponents, but each holds the
     * seeded instance.
     */
    private Provider<AddContractActivity> arg0Provider;

    private Provider addContractPresenterImplProvider;

    private AddContractActivitySubcomponentImpl(
        AddContractActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddContractActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // The add-contract presenter takes four request providers, for the add contract task,
      // template content, add contact task and template list.
      this.addContractPresenterImplProvider =
          DoubleCheck.provider(
              AddContractPresenterFactory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  addContractTaskProvider,
                  contractTemplateContentProvider,
                  addContactTaskProvider,
                  contractTemplateListProvider));
    }

    @Override
    public void inject(AddContractActivity addContractActivity) {
      injectAddContractActivity(addContractActivity);
    }

    private AddContractActivity injectAddContractActivity(AddContractActivity instance) {
      // Passes the raw presenter object, so the activity receives whatever type the factory
      // produced.
      AddContractMembersInjector.injectPresenter(
          instance, addContractPresenterImplProvider.get());
      return instance;
    }
  }

  private final class AddLocalContractActivitySubcomponentImpl
      implements AddLocalContractActivityModule.Builder {
    private Provider<AddLocalContractActivity> arg0Provider;

    private Provider addLocalContractPresenterImplProvider;

    private AddLocalContractActivitySubcomponentImpl(
        AddLocalContractActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddLocalContractActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // Takes the file locator in addition to the upload task, which itself already depends on the
      // same file store.
      this.addLocalContractPresenterImplProvider =
          DoubleCheck.provider(
              AddLocalContractPresenterImpl_Factory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  addContactTaskProvider,
                  uploadFileTaskProvider,
                  fileLocatorProvider));
    }

    @Override
    public void inject(AddLocalContractActivity addLocalContractActivity) {
      injectAddLocalContractActivity(addLocalContractActivity);
    }

    private AddLocalContractActivity injectAddLocalContractActivity(
        AddLocalContractActivity instance) {
      AddLocalContractInjector.injectPresenter(
          instance, addLocalContractPresenterImplProvider.get());
      return instance;
    }
  }

  /**
   * Besides the presenter, this subcomponent holds six security providers built from the builder's
   * SecurityProviderModule. Each is a DoubleCheck, so all are scoped to this one activity
   * instance.
   */
  private final class AppLockActivitySubcomponentImpl implements AppLockActivityModule.Builder {
    private Provider<AppLockActivity> seedInstanceProvider;

    /**
     * Built with the app-wide applicationProvider, not the seeded activity.
     */
    private Provider<FingerprintManagerCompat> fingerprintManagerProvider;

    /**
     * Assigned before cryptoObjectProvider, which takes it as an argument.
     */
    private Provider<Signature> signatureProvider;

    /**
     * Receives the memoized signatureProvider, so the CryptoObject and the presenter are given the
     * same Signature provider.
     */
    private Provider<FingerprintManagerCompat.CryptoObject> cryptoObjectProvider;

    private Provider<KeyStore> keyStoreProvider;

    private Provider<KeyPairGenerator> keyPairGeneratorProvider;

    private Provider<KeyguardManager> keyguardManagerProvider;

    private Provider appLockPresenterImplProvider;

    private AppLockActivitySubcomponentImpl(AppLockActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppLockActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // A second AppLockActivity gets its own subcomponent, so it gets a separate
      // FingerprintManagerCompat provider and separate key objects.
      this.fingerprintManagerProvider =
          DoubleCheck.provider(
              FingerprintManagerFactory.create(
                  builder.securityProviderModule, applicationProvider));
      // SignatureFactory takes only the module.
      this.signatureProvider =
          DoubleCheck.provider(
              SignatureFactory.create(
                  builder.securityProviderModule));
      this.cryptoObjectProvider =
          DoubleCheck.provider(
              CryptoObjectFactory.create(
                  builder.securityProviderModule, signatureProvider));
      this.keyStoreProvider =
          DoubleCheck.provider(
              KeyStoreFactory.create(
                  builder.securityProviderModule));
      this.keyPairGeneratorProvider =
          DoubleCheck.provider(
              KeyPairGeneratorFactory.create(
                  builder.securityProviderModule));
      this.keyguardManagerProvider =
          DoubleCheck.provider(
              KeyguardManagerFactory.create(
                  builder.securityProviderModule, applicationProvider));
      // The argument order has schedulers before the account store, the reverse of the account
      // center presenter's order.
      this.appLockPresenterImplProvider =
          DoubleCheck.provider(
              AppLockPresenter_Factory.create(
                  (Provider) seedInstanceProvider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  fingerprintManagerProvider,
                  cryptoObjectProvider,
                  keyStoreProvider,
                  signatureProvider,
                  keyPairGeneratorProvider,
                  keyguardManagerProvider,
                  fingerprintActionProvider,
                  fingerprintVerifyProvider,
                  freeLoginVerifyProvider,
                  swipeLockVerifyTaskProvider,
                  setSwipeLockUseCaseProvider));
    }

    @Override
    public void inject(AppLockActivity appLockActivity) {
      injectAppLockActivity(appLockActivity);
    }

    private AppLockActivity injectAppLockActivity(AppLockActivity instance) {
      // The only member set on the app lock activity is the presenter.
      AppLockActivityInjector.injectPresenter(
          instance, appLockPresenterImplProvider.get());
      return instance;
    }
  }

  private final class AuthenticateActivitySubcomponentImpl
      implements AuthenticateActivityModule.Builder {
    private Provider<AuthenticateActivity> arg0Provider;

    private Provider authenticatePresenterImplProvider;

    private AuthenticateActivitySubcomponentImpl(
        AuthenticateActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthenticateActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // The image helper goes to the presenter as a provider here and is also set on the activity
      // directly below.
      this.authenticatePresenterImplProvider =
          DoubleCheck.provider(
              AuthenticatePresenterFactory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  smsCodeVerifyTaskProvider,
                  authenticateTaskProvider,
                  smsCodeTaskProvider,
                  addDeviceActionProvider,
                  idCardInfoRequestProvider,
                  faceRecognitionProvider,
                  imageLoaderProvider));
    }

    @Override
    public void inject(AuthenticateActivity authenticateActivity) {
      injectAuthenticateActivity(authenticateActivity);
    }

    private AuthenticateActivity injectAuthenticateActivity(
        AuthenticateActivity instance) {
      AuthenticateActivityInjector.injectPresenter(
          instance, authenticatePresenterImplProvider.get());
      // The image helper goes in as the BitmapProcessor it implements.
      AuthenticateActivityInjector.injectHelper(
          instance, (BitmapProcessor) imageLoaderProvider.get());
      return instance;
    }
  }

  private final class ContactsActivitySubcomponentImpl
      implements ContactsActivityModule.Builder {
    private Provider<ContactsActivity> arg0Provider;

    private Provider contactsPresenterImplProvider;

    private ContactsActivitySubcomponentImpl(ContactsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContactsActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // Receives the contact repository provider typed ContactStore, plus the shared image
      // downloader.
      this.contactsPresenterImplProvider =
          DoubleCheck.provider(
              ContactsPresenter_Factory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  contactRepositoryProvider,
                  imageDownloaderProvider));
    }

    @Override
    public void inject(ContactsActivity contactsActivity) {
      injectContactsActivity(contactsActivity);
    }

    private ContactsActivity injectContactsActivity(ContactsActivity instance) {
      // The presenter is set through injectListener rather than an injectPresenter method.
      ContactsActivityInjector.injectListener(
          instance, contactsPresenterImplProvider.get());
      return instance;
    }
  }

  private final class ExperienceContractActivitySubcomponentImpl
      implements ExperienceContractActivityModule.Builder {
    private Provider<ExperienceContractActivity> arg0Provider;

    private Provider experienceContractPresenterImplProvider;

    /**
     * Scoped per subcomponent, so each experience-contract screen gets its own location client.
     */
    private Provider<AMapLocationClient> provideLocationClientProvider;

    private ExperienceContractActivitySubcomponentImpl(
        ExperienceContractActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ExperienceContractActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // The presenter is created before the location client, but the two do not depend on each
      // other, so their order is free.
      this.experienceContractPresenterImplProvider =
          DoubleCheck.provider(
              ExperienceContractPresenterFactory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  fileLocatorProvider));
      // Uses the builder's defaulted LocationModule and the application rather than the activity.
      this.provideLocationClientProvider =
          DoubleCheck.provider(
              LocationClientFactory.create(
                  builder.locationModule, (Provider) applicationProvider));
    }

    @Override
    public void inject(ExperienceContractActivity experienceContractActivity) {
      injectExperienceContractActivity(experienceContractActivity);
    }

    private ExperienceContractActivity injectExperienceContractActivity(
        ExperienceContractActivity instance) {
      ExperienceContractActivityInjector.injectPresenter(
          instance, experienceContractPresenterImplProvider.get());
      // The activity receives the location client directly. The presenter does not get it.
      ExperienceContractActivityInjector.injectLocationClient(
          instance, provideLocationClientProvider.get());
      return instance;
    }
  }

  /**
   * Repeats the app lock security wiring with its own providers. Fingerprint and app lock screens
   * never share key objects.
   */
  private final class FingerprintActivitySubcomponentImpl
      implements FingerprintActivityModule.Builder {
    private Provider<FingerprintActivity> arg0Provider;

    private Provider<FingerprintManagerCompat> fingerprintManagerProvider;

    private Provider<Signature> signatureProvider;

    private Provider<FingerprintManagerCompat.CryptoObject> cryptoObjectProvider;

    private Provider<KeyStore> keyStoreProvider;

    private Provider<KeyPairGenerator> keyPairGeneratorProvider;

    private Provider<KeyguardManager> keyguardManagerProvider;

    private Provider fingerprintPresenterImplProvider;

    private FingerprintActivitySubcomponentImpl(FingerprintActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FingerprintActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // Per-subcomponent DoubleCheck, so it is one FingerprintManagerCompat for this activity
      // instance only.
      this.fingerprintManagerProvider =
          DoubleCheck.provider(
              FingerprintManagerFactory.create(
                  builder.securityProviderModule, applicationProvider));
      this.signatureProvider =
          DoubleCheck.provider(
              SignatureFactory.create(
                  builder.securityProviderModule));
      // Follows signatureProvider for the same reason as in the app lock subcomponent.
      this.cryptoObjectProvider =
          DoubleCheck.provider(
              CryptoObjectFactory.create(
                  builder.securityProviderModule, signatureProvider));
      this.keyStoreProvider =
          DoubleCheck.provider(
              KeyStoreFactory.create(
                  builder.securityProviderModule));
      this.keyPairGeneratorProvider =
          DoubleCheck.provider(
              KeyPairGeneratorFactory.create(
                  builder.securityProviderModule));
      this.keyguardManagerProvider =
          DoubleCheck.provider(
              KeyguardManagerFactory.create(
                  builder.securityProviderModule, applicationProvider));
      // The fingerprint presenter adds the fingerprint setting use case and the fingerprint action
      // to the six security providers.
      this.fingerprintPresenterImplProvider =
          DoubleCheck.provider(
              FingerprintPresenterFactory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  fingerprintManagerProvider,
                  cryptoObjectProvider,
                  keyStoreProvider,
                  signatureProvider,
                  keyPairGeneratorProvider,
                  keyguardManagerProvider,
                  fingerprintSettingUseCaseProvider,
                  fingerprintActionProvider));
    }

    @Override
    public void inject(FingerprintActivity fingerprintActivity) {
      injectFingerprintActivity(fingerprintActivity);
    }

    private FingerprintActivity injectFingerprintActivity(FingerprintActivity instance) {
      FingerprintInjector.injectPresenter(instance, fingerprintPresenterImplProvider.get());
      return instance;
    }
  }

  private final class ForgetPasswordActivitySubcomponentImpl
      implements ForgetPasswordActivityModule.Builder {
    private Provider<ForgetPasswordActivity> arg0Provider;

    private Provider forgetPasswordPresenterImplProvider;

    private ForgetPasswordActivitySubcomponentImpl(
        ForgetPasswordActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ForgetPasswordActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // Takes both password reset tasks, the SMS and email code pairs, and the encryptor.
      this.forgetPasswordPresenterImplProvider =
          DoubleCheck.provider(
              ForgetPasswordPresenter_Factory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  resetPasswordTaskProvider,
                  resetSignPasswordTaskProvider,
                  smsCodeTaskProvider,
                  smsCodeVerifyTaskProvider,
                  emailCodeTaskProvider,
                  emailCodeVerifyProvider,
                  encryptorProvider));
    }

    @Override
    public void inject(ForgetPasswordActivity forgetPasswordActivity) {
      injectForgetPasswordActivity(forgetPasswordActivity);
    }

    private ForgetPasswordActivity injectForgetPasswordActivity(
        ForgetPasswordActivity instance) {
      ForgetPasswordMembersInjector.injectPresenter(
          instance, forgetPasswordPresenterImplProvider.get());
      // The account store is cast to PreferenceStore here as well.
      ForgetPasswordMembersInjector.injectAccountInfo(
          instance, (PreferenceStore) userPrefsProvider.get());
      return instance;
    }
  }

  /**
   * The home activity's presenter is built by HomeContractListPresenterFactory.createPresenter.
   */
  private final class HomeActivitySubcomponentImpl implements HomeActivityModule.Builder {
    private Provider<HomeActivity> arg0Provider;

    private Provider homeContractListPresenterImplProvider;

    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // The contract downloader is cast to a raw Provider so that its ContractDownloader-typed
      // field can fill the factory's parameter.
      this.homeContractListPresenterImplProvider =
          DoubleCheck.provider(
              HomeContractListPresenterFactory.createPresenter(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  (Provider) contractDownloaderProvider,
                  avatarDownloadTaskProvider,
                  getLatestAppUpdateUseCaseProvider,
                  contractTemplateContentProvider,
                  recallContractTaskProvider,
                  contractStateRequestProvider,
                  fileLocatorProvider,
                  contactStoreProvider));
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // The account store goes in first, cast to PreferenceStore, before the listener.
      HomeActivityInjector.setUserSession(
          instance, (PreferenceStore) userPrefsProvider.get());
      // The presenter reaches the activity through setListener.
      HomeActivityInjector.setListener(
          instance, homeContractListPresenterImplProvider.get());
      return instance;
    }
  }

  private final class InvoiceActivitySubcomponentImpl implements InvoiceActivityModule.Builder {
    private Provider<InvoiceActivity> arg0Provider;

    private Provider invoicePresenterImplProvider;

    private InvoiceActivitySubcomponentImpl(InvoiceActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final InvoiceActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // The invoice presenter takes two invoice requests besides the common four.
      this.invoicePresenterImplProvider =
          DoubleCheck.provider(
              InvoicePresenterFactory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  invoiceAmountUseCaseProvider,
                  invoiceRequestProvider));
    }

    @Override
    public void inject(InvoiceActivity invoiceActivity) {
      injectInvoiceActivity(invoiceActivity);
    }

    private InvoiceActivity injectInvoiceActivity(InvoiceActivity instance) {
      // InvoiceActivityInjector.inject takes the presenter as its only extra argument.
      InvoiceActivityInjector.inject(instance, invoicePresenterImplProvider.get());
      return instance;
    }
  }

  private final class LoginActivitySubcomponentImpl implements LoginActivityModule.Builder {
    private Provider<LoginActivity> arg0Provider;

    private Provider loginPresenterImplProvider;

    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // The login presenter takes 11 request providers, from the password sign task through the
      // SMS code verifier.
      this.loginPresenterImplProvider =
          DoubleCheck.provider(
              LoginPresenterFactory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  passwordSignTaskProvider,
                  loginInfoUseCaseProvider,
                  fingerprintSettingUseCaseProvider,
                  swipeLockTaskProvider,
                  addDeviceActionProvider,
                  avatarDownloadTaskProvider,
                  smsCodeTaskProvider,
                  smsCodeVerifyTaskProvider,
                  emailCodeTaskProvider,
                  emailCodeVerifyProvider,
                  smsCodeVerifyProvider));
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // The injector method is named injectLoginActivity, but it receives the presenter.
      LoginActivityInjector.injectLoginActivity(
          instance, loginPresenterImplProvider.get());
      return instance;
    }
  }

  private final class NotificationActivitySubcomponentImpl
      implements NotificationActivityModule.Builder {
    private Provider<NotificationActivity> notificationActivityProvider;

    /**
     * Typed ContractPresenter rather than raw, so get() already returns a ContractPresenter.
     */
    private Provider<ContractPresenter> contractPresenterImplProvider;

    private NotificationActivitySubcomponentImpl(NotificationActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NotificationActivitySubcomponentBuilder builder) {
      this.notificationActivityProvider = InstanceFactory.create(builder.seedInstance);
      // Takes the contract downloader through a raw cast, plus both notification-setting requests,
      // the card list task, the push message store and the file store.
      this.contractPresenterImplProvider =
          DoubleCheck.provider(
              ContractPresenter_Factory.create(
                  (Provider) notificationActivityProvider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  (Provider) contractDownloaderProvider,
                  queryContractsTaskProvider,
                  notificationSettingUseCaseProvider,
                  notificationSettingActionProvider,
                  cardListTaskProvider,
                  contactStoreProvider,
                  fileLocatorProvider));
    }

    @Override
    public void inject(NotificationActivity notificationActivity) {
      injectNotificationActivity(notificationActivity);
    }

    private NotificationActivity injectNotificationActivity(
        NotificationActivity instance) {
      // PresenterInjector.injectPresenter sets the typed presenter on the notification screen.
      PresenterInjector.injectPresenter(instance, contractPresenterImplProvider.get());
      return instance;
    }
  }

  private final class PurchaseCenterActivitySubcomponentImpl
      implements PurchaseCenterActivityModule.Builder {
    private Provider<PurchaseCenterActivity> purchaseCenterActivityProvider;

    private Provider purchasePresenterImplProvider;

    private PurchaseCenterActivitySubcomponentImpl(
        PurchaseCenterActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PurchaseCenterActivitySubcomponentBuilder builder) {
      this.purchaseCenterActivityProvider = InstanceFactory.create(builder.seedInstance);
      // Shares loginInfoUseCaseProvider with the account center presenter, so both get one
      // LoginInfoUseCase instance.
      this.purchasePresenterImplProvider =
          DoubleCheck.provider(
              PurchasePresenterFactory.create(
                  (Provider) purchaseCenterActivityProvider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  payResultTaskProvider,
                  payAuthTaskProvider,
                  loginInfoUseCaseProvider,
                  orderInfoUseCaseProvider,
                  priceListTaskProvider));
    }

    @Override
    public void inject(PurchaseCenterActivity purchaseCenterActivity) {
      injectPurchaseCenterActivity(purchaseCenterActivity);
    }

    private PurchaseCenterActivity injectPurchaseCenterActivity(
        PurchaseCenterActivity instance) {
      // The only member set on the purchase center activity is the presenter.
      PurchaseCenterActivity_MembersInjector.injectPresenter(
          instance, purchasePresenterImplProvider.get());
      return instance;
    }
  }

  private final class RegisterActivitySubcomponentImpl
      implements RegisterActivityModule.Builder {
    private Provider<RegisterActivity> registerActivityProvider;

    private Provider registerPresenterImplProvider;

    private RegisterActivitySubcomponentImpl(RegisterActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RegisterActivitySubcomponentBuilder builder) {
      this.registerActivityProvider = InstanceFactory.create(builder.seedInstance);
      // Takes the code, register and encryptor providers and nothing from the file store.
      this.registerPresenterImplProvider =
          DoubleCheck.provider(
              RegisterPresenterFactory.create(
                  (Provider) registerActivityProvider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  smsCodeTaskProvider,
                  emailCodeTaskProvider,
                  smsCodeVerifyTaskProvider,
                  emailCodeVerifyProvider,
                  registerTaskProvider,
                  encryptorProvider));
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
      injectRegisterActivity(registerActivity);
    }

    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      RegisterActivityInjector.injectPresenter(
          instance, registerPresenterImplProvider.get());
      return instance;
    }
  }

  private final class QRCodeScanActivitySubcomponentImpl
      implements QRCodeScanActivityModule.Builder {
    private Provider<QRCodeScanActivity> qRCodeScanActivityProvider;

    /**
     * Typed ScanPresenterImpl. Each scan screen gets its own presenter instance.
     */
    private Provider<ScanPresenterImpl> scanPresenterImplProvider;

    private QRCodeScanActivitySubcomponentImpl(
        QRCodeScanActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final QRCodeScanActivitySubcomponentBuilder builder) {
      this.qRCodeScanActivityProvider = InstanceFactory.create(builder.seedInstance);
      // The scan presenter is the only presenter that takes Gson. It also receives the
      // GetContractUseCase held in authTaskProvider.
      this.scanPresenterImplProvider =
          DoubleCheck.provider(
              ScanPresenterFactory.create(
                  (Provider) qRCodeScanActivityProvider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  provideGsonProvider,
                  contactsTaskProvider,
                  authTaskProvider,
                  loginWebTaskProvider,
                  imageDownloaderProvider));
    }

    @Override
    public void inject(QRCodeScanActivity qRCodeScanActivity) {
      injectQRCodeScanActivity(qRCodeScanActivity);
    }

    private QRCodeScanActivity injectQRCodeScanActivity(QRCodeScanActivity instance) {
      QRCodeScanActivityInjector.injectPresenter(
          instance, scanPresenterImplProvider.get());
      return instance;
    }
  }

  private final class SearchActivitySubcomponentImpl implements SearchActivityModule.Builder {
    private Provider<SearchActivity> searchActivityProvider;

    private Provider searchPresenterImplProvider;

    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SearchActivitySubcomponentBuilder builder) {
      this.searchActivityProvider = InstanceFactory.create(builder.seedInstance);
      // Shares the downloader and queryContractsTaskProvider with the search fragment and the home
      // list fragment.
      this.searchPresenterImplProvider =
          DoubleCheck.provider(
              SearchPresenterFactory.create(
                  (Provider) searchActivityProvider,
                  apiServiceProvider,
                  serviceProvider,
                  userPrefsProvider,
                  (Provider) contractDownloaderProvider,
                  queryContractsTaskProvider));
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // ActivityListenerInjector sets the presenter on the search activity.
      ActivityListenerInjector.inject(instance, searchPresenterImplProvider.get());
      return instance;
    }
  }

  private final class SplashActivitySubcomponentImpl
      implements SplashActivityModule.Builder {
    private Provider<SplashActivity> splashActivityProvider;

    private Provider<SplashPresenterImpl> splashPresenterImplProvider;

    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivitySubcomponentBuilder builder) {
      this.splashActivityProvider = InstanceFactory.create(builder.seedInstance);
      // The only presenter given appPreferencesProvider directly, next to the account store that
      // wraps those same preferences.
      this.splashPresenterImplProvider =
          DoubleCheck.provider(
              SplashPresenterImplFactory.create(
                  (Provider) splashActivityProvider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  appPreferencesProvider,
                  fileLocatorProvider));
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivityInjector.injectPresenter(
          instance, splashPresenterImplProvider.get());
      return instance;
    }
  }

  private final class SwipeLockActivitySubcomponentImpl
      implements SwipeLockActivityModule.Builder {
    private Provider<SwipeLockActivity> swipeLockActivityProvider;

    private Provider swipeLockPresenterImplProvider;

    private SwipeLockActivitySubcomponentImpl(
        SwipeLockActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SwipeLockActivitySubcomponentBuilder builder) {
      this.swipeLockActivityProvider = InstanceFactory.create(builder.seedInstance);
      // Takes five swipe-lock-related requests, including the verify task shared with the app lock
      // presenter.
      this.swipeLockPresenterImplProvider =
          DoubleCheck.provider(
              SwipeLockPresenterImpl_Factory.create(
                  (Provider) swipeLockActivityProvider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  swipeLockTaskProvider,
                  setSwipeLockUseCaseProvider,
                  setSwipeLockActionProvider,
                  swipeLockActionProvider,
                  swipeLockVerifyTaskProvider));
    }

    @Override
    public void inject(SwipeLockActivity swipeLockActivity) {
      injectSwipeLockActivity(swipeLockActivity);
    }

    private SwipeLockActivity injectSwipeLockActivity(SwipeLockActivity instance) {
      // SwipeLockActivityInjector.inject sets the presenter.
      SwipeLockActivityInjector.inject(
          instance, swipeLockPresenterImplProvider.get());
      return instance;
    }
  }

  /**
   * The largest subcomponent. It has six security providers, a location client and a presenter
   * with 24 dependencies, and every per-screen provider is scoped to one view-contract activity.
   */
  private final class ViewContractActivitySubcomponentImpl
      implements ViewContractActivityModule.Builder {
    private Provider<ViewContractActivity> arg0Provider;

    private Provider<FingerprintManagerCompat> fingerprintManagerProvider;

    private Provider<Signature> signatureProvider;

    private Provider<KeyStore> keyStoreProvider;

    private Provider<FingerprintManagerCompat.CryptoObject> cryptoObjectProvider;

    private Provider<KeyPairGenerator> keyPairGeneratorProvider;

    private Provider<KeyguardManager> keyguardManagerProvider;

    private Provider viewContractPresenterImplProvider;

    private Provider<AMapLocationClient> provideLocationClientProvider;

    private ViewContractActivitySubcomponentImpl(
        ViewContractActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ViewContractActivitySubcomponentBuilder builder) {
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      this.fingerprintManagerProvider =
          DoubleCheck.provider(
              FingerprintManagerFactory.create(
                  builder.securityProviderModule, applicationProvider));
      this.signatureProvider =
          DoubleCheck.provider(
              SignatureFactory.create(
                  builder.securityProviderModule));
      // Assigned before cryptoObjectProvider here, unlike the app lock order. That is harmless,
      // because the CryptoObject depends only on signatureProvider.
      this.keyStoreProvider =
          DoubleCheck.provider(
              KeyStoreFactory.create(
                  builder.securityProviderModule));
      this.cryptoObjectProvider =
          DoubleCheck.provider(
              CryptoObjectFactory.create(
                  builder.securityProviderModule, signatureProvider));
      this.keyPairGeneratorProvider =
          DoubleCheck.provider(
              KeyPairGeneratorFactory.create(
                  builder.securityProviderModule));
      this.keyguardManagerProvider =
          DoubleCheck.provider(
              KeyguardManagerFactory.create(
                  builder.securityProviderModule, applicationProvider));
      // Also receives the raw device id provider and the file store, making it the only presenter
      // given provideDeviceIdProvider.
      this.viewContractPresenterImplProvider =
          DoubleCheck.provider(
              ViewContractFactory.create(
                  (Provider) arg0Provider,
                  apiServiceProvider,
                  userPrefsProvider,
                  serviceProvider,
                  fingerprintManagerProvider,
                  signatureProvider,
                  keyStoreProvider,
                  cryptoObjectProvider,
                  keyPairGeneratorProvider,
                  keyguardManagerProvider,
                  contractPlainTextUseCaseProvider,
                  signPlainTextActionProvider,
                  lockContractActionProvider,
                  anxindunSettingProvider,
                  randomTaskProvider,
                  encryptPasswordTaskProvider,
                  refuseSignTaskProvider,
                  accountSecuritySettingProvider,
                  fingerprintSettingUseCaseProvider,
                  fingerprintActionProvider,
                  contractDetailsUseCaseProvider,
                  recallContractTaskProvider,
                  provideDeviceIdProvider,
                  fileLocatorProvider));
      // A separate location client from the one in any experience-contract subcomponent.
      this.provideLocationClientProvider =
          DoubleCheck.provider(
              LocationClientFactory.create(
                  builder.locationModule, (Provider) applicationProvider));
    }

    @Override
    public void inject(ViewContractActivity viewContractActivity) {
      injectViewContractActivity(viewContractActivity);
    }

    private ViewContractActivity injectViewContractActivity(
        ViewContractActivity instance) {
      // The presenter reaches the activity through setCallbacks.
      ViewContractActivityInjector.setCallbacks(
          instance, viewContractPresenterImplProvider.get());
      ViewContractActivityInjector.setLocationClient(
          instance, provideLocationClientProvider.get());
      return instance;
    }
  }

  /**
   * Has no per-instance providers. The builder argument is accepted and ignored, and everything is
   * taken from the outer component.
   */
  private final class DownloadAppServiceSubcomponentImpl
      implements DownloadAppServiceSubcomponent {
    private DownloadAppServiceSubcomponentImpl(DownloadAppServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(DownloadAppService downloadAppService) {
      injectDownloadAppService(downloadAppService);
    }

    private DownloadAppService injectDownloadAppService(DownloadAppService instance) {
      // The schedulers and the file store go in as the ServiceProvider and FilePaths they implement.
      DownloadAppServiceInjector.injectDownloadManager(
          instance, apkDownloaderProvider.get());
      // The same schedulers singleton the application received.
      DownloadAppServiceInjector.injectSchedulerProvider(
          instance, (ServiceProvider) serviceProvider.get());
      // The same file store singleton the application received.
      DownloadAppServiceInjector.injectFileRepository(
          instance, (FilePaths) fileLocatorProvider.get());
      return instance;
    }
  }

  /**
   * No per-instance providers. The crash uploader must be a CrashUploader for the cast below.
   */
  private final class UploadCrashServiceSubcomponentImpl
      implements UploadCrashServiceModule.Builder {
    /**
     * The builder is ignored. A new subcomponent is still made for each service injection.
     */
    private UploadCrashServiceSubcomponentImpl(UploadCrashServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(UploadCrashService uploadCrashService) {
      injectUploadCrashService(uploadCrashService);
    }

    private UploadCrashService injectUploadCrashService(UploadCrashService instance) {
      // Throws ClassCastException if the crash uploader's factory product does not implement
      // CrashUploader.
      UploadCrashServiceInjector.injectCrashUploader(
          instance, (CrashUploader) crashLogUploaderProvider.get());
      return instance;
    }
  }

  private final class SetSignPwdFragmentSubcomponentImpl
      implements SetSignPwdFragmentSubcomponent {
    /**
     * Keeps no fields. All three members come from app-wide singletons.
     */
    private SetSignPwdFragmentSubcomponentImpl(
        SetSignPwdFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SetSignPwdFragment setSignPwdFragment) {
      injectSetSignPwdFragment(setSignPwdFragment);
    }

    private SetSignPwdFragment injectSetSignPwdFragment(SetSignPwdFragment instance) {
      // The schedulers go in as ServiceProvider.
      SetSignPwdFragmentInjector.injectSignParams(
          instance, (ServiceProvider) serviceProvider.get());
      // The same SignPasswordAction singleton used nowhere else.
      SetSignPwdFragmentInjector.injectPwdCodec(
          instance, signPasswordActionProvider.get());
      // The same encryptor singleton that presenters use is cast to Encryptor here.
      SetSignPwdFragmentInjector.injectPwdPolicy(
          instance, (Encryptor) encryptorProvider.get());
      return instance;
    }
  }

  private final class VerifyLoginPwdDialogSubcomponentImpl
      implements VerifyLoginPwdDialogSubcomponent {
    /**
     * Has no per-instance state.
     */
    private VerifyLoginPwdDialogSubcomponentImpl(
        VerifyLoginPwdDialogSubcomponentBuilder builder) {}

    @Override
    public void inject(VerifyLoginPwdDialog verifyLoginPwdDialog) {
      injectVerifyLoginPwdDialog(verifyLoginPwdDialog);
    }

    private VerifyLoginPwdDialog injectVerifyLoginPwdDialog(VerifyLoginPwdDialog instance) {
      // The same EncryptPasswordTask instance the view contract presenter and the sign-password
      // dialog get.
      VerifyLoginPwdDialogInjector.setLoginPwdField(
          instance, encryptPasswordTaskProvider.get());
      // Pairs the encryptor task with the login-password verifier.
      VerifyLoginPwdDialogInjector.setLoginPwdSecondField(
          instance, passwordVerifyProvider.get());
      // The schedulers, cast to ServiceProvider.
      VerifyLoginPwdDialogInjector.setLoginPwdListener(
          instance, (ServiceProvider) serviceProvider.get());
      return instance;
    }
  }

  private final class VerifySignPwdDialogSubcomponentImpl
      implements VerifySignPwdDialogSubcomponent {
    private VerifySignPwdDialogSubcomponentImpl(
        VerifySignPwdDialogSubcomponentBuilder builder) {}

    @Override
    public void inject(VerifySignPwdDialog verifySignPwdDialog) {
      injectVerifySignPwdDialog(verifySignPwdDialog);
    }

    private VerifySignPwdDialog injectVerifySignPwdDialog(VerifySignPwdDialog instance) {
      // Shares the EncryptPasswordTask with the login-password dialog.
      VerifySignPwdDialogInjector.setSignPwdField(
          instance, encryptPasswordTaskProvider.get());
      // Uses the sign-password verifier instead of the login-password one; this is the only
      // difference from the login dialog's wiring.
      VerifySignPwdDialogInjector.setSignPwdSecondField(
          instance, signPasswordVerifyProvider.get());
      VerifySignPwdDialogInjector.setSignPwdListener(
          instance, (ServiceProvider) serviceProvider.get());
      return instance;
    }
  }

  private final class UserSealsDialogSubcomponentImpl implements UserSealsDialogSubcomponent {
    /**
     * Has no state. Six members are set on the dialog below.
     */
    private UserSealsDialogSubcomponentImpl(UserSealsDialogSubcomponentBuilder builder) {}

    @Override
    public void inject(UserSealsDialog userSealsDialog) {
      injectUserSealsDialog(userSealsDialog);
    }

    private UserSealsDialog injectUserSealsDialog(UserSealsDialog instance) {
      // The same AppLockCallbacks instance the application and the seals fragment receive.
      UserSealsDialogInjector.injectSealsCallback(instance, appLockCallbacksProvider.get());
      UserSealsDialogInjector.injectCertInfo(
          instance, (PreferenceStore) userPrefsProvider.get());
      UserSealsDialogInjector.injectSealInfo(
          instance, (FilePaths) fileLocatorProvider.get());
      UserSealsDialogInjector.injectRxSchedulers(
          instance, (ServiceProvider) serviceProvider.get());
      // Shares the seals request with UserSealsFragment.
      UserSealsDialogInjector.injectSealInfoModel(instance, userSealsRequestProvider.get());
      // The image helper, cast to BitmapProcessor.
      UserSealsDialogInjector.injectLoadingController(
          instance, (BitmapProcessor) imageLoaderProvider.get());
      return instance;
    }
  }

  private final class UserSealsFragmentSubcomponentImpl
      implements UserSealsFragmentSubcomponent {
    /**
     * Has no state. Eight members are set on the fragment below, the most of any fragment.
     */
    private UserSealsFragmentSubcomponentImpl(
        UserSealsFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(UserSealsFragment userSealsFragment) {
      injectUserSealsFragment(userSealsFragment);
    }

    private UserSealsFragment injectUserSealsFragment(UserSealsFragment instance) {
      // The first four members match the seals dialog's first four: callbacks, account store, file
      // store and schedulers.
      UserSealsFragmentInjector.injectSealListener(
          instance, appLockCallbacksProvider.get());
      UserSealsFragmentInjector.injectSealTypes(
          instance, (PreferenceStore) userPrefsProvider.get());
      UserSealsFragmentInjector.injectSealFilter(
          instance, (FilePaths) fileLocatorProvider.get());
      UserSealsFragmentInjector.injectSchedulerProvider(
          instance, (ServiceProvider) serviceProvider.get());
      // The seals request shared with the dialog.
      UserSealsFragmentInjector.injectSealRepository(
          instance, userSealsRequestProvider.get());
      // DeleteSeal goes to injectSealSorter.
      UserSealsFragmentInjector.injectSealSorter(instance, deleteSealProvider.get());
      // AddUserSealTask goes to injectSealProvider.
      UserSealsFragmentInjector.injectSealProvider(
          instance, addUserSealTaskProvider.get());
      // The image helper goes to injectSealCallback, cast to BitmapProcessor.
      UserSealsFragmentInjector.injectSealCallback(
          instance, (BitmapProcessor) imageLoaderProvider.get());
      return instance;
    }
  }

  private final class MyQrcodeDialogSubcomponentImpl
      implements MyQrcodeDialogSubcomponent {
    /**
     * Has no state. The dialog gets Gson, the account store, the file store and the image helper.
     */
    private MyQrcodeDialogSubcomponentImpl(MyQrcodeDialogSubcomponentBuilder builder) {}

    @Override
    public void inject(MyQrcodeDialog myQrcodeDialog) {
      injectMyQrcodeDialog(myQrcodeDialog);
    }

    private MyQrcodeDialog injectMyQrcodeDialog(MyQrcodeDialog instance) {
      // The same Gson the scan presenter and the contract upload client use.
      MyQrcodeDialogInjector.injectGson(instance, provideGsonProvider.get());
      MyQrcodeDialogInjector.injectCertInfo(
          instance, (PreferenceStore) userPrefsProvider.get());
      MyQrcodeDialogInjector.injectSealInfo(
          instance, (FilePaths) fileLocatorProvider.get());
      MyQrcodeDialogInjector.injectCallback(
          instance, (BitmapProcessor) imageLoaderProvider.get());
      return instance;
    }
  }

  private final class AuthenticatedGuideDialogSubcomponentImpl
      implements AuthenticatedGuideDialogSubcomponent {
    /**
     * Has no state. One member is set.
     */
    private AuthenticatedGuideDialogSubcomponentImpl(
        AuthenticatedGuideDialogSubcomponentBuilder builder) {}

    @Override
    public void inject(AuthenticatedGuideDialog authenticatedGuideDialog) {
      injectAuthenticatedGuideDialog(authenticatedGuideDialog);
    }

    private AuthenticatedGuideDialog injectAuthenticatedGuideDialog(
        AuthenticatedGuideDialog instance) {
      // The account store, cast to PreferenceStore, goes to injectGuideHelper.
      AuthenticatedGuideDialogInjector.injectGuideHelper(
          instance, (PreferenceStore) userPrefsProvider.get());
      return instance;
    }
  }

  /**
   * Same as the authenticated guide dialog: only the account store, cast to PreferenceStore.
   */
  private final class NotAuthenticatedGuideDialogSubcomponentImpl
      implements NotAuthenticatedGuideDialogSubcomponent {
    private NotAuthenticatedGuideDialogSubcomponentImpl(
        NotAuthenticatedGuideDialogSubcomponentBuilder builder) {}

    @Override
    public void inject(NotAuthenticatedGuideDialog notAuthenticatedGuideDialog) {
      injectNotAuthenticatedGuideDialog(notAuthenticatedGuideDialog);
    }

    private NotAuthenticatedGuideDialog injectNotAuthenticatedGuideDialog(
        NotAuthenticatedGuideDialog instance) {
      // The account store goes to injectAuthenticationState.
      NotAuthenticatedGuideDialogInjector.injectAuthenticationState(
          instance, (PreferenceStore) userPrefsProvider.get());
      return instance;
    }
  }

  /**
   * No per-instance providers; only the file store cast to FilePaths.
   */
  private final class ContactInformationForQrcodeFragmentSubcomponentImpl
      implements ContactInformationForQrcodeFragmentSubcomponent {
    private ContactInformationForQrcodeFragmentSubcomponentImpl(
        ContactInformationForQrcodeFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ContactInformationForQrcodeFragment contactInformationForQrcodeFragment) {
      injectContactInformationForQrcodeFragment(contactInformationForQrcodeFragment);
    }

    private ContactInformationForQrcodeFragment injectContactInformationForQrcodeFragment(
        ContactInformationForQrcodeFragment instance) {
      // The only member set on this fragment.
      ContactInformationForQrcodeFragmentInjector.injectContactInfo(
          instance, (FilePaths) fileLocatorProvider.get());
      return instance;
    }
  }

  private final class UlanFragmentSubcomponentImpl implements UlanFragmentSubcomponent {
    /**
     * Has no state. The fragment gets the Ulan request, the Ulan manager and the schedulers.
     */
    private UlanFragmentSubcomponentImpl(UlanFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(UlanFragment ulanFragment) {
      injectUlanFragment(ulanFragment);
    }

    private UlanFragment injectUlanFragment(UlanFragment instance) {
      // The Ulan key request goes to injectConnectionService.
      UlanFragmentInjector.injectConnectionService(instance, ulanKeyRequestProvider.get());
      // The app-wide Ulan manager, built from the memoized Ulan key.
      UlanFragmentInjector.injectUlanManager(instance, ulanManagerProvider.get());
      // The schedulers, cast to ServiceProvider.
      UlanFragmentInjector.injectSchedulers(
          instance, (ServiceProvider) serviceProvider.get());
      return instance;
    }
  }

  /**
   * No per-instance providers. The contact repository singleton must be a ContactStore for the cast
   * below.
   */
  private final class ContactsForAddSignerFragmentSubcomponentImpl
      implements ContactsForAddSignerFragmentSubcomponent {
    private ContactsForAddSignerFragmentSubcomponentImpl(
        ContactsForAddSignerFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ContactsForAddSignerFragment contactsForAddSignerFragment) {
      injectContactsForAddSignerFragment(contactsForAddSignerFragment);
    }

    private ContactsForAddSignerFragment injectContactsForAddSignerFragment(
        ContactsForAddSignerFragment instance) {
      // The same repository singleton the contacts presenter and the application receive.
      ContactsForAddSignerFragmentInjector.inject(
          instance, (ContactStore) contactRepositoryProvider.get());
      return instance;
    }
  }

  private final class SearchFragmentSubcomponentImpl implements SearchFragmentSubcomponent {
    /**
     * Has no state. The fragment gets only the contract downloader.
     */
    private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      // Cast to ContractDownloadController, the interface the downloader implements.
      FragmentPresenterInjector.inject(
          instance, (ContractDownloadController) contractDownloaderProvider.get());
      return instance;
    }
  }

  private final class HomeContractListFragmentSubcomponentImpl
      implements HomeContractListFragmentSubcomponent {
    /**
     * Has no state. The fragment gets the downloader and the contract query task.
     */
    private HomeContractListFragmentSubcomponentImpl(
        HomeContractListFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(HomeContractListFragment homeContractListFragment) {
      injectHomeContractListFragment(homeContractListFragment);
    }

    private HomeContractListFragment injectHomeContractListFragment(
        HomeContractListFragment instance) {
      // The same downloader singleton the search fragment gets, also cast to
      // ContractDownloadController.
      HomeContractListFragmentInjector.injectPermissionChecker(
          instance, (ContractDownloadController) contractDownloaderProvider.get());
      // The query task shared with the notification and search presenters.
      HomeContractListFragmentInjector.injectRepository(
          instance, queryContractsTaskProvider.get());
      return instance;
    }
  }

  /**
   * No per-instance providers; only the image helper cast to BitmapProcessor.
   */
  private final class UploadIdCardFragmentSubcomponentImpl
      implements UploadIdCardFragmentSubcomponent {
    private UploadIdCardFragmentSubcomponentImpl(
        UploadIdCardFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(UploadIdCardFragment uploadIdCardFragment) {
      injectUploadIdCardFragment(uploadIdCardFragment);
    }

    private UploadIdCardFragment injectUploadIdCardFragment(UploadIdCardFragment instance) {
      // The only member set on this fragment.
      UploadIdCardFragmentInjector.injectIdCardHelper(
          instance, (BitmapProcessor) imageLoaderProvider.get());
      return instance;
    }
  }

  private final class PushMessageReceiverSubcomponentImpl
      implements PushMessageReceiverSubcomponent {
    /**
     * Has no state. The receiver gets the push message store and the account store.
     */
    private PushMessageReceiverSubcomponentImpl(
        PushMessageReceiverSubcomponentBuilder builder) {}

    @Override
    public void inject(PushMessageReceiver pushMessageReceiver) {
      injectPushMessageReceiver(pushMessageReceiver);
    }

    private PushMessageReceiver injectPushMessageReceiver(PushMessageReceiver instance) {
      // The cast is redundant with the field's type but harmless. This is the same store given to
      // AnxinSignPushMessageReceiver.
      PushMessageReceiverInjector.injectUserInfo(
          instance, (PushMessageStore) contactStoreProvider.get());
      // The account store, cast to PreferenceStore.
      PushMessageReceiverInjector.injectSettings(
          instance, (PreferenceStore) userPrefsProvider.get());
      return instance;
    }
  }

  /**
   * Collects the inputs the component needs before it is constructed. Only the application is
   * required; the three modules fall back to default instances.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until build defaults it; no setter for it appears in this class.
     */
    private AppModule appModule;

    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    /**
     * Required. build refuses to create the component without it.
     */
    private Application application;

    /**
     * Private, so instances come only from AppComponentImpl.builder().
     */
    private Builder() {}

    /**
     * Defaults the three modules first and then checks the application, so a failing build still
     * allocates the modules. On success it hands this builder to the constructor, which reads all
     * four fields.
     */
    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (application == null) {
        // For a missing application the message reads "android.app.Application must be set".
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    @Override
    public Builder application(Application application) {
      // A null argument fails here with NullPointerException, before build is ever called.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
