/*
 * Gson fills the four private fields by reflection, so the class needs only getters; toString
 * lists all four.
 */
package com.example.module_base.version;

/**
 * The reply of selectVersions: versionsMark is the newest version code, as text.
 */
public class VersionBean {
    /**
     * Kept as text; CustomUpdateParser parses it into an int before comparing.
     */
    private String versionsMark;
    private String versionsName;
    private String content;
    private String url;

    public String getVersionsMark() {
        return versionsMark;
    }

    public String getVersionsName() {
        return versionsName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VersionBean{versionsMark='" + versionsMark + "', versionsName='" + versionsName
                + "', content='" + content + "', url='" + url + "'}";
    }
}
