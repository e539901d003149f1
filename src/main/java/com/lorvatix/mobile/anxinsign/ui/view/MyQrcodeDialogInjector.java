/*
 * Static setters that place a Gson, a PreferenceStore, a FilePaths and a BitmapProcessor into
 * package-visible fields of a MyQrcodeDialog.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.google.gson.Gson;

public final class MyQrcodeDialogInjector {
    public static void injectGson(MyQrcodeDialog target, Gson g) {
        target.gson = g;
    }

    public static void injectCertInfo(MyQrcodeDialog target, PreferenceStore certInfo) {
        // The method names do not match the fields: certInfo goes to accountInfo, and
        // injectSealInfo sets fileManager.
        target.accountInfo = certInfo;
    }

    public static void injectSealInfo(MyQrcodeDialog target, FilePaths fileManager) {
        target.fileManager = fileManager;
    }


    public static void injectCallback(MyQrcodeDialog target, BitmapProcessor callback) {
        target.qrcodeSaver = callback;
    }
}
