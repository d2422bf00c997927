// Stand-in for OkHttpUtils' FileCallBack (com.zhy.http.okhttp, not served by Maven Central): saves the body as
// destFileDir/destFileName, reporting progress through inProgress on the main looper.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buffer = new byte[2048];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                final long done = sum;
                // When the content length is unknown (-1), this stub reports progress 0, whereas
                // OkHttpUtils divides by total anyway.
                OkHttpUtils.runOnMain(() -> inProgress(total > 0 ? done * 1.0f / total : 0f, total, id));
            }
        }
        return file;
    }
}
