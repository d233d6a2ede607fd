// com.media.cache 的小型可用替代（视频缓存库未提供）：下载配置，名字沿用调用方的混淆名
package com.media.cache;

import java.io.File;

public class u3d70_2 {
    File cacheRoot;
    boolean redirect;
    int readTimeout = 30000, connTimeout = 30000, socketTimeout = 60000;
    int concurrentCount = 3;
    boolean ignoreCertErrors;

    public File getCacheRoot() {
        return cacheRoot;
    }
}
