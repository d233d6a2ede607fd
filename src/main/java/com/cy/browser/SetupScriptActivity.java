/*
 * Lets the user list, add, edit and delete page scripts, each with a title, a domain and code,
 * stored through FavoriteDao. One screen switches between the list (or an empty-state text) and an
 * edit form, and the visibility of addButton serves as the mode flag, GONE meaning the form is
 * open. loadScripts reads all scripts on a pool thread and posts message 101 to uiHandler, which
 * on the main thread hands the list to the adapter and hides the form. Leaving the form by the
 * header back area or the back key first checks for unsaved input and, if there is any, opens a
 * confirm dialog whose buttons come back through onClick.
 */
package com.cy.browser;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.ScriptListAdapter;
import com.cy.browser.entity.ScriptEntity;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.utils.ThreadPoolManager;
import com.cy.browser.view.SlideRecyclerView;
import com.cy.browser.view.dialog.DeleteConfirmDialog;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.LoadingUtils;
import com.tormetra.publiccode.view.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import com.cy.browser.R;

/**
 * 自定义脚本
 */
public class SetupScriptActivity extends RootActivity implements View.OnClickListener {

    private ImageView addButton;
    private RelativeLayout backLayout;
    private TextView titleText, emptyView, saveText,titleTitle;
    private LinearLayout editLayout;
    private EditText scriptCodeEdit,titleEdit, domainEdit;
    private SlideRecyclerView scriptList;
    private FavoriteDao scriptDao;
    private DeleteConfirmDialog exitDialog;
    private ScriptListAdapter scriptAdapter;
    /**
     * Replaced, not mutated, by each background load; message 101 then passes the new list to the
     * adapter, so adapter positions index into whatever list this field currently holds.
     */
    private List<ScriptEntity> scripts = new ArrayList<>();
    private List<ScriptEntity> cachedScripts = new ArrayList<>();
    /**
     * The entity opened from the list; it is only read while editing is true, as the id to update
     * and as the baseline for spotting unsaved changes.
     */
    private ScriptEntity currentScript;
    /**
     * True when the form holds an existing script opened from the list and false for a new one; it
     * decides update versus insert in saveScript and which unsaved-change test back navigation
     * applies.
     */
    private boolean editing = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_script_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO is only built when a writable database is returned.
        SQLiteDatabase db = FavoriteDbHelper.getInstance().getWritableDatabase();
        if (db != null) {
            scriptDao = new FavoriteDao(db, BrowserApplication.getAppContext());
        }
        // initViews must run first, because initList attaches the adapter to scriptList, which
        // initViews looks up.
        initViews();
        initList();
        loadScripts();
    }

    private void initList() {
        // On a repeat call the existing adapter is only refreshed, but the listeners below are set
        // again either way.
        if (scriptAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            scriptList.setLayoutManager(layoutManager);
            scriptAdapter = new ScriptListAdapter(this, scripts);
            scriptList.setAdapter(scriptAdapter);
        } else {
            scriptAdapter.notifyDataSetChanged();
        }

        scriptAdapter.setOnScriptClickListener(new ScriptListAdapter.OnScriptClickListener() {
            @Override
            public void onScriptClick(View view, ScriptEntity script) {
                // Opens the form in edit mode: the header shows the script's title and the fields
                // are prefilled from the entity.
                LoadingUtils.show(SetupScriptActivity.this, "加载中...");
                editing = true;
                addButton.setVisibility(View.GONE);
                saveText.setVisibility(View.VISIBLE);
                scriptList.setVisibility(View.GONE);
                currentScript=script;
                titleText.setText(script.getTitle());
                editLayout.setVisibility(View.VISIBLE);
                domainEdit.setText(script.getDomain());
                titleEdit.setText(script.getTitle());
                // The code text is set from a posted runnable, so it lands on a later turn of the
                // main loop after the form was made visible; message 102 then closes the loading
                // indicator one second later.
                scriptCodeEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        scriptCodeEdit.setText(script.getJshtml());
                        uiHandler.sendEmptyMessageDelayed(102, 1000);
                    }
                });
            }
        });

        scriptAdapter.setOnScriptDeleteListener(new ScriptListAdapter.OnScriptDeleteListener() {
            @Override
            public void onScriptDelete(View view, int position) {
                // The position indexes the current scripts list, which is the list the adapter was
                // last given by message 101.
                ScriptEntity script = scripts.get(position);
                scriptDao.deleteScript(script.getId());
                scriptList.resetSlide();
                loadScripts();
            }
        });
    }

    private void initViews() {
        backLayout = findViewById(R.id.backLay);
        backLayout.setOnClickListener(this);

        titleTitle=findViewById(R.id.title_title_tv);
        titleText = findViewById(R.id.title_text_tv);
        titleTitle.setText("");
        titleText.setText("脚本");
        titleText.setVisibility(View.VISIBLE);
        addButton = findViewById(R.id.shortcut_ib);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);

        saveText = findViewById(R.id.title_save_tv);
        saveText.setVisibility(View.GONE);
        saveText.setOnClickListener(this);

        // Night mode swaps in a different save-text colour and add-button image; otherwise the
        // layout's defaults stay.
        if(BrowserApplication.nightMode){
            saveText.setTextColor(Color.parseColor("#0387FE"));
            addButton.setImageResource(R.drawable.shortcut_image_night);
        }

        scriptList = findViewById(R.id.slideRcyView);
        editLayout = findViewById(R.id.editLayout);
        scriptCodeEdit = findViewById(R.id.scriptEdit);
        domainEdit = findViewById(R.id.domainEdit);
        titleEdit = findViewById(R.id.titleEdit);
        emptyView = findViewById(R.id.empty_tv);
        // updateEmptyState (message 101) and message 102 close this indicator.
        LoadingUtils.show(this, "加载中...");

    }


    /**
     * The query runs off the main thread and its result is assigned to scripts there, while all
     * view and adapter work waits for message 101 on the main thread. If the query throws, the
     * error is only logged, no message is sent and the previous list stays in place.
     */
    private void loadScripts() {
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    scripts = scriptDao.getAllScripts(false);
                    uiHandler.sendEmptyMessage(101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens an empty form for a new script; clearing editing makes saveScript insert
            // rather than update.
            case R.id.shortcut_ib:
                saveText.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                scriptList.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                titleText.setText("新建脚本");
                editing = false;
                break;
            case R.id.backLay:
                // A GONE add button means the form is open. When editing, the trimmed fields are
                // compared with the stored entity; a new script counts as changed if any field is
                // non-empty. For example, on a new form with only a domain typed, back opens the
                // dialog instead of returning to the list.
                if (addButton.getVisibility() == View.GONE) {
                    ActivityUtils.hideSoftInput(this);
                    String title = titleEdit.getText().toString().trim();
                    String domain = domainEdit.getText().toString().trim();
                    String script = scriptCodeEdit.getText().toString().trim();
                    if (editing) {
                        if (!title.equals(currentScript.getTitle())
                                || !domain.equals(currentScript.getDomain())
                                || !script.equals(currentScript.getJshtml())) {
                            showExitDialog();
                            return;
                        }
                    } else {
                        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(domain) || !TextUtils.isEmpty(script)) {
                            showExitDialog();
                            return;
                        }
                    }
                    // With no unsaved input, the list header is restored, the fields are cleared
                    // and a reload runs, and message 101 from that reload hides the form.
                    addButton.setVisibility(View.VISIBLE);
                    saveText.setVisibility(View.GONE);
                    titleEdit.setText("");
                    domainEdit.setText("");
                    scriptCodeEdit.setText("");
                    titleText.setText("脚本");
                    loadScripts();
                    ActivityUtils.hideSoftInput(this);
                } else {
                    // From the list itself, back leaves the activity.
                    finish();
                }
                break;
            case R.id.title_save_tv:
                // saveScript sets addButton back to VISIBLE only on success. If a field is empty
                // it returns early and the button stays GONE, so no reload runs and the form stays
                // open with its input.
                saveScript();
                if (addButton.getVisibility() == View.VISIBLE) {
                    loadScripts();
                }
                ActivityUtils.hideSoftInput(this);
                break;
            // The dialog's save button follows the same path as the save text after closing the
            // dialog; if validation fails, the user stays on the form.
            case R.id.exitConfirm:
                exitDialog.dismiss();
                saveScript();
                if (addButton.getVisibility() == View.VISIBLE) {
                    loadScripts();
                }
                break;
            // The dialog's discard button drops the input and returns to the list without saving.
            case R.id.exitCancel:
                titleEdit.setText("");
                domainEdit.setText("");
                scriptCodeEdit.setText("");
                exitDialog.dismiss();
                addButton.setVisibility(View.VISIBLE);
                saveText.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                titleText.setText("脚本");
                loadScripts();
                break;
        }
    }

    /**
     * A new dialog is built on each call; this activity is its click listener, so its buttons
     * reach onClick, which handles them as exitConfirm and exitCancel.
     */
    private void showExitDialog() {
        DeleteConfirmDialog.ExitConfirmDialogBuilder builder = new DeleteConfirmDialog.ExitConfirmDialogBuilder(this);
        builder.setOnButtonClickListener(this);
        builder.setMessage(6);
        exitDialog = builder.create();
        exitDialog.show();
    }

    /**
     * The form is hidden in both branches, so every completed load puts the screen back in list
     * mode; an empty result shows the empty text instead of the list.
     */
    private void updateEmptyState(List<ScriptEntity> scripts) {
        LoadingUtils.dismiss();
        if (scripts.size() == 0) {
            scriptList.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scriptList.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads and trims all three fields; if any is empty it shows a toast and returns without
     * touching the views. Otherwise it builds a new entity with switchtype 1 and either updates by
     * currentScript's id when editing or inserts.
     */
    private void saveScript() {
        String title = titleEdit.getText().toString().trim();
        String domain = domainEdit.getText().toString().trim();
        String script = scriptCodeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(script)) {
            ToastUtils.showToast(this, "请填写全部内容再保存", 500L);
            return;
        }

        ScriptEntity scriptEntity = new ScriptEntity();
        scriptEntity.setTitle(title);
        scriptEntity.setSwitchtype(1);
        scriptEntity.setDomain(domain);
        scriptEntity.setJshtml(script);

        if (editing) {
            scriptDao.updateScript(scriptEntity,currentScript.getId());
        } else {
            scriptDao.insertScript(scriptEntity);
            // After an insert, a feedback dialog is shown with the code, and its completion
            // callback opens FeedBackActivity with the code under the recentlyurl extra.
            DialogUtils.showFeedbackDialog(SetupScriptActivity.this, scriptEntity.getJshtml(), 2, new DialogUtils.OnSaveCompleteListener() {
                @Override
                public void onSaveComplete() {
                    Intent feedback = new Intent(SetupScriptActivity.this, FeedBackActivity.class);
                    feedback.putExtra("recentlyurl", scriptEntity.getJshtml());
                    startActivity(feedback);
                }
            });
        }

        // Setting addButton back to VISIBLE tells callers the save succeeded so they reload; the
        // form itself is hidden by that reload's message 101, not here.
        titleText.setText("脚本");
        addButton.setVisibility(View.VISIBLE);
        saveText.setVisibility(View.GONE);
        titleEdit.setText("");
        domainEdit.setText("");
        scriptCodeEdit.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the backLay branch of onClick; every path inside returns true and consumes the
        // key, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addButton.getVisibility() == View.GONE) {
                ActivityUtils.hideSoftInput(this);
                String title = titleEdit.getText().toString().trim();
                String domain = domainEdit.getText().toString().trim();
                String script = scriptCodeEdit.getText().toString().trim();
                if (editing) {
                    if (!title.equals(currentScript.getTitle()) || !domain.equals(currentScript.getDomain()) || !script.equals(currentScript.getJshtml())) {
                        showExitDialog();
                        return true;
                    }
                } else {
                    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(domain) || !TextUtils.isEmpty(script)) {
                        showExitDialog();
                        return true;
                    }
                }
                addButton.setVisibility(View.VISIBLE);
                saveText.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                titleEdit.setText("");
                domainEdit.setText("");
                scriptCodeEdit.setText("");
                titleText.setText("脚本");
                ActivityUtils.hideSoftInput(this);
                loadScripts();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 使用Handler时接收消息的处理
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built with the no-argument constructor while the activity is created,
            // so it runs on the main thread's looper, and worker threads post to it for view
            // updates.
            super.handleMessage(msg);
            // Message 101 follows each load and refreshes both visibility and adapter data; 102
            // only closes the loading indicator shown when a script is opened.
            switch (msg.what) {
                case 101:
                    updateEmptyState(scripts);
                    scriptAdapter.updateData(scripts);
                    break;
                case 102:
                    LoadingUtils.dismiss();
                    break;
            }
        }
    };

}
