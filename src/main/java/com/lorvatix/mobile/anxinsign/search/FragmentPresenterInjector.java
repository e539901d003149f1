/*
 * Sets the fragment's presenter3 field, which isContractSaved queries, to the given download
 * controller.
 */
package com.lorvatix.mobile.anxinsign.search;

import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;

public final class FragmentPresenterInjector {
  public static void inject(final SearchFragment fragment, ContractDownloadController cb) {
    fragment.presenter3 = cb;
  }
}
