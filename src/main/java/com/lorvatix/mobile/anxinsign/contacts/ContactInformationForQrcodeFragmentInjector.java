package com.lorvatix.mobile.anxinsign.contacts;

import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;

public final class ContactInformationForQrcodeFragmentInjector {
    /**
     * Stores filePaths into fragment.filePaths, with no null check.
     */
    public static void injectContactInfo(ContactInformationForQrcodeFragment fragment, FilePaths filePaths) {
        fragment.filePaths = filePaths;
    }
}
