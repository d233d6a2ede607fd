// com.media.cache 的小型可用替代（视频缓存库未提供）：下载管理器的混淆名入口与配置构建器
package com.media.cache;

import android.content.Context;

import java.io.File;

public class u38b1_2 {

    /** 即 VideoCacheManager.getInstance() */
    public static VideoCacheManager ⵝ() {
        return VideoCacheManager.getInstance();
    }

    /** 配置构建器 */
    public static class u1cee {
        private final u3d70_2 config = new u3d70_2();

        public u1cee(Context context) {
            config.cacheRoot = context.getCacheDir();
        }

        /** 存储目录 */
        public u1cee 㵰(File root) { config.cacheRoot = root; return this; }

        /** 跟随重定向 */
        public u1cee ᳮ(boolean redirect) { config.redirect = redirect; return this; }

        /** 读、连接、socket 超时（毫秒） */
        public u1cee ᵳ(int read, int conn, int socket) {
            config.readTimeout = read;
            config.connTimeout = conn;
            config.socketTimeout = socket;
            return this;
        }

        /** 同时下载数 */
        public u1cee ỉ(int count) { config.concurrentCount = count; return this; }

        /** 忽略证书错误（此替代不实现，只记下） */
        public u1cee 㢱(boolean ignore) { config.ignoreCertErrors = ignore; return this; }

        public u3d70_2 㕃() { return config; }
    }
}
