/*
 * Runs the home contract list by turning lifecycle calls and user actions into RxJava streams over
 * storage and network tasks, with results pushed into a HomeContract.View2. onStart loads the
 * cached profile file, checks for an app update and loads category ids, each stream added to the
 * inherited disposables; onStop resets the refresh counter and cancels downloads. Refresh requests
 * pass through refreshSubject and refreshCounter, and the gap between two requests decides whether
 * the search bar is shown. File actions go through ContractDownloadController and FilePaths, and
 * connectivity checks decide between acting at once and asking the view first.
 */
package com.lorvatix.mobile.anxinsign.home;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Timed;
import io.reactivex.subjects.PublishSubject;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AppVersion;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.ContractStateRequest;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateContent;
import com.lorvatix.mobile.anxinsign.request.GetLatestAppUpdateUseCase;
import com.lorvatix.mobile.anxinsign.request.RecallContractTask;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

class HomeContractListPresenter extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter {
    private final ContractDownloadController fileHelper;
    private final AvatarDownloadTask contractLoader;
    private final GetLatestAppUpdateUseCase updateChecker;
    private final ContractTemplateContent templateLoader;
    private final RecallContractTask signerLoader;
    private final ContractStateRequest categoryLoader;
    private final FilePaths fileStore;
    private final PushMessageStore searchHandler;

    /**
     * Each requestRefresh call pushes a number here. onStart subscribes to it to toggle the search
     * bar.
     */
    private final PublishSubject<Integer> refreshSubject = PublishSubject.create();
    /**
     * Source of the numbers pushed into refreshSubject. It starts at 0 and is reset to 0 in
     * onStop.
     */
    private final AtomicInteger refreshCounter = new AtomicInteger(0);

    /**
     * view, service, store and handler go to BasePresenter, from which this class reads view,
     * store, serviceProvider and disposables; super takes store before handler, unlike this
     * constructor's own parameter order.
     */
    HomeContractListPresenter(HomeContract.View2 view, AnxinSignService service,
                              ServiceProvider handler, PreferenceStore store,
                              ContractDownloadController fileHelper, AvatarDownloadTask contractLoader,
                              GetLatestAppUpdateUseCase updateChecker, ContractTemplateContent templateLoader,
                              RecallContractTask signerLoader, ContractStateRequest categoryLoader,
                              FilePaths fileStore, PushMessageStore searchHandler) {
        super(view, service, store, handler);
        this.fileHelper = fileHelper;
        this.contractLoader = contractLoader;
        this.updateChecker = updateChecker;
        this.templateLoader = templateLoader;
        this.signerLoader = signerLoader;
        this.categoryLoader = categoryLoader;
        this.fileStore = fileStore;
        this.searchHandler = searchHandler;
    }

    /**
     * Loading starts here, so it reruns on every onStart: cached file, update check (until one
     * succeeds), categories, and a new subscription to refreshSubject.
     */
    @Override
    public void onStart() {
        super.onStart();
        //        先读取缓存
        openCachedContract();
        //        检查应用升级
        checkAppUpdate();
        //加载分类
        loadCategories();
        // timeInterval pairs each pushed number with the milliseconds since the previous push, or
        // since subscribing for the first one, and isRapidRefresh turns that pair into a Boolean;
        // an error ends this subscription and goes to showError.
        disposables.add(refreshSubject
                .timeInterval(TimeUnit.MILLISECONDS)
                .map(HomeContractListPresenter::isRapidRefresh)
                .observeOn(serviceProvider.getNetworkService())
                .subscribe(this::showRefreshState, view::showError));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Back at 0, the first refresh after the next start counts as not rapid, however soon it
        // comes.
        refreshCounter.set(0);
        // Cancels every download started through fileHelper in openContract.
        fileHelper.cancelAll();
    }

    /**
     * Three outcomes: offline gives showNoNetwork and no download; useWifi true on a non-Wi-Fi
     * connection hands f and listener to showContractStatus; every other case downloads at once.
     * Example: useWifi=true on mobile data reaches showContractStatus.
     */
    @Override
    public void openContract(ContractInfo f, DownloadListener listener, boolean useWifi) {
        if (!DeviceUtils.isNetworkConnected(view.getContext())) {
            view.showNoNetwork();
            return;
        }
        if (useWifi) {
            if (DeviceUtils.isWifiConnected(view.getContext())) {
                fileHelper.download(f, listener);
            } else {
                view.showContractStatus(f, listener);
            }
        } else {
            fileHelper.download(f, listener);
        }

    }

    /**
     * A click cancels any download of f running in fileHelper; nothing else happens here.
     */
    @Override
    public void onItemClick(ContractInfo f) {
        fileHelper.cancel(f);
    }

    @Override
    public void deleteContractFiles(List<ContractInfo> itemsToDelete) {
        // Each item is mapped to its stored file and deleted in turn, with each Boolean from
        // File.delete passed to RxUtils.errorConsumer(). An exception ends the stream at that item
        // and goes to showError, so later items are not deleted; hideLoading runs only on normal
        // completion, which an empty list reaches at once.
        disposables.add(Flowable
                .fromIterable(itemsToDelete)
                .map(fileStore::getContractFile)
                .map(File::delete)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(
                        RxUtils.errorConsumer(),
                        view::showError,
                        view::hideLoading));
    }

    @Override
    public void shareContracts(List<ContractInfo> itemsToShare) {
        ArrayList<Uri> toShareUri = new ArrayList<>();
        for (ContractInfo f : itemsToShare) {
            File contractFile = fileStore
                    .getContractFile(f);
            Uri uriForFile2 = FileUtils2.getUriForFile(view.getContext(), contractFile);
            toShareUri.add(uriForFile2);
        }
        // One file uses ApkInstaller.share; zero or several use shareAll, so an empty input
        // reaches shareAll with an empty list.
        if (toShareUri.size() == 1) {
            ApkInstaller.share(view.getContext(), toShareUri.get(0));
        } else {
            ApkInstaller.shareAll(view.getContext(), toShareUri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Only a requestCode equal to Activity.RESULT_OK is handled, and data is read then, so it
        // must not be null.
        if (requestCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            // A result without a data Uri is reported through showPickError instead of
            // showPickedFile.
            if (fileUri == null) {
                view.showPickError();
                return;
            }
            view.showPickedFile(fileUri);
        }
    }

    @Override
    public void requestRefresh() {
        // getAndIncrement pushes 0 first after start or onStop, then 1, 2, and so on.
        refreshSubject.onNext(refreshCounter.getAndIncrement());
    }

    /**
     * Same connectivity split as openContract with no flag: offline gives showNoNetwork, Wi-Fi
     * gives showSignPage and any other connection gives showContractDetail.
     */
    @Override
    public void onContractAction(AppVersion appVersion) {
        if (!DeviceUtils.isNetworkConnected(view.getContext())) {
            view.showNoNetwork();
            return;
        }
        if (DeviceUtils.isWifiConnected(view.getContext())) {
            view.showSignPage(appVersion);
        } else {
            view.showContractDetail(appVersion);
        }
    }

    @Override
    public void loadTemplates() {
        // Requests the "BLANK" template; doOnSubscribe shows the loading text before the request
        // and doFinally dismisses it after success, error or disposal, so each show is paired with
        // a dismiss.
        disposables.add(templateLoader
                .fetchContractTemplateContent(new ContractTemplateContent.Request("BLANK"))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showLoading)
                .doFinally(view::dismissLoading)
                .subscribe(this::showTemplateList, view::showError));
    }

    @Override
    public void onQueryChanged(String query) {
        // Each query change deletes the push messages PushMessageStore keeps for that query
        // string; no search runs here.
        searchHandler.deletePushMessagesOf(query);
    }

    /**
     * 打开缓存合同
     */
    private void openCachedContract() {
        // Needs both a token and a user name; if either is empty nothing is shown or fetched.
        if (StringUtils.isEmpty(store.getToken()) || StringUtils.isEmpty(store.getUserName())) {
            return;
        }
        // The profile file is looked up by token, so a different token looks for a different file.
        File file = fileStore.getProfileFile(store.getToken());
        // A file already on disk is shown with open=false; otherwise a fetched file is shown with
        // open=true through showDownloadedFile.
        if (file.exists()) {
            view.showContractFile(file, false);
        } else {
            disposables.add(contractLoader
                    .fetchAvatar(BaseOperation.getEmptyRequest())
                    .map(HomeContractListPresenter::extractAvatarFile)
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                    .subscribe(this::showDownloadedFile, RxUtils.errorConsumer()));
        }
    }

    // 两次刷新间隔小于 2 秒且不是第一次时为 true
    private static Boolean isRapidRefresh(Timed<Integer> t) throws Exception {
        // Example: t.time()=1500 and t.value()=3 gives true. t.time()=2500 gives false, and
        // t.value()=0 gives false whatever t.time() is.
        return t.time() < 2000L && t.value() != 0;
    }

    /**
     * true shows the search bar, false hides it. Example: pushes 0 at 0 ms and 1 at 1200 ms give
     * hide then show; a third push at 4000 ms has a 2800 ms gap and hides it again.
     */
    private void showRefreshState(Boolean shouldRefresh) throws Exception {

        if (shouldRefresh) {
            view.showSearchBar();
        } else {
            view.hideSearchBar();
        }
    }

    /**
     * Set only after a successful check, so a failed or still-pending check is tried again on the
     * next onStart.
     */
    private boolean updateChecked = false;

    /**
     * 检查应用更新
     */
    private void checkAppUpdate() {
        if (StringUtils.isEmpty(store.getToken()) || StringUtils.isEmpty(store.getUserName())) {
            return;
        }
        // Errors go to logUpdateError and leave updateChecked false.
        if (!updateChecked) {
            disposables.add(updateChecker
                    .execute(BaseOperation.getEmptyRequest())
                    .map(HomeContractListPresenter::extractAppUpdate)
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                    .subscribe(this::onUpdateAvailable, HomeContractListPresenter::logUpdateError));
        }
    }

    private static AppVersion extractAppUpdate(GetLatestAppUpdateUseCase.Response response2) throws Exception {
        return response2.appUpdate;
    }

    /**
     * The flag is set before the view call, so a later onStart skips the request even if
     * showContract throws.
     */
    private void onUpdateAvailable(AppVersion contentEntity) throws Exception {
        updateChecked = true;
        view.showContract(contentEntity);
    }

    private static void logUpdateError(Throwable throwable) throws Exception {
        Logger.error(
                HomeContractListPresenter.class, "Checkupdate: " + throwable.getLocalizedMessage(), throwable);
    }

    private static File extractAvatarFile(AvatarDownloadTask.AvatarDownloadResult response) throws Exception {
        return response.avatarFile;
    }

    private void showDownloadedFile(File f) throws Exception {
        view.showContractFile(f, true);
    }

    private static List extractCategories(ContractStateRequest.ContractStateResult response) throws Exception {
        return response.states;
    }

    /**
     * 加载分类ID 列表
     */
    private void loadCategories() {
        // Runs on every onStart, without the token and user name check the other two loads make.
        disposables.add(categoryLoader
                .execute(BaseOperation.getEmptyRequest())
                .map(HomeContractListPresenter::extractCategories)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(view::showCategoryIds, RxUtils.errorConsumer()));
    }

    private void showTemplateList(ContractTemplateContent.Response2 response2) throws Exception {
        view.showItems(response2.template);
    }

    private void showLoading(Subscription s) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }
}
