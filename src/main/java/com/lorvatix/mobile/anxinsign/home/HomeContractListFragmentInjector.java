/*
 * Static setters that put a ContractDownloadController into the fragment's selectionState field
 * and a QueryContractsTask into its contractListApi field, by direct assignment, so those fields
 * must be visible within this package.
 */
package com.lorvatix.mobile.anxinsign.home;

import com.lorvatix.mobile.anxinsign.request.QueryContractsTask;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;

public final class HomeContractListFragmentInjector {
    public static void injectPermissionChecker(HomeContractListFragment instance, ContractDownloadController f) {
        instance.selectionState = f;
    }

    public static void injectRepository(HomeContractListFragment instance, QueryContractsTask repository) {
        instance.contractListApi = repository;
    }
}
