/*
 * Uploads files by HTTP PUT through a shared OkHttp client, tracking each in-flight call under its
 * UploadRequest so that it can be cancelled. upload checks the file, builds the URL from the
 * endpoint setting and the request's object key, and enqueues the call. The OkHttp callback
 * removes the tracking entry before telling the listener the outcome.
 */
package com.seldedex.common.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.shared.base.prefs.PrefItem;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssUploader {
    public interface UploadListener {
        void onSuccess(String fileUrl);

        void onFailure(String errMsg);

        void onProgress(int progress);
    }

    private static OssUploader instance;

    private final OkHttpClient client = HttpClientProvider.INSTANCE.invoke();
    /**
     * UploadRequest does not override equals, so entries are keyed by instance. Uploading the same
     * instance twice replaces the earlier call's entry.
     */
    private final Map<UploadRequest, Call> calls = new ConcurrentHashMap<>();

    public synchronized static OssUploader getInstance() {
        if (instance == null)
            instance = new OssUploader();
        return instance;
    }

    public static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";


    /**
     * PUTs the file to the endpoint (a setting, ENDPOINT by default) under the request's object
     * key; the listener hears back on OkHttp's thread with the object's address.
     */
    public void upload(final UploadRequest request, final UploadListener listener) {
        File file = new File(request.getFilePath());
        // A missing path or a folder fails at once on the caller's thread, and no call is made.
        if (!file.isFile()) {
            listener.onFailure("文件不存在: " + request.getFilePath());
            return;
        }
        final String url = PrefItem.OSS_ENDPOINT.getString(ENDPOINT) + "/" + request.getObjectKey();
        Call call = client.newCall(new Request.Builder().url(url)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream"))).build());
        calls.put(request, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                calls.remove(request);
                listener.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                calls.remove(request);
                // The response is closed before its status is checked; the status code stays
                // readable afterwards. Progress is reported only once, as 100, just before
                // success.
                response.close();
                if (response.isSuccessful()) {
                    listener.onProgress(100);
                    listener.onSuccess(url);
                } else {
                    listener.onFailure("HTTP " + response.code());
                }
            }
        });
    }

    public void cancel(UploadRequest request) {
        Call call = calls.remove(request);
        if (call != null) {
            call.cancel();
        }
    }

    public void release() {
        // Removing entries while iterating is allowed here, because ConcurrentHashMap iterators
        // tolerate concurrent changes.
        for (UploadRequest request : calls.keySet()) {
            cancel(request);
        }
    }

}
