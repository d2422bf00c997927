/*
 * Uploads local files to Alibaba Cloud OSS. initOSSClient must run before beginupload, since it
 * alone assigns the oss field. beginupload starts an asynchronous put and returns at once; the SDK
 * later reports back through the anonymous callback, which on success hands the object key to
 * whichever ProgressCallback is set at that moment and on failure only logs.
 */
package com.example.module_base.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.module_base.common.BaseConstant;
import com.example.module_base.utils.LogUtils;

/**
 * Uploads a local picture to the OSS bucket as "Picture/&lt;objectName&gt;", readable afterwards at
 * BaseConstant.OSS_URL + "Picture/&lt;objectName&gt;". The callback is called once, when the upload has
 * succeeded, on the SDK's thread.
 */
public class OssService {

    private final Context context;
    private OSS oss;
    /**
     * Read when an upload finishes rather than when it starts; while it is null, successful
     * uploads go unreported.
     */
    private ProgressCallback progressCallback;

    public OssService(Context context) {
        this.context = context;
    }

    public void initOSSClient() {
        // A fixed access-key pair; the client signs every request with it.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("xdtxls-teacher", "xdtxls-teacher-secret");
        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, up to two retries, and path-style addressing so
        // the bucket name goes into the URL path rather than the host name.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        conf.setPathStyleAccessEnable(true);
        oss = new OSSClient(context.getApplicationContext(), BaseConstant.OSS_ENDPOINT, credentialProvider, conf);
    }

    public void beginupload(Context context, String objectName, String localPath) {
        // For objectName "a.jpg" the key is "Picture/a.jpg"; this same key is what the callback
        // receives.
        String objectKey = "Picture/" + objectName;
        PutObjectRequest put = new PutObjectRequest(BaseConstant.OSS_BUCKET, objectKey, localPath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (progressCallback != null) {
                    progressCallback.onProgressCallback(objectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Takes the client-side message, such as a network error, when there is one, and
                // the server's raw reply otherwise.
                LogUtils.INSTANCE.e("OssService", "upload of " + objectKey + " failed: "
                        + (clientException != null ? clientException.getMessage() : serviceException.getRawMessage()));
            }
        });
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public interface ProgressCallback {
        void onProgressCallback(String objectKey);
    }
}
