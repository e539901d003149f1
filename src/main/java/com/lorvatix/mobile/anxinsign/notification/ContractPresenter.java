/*
 * Connects a notification screen's view to background tasks: it opens the contract a push message
 * points to, loads and saves notice settings, lists notification cards, and marks or deletes
 * stored messages. Each network chain is an RxJava Flowable that goes through
 * RxUtils.applySchedulers with the key and network services and is added to the inherited
 * disposables. Chains that show a loading dialog do so on subscribe and dismiss it in doFinally.
 * Opening a contract goes from a contract number to a query, then the first match, then either the
 * local file or a download whose listener drives the view. onStop cancels pending downloads.
 */
package com.lorvatix.mobile.anxinsign.notification;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContractQuery;
import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.CardListTask;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingAction;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.QueryContractsTask;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.util.List;

import org.reactivestreams.Subscription;

public class ContractPresenter extends BasePresenter<NotificationContract.View2>
        implements NotificationContract.Presenter {

    /**
     * Used by startDownload and by onStop, whose cancelAll stops downloads begun here.
     */
    private final ContractDownloadController downloader;
    private final QueryContractsTask contractLoader;
    private final NotificationSettingUseCase accountLoader;
    private final NotificationSettingAction purchaseLoader;
    private final CardListTask listLoader;
    /**
     * Local push-message store; markAsRead and deleteSelected call it directly on the caller's
     * thread, with no Rx scheduling.
     */
    private final PushMessageStore contractStore;
    /**
     * Maps a ContractInfo to its local file; whether that file exists decides between opening and
     * downloading.
     */
    private final FilePaths contractFileStore;

    ContractPresenter(NotificationContract.View2 view, AnxinSignService service,
                      PreferenceStore cache, ServiceProvider network,
                      ContractDownloadController downloader,
                      QueryContractsTask contractLoader,
                      NotificationSettingUseCase accountLoader,
                      NotificationSettingAction purchaseLoader,
                      CardListTask listLoader,
                      PushMessageStore contractStore,
                      FilePaths contractFileStore) {
        super(view, service, cache, network);
        this.downloader = downloader;
        this.contractLoader = contractLoader;
        this.accountLoader = accountLoader;
        this.purchaseLoader = purchaseLoader;
        this.listLoader = listLoader;
        this.contractStore = contractStore;
        this.contractFileStore = contractFileStore;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here keeps DownloadListener callbacks from driving a view that has stopped.
        downloader.cancelAll();
    }

    @Override
    public void deleteNotification(PushMessage message) {
        if (!message.read) {  // mark as read first if unread
            markAsRead(message);
        }
        // The number flows as a single Flowable item. It is wrapped in a page-1 ContractQuery,
        // sent through queryContracts and unpacked to a list. An empty list is dropped by the
        // filter, so the chain completes without showContract and only dismissLoading runs. Query
        // failures reach view.showError.
        String contractNo = message.getCustomValue("contractNo");
        if (StringUtils.isEmpty(contractNo)) {  // no contract attached: show the message itself
            view.onNotificationClicked(message);
            return;
        }
        //open contract
        disposables.add(Flowable.just(contractNo)
                .map(this::newContractRequest)
                .map(QueryContractsTask.QueryContractsParams::new)
                .flatMap(contractLoader::queryContracts)
                .map(this::extractContracts)
                .filter(ContractPresenter::hasContracts)
                .map(ContractPresenter::firstContract)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showOpeningContract)
                .doFinally(view::dismissLoading)
                .subscribe(this::showContract, view::showError));
    }

    /**
     * Runs before hasContracts, so an empty result first resets the view's pending action and is
     * then filtered out.
     */
    private List extractContracts(QueryContractsTask.QueryContractsResult result)
            throws Exception {
        if (result.contracts.isEmpty()) {
            view.resetPendingAction();
        }
        return result.contracts;
    }

    /**
     * Filter guard that keeps firstContract from indexing an empty list.
     */
    private static boolean hasContracts(List contracts) throws Exception {
        return !contracts.isEmpty();
    }

    /**
     * The list is raw, so a non-ContractInfo element throws ClassCastException, which reaches
     * view.showError.
     */
    private static ContractInfo firstContract(List contracts) throws Exception {
        return (ContractInfo) contracts.get(0);
    }

    /**
     * The Subscription argument is unused; it is there only to fit doOnSubscribe's consumer.
     */
    private void showOpeningContract(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.opening_contract));
    }

    /**
     * Passes confirmed = true, so a missing file on mobile data leads to
     * view.confirmMobileDownload rather than a download.
     */
    private void showContract(ContractInfo contractInfo) throws Exception {
        if (contractFileStore.getContractFile(contractInfo).exists()) {
            view.openContract(contractInfo);
        } else {
            downloadContract(contractInfo, true);
        }
    }

    @Override
    public void downloadContract(ContractInfo contractInfo, boolean confirmed) {
        if (confirmed) {
            if (DeviceUtils.isWifiConnected(view.getContext())) {
                startDownload(contractInfo);
            } else {
                view.confirmMobileDownload(contractInfo);
            }
        } else {
            startDownload(contractInfo);
        }
    }

    @Override
    public void loadSettings() {
        disposables.add(accountLoader.execute(BaseOperation.getEmptyRequest())
                .map(ContractPresenter::extractAccount)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showAccountLoading)
                .doFinally(view::dismissLoading)
                .subscribe(view::showSettings, view::showError));
    }

    private static NoticeSettings
    extractAccount(NotificationSettingUseCase.NotificationSettingResult result)
            throws Exception {
        return result.notificationSetting;
    }

    private void showAccountLoading(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }

    @Override
    public void saveSettings(boolean notice, boolean sound, boolean shock) {
        disposables.add(purchaseLoader.execute(new NotificationSettingAction.NotificationSettingParams(notice, sound, shock))
                .map(ContractPresenter::extractPurchase)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showPurchaseLoading)
                .doFinally(view::dismissLoading)
                .subscribe(view::showSettings, view::showError));
    }

    private static NoticeSettings
    extractPurchase(NotificationSettingAction.NotificationSettingResult result)
            throws Exception {
        return result.noticeSettings;
    }

    private void showPurchaseLoading(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }

    @Override
    public void loadNotifications() {
        disposables.add(listLoader.fetchCards(BaseOperation.getEmptyRequest())
                .map(ContractPresenter::extractCards)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(view::showNotifications, RxUtils.errorConsumer()));
    }

    private static List extractCards(CardListTask.CardListResult result) throws Exception {
        return result.cards;
    }

    @Override
    public void markAsRead(PushMessage... messages) {
        contractStore.markAsRead(messages);
    }

    @Override
    public void deleteSelected(PushMessage... selected) {
        contractStore.deletePushMessages(selected);
    }

    /**
     * Only page "1" is requested, so firstContract picks from that page's results.
     */
    private ContractQuery newContractRequest(String contractNo) {
        ContractQuery request = new ContractQuery();
        request.pageNo = "1";
        request.contractNo = contractNo;
        return request;
    }

    /**
     * Maps download events to the loading dialog. onPause only dismisses it, onProgress is
     * ignored, onSuccess opens the downloaded contract and onError shows the error.
     */
    private void startDownload(ContractInfo contractInfo) {
        downloader.download(contractInfo, new DownloadListener() {
            @Override
            public void onStart(ContractInfo downloaded) {
                view.showLoading(view.getContext().getString(R.string.downloading_contract));
            }

            @Override
            public void onPause(ContractInfo downloaded) {
                view.dismissLoading();
            }

            @Override
            public void onProgress(ContractInfo downloaded, float progress) {
            }

            @Override
            public void onSuccess(ContractInfo downloaded) {
                view.dismissLoading();
                view.openContract(downloaded);
            }

            @Override
            public void onError(ContractInfo downloaded, Throwable error) {
                view.dismissLoading();
                view.showError(error);
            }
        });
    }
}
