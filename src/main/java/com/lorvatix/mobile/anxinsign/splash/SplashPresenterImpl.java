/*
 * Prepares storage and bundled assets at startup, then picks the next screen. onStart creates the
 * external files, contracts and log directories. It then copies asset folders in a Flowable and,
 * one second later, routes based on the stored token, user name and sync state. The first-install
 * flag lives in SharedPreferences. isFirstInstall reads it, and the first copy run clears it and
 * also copies the sample files.
 */
package com.lorvatix.mobile.anxinsign.splash;

import io.reactivex.Flowable;

import android.content.SharedPreferences;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SplashPresenterImpl extends BasePresenter<SplashContract.SplashContractView>
        implements SplashContract.SplashContractPresenter {

    private final SharedPreferences preferences;
    private final FilePaths fileStore;

    SplashPresenterImpl(SplashContract.SplashContractView view,
                        AnxinSignService service,
                        PreferenceStore store,
                        ServiceProvider handler,
                        SharedPreferences preferences,
                        FilePaths fileStore) {
        super(view, service, store, handler);
        this.preferences = preferences;
        this.fileStore = fileStore;
    }

    @Override
    public void onStart() {
        super.onStart();
        createDirectories();
        initializeApp();
    }

    private void createDirectories() {
        File externalFiles = fileStore.getExternalFilesDir();
        // mkdirs also creates any missing parent directories.
        if (!externalFiles.exists()) {
            externalFiles.mkdirs();
        }
        File contractsDir = fileStore.getContractsDir();
        if (!contractsDir.exists()) {
            contractsDir.mkdirs();
        }
        File logDir = fileStore.getLogDir();
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    // Copies the bundled assets, then routes on after a one second delay
    private void initializeApp() {
        // fromCallable needs a non-null value, which is why copyCertificates returns 0. Errors
        // from the copy go to view.showError, and routing does not happen.
        disposables.add(Flowable.fromCallable(() -> copyCertificates())
                .delay(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(this::routeNextScreen, view::showError));
    }

    private Integer copyCertificates() throws Exception {
        // The flag is written before the sample copy, so the samples are copied at most once, even
        // if this copy throws.
        if (isFirstInstall()) {
            markInstalled();
            FileUtils2.copyAssetsDirectory(view.getContext(),
                    "sample", fileStore.getExternalFilesDir());
        }
        // These folders are copied into the app's private files directory on every start, not only
        // the first.
        File privateDir = view.getContext().getFilesDir();
        FileUtils2.copyAssetsDirectory(view.getContext(), "seal", privateDir);
        FileUtils2.copyAssetsDirectory(view.getContext(), "pfx", privateDir);
        FileUtils2.copyAssetsDirectory(view.getContext(), "crl", privateDir);
        FileUtils2.copyAssetsDirectory(view.getContext(), "cert_with_name_product", privateDir);
        FileUtils2.copyAssetsDirectory(view.getContext(), "cert_with_name_test", privateDir);
        return 0;
    }

    private void routeNextScreen(Integer integer) throws Exception {
        String token = store.getToken();
        String username = store.getUserName();
        // An empty token or user name counts as logged out, so a stored token with an empty user
        // name still leads to the welcome route.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(username)) {
            view.showWelcome();
        } else if (!store.isSyncRequired()) {
            view.showHome();
        } else if (store.updateAutoLogin(true) || store.toggleDebugMode(true)) {
            view.showAppLock();
        } else {
            view.showHome();
        }
    }

    @Override
    public boolean isFirstInstall() {
        // Defaults to true when the key is absent, so a fresh install reports a first install.
        return preferences.getBoolean("firstInstall__", true);
    }

    private void markInstalled() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstInstall__", false);
        // apply writes asynchronously, but later reads through the same SharedPreferences already
        // see false.
        editor.apply();
    }
}
