package com.lorvatix.mobile.anxinsign.accountcenter;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import com.google.gson.JsonParser;
import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import backend.AnxinSignServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * What the server stand-in holds for the logged-in user, asked through its own transactions with
 * the session the app keeps, for the account screens' job tests.
 */
public final class ServerState {

    private ServerState() {
    }

    /** The answer to transaction txCode for the app's session, with the given body parts added. */
    public static JsonObject ask(int txCode, String part, JsonObject value) {
        PreferenceStore store = AnxinSignApplication.get(RuntimeEnvironment.getApplication()).appComponent;
        JsonObject login = new JsonObject();
        login.addProperty("userId", store.getToken());
        login.addProperty("accessToken", store.getUserName());
        JsonObject body = new JsonObject();
        body.add("loginValidation", login);
        if (part != null) {
            body.add(part, value);
        }
        Request request = new Request.Builder()
                .url(AnxinSignServer.baseUrl() + "APPServer/txCode/" + txCode + "/transaction")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
