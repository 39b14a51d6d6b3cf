/*
 * Rebuilds each request with client headers and a signature header. EncryptUtil.encryptParams
 * computes the signature over one map built from the timestamp, the URL query parameters, and
 * either the form fields or the top-level JSON body fields; the sign type comes from
 * MiniProgramEnv and the result is uppercased.
 */
package com.seldedex.sunflower.network;

import android.text.TextUtils;

import app.prefs.AppPrefs;
import app.prefs.MiniProgramEnv;

import com.seldedex.common.utils.EncryptUtil;
import com.seldedex.util.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 拦截器
 */
public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 传给后台的加 签名类型字段signature，以及时间戳字段timestamp，可以在此拦截器中统一增加
        // 跟 Service API 综合起来看，Service 中的 Query Map、Field、@Body 才是我们要取出各参数的地方，@Header 不必管

        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside this one.
        newBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        newBuilder.addHeader("version", AppUtils.getVersionName());
        newBuilder.addHeader("plat", "android");
        String token = AppPrefs.INSTANCE.getToken();
        if (!TextUtils.isEmpty(token)) {
            newBuilder.addHeader("access-token", token);
        }

        // Whole seconds, e.g. 1234567 ms gives 1234. The same string goes into both the header and
        // the signed map, so the two always agree.
        long time = System.currentTimeMillis() / 1000;
        newBuilder.addHeader("timestamp", String.valueOf(time));
        newBuilder.addHeader("plat-id", "android");

        // An unordered HashMap; encryptParams sorts the keys.
        HashMap<String, Object> signParams = new HashMap<>();
        signParams.put("timestamp", String.valueOf(time));
        HttpUrl url = request.url();
        // @Query 的参数添加至 signParams
        int querySize = url.querySize();
        for (int i = 0; i < querySize; i++) {
            // Later puts overwrite earlier ones: a query parameter named timestamp replaces the
            // timestamp in the signed map, and form or JSON keys replace query keys with the same
            // name.
            signParams.put(url.queryParameterName(i), url.queryParameterValue(i));
        }

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (requestBody instanceof FormBody) {
                // 这里可能是 Field 形式，也可能是 Body 形式，如果是 Field 直接将 name value 添加至 signParams 即可
                FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    // FormBody.value returns decoded values, so the signature covers the plain
                    // text rather than the URL-encoded form.
                    signParams.put(formBody.name(i), formBody.value(i));
                }
            } else {
                // 如果写了 Body 参数
                final Buffer buffer = new Buffer();
                // Writing into a separate Buffer leaves the request body in place, so the rebuilt
                // request still sends it.
                requestBody.writeTo(buffer);
                final String body = buffer.readUtf8();
                if (body != null && !"".equals(body)) {
                    // 以上 body 为 json 格式的数据，那 json 格式的数据里的参数如何取出参与签名呢？
                    // 解析成 JSONObject，再 keySet 就可以得到所有的 key
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(body, com.alibaba.fastjson.parser.Feature.OrderedField);
                    Set<String> keySet = jsonObject.keySet();
                    if (!keySet.isEmpty()) {
                        for (String key : keySet) {
                            Object objectValue = jsonObject.get(key);
                            // Only top-level keys are added; nested objects and arrays go in as
                            // parsed values, and how encryptParams renders them decides the
                            // signature.
                            signParams.put(key, objectValue);
                        }
                    }
                }
            }
        }

        // The signature is computed only after every input has been gathered, and uppercasing
        // fixes its letter case regardless of what encryptParams returns.
        newBuilder.addHeader("signature", EncryptUtil.encryptParams(
                signParams, MiniProgramEnv.isSignTypeOne() ? 1 : 0).toUpperCase());

        return chain.proceed(newBuilder.build());
    }
}
