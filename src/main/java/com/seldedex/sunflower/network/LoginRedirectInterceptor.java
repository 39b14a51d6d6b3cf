/*
 * OkHttp interceptor that passes the request through unchanged and inspects the response body. It
 * buffers the whole body, parses a copy as JSON, and starts LoginActivity from the application
 * context when the code field equals "1401". The same response object is returned, and because
 * only a clone of the buffer is read, downstream readers still get the full body.
 */
package com.seldedex.sunflower.network;

import android.content.Intent;

import com.seldedex.sunflower.ui.login.LoginActivity;
import com.seldedex.util.utils.AppContextHolder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRedirectInterceptor implements Interceptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private volatile Set<String> ignoredHeaders = Collections.emptySet();

    public void addIgnoredHeader(String header) {
        Set<String> newIgnoredHeaders = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        newIgnoredHeaders.addAll(ignoredHeaders);
        newIgnoredHeaders.add(header);
        ignoredHeaders = newIgnoredHeaders;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers headers = request.headers();

        // The call proceeds before any inspection; this interceptor never alters the request or
        // replaces the response.
        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody == null ? 0 : responseBody.contentLength();

        BufferedSource source = responseBody.source();
        // Buffer the entire body.
        source.request(Long.MAX_VALUE);
        // buffer() exposes the source's own buffer, so anything read from it directly would be
        // lost to the caller; that is why the parsing below reads a clone.
        Buffer buffer = source.buffer();

        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            GzipSource gzippedResponseBody = null;
            try {
                gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            } finally {
                if (gzippedResponseBody != null) {
                    gzippedResponseBody.close();
                }
            }
        }

        Charset charset = UTF_8;
        // OkHttp reports -1 for an unknown length, so bodies without a declared length are still
        // checked; only a declared length of zero skips parsing.
        if (contentLength != 0) {
            try {
                Buffer clone = buffer.clone();
                // A body that is not a JSON object, or has no code field, throws JSONException.
                // The exception is logged, and the response is still returned untouched.
                JSONObject object = new JSONObject(clone.readString(charset));
                if (object.getString("code").equals("1401") ) {   // code 为 1401 时跳转登录页
                    // Started from the application context, so the intent needs NEW_TASK.
                    Intent loginIntent = new Intent(AppContextHolder.getContext(), LoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(loginIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }



        // Returned even after LoginActivity is started, so the caller also receives the 1401 body.
        return response;
    }
}
