/*
 * Marks every stored video task that is not already paused as paused and writes it back. Tasks
 * that are already paused are skipped, so only changed rows are written.
 */
package com.cy.browser.utils;

import com.media.cache.VideoCacheManager;
import com.media.cache.model.VideoTaskItem;

import downloads.storage.db.dao.BookmarkDao;

/**
 * 视频下载任务的恢复
 */
public class DownloadUtilKt {

    /** 启动时把上次没下完的视频任务记为暂停，由联网状态决定是否继续 */
    public static void initDownloadTasks(BookmarkDao dao) {
        for (VideoTaskItem item : dao.queryVideoTasks()) {
            if (item.getTaskState() != VideoCacheManager.STATE_PAUSE) {
                item.setTaskState(VideoCacheManager.STATE_PAUSE);
                dao.updateVideoTask(item);
            }
        }
    }
}
