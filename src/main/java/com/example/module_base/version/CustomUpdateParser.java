/*
 * Turns the update reply into an UpdateEntity. setSize must come first, as parseJson divides the
 * stored byte count by 1024 with integer division, so 1500 gives 1.
 */
package com.example.module_base.version;

import com.example.module_base.common.BaseApplication;
import com.example.module_base.data.ObjBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * Reads the decrypted selectVersions reply ({code, message, data: VersionBean}) into XUpdate's
 * entity; there is an update when versionsMark is above the installed version code.
 */
public class CustomUpdateParser implements IUpdateParser {

    private long size;

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public UpdateEntity parseJson(String json) {
        ObjBean<VersionBean> reply = new Gson().fromJson(json, new TypeToken<ObjBean<VersionBean>>() {
        }.getType());
        VersionBean bean = reply.getData();
        // parseInt throws NumberFormatException for a non-numeric mark. A mark of "12" against an
        // installed 11 means an update and "11" does not; if the installed code cannot be read it
        // counts as 0.
        int versionCode = Integer.parseInt(bean.getVersionsMark());
        return new UpdateEntity()
                .setHasUpdate(versionCode > APKVersionCodeUtils.getVersionCode(BaseApplication.getContext()))
                .setVersionCode(versionCode)
                .setVersionName(bean.getVersionsName())
                .setUpdateContent(bean.getContent())
                .setDownloadUrl(bean.getUrl())
                .setSize(size / 1024);
    }
}
