// Stand-in for XUpdate (com.xuexiang.xupdate, JitPack only, not on Maven Central): a registry that holds the
// app's IUpdateHttpService and request settings, and a version check (newBuild(...).update()) that fetches
// the update URL through that service and parses the reply. When there is an update it shows a plain prompt
// (top picture, version, size, content, 升级 in the theme colour); 升级 downloads the package through the
// service into the app's cache and the prompt says where the file is (installing it is left to the device).
package com.xuexiang.xupdate;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public final class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private Application context;
    private IUpdateHttpService updateHttpService;
    private boolean isGet;
    private final Map<String, Object> params = new TreeMap<>();

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }

    /** true: the version check uses asyncGet; false (the default): asyncPost. */
    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    /** A parameter sent with every version check. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;
        private int promptTopResId;
        private int promptThemeColor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        /** Top picture of the update prompt. */
        public Builder promptTopResId(int promptTopResId) {
            this.promptTopResId = promptTopResId;
            return this;
        }

        /** Theme colour of the update prompt (the 升级 button). */
        public Builder promptThemeColor(int promptThemeColor) {
            this.promptThemeColor = promptThemeColor;
            return this;
        }

        public void update() {
            XUpdate xUpdate = get();
            IUpdateHttpService service = xUpdate.updateHttpService;
            if (service == null) {
                Log.e(TAG, "no IUpdateHttpService: call XUpdate.get().setIUpdateHttpService(...) first");
                return;
            }
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        UpdateEntity entity = updateParser.parseJson(result);
                        Log.i(TAG, "version check: " + entity);
                        if (entity.isHasUpdate()) {
                            prompt(entity, service);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "version check reply not understood", e);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.e(TAG, "version check failed", throwable);
                }
            };
            Map<String, Object> params = new TreeMap<>(xUpdate.params);
            if (xUpdate.isGet) {
                service.asyncGet(updateUrl, params, callback);
            } else {
                service.asyncPost(updateUrl, params, callback);
            }
        }

        private void prompt(UpdateEntity entity, IUpdateHttpService service) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            ImageView top = new ImageView(context);
            top.setImageResource(promptTopResId);
            layout.addView(top);
            for (String line : new String[]{"新版本：" + entity.getVersionName(), "大小：" + entity.getSize() + "KB",
                    entity.getUpdateContent()}) {
                TextView text = new TextView(context);
                text.setText(line);
                layout.addView(text);
            }
            TextView status = new TextView(context);
            layout.addView(status);
            Button upgrade = new Button(context);
            upgrade.setText("升级");
            upgrade.setTextColor(Color.WHITE);
            upgrade.setBackgroundColor(promptThemeColor);
            layout.addView(upgrade);
            String url = entity.getDownloadUrl();
            upgrade.setOnClickListener(v -> {
                upgrade.setEnabled(false);
                service.download(url, context.getCacheDir().getPath(), url.substring(url.lastIndexOf('/') + 1),
                        new IUpdateHttpService.DownloadCallback() {
                            @Override
                            public void onStart() {
                                status.setText("下载中");
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                                status.setText("下载中 " + (int) (progress * 100) + "%");
                            }

                            @Override
                            public void onSuccess(File file) {
                                status.setText("已下载：" + file.getPath());
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                status.setText("下载失败");
                                upgrade.setEnabled(true);
                            }
                        });
            });
            Dialog dialog = new Dialog(context);
            dialog.setContentView(layout);
            dialog.show();
        }
    }
}
