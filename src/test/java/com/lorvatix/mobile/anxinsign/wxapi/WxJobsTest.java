/*
 * Checks that a WxRegister receiver is registered for the refresh broadcast and handles it, and
 * that the sample contract file can be read back through the app's file provider with its name and
 * size. freshFileProvider runs before the test so that provider folders left by another test are
 * forgotten first.
 */
package com.lorvatix.mobile.anxinsign.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.service.ServiceJobsTest;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** WeChat's refresh broadcast registers the app with WeChat; the app's files are shared through its provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class WxJobsTest {

    @Before
    public void freshFileProvider() throws Exception {
        ServiceJobsTest.forgetFileProviderFolders();
    }

    @Test
    public void wechatsRefreshRegistersTheAppAndAFileIsSharedByItsProvider() throws Exception {
        AppRun.logIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Checking the manifest registration before sending makes a missing receiver fail here,
        // instead of the broadcast quietly reaching nothing.
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).stream().anyMatch(r -> r instanceof WxRegister));
        app.sendBroadcast(refresh);
        AppRun.idle();

        File sample = AnxinSignApplication.get(app).dataRepository.getSampleContractFile();
        // The sample must be non-empty for the size check below to mean anything.
        assertTrue(sample.length() > 0);
        Uri shared = FileUtils2.getUriForFile(app, sample);
        // Querying the content URI with a null projection returns the provider's default columns.
        // DISPLAY_NAME and SIZE must match the file on disk, and try-with-resources closes the
        // cursor.
        try (Cursor cursor = app.getContentResolver().query(shared, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(sample.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(sample.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
