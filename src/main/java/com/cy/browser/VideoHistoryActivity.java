/*
 * Lists saved web-video history and lets the user reopen or clear it. onCreate reads every row
 * once through VideoDao into VideoHistoryAdapter and shows the empty view when there are none.
 * Tapping a row opens its page URL in BrowserActivity and closes this screen. The clear button
 * asks for confirmation, then deletes each listed row by page URL and empties the adapter.
 * onResume doesn't reload the list, so rows added elsewhere show up only when the screen is
 * recreated.
 */
package com.cy.browser;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.view.dialog.ClearHistoryDialog;
import com.cy.browser.webViewVideo.WebVideBean;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.database.DatabaseManager;
import com.tormetra.publiccode.adapter.BaseAdapter;
import com.tormetra.publiccode.util.TextHelper;
import com.tormetra.publiccode.util.ViewUtils;

import java.util.List;

import com.cy.browser.R;

/**
 * @Description: 视频历史
 */
public class VideoHistoryActivity extends RootActivity implements View.OnClickListener {

    private VideoHistoryAdapter adapter;
    /**
     * Built once in onCreate on the DatabaseManager database and reused by the clear dialog.
     */
    private VideoDao webVideoDao;
    /**
     * Shown when the list is empty, either at load time or after a clear.
     */
    private LinearLayout emptyLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleTv = findViewById(R.id.title_title_tv);
        RelativeLayout backLay = findViewById(R.id.backLay);
        TextHelper.setTextSafe(titleTv, getString(R.string.video_history));
        ViewUtils.setVisibility(backLay, View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        Button clearBt = findViewById(R.id.btnTabCancleEdit);
        emptyLay = findViewById(R.id.emptyLay);
        backLay.setOnClickListener(this);
        clearBt.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VideoHistoryAdapter(this);
        recyclerView.setAdapter(adapter);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        webVideoDao = new VideoDao(db,this);
        // The list is read once here; the empty view is shown only when the query returns zero
        // rows.
        List<WebVideBean> data = webVideoDao.queryAll();
        emptyLay.setVisibility(data.size()==0 ? View.VISIBLE : View.GONE);
        adapter.setData(data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WebVideBean>() {
            @Override
            public void onItemClick(WebVideBean data, int position) {
                openInBrowser(data.getPageUrl());
            }
        });
    }

    /**
     * finish() runs right after the launch, so backing out of the browser doesn't return to this
     * list.
     */
    private void openInBrowser(String pageUrl) {
        Intent intent = new Intent(VideoHistoryActivity.this, BrowserActivity.class);
        intent.putExtra("url", pageUrl);
        startActivity(intent);
        finish();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_history;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backLay:
                finish();
                break;
            case R.id.btnTabCancleEdit:
                showClearDialog();
                break;
        }
    }

    public void showClearDialog() {
        ClearHistoryDialog clearHistoryDialog = new ClearHistoryDialog(this, new ClearHistoryDialog.OnDialogListener() {

            @Override
            public void onConfirm() {
                // Nothing is deleted if the DAO was never created.
                if (webVideoDao == null) {
                    return;
                }
                try {
                    List<WebVideBean> entries = adapter.getData();
                    // Deletes by each row's page URL, taken from the adapter's current data rather
                    // than a fresh query.
                    for (int i = 0; i < entries.size(); i++) {
                        webVideoDao.delete(entries.get(i).getPageUrl());
                    }
                    // The adapter is cleared and the empty view shown only after every delete
                    // succeeds; if one throws, both stay as they were.
                    adapter.clear();
                    ViewUtils.setVisibility(emptyLay, View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        }, R.style.NoTitleDialog);

        clearHistoryDialog.setContent(getString(R.string.dialog_clear_history_tips));
        clearHistoryDialog.setCancelText("取消");
        clearHistoryDialog.setConfirmText("确认");
        clearHistoryDialog.setCancelable(true);
        clearHistoryDialog.show();
        // applyStyle is called after show().
        clearHistoryDialog.applyStyle();
    }
}
