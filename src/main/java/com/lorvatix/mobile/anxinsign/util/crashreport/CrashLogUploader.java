/*
 * Bundles the crash log file and every entry of the log directory into one zip and uploads it as a
 * multipart form part with the session token. On a successful response it deletes the zip and
 * clears the log directory. The file list is taken when upload is called, while zipping, sending
 * and cleanup run only when the returned Flowable is subscribed.
 */
package com.lorvatix.mobile.anxinsign.util.crashreport;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.content.Context;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.Response;

public class CrashLogUploader implements CrashUploader {

    private final AnxinSignService apiService;
    private final PreferenceStore session;
    private final FilePaths storage;

    public CrashLogUploader(AnxinSignService apiService, PreferenceStore session, FilePaths storage) {
        this.apiService = apiService;
        this.session = session;
        this.storage = storage;
    }

    @Override
    public Flowable<Response<ResponseBody>> upload(Context context) {
        File crashLog = storage.getCrashLogFile();
        File logDir = storage.getLogDir();

        List<File> files = new ArrayList<>();
        files.add(crashLog);
        Collections.addAll(files, logDir.listFiles());

        // The filter drops responses that are not successful, so the stream completes empty and
        // the logs stay for a later attempt; only successful responses reach the cleanup step.
        return Flowable
                .just(files)
                .map(list -> zipLogs(list))
                .map(file -> toRequestBody(file))
                .map(body -> toFormPart(body))
                .flatMap((Function) (Function<MultipartBody.Part, Publisher>) part -> uploadPart(part))
                .filter((Predicate<Response>) response -> response.isSuccessful())
                .map((Function<Response, Response>) response -> cleanUpAfterUpload(logDir, response));
    }

    private File zipLogs(List<File> files) throws Exception {
        File zipFile = storage.getTempZipFile();
        // A stale zip from an earlier run is removed so the new archive is not built on top of it.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        FileUtils2.zipFiles(files, zipFile);
        return zipFile;
    }

    private static MultipartBody.Part toFormPart(RequestBody body) throws Exception {
        // The server receives the archive under the form field logFile with the file name
        // crashlog.zip.
        return MultipartBody.Part.createFormData("logFile", "crashlog.zip", body);
    }

    private Publisher uploadPart(MultipartBody.Part part) throws Exception {
        return apiService.uploadCrashLog(session.getToken(), part);
    }

    private Response cleanUpAfterUpload(File logDir, Response response) throws Exception {
        File zipFile = storage.getTempZipFile();
        zipFile.delete();

        // The directory is listed again here, so every entry present now is deleted, including any
        // written after the zip was made; the crashLog file goes only if it is one of those
        // entries.
        File[] files = logDir.listFiles();
        for (File file : files) {
            file.delete();
        }

        return response;
    }

    private static RequestBody toRequestBody(File file) {
        return MultipartBody.create(MediaType.parse("application/octet-stream"), file);
    }
}
