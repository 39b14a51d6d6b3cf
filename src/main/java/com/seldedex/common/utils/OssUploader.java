package com.seldedex.common.utils;

public class OssUploader {
    public interface UploadListener {
        void onSuccess(String fileUrl);

        void onFailure(String errMsg);

        void onProgress(int progress);
    }

    private static OssUploader instance;

    public synchronized static OssUploader getInstance() {
        if (instance == null)
            instance = new OssUploader();
        return instance;
    }

    public static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";


    /**
     * This does nothing, so no listener callback is ever called and no file is uploaded.
     */
    public void upload(final UploadRequest request, final UploadListener listener) {

    }

    public void cancel(UploadRequest request) {

    }

    public void release() {

    }

}
