/*
 * Opens a Room database and the preference-backed stores on the Robolectric application, writes
 * contacts, a push message, a cookie and user settings, then reads them back. The first test goes
 * through the DAOs and ContactStore; the second writes through one set of objects and reads
 * through new ones over the same "user" SharedPreferences file, as after the app starts again.
 */
package com.lorvatix.mobile.anxinsign.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.db.AppDatabase;
import com.lorvatix.mobile.anxinsign.db.DatabaseModule;
import com.lorvatix.mobile.anxinsign.util.SortKeyUtils;
import com.lorvatix.mobile.anxinsign.util.html.CookieJarAdapter;
import com.lorvatix.mobile.anxinsign.util.html.PrefsCookieStore;
import com.lorvatix.mobile.anxinsign.util.html.ServerConfig;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataPersistenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contactsAndPushMessagesAreStoredInTheDatabaseAndReadBack() throws Exception {
        DatabaseModule module = new DatabaseModule();
        AppDatabase database = module.provideDatabase(context);
        // The token is set to user-1, the same user id the message below carries.
        UserPrefs prefs = new UserPrefs(context.getSharedPreferences("user", Context.MODE_PRIVATE), "key");
        prefs.setToken("user-1");
        // Runnable::run as the executor makes ContactStore run its work on the calling thread.
        ContactStore messages = new ContactStore(module.providePushMessageDao(database), prefs, Runnable::run);

        ContactInfo3 contact = new ContactInfo3();
        contact.contactId = "c-1";
        contact.userName = "张三";
        contact.mobilePhone = "13800000000";
        // Fills the contact's sort fields from its name; the search below finds it by "%ZHANG%"
        // and expects localName "Z".
        SortKeyUtils.fillSortKey(contact);
        PushMessage message = new PushMessage();
        message.userId = "user-1";
        // A fixed time in milliseconds, so the round trip can be compared exactly.
        message.receivedAt = new Date(1500000000000L);
        message.title = "合同待签署";
        message.content = "请签署合同";
        message.customContent = new TreeMap<>(Collections.singletonMap("contractNo", "HT-1"));

        // Room refuses the main thread, as on a device.
        Executors.newSingleThreadExecutor().submit(() -> {
            // Runs on the executor thread, not the test's main thread.
            module.provideContactDao(database).insertAll(Collections.singletonList(contact));
            messages.savePushMessages(message);
            // Returning null makes the lambda a Callable, so get() rethrows any failure of the
            // writes here.
            return null;
        }).get();

        // The % signs make a LIKE pattern; blockingFirst waits for the query's first emission.
        List<ContactInfo3> contacts = module.provideContactDao(database).searchContacts("%ZHANG%").blockingFirst();
        assertEquals(1, contacts.size());
        assertEquals("张三", contacts.get(0).userName);
        assertEquals("13800000000", contacts.get(0).mobilePhone);
        assertEquals("Z", contacts.get(0).localName);

        List<PushMessage> stored = messages.loadPushMessages().blockingFirst();
        assertEquals(1, stored.size());
        assertEquals("合同待签署", stored.get(0).title);
        // The stored date comes back to the millisecond.
        assertEquals(1500000000000L, stored.get(0).receivedAt.getTime());
        assertEquals("HT-1", stored.get(0).getCustomValue("contractNo"));
        // The one message just saved counts as unread.
        assertEquals(Integer.valueOf(1), messages.countUnread().blockingFirst());
        // Closes the database so it is not left open after the test.
        database.close();
    }

    @Test
    public void cookiesTokenAndSettingsSurviveARestart() {
        // The cookie below has domain localhost and path "/", both of which match this URL.
        HttpUrl url = HttpUrl.get("http://localhost/APPServer/txCode/2102/transaction");
        // Saves the cookie through a first adapter and store; a second pair reads it back below.
        new CookieJarAdapter(new PrefsCookieStore(context)).saveFromResponse(url, Collections.singletonList(
                new Cookie.Builder().name("JSESSIONID").value("s1").domain("localhost").path("/").httpOnly().build()));
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        UserPrefs before = new UserPrefs(shared, "key");
        before.setToken("user-1");
        before.setUserName("contact-1");
        before.setNotifyEnabled(true);
        // Only the host is saved; the base URL read back below adds the scheme, port 8080 and a
        // trailing slash.
        before.setServerUrl("10.0.2.2");

        // New instances, as after the app is started again.
        List<Cookie> cookies = new CookieJarAdapter(new PrefsCookieStore(context)).loadForRequest(url);
        // A new UserPrefs over the same SharedPreferences sees what the first one wrote.
        UserPrefs after = new UserPrefs(shared, "key");

        assertEquals(1, cookies.size());
        assertEquals("JSESSIONID", cookies.get(0).name());
        assertEquals("s1", cookies.get(0).value());
        assertTrue(cookies.get(0).httpOnly());
        assertEquals("user-1", after.getToken());
        assertEquals("contact-1", after.getUserName());
        assertTrue(after.isBiometricEnabled());
        assertEquals("http://10.0.2.2:8080/", ServerConfig.getBaseUrl(shared));
    }
}
