// Stand-in for XUpdate's IUpdateParser (com.xuexiang.xupdate, JitPack only, not on Maven Central): turns the
// version check's reply into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {

    UpdateEntity parseJson(String json) throws Exception;
}
