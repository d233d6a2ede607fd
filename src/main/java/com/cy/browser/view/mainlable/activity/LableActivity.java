/*
 * Lists the home-page bookmarks from the favorites database and deletes one when its delete button
 * is tapped. A deletion sets a flag, and on back a refresh broadcast goes out only if something
 * was deleted. The page index arrives as a string extra and is always returned as an int result.
 */
package com.cy.browser.view.mainlable.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;
import com.cy.browser.RootActivity;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.cy.browser.entity.BookmarkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页网站（标签）编辑：删除首页网站。extra "index" 为首页当前页（字符串），返回时以 Integer 交回，
 * 有改动时广播 com.tormetra.label.refresh 让首页重载。
 */
public class LableActivity extends RootActivity {

    private FavoriteDao favoriteDao;
    private List<BookmarkEntity> items = new ArrayList<>();
    /**
     * Set on the first deletion so that back navigation knows to broadcast a refresh.
     */
    private boolean changed = false;
    /**
     * Echoed back unchanged in the result; 0 when the extra is missing or not a number.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Integer.parseInt throws on a null extra, so a missing extra also ends in the catch;
            // "3" gives 3, "abc" gives 0.
            index = Integer.parseInt(getIntent().getStringExtra("index"));
        } catch (Exception e) {
            index = 0;
        }
        ((TextView) findViewById(R.id.title_title_tv)).setText("编辑首页网站");
        findViewById(R.id.backLay).setOnClickListener(v -> onBackPressed());
        SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
        // With no database, items stays the empty list, so no rows are shown.
        if (db != null) {
            favoriteDao = new FavoriteDao(db, this);
            items = favoriteDao.getHomeBookmarks();
        }
        RecyclerView rv = findViewById(R.id.lable_recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(LableActivity.this)
                        .inflate(R.layout.item_lable, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.lable_title)).setText(items.get(position).getTitle());
                holder.itemView.findViewById(R.id.lable_delete).setOnClickListener(v -> {
                    // Reads the holder's position at tap time, not the bound one, because earlier
                    // removals shift later rows without rebinding them; with rows 0..3, deleting
                    // row 1 makes the old row 2 report 1.
                    int pos = holder.getAdapterPosition();
                    // The entity removed from the list is the one deleted from the database, so
                    // both stay in step.
                    favoriteDao.deleteHomeBookmark(items.remove(pos));
                    changed = true;
                    // Only animates the removal; the other holders keep their old binding, which
                    // is why the click reads its position live.
                    notifyItemRemoved(pos);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            // setPackage limits delivery to receivers in this app.
            sendBroadcast(new Intent("com.tormetra.label.refresh").setPackage(getPackageName()));
        }
        Intent data = new Intent();
        data.putExtra("index", index);
        setResult(RESULT_OK, data);
        finish();
        // Zero animation ids replace the default finish transition.
        overridePendingTransition(0, 0);
    }
}
