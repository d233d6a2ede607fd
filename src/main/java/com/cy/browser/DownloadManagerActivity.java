/*
 * Download manager screen: reads file downloads and video cache tasks from the download database
 * once, at creation, and shows them in one list. The list holds two unrelated types,
 * DownloadEntity and VideoTaskItem, and both binding and clicks branch on the type. Tapping a
 * finished item whose file is a video opens the full-screen player; other taps do nothing. The
 * list is not reloaded while the screen stays open.
 */
package com.cy.browser;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.cache.VideoCacheManager;
import com.media.cache.model.VideoTaskItem;
import com.tc.lib.core.Downloader;
import com.tc.lib.entity.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

import downloads.storage.db.dao.BookmarkDao;
import downloads.storage.db.dao.BookmarkDatabaseHelper;

/**
 * 下载管理：列出文件下载（未完成在前）与视频缓存任务；点已完成的视频用全屏播放页播放
 */
public class DownloadManagerActivity extends RootActivity {

    /**
     * Matched case-insensitively against the end of the file name by isVideo.
     */
    private static final String[] VIDEO_EXT = {".mp4", ".m3u8", ".3gp", ".mkv", ".flv", ".webm", ".mov", ".avi", ".ts"};
    /**
     * A mixed list: anything that is not a DownloadEntity is treated as a VideoTaskItem.
     */
    private final List<Object> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_title_tv)).setText("下载管理");
        findViewById(R.id.backLay).setOnClickListener(v -> finish());
        SQLiteDatabase db = BookmarkDatabaseHelper.getInstance(this).getDatabase();
        if (db != null) {
            BookmarkDao dao = new BookmarkDao(db, this);
            // Status 3 rows go in before status 0 rows, which the binder labels as finished, and
            // video tasks come last. The insertion order is the display order.
            items.addAll(dao.queryByStatus(3));
            items.addAll(dao.queryByStatus(0));
            items.addAll(dao.queryVideoTasks());
        }
        // Without a database every query is skipped and the empty view shows.
        findViewById(R.id.download_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rv = findViewById(R.id.download_recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(DownloadManagerActivity.this)
                        .inflate(R.layout.item_download, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Object item = items.get(position);
                String name, state;
                if (item instanceof DownloadEntity) {
                    DownloadEntity download = (DownloadEntity) item;
                    name = download.getFileName();
                    // Status 0 means finished. Otherwise a nonzero ifPause marks a paused
                    // download, and anything else shows as in progress.
                    state = download.status == 0 ? "已完成" : (download.ifPause != 0 ? "已暂停" : "下载中");
                } else {
                    VideoTaskItem task = (VideoTaskItem) item;
                    name = task.getFileName();
                    // 5 完成，7 暂停
                    state = task.getTaskState() == VideoCacheManager.STATE_SUCCESS ? "已完成" : (task.getTaskState() == VideoCacheManager.STATE_PAUSE ? "已暂停" : "缓存中");
                }
                ((TextView) holder.itemView.findViewById(R.id.download_name)).setText(name);
                ((TextView) holder.itemView.findViewById(R.id.download_state)).setText(state);
                // The position is read from the holder when the click happens, not captured at
                // bind time.
                holder.itemView.setOnClickListener(v -> play(items.get(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    private void play(Object item) {
        if (item instanceof DownloadEntity) {
            DownloadEntity download = (DownloadEntity) item;
            // Only finished downloads with a video extension play; the file path comes from
            // Downloader.fileOf for that entity.
            if (download.status == 0 && isVideo(download.getFileName())) {
                VideoFullScreenPlayActivity.startFromDownload(this, download, Downloader.fileOf(this, download).getAbsolutePath());
            }
        } else {
            VideoTaskItem task = (VideoTaskItem) item;
            // A task needs the success state and a stored path; paused or running tasks are
            // ignored.
            if (task.getTaskState() == VideoCacheManager.STATE_SUCCESS && task.getFilePath() != null) {
                VideoFullScreenPlayActivity.startFromTask(this, task, task.getFilePath());
            }
        }
    }

    private static boolean isVideo(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        for (String ext : VIDEO_EXT) {
            // Example: "Clip.MP4" lowercases to "clip.mp4" and matches ".mp4"; "notes.txt" matches
            // nothing, so the method returns false.
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
