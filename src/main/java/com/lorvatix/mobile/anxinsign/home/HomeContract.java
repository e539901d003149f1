/*
 * Declares the two interfaces that link the home contract list to its logic. View2 holds what
 * HomeContractListPresenter calls to show files, download prompts, errors, the search bar, update
 * info, category ids and templates. Presenter holds what callers invoke on user actions and
 * activity results. HomeContractListPresenter implements Presenter and gets its View2 at
 * construction.
 */
package com.lorvatix.mobile.anxinsign.home;

import android.content.Intent;
import android.net.Uri;

import com.lorvatix.mobile.anxinsign.api.model.AppVersion;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;

import java.io.File;
import java.util.List;

interface HomeContract {
    interface View2 extends BaseView {
        /**
         * open is false when the presenter found the file already on disk and true when it has
         * just been fetched.
         */
        void showContractFile(File f, boolean open);

        /**
         * Called instead of starting a download when Wi-Fi was required but is not connected; the
         * listener comes unchanged from openContract.
         */
        void showContractStatus(ContractInfo contractInfo, DownloadListener listener);

        void showNoNetwork();



        void showPickedFile(Uri uri);

        void showPickError();

        //        文件文件名搜索框
        void showSearchBar();

        void hideSearchBar();

        //显示更新提示
        void showContract(AppVersion appVersion);

        void hideLoading();

        //显示分类列表
        void showCategoryIds(List<Integer> ids);

        void showSignPage(AppVersion appVersion);

        void showContractDetail(AppVersion query);

        void showItems(TemplateInfo template);
    }

    interface Presenter extends com.lorvatix.mobile.anxinsign.base.Presenter {
        void openContract(ContractInfo f, DownloadListener listener, boolean useWifi);

        void onItemClick(ContractInfo f);

        void deleteContractFiles(List<ContractInfo> itemsToDelete);

        /**
         * 分享合同
         */
        void shareContracts(List<ContractInfo> itemsToShare);

        void onActivityResult(int requestCode, Intent data);

        void requestRefresh();

        void onContractAction(AppVersion appVersion);

        void loadTemplates();

        void onQueryChanged(String query);
    }
}
