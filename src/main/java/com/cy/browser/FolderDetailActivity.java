/*
 * Shows the bookmarks of one favorites folder, loaded from the favorites database by the folder id
 * in the intent, and opens a tapped URL in BrowserActivity before closing. Other screens set the
 * static pendingRefresh flag after adding to this folder. onResume then reloads the list once and
 * clears the flag.
 */
package com.cy.browser;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.MyFragmentAdapter;
import com.cy.browser.adapter.SearchFragmentPagerAdapter;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;

/**
 * 收藏文件夹内容：extra "timestamp" 为文件夹 id，"foldername" 为标题。点开的网址交给 BrowserActivity。
 */
public class FolderDetailActivity extends RootActivity implements SearchFragmentPagerAdapter.SearchListener {

    /**
     * 添加收藏到本文件夹后置位，回到本页时重新加载
     */
    public static boolean pendingRefresh = false;

    /**
     * Defaults to 0 when the "timestamp" extra is absent.
     */
    private long folderId;
    /**
     * Stays null when the database is unavailable; load then shows an empty list.
     */
    private FavoriteDao favoriteDao;
    private MyFragmentAdapter adapter;
    private ArrayList<UrlEntity> entities = new ArrayList<>();
    private TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_folder_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folderId = getIntent().getLongExtra("timestamp", 0);
        ((TextView) findViewById(R.id.title_title_tv)).setText(getIntent().getStringExtra("foldername"));
        findViewById(R.id.backLay).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.folder_empty);
        SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
        if (db != null) {
            favoriteDao = new FavoriteDao(db, this);
        }
        RecyclerView recyclerView = findViewById(R.id.folder_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyFragmentAdapter(this, entities, false, favoriteDao, this);
        // The listener reads the entities field at click time, so it sees the list that load last
        // assigned, the same one handed to the adapter.
        adapter.setOnItemClickListener((view, position) -> onSearch(entities.get(position).getUrl()));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        // The field is replaced, not cleared, so the new list must reach the adapter through
        // setData before the refresh.
        entities = favoriteDao == null ? new ArrayList<>() : favoriteDao.queryPage(folderId);
        adapter.setData(entities);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(entities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            // Cleared before reloading, so one added bookmark causes one reload.
            pendingRefresh = false;
            load();
        }
    }

    @Override
    public void onSearch(String url) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url.contains("://") ? url : "http://" + url);
        startActivity(intent);
        finish();
    }
}
