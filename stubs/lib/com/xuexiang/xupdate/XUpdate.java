// Stand-in for XUpdate (com.xuexiang.xupdate, JitPack only, not on Maven Central): a registry that holds the
// app's IUpdateHttpService and request settings, and a version check (newBuild(...).update()) that fetches
// the update URL through that service and parses the reply. It has no UI: the result is only logged.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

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

        /** Top picture of the update prompt; there is no prompt here. */
        public Builder promptTopResId(int promptTopResId) {
            this.promptTopResId = promptTopResId;
            return this;
        }

        /** Theme colour of the update prompt; there is no prompt here. */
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
    }
}
