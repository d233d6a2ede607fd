/*
 * Shows a scrollable list of favorite, history or bookmark entries and handles tapping, long-press
 * menus, multi-select editing, moving to folders and deleting. Subclasses supply the rows through
 * loadEntities and the single-row delete through removeAt. onCreateView reads the arguments, binds
 * the views and opens the favorite DAO. onViewCreated then builds the adapter, the listeners and
 * the popup, and calls refreshData. refreshData loads rows on a pool thread and hands them to
 * uiHandler, which replaces entityList, rebuilds drag support and updates the empty state. The
 * delete dialogs, the folder-name dialog and the edit bar share state through deleteMode,
 * selectedEntities, selectedTimestamps, selectedNovelBookmarks and inputDialog, and this class's
 * onClick receives those dialogs' button clicks.
 */
package com.cy.browser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.AddFavoriteActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.FolderDetailActivity;
import com.cy.browser.R;
import com.cy.browser.UserCentreActivity;
import com.cy.browser.VideoHistoryActivity;
import com.cy.browser.adapter.ChoseFolderBottomAdapter;
import com.cy.browser.adapter.MyFragmentAdapter;
import com.cy.browser.adapter.SearchFragmentPagerAdapter;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.cy.browser.entity.BookmarkEntity;
import com.cy.browser.entity.VideoEntity;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.LoginManager;
import com.cy.browser.utils.ThreadPoolManager;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.view.FavoriteDragCallbackBuilder;
import com.cy.browser.view.FavoriteOrderHelper;
import com.cy.browser.view.MaxHeightRecyclerView;
import com.cy.browser.view.dialog.ClearHistoryDialog;
import com.cy.browser.view.dialog.DeleteConfirmDialog;
import com.cy.browser.view.dialog.FavoriteEditDialog;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.database.DatabaseManager;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.noveltranscode.db.NovelTranscodeDao;
import com.tormetra.publiccode.noveltranscode.db.NovelTranscodeDbHelper;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.ClickGuard;
import com.tormetra.publiccode.util.ImageModeStore;
import com.tormetra.publiccode.util.PermissionNames;
import com.tormetra.publiccode.util.PopupMenuWindow;
import com.tormetra.publiccode.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so FavoriteEditDialog and DeleteConfirmDialog can report their
 * buttons to onClick by view id. Subclasses must implement loadEntities, which runs off the main
 * thread, and removeAt, which receives a row index with the header already subtracted.
 */
public abstract class BaseFragment extends StatisticFragment implements View.OnClickListener {

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private PopupMenuWindow popupMenu;
    public Button btnAddMenu;
    public Button btnEdit;
    private MyFragmentAdapter adapter;
    /**
     * Replaced wholesale by uiHandler after each load, so code that keeps an old reference sees
     * stale rows; it can also become null when a load returns null.
     */
    private ArrayList<UrlEntity> entityList = new ArrayList<>();
    private List<VideoEntity> videoEntities;
    private View emptyView;
    protected SearchFragmentPagerAdapter.SearchListener urlOpener;
    private boolean isAddMode = false;
    /**
     * Row index of the entry the long-press popup acts on, or -1 when no popup target exists; the
     * popup's dismiss listener resets it to -1.
     */
    private int menuPosition = -1;
    private FavoriteDao favoriteDao;
    /**
     * Read from the "type" argument in onCreateView; value 1 gets the clear-history layout and
     * value 3 the bookmark layout, which hides the add and move buttons and stores the scroll
     * position.
     */
    private int type = 1;
    private boolean fromType = false;
    public RecyclerView recyclerView;
    public RelativeLayout contentLayout;
    /**
     * Kept between openings and rebuilt only when its mode differs from the one needed, 1 for new
     * folder and 2 for rename; onClick clears it after close, cancel or a successful save.
     */
    private FavoriteEditDialog inputDialog;
    private UrlEntity selectedEntity;
    /**
     * Only read when fromType is set: the first refreshData call skips reloading the header labels
     * because onViewCreated has just loaded them.
     */
    private boolean firstLoad = true;
    public Button btnClearHistory,btnHistoryAction,btnComingSoon;
    private RelativeLayout historyLayout;
    private VideoDao videoHistoryDao;
    private SharedPreferences prefs;
    private ItemTouchHelper itemTouchHelper;

    private Vibrator vibrator;

    private LinearLayout addBar, editBar;
    public Button btnMove, btnSelectAll, btnDelete, btnCancelEdit;
    /**
     * Inverted meaning: true means the next select-all press checks every row and the button reads
     * "全选"; false means the next press unchecks them.
     */
    private boolean allSelected = true;
    /**
     * Index into adapter.getData() for the popup actions, computed as layout position minus the
     * header count, so with one header row a long press at position 3 selects data index 2.
     */
    private int selectedPosition;
    /**
     * 1 when the label header row is shown (fromType), else 0; subtracted from layout positions
     * before indexing the data.
     */
    private int headerCount;
    /**
     * Rows chosen for move or delete; filled from the adapter's checked items or from the popup
     * target and cleared after the delete dialog's OK or cancel.
     */
    private List<UrlEntity> selectedEntities = new ArrayList<>();
    /**
     * Rows handed to the novel DAO when deleteMode is 4; filled only by the edit bar's delete
     * button for type 3.
     */
    private List<UrlEntity> selectedNovelBookmarks = new ArrayList<>();
    private DeleteConfirmDialog deleteDialog;

    //删除模式 0:删除文件 1：删除文件夹 2:删除文件和文件夹 4:删除小说书签
    private int deleteMode = 0;
    /**
     * Timestamps of folders to delete, used as folder ids by deleteFolders when deleteMode is 1 or
     * 2.
     */
    private List<Long> selectedTimestamps = new ArrayList<>();
    private ArrayList<UrlEntity> folderList = new ArrayList<>();

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, so handleMessage runs there and may touch views; message 0 carries the list
     * returned by loadEntities.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // A null result is stored before returning, which leaves entityList null; several
                // click handlers check for null for that reason.
                entityList = (ArrayList<UrlEntity>) msg.obj;
                if (entityList == null) {
                    return;
                }
                adapter.setData(entityList);
                // A new ItemTouchHelper is built and attached on every reload so that drag
                // handling works on the freshly loaded list and the current favoriteDao. The
                // previous one is detached first.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                FavoriteDragCallbackBuilder builder=new FavoriteDragCallbackBuilder();
                // The drag callback gets the same list object the adapter now holds, plus parent
                // id 0, so reordering acts on the top level of the favorite tree.
                itemTouchHelper = builder.build(adapter, entityList, favoriteDao, 0L);
                itemTouchHelper.attachToRecyclerView(recyclerView);

                // Restores the saved first visible position for type 3 once rows exist; scrollTo
                // ignores positions beyond the loaded size.
                if(type == 3 && gridLayoutManager != null){
                    scrollTo(recyclerView, ConfigPrefs.getBookmarkPosition(context));
                }

                adapter.setItemTouchHelper(itemTouchHelper);
                adapter.notifyDataSetChanged();
                // Run last so the empty view and bar states reflect the list just set.
                updateEmptyState(entityList);
            }
        }
    };

    /**
     * Set when the login screen is launched from clearHistoryOrLogin; onResume then reloads once
     * if the user is now logged in and always resets it.
     */
    private boolean needReload = false;

    /**
     * Static, so it is shared by every instance: the first one to resume with it set reloads and
     * clears it, and other instances then do not see it.
     */
    public static boolean pendingRefresh = false;


    public int getType() {
        return type;
    }

    //选择目标文件夹的底部弹窗
    private void showFolderChooser(List<UrlEntity> entities) {

        // Reloaded on every opening so a tapped position indexes the same list the chooser adapter
        // shows.
        folderList = favoriteDao.getFolders();
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.BottomSheetStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_move_folder,null);

        // Overwrites the field each time a chooser opens; the chooser list uses it, not the main
        // list.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Local variable that shadows the recyclerView field; the main list is not touched here.
        MaxHeightRecyclerView recyclerView =  view.findViewById(R.id.rv_folders);
        recyclerView.setLayoutManager(linearLayoutManager);
        ChoseFolderBottomAdapter adapter = new ChoseFolderBottomAdapter(folderList, getActivity());
        recyclerView.setAdapter(adapter);
        TextView textView = view.findViewById(R.id.tv_cancel);

        ChoseFolderBottomAdapter.OnItemClickListener itemClickListener = new ChoseFolderBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //移动至所选文件夹
                long parentFileId = folderList.get(position).getTimestamp();
                // Folders are identified by their timestamp, which is stored as the parent id of
                // the moved entries.
                favoriteDao.moveToFolder(entities, parentFileId);
                ToastUtils.showToast(context.getString(R.string.res_move_ok));
                // Reloads in the background, so the moved rows leave this list only after
                // uiHandler receives the new data.
                refreshData();
                dialog.dismiss();
            }
        };
        adapter.setOnItemClickListener(itemClickListener);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        // Stretches the sheet to the full screen width and anchors it at the bottom; the layout
        // params exist only after setContentView, so this order is required.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnim);
        dialog.show();

    }

    private RelativeLayout permissionHintLayout;
    private TextView openPermissionText;
    private ImageView closeHintButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root takes its size from the layout file.
        View view = View.inflate(context, R.layout.fragment_base_list,null);
        Bundle arguments = getArguments();
        // The fragment must be created with arguments; getArguments returning null makes this line
        // throw a NullPointerException.
        type = arguments.getInt("type");
        isAddMode = arguments.getBoolean("isadd", false);
        fromType = arguments.getBoolean("type_from", false);
        prefs = context.getSharedPreferences("LableisChanged", Context.MODE_PRIVATE);

        recyclerView = view.findViewById(R.id.recyclerview);
        contentLayout = view.findViewById(R.id.content_layout);
        btnClearHistory = view.findViewById(R.id.btn_clear_history);
        btnHistoryAction = view.findViewById(R.id.btn_history_action);
        btnComingSoon = view.findViewById(R.id.btn_coming_soon);
        btnAddMenu = view.findViewById(R.id.btn_add_menu);
        btnEdit = view.findViewById(R.id.btn_edit);
        historyLayout = view.findViewById(R.id.layout_history);
        addBar = view.findViewById(R.id.add_bar);
        editBar = view.findViewById(R.id.edit_bar);
        btnMove = view.findViewById(R.id.btn_move);
        btnSelectAll = view.findViewById(R.id.btn_select_all);
        btnDelete = view.findViewById(R.id.btn_delete);
        btnCancelEdit = view.findViewById(R.id.btn_cancel_edit);
        permissionHintLayout = view.findViewById(R.id.hintOpensetupStorePermission);
        openPermissionText = view.findViewById(R.id.openSystemPermission);
        closeHintButton = view.findViewById(R.id.closeHintView);
        //先隐藏权限提示
        permissionHintLayout.setVisibility(View.GONE);
        initVideoHistoryDao();
        openPermissionText.setOnClickListener(v -> openPermissionSettings(v));
        closeHintButton.setOnClickListener(v -> hideHint(v));
        // Shown when image mode is 1 or 2 and storage permission is missing; onResume repeats this
        // check each time the fragment returns.
        if ((ImageModeStore.getMode(context) == 1
                || ImageModeStore.getMode(context) == 2)&& !ToastUtils.hasPermission(context, PermissionNames.STORAGE)) {
            permissionHintLayout.setVisibility(View.VISIBLE);
        }

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoHistoryActivity.class);
                ActivityUtils.startActivity(context, intent);
            }
        });

        // Add mode shows a bare list: every bar is hidden, the list has no bottom margin and none
        // of the bar buttons gets a listener.
        if (isAddMode) {
            setListBottomMargin(0);
            btnClearHistory.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            addBar.setVisibility(View.GONE);
            editBar.setVisibility(View.GONE);
        } else {
            // 48 dp leaves room for the bottom bar that add and edit actions use.
            setListBottomMargin(48);

            // Type 1 shows the clear-history button and, unless opened with type_from, the entry
            // to the video history screen; every other type shows the add bar instead.
            if (type == 1) {
                historyLayout.setVisibility(fromType ? View.GONE : View.VISIBLE);
                btnClearHistory.setVisibility(View.VISIBLE);
                addBar.setVisibility(View.GONE);
            } else {
                btnClearHistory.setVisibility(View.GONE);
                addBar.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
            }
            editBar.setVisibility(View.GONE);
            // Type 3 hides these three buttons here and again each time updateEmptyState sees a
            // non-empty list.
            btnHistoryAction.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            btnComingSoon.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            btnAddMenu.setVisibility(type == 3 ? View.GONE : View.VISIBLE);

            btnClearHistory.setOnClickListener(v -> onClearHistoryClick(v));

            btnHistoryAction.setOnClickListener(v -> onHistoryActionClick(v));

            btnComingSoon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"该功能尚在开发中，即将上线", Toast.LENGTH_SHORT).show();
                }
            });

            btnAddMenu.setOnClickListener(v -> onAddMenuClick(v));

            btnEdit.setOnClickListener(v -> onEditClick(v));
        }
        // favoriteDao stays null when the database is unavailable; the clear-history confirm
        // handler checks for that before deleting.
        SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
        if (db != null) {
            favoriteDao = new FavoriteDao(db,BrowserApplication.getInstance());
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing or cancelling drops the cached dialog, so the next opening builds a fresh
            // one with an empty field.
            case R.id.iv_dialog_close: {
                inputDialog.dismiss();
                inputDialog = null;

                break;
            }
            case R.id.tv_dialog_cancel: {
                //点击取消按钮
                inputDialog.dismiss();
                inputDialog = null;

                break;
            }
            case R.id.tv_dialog_ok: {
                // An empty name and an exact, case-sensitive match with any folder title are both
                // rejected, and the dialog stays open; for example, with folders "A" and "B",
                // entering "B" shows the name-exists message. Renaming a folder to its current
                // title also counts as taken.
                EditText editText = inputDialog.getEditText();
                ArrayList<UrlEntity> urlEntities = getFavoriteDao().getFolders();
                String name = editText.getText().toString();
                boolean nameTaken = false;
                if (name.equals("")) {
                    ToastUtils.showMessage(context.getString(R.string.res_folder_name_empty));
                    break;
                }
                for (UrlEntity urlEntity : urlEntities) {
                    if (name.equals(urlEntity.getTitle())) {
                        nameTaken = true;
                        break;
                    }
                }

                if (nameTaken) {
                    ToastUtils.showMessage(context.getString(R.string.res_folder_name_exists));
                } else {
                    //1：新增，2：编辑
                    if (inputDialog.getMode() == 1) {
                        UrlEntity ent = new UrlEntity();
                        ent.setTitle(name);
                        ent.setTimestamp(System.currentTimeMillis());
                        ent.setType(2);
                        ent.setFiletype(1);
                        try {
                            // Asks for a sort value with mode 3 under the new entity's parent id;
                            // if the helper returns -1 the creation timestamp is used as the sort
                            // value instead.
                            long orderby = FavoriteOrderHelper.getOrder(favoriteDao, 3, ent.getParentfileid());
                            ent.setOrderby(orderby == -1 ? ent.getTimestamp() : orderby);
                            favoriteDao.insert(ent);
                            ToastUtils.showMessage(context.getString(R.string.res_folder_created));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // selectedEntity was set by the popup's rename action, so mode 2 is only
                        // reached after that action.
                        selectedEntity.setTitle(name);
                        try {
                            favoriteDao.updateTitle(selectedEntity);
                            ToastUtils.showMessage(context.getString(R.string.res_renamed));
                        } catch (Exception ignored) {
                        }
                    }
                    // The text is cleared before dismissing, which matters only if the same dialog
                    // object is shown again.
                    editText.setText("");
                    inputDialog.dismiss();
                    // The cached dialog is dropped after a successful save. An opener also builds a
                    // new one when the cached dialog has the other mode.
                    inputDialog = null;
                    refreshData();
                }
                break;
            }
            case R.id.speed_delete_cancel: {
                // Cancel only empties the folder timestamps and entities; nothing is written to
                // the database.
                selectedTimestamps.clear();
                selectedEntities.clear();
                deleteDialog.dismiss();
                break;
            }
            case R.id.speed_delete_ok: {
                try {
                   // Mode 4 deletes novel bookmark records from selectedNovelBookmarks. Mode 0 deletes
                   // plain entries only. Modes 1 and 2 also delete the folders whose timestamps
                   // were collected.
                   if(deleteMode == 4){
                       // Uses a new novel DAO from getNovelDao rather than the favorite DAO.
                       getNovelDao().deleteRecords(selectedNovelBookmarks);
                   } else {
                       if (deleteMode == 0) {
                           getFavoriteDao().deleteEntities(selectedEntities);
                       } else {
                           getFavoriteDao().deleteEntities(selectedEntities);
                           getFavoriteDao().deleteFolders(selectedTimestamps);
                       }
                   }
                    // The lists are cleared only after the deletes succeed; on an exception
                    // control jumps to the catch blocks and the lists keep their contents.
                    selectedNovelBookmarks.clear();
                    selectedTimestamps.clear();
                    selectedEntities.clear();
                    refreshData();

                    // A login type other than 0 means a logged-in user, whose favorites are
                    // uploaded after each delete.
                    if(ConfigPrefs.getUserLoginType(context)!=0) {
                        LoginManager.getInstance().uploadFavorites(false);
                    }

                } catch (SQLiteFullException e) {
                    Toast.makeText(context,"存储空间已满，请及时清理",Toast.LENGTH_SHORT).show();
                }catch (Exception ignored) {
                }
                // Dismissed whether the delete succeeded, ran out of storage or failed in any
                // other way.
                deleteDialog.dismiss();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // needReload is checked before it is reset below; when it is set but the user is still
        // logged out, the else branch can still consume pendingRefresh.
        if (needReload && ConfigPrefs.getUserLoginType(context)!=0) {
            refreshData();
        } else if (pendingRefresh) {
            refreshData();
            pendingRefresh = false;
        }

        // The video history entry is shown only for type 1 lists not opened with type_from, and
        // only while the stored history has at least one record; the DAO is created here if
        // onCreateView could not open it.
        if (!fromType && type == 1) {
            if (videoHistoryDao == null) {
                initVideoHistoryDao();
            }
            if (videoHistoryDao != null) {
                if (videoHistoryDao.getAll().size() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        needReload = false;

        try {
            // Rechecks the storage-permission hint, so granting the permission in system settings
            // hides it on return.
            if ((ImageModeStore.getMode(context) == 1
                    || ImageModeStore.getMode(context) == 2) && !ToastUtils.hasPermission(context, PermissionNames.STORAGE)) {
                permissionHintLayout.setVisibility(View.VISIBLE);
            } else {
                permissionHintLayout.setVisibility(View.GONE);
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }

    }

    /**
     * Called on a pool thread by refreshData; the returned list becomes entityList on the main
     * thread, and null clears it.
     */
    public abstract ArrayList<UrlEntity> loadEntities();
    /**
     * Receives a data index with the header row already subtracted.
     */
    public abstract void removeAt(int position);


    /**
     * For type 1, asks for confirmation and then deletes every type 1 record, emptying the list in
     * place without a reload. For other types, a logged-in user triggers a favorite sync;
     * otherwise the user centre opens with request code 2070 and needReload set so the list
     * reloads on return if login happened.
     */
    public void clearHistoryOrLogin() {
        if (type == 1) {
            ClearHistoryDialog dialog = new ClearHistoryDialog(context, new ClearHistoryDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    if(favoriteDao==null){
                        return;
                    }
                    // Returns early when no favorite DAO exists, so the dialog simply closes with
                    // nothing deleted.
                    favoriteDao.delete(1);
                    try{
                        if(entityList!=null){
                            entityList.clear();
                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyState(entityList);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            }, R.style.NoTitleDialog);

            dialog.setMessage(context.getString(R.string.res_clear_history_ask));
            dialog.setCancelText("取消");
            dialog.setConfirmText("确认");
            dialog.setCancelable(true);
            dialog.show();
            // Window setup is applied after show, once the dialog's window exists.
            dialog.initWindow();

        } else {
            if (ConfigPrefs.getUserLoginType(context) != 0) {
                LoginManager.getInstance().syncFavorites();
            } else {
                needReload = true;
                Intent intent = new Intent(context, UserCentreActivity.class);
                intent.putExtra("from",1);
                ((Activity)context).startActivityForResult(intent,2070);
            }
        }
    }

    private void onHistoryActionClick(View v) {
        clearHistoryOrLogin();
    }

    /**
     * Builds a new DAO on each call and returns null when the novel database cannot be opened.
     */
    protected NovelTranscodeDao getNovelDao() {
        SQLiteDatabase db = NovelTranscodeDbHelper.getInstance(context).getDatabase();
        if (db == null) {
            return null;
        }
        return new NovelTranscodeDao(db, context);
    }

    /**
     * Menu type 1 shows the bookmark options, whose three actions only close the sheet. Any other
     * value shows new folder, add bookmark and cancel. onAddMenuClick passes 2.
     */
    public void showAddMenu(int menuType) {
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.BottomSheetStyle);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_menu,null);

        LinearLayout layoutBookmark = view.findViewById(R.id.dialog_layout_bookmark);
        LinearLayout layoutHistory = view.findViewById(R.id.dialog_layout_history);

        TextView tv_new_bookmark = view.findViewById(R.id.tv_new_bookmark);
        TextView tv_add_from_history = view.findViewById(R.id.tv_add_from_history);
        TextView tv_add_from_current = view.findViewById(R.id.tv_add_from_current);

        TextView tv_add_bookmark = view.findViewById(R.id.tv_add_bookmark);
        TextView tv_new_folder = view.findViewById(R.id.tv_new_folder);
        TextView tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);


        if (menuType == 1) {
            layoutBookmark.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);

            tv_new_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tv_add_from_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tv_add_from_current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            layoutBookmark.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);

            tv_new_folder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Reuses the cached dialog only when it is already in create mode, so a
                    // half-filled rename dialog is not reused here.
                    if (inputDialog == null || inputDialog.getMode() != 1) {
                        inputDialog = new FavoriteEditDialog(context, BaseFragment.this::onClick,1);
                    }
                    inputDialog.show();
                }
            });

            tv_add_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens the bookmark editor in collect type 3 at the top level (parent id 0).
                    Intent intent = new Intent(getActivity(), AddFavoriteActivity.class);
                    intent.putExtra("collecttype", 3);
                    intent.putExtra("parentfileid", 0);
                    intent.putExtra("createfoldername", "收藏");
                    startActivity(intent);
                }
            });

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The content is set before the width is read, because the layout params exist only after
        // setContentView.
        dialog.setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnim);
        dialog.show();

    }

    private void onAddMenuClick(View v) {
        showAddMenu(2);
    }



    /**
     * Creates a new DAO on each call, separate from the favoriteDao field, and returns null when
     * the database is unavailable.
     */
    protected FavoriteDao getFavoriteDao() {
        SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
        if (db == null) {
            return null;
        }
        return new FavoriteDao(db,context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives the current favoriteDao and urlOpener values; assigning either
        // field later does not reach the adapter.
        adapter = new MyFragmentAdapter(context, entityList, isAddMode, favoriteDao,urlOpener);
        emptyView = view.findViewById(R.id.layout_empty);

        headerCount = 0;
        // With type_from the list gets one header row of labels from group "1". When the app is
        // not reviewed, the fifth label is renamed. Any exception, such as fewer than five labels,
        // is swallowed and the header gets whatever videoEntities holds.
        if (fromType) {
            headerCount = 1;
            try {
                videoEntities = favoriteDao.getLabels("1");
                if (!ConfigPrefs.isReviewed(context)) {
                    videoEntities.get(4).title="视频";
                }
            } catch (Exception e) {
            }
            adapter.setHeaderItems(videoEntities);
        }

        // A grid with span count 1 lays rows out like a vertical list; uiHandler checks this
        // manager exists before restoring the scroll position.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);

        // While the adapter still holds an empty list, scrollTo's bound check skips this call; the
        // restore that matters runs in uiHandler after loading.
        if(type == 3){
            scrollTo(recyclerView, ConfigPrefs.getBookmarkPosition(context));
        }

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling toward later rows (dy > 0) closes the soft keyboard; this needs the
                // context to be an Activity.
                if (dy > 0) {
                    ActivityUtils.hideSoftInput((Activity) context);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For type 3, every scroll-state change saves the adapter position of the first
                // attached child, which counts any header row; errors reading it are ignored.
                if(recyclerView!=null && recyclerView.getChildCount()>0){
                    try {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams();
                        int firstPosition = layoutParams.getViewAdapterPosition();
                        String message = "onScrollStateChanged: " + firstPosition;
                        if (type == 3) {
                            ConfigPrefs.setBookmarkPosition(context,firstPosition);
                        }

                    } catch (Exception e) {

                    }
                }
            }
        });

        // Copies the header count for the listeners below, so they keep the value set at this
        // point.
        int finalHeaderCount = headerCount;
        //加载网页相关
        adapter.setOnItemClickListener(new MyFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(ClickGuard.allowClick(context)){
                    try {
                        // A tap while the popup is open only closes the popup and does not open
                        // the row.
                        if (popupMenu != null && popupMenu.isShowing()) {
                            popupMenu.dismiss();
                        } else {
                            //判断数据源是否为空
                            if (entityList == null) {
                                return;
                            }

                            // With type_from the header takes position 0, so layout position 3
                            // reads data index 2; otherwise positions and indexes match.
                            int filetype = 0;
                            if (fromType) {
                                filetype = entityList.get(position -1).getFiletype();
                            } else {
                                filetype = entityList.get(position).getFiletype();
                            }

                            // Filetype 1 marks a folder, opened by its timestamp and title; every
                            // other filetype is opened as a URL.
                            if (filetype == 1) {
                                //点击进入文件夹
                                int index = fromType ? position - 1 : position;
                                Intent intent = new Intent(getActivity(), FolderDetailActivity.class);
                                intent.putExtra("timestamp", entityList.get(index).getTimestamp());
                                intent.putExtra("foldername", entityList.get(index).getTitle());
                                startActivity(intent);
                            } else {
                                //点击加载网址
                                openItemUrl(position, finalHeaderCount);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new MyFragmentAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int layoutPosition) {
                // A long press while the popup is open closes it; otherwise a new popup is built
                // for the pressed row.
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.dismiss();
                } else {
                    popupMenu = createPopupMenu();
                    popupMenu.setFocusable(true);
                    // The popup actions index adapter.getData() with selectedPosition, so it
                    // skips the label header like menuPosition, the index removeAt receives.
                    selectedPosition = layoutPosition - finalHeaderCount;
                    vibrateFeedback();
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Places the popup 54 dp below the top of the pressed row on screen.
                    showPopupAt(v, location[1] + ToastUtils.dp2px(54));
                    // Set after showing, with the same header offset as selectedPosition; the
                    // delete action passes this value to removeAt.
                    menuPosition = layoutPosition - finalHeaderCount;
                }

            }
        });

        adapter.setOnSelectAllListener(new MyFragmentAdapter.OnSelectAllListener() {
            @Override
            public void onSelectAllChanged(Boolean allChecked) {
                // The adapter reports whether every row is now checked; the button label and
                // allSelected follow so the next press does the opposite.
                if (allChecked) {
                    btnSelectAll.setText("取消全选");
                    allSelected = false;
                } else {
                    btnSelectAll.setText("全选");
                    allSelected = true;
                }
            }
        });

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        createPopupMenu();
        // The field holds the returned menu, which the row long-press and dismissPopupIfShowing
        // use.
        popupMenu = createPopupMenu();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        if(type == 3){
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = ActivityUtils.dipToPx(context,48);
        }
        recyclerView.setLayoutParams(layoutParams);

        // Applies the empty layout for the initial list before the background load finishes.
        updateEmptyState(entityList);
        refreshData();
    }

    /**
     * Starts the background load, then, for type_from lists, reloads the header labels at once on
     * the calling thread, except on the first call.
     */
    public void refreshData() {
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task, so a call made before onViewCreated loads nothing.
                if (adapter == null) {
                    return;
                }
                // The list is loaded on a pool thread and only set as entityList on the main
                // thread through uiHandler's message 0. Any other code that reads entityList must
                // run after that message, not right after this call.
                uiHandler.obtainMessage(0, loadEntities()).sendToTarget();
            }
        });
        if (fromType) {
            //首次加载时标签已在onViewCreated中设置
            if (firstLoad) {
                firstLoad = false;
                return;
            }
            SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
            if (db == null) {
                return;
            }
            // Uses a new DAO rather than the field; a missing database returns before the header
            // is touched.
            videoEntities = new FavoriteDao(db, context).getLabels("1");
            try {
                if (!ConfigPrefs.isReviewed(context)) {
                    videoEntities.get(4).title = "视频";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.setHeaderItems(videoEntities);
            adapter.refreshHeader();
        }
    }

    /**
     * Sets the list's bottom margin in dp, converted to pixels, and zeroes the other three
     * margins.
     */
    private void setListBottomMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ToastUtils.dp2px(margin));
        recyclerView.setLayoutParams(layoutParams);
    }



    /**
     * Builds a new popup and stores it in popupMenu as well as returning it. For any type other
     * than 1 it shows rename, move up, move down and send-to-home; type 3 then hides rename and
     * both move actions and relabels delete. Dismissing it resets menuPosition to -1.
     */
    private PopupMenuWindow createPopupMenu() {
        View popupView = View.inflate(context, R.layout.popup_favorite_menu, null);

        TextView tv_delete = popupView.findViewById(R.id.tv_delect_favorite);
        TextView tv_edit = popupView.findViewById(R.id.tv_edit_favorite_name);
        TextView tv_up = popupView.findViewById(R.id.tv_favorite_up);
        TextView tv_down = popupView.findViewById(R.id.tv_favorite_down);
        TextView tv_desktop = popupView.findViewById(R.id.tv_home);
        boolean isHomePage = type != 1;

        tv_delete.setText(context.getString(isHomePage ? R.string.res_popup_delete : R.string.res_popup_delete_history));
        if (tv_edit != null) {
            tv_edit.setVisibility(isHomePage ? View.VISIBLE : View.GONE);
            tv_up.setVisibility(isHomePage ? View.VISIBLE : View.GONE);
            tv_down.setVisibility(isHomePage ? View.VISIBLE : View.GONE);
            tv_desktop.setVisibility(isHomePage ? View.VISIBLE : View.GONE);
        }

        if(type == 3){
            tv_edit.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            tv_up.setVisibility(View.GONE);
            tv_down.setVisibility(View.GONE);
            tv_delete.setText("删除此书签");
        }


        popupMenu = new PopupMenuWindow(popupView);
        popupMenu.setWidth(ToastUtils.dp2px(125));
        popupMenu.setHeight(ToastUtils.dp2px(176));
        popupMenu.setOutsideTouchable(true);
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuPosition = -1;
            }
        });

        tv_desktop.setOnClickListener(v -> {
            addToHomeScreen(v);
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // menuPosition is -1 when the popup was dismissed before this click.
                if (menuPosition == -1) {
                    return;
                }
                //判断是删除什么，弹出相应的弹窗，单独选择文件夹删除
                if (isAddMode || !(type == 0 || type == 2)) {
                    removeAt(menuPosition);
                } else {
                    UrlEntity entity = adapter.getData().get(selectedPosition);
                    if (entity.getFiletype() == 1) {
                        //选中的是文件夹
                        selectedTimestamps.clear();
                        selectedEntities.clear();
                        selectedTimestamps.add(entity.getTimestamp());
                        deleteMode = 1;
                        selectedEntities.add(entity);
                        showDeleteDialog(deleteMode);
                    }
                    //删除文件
                    if (entity.getFiletype() == 0) {
                        deleteMode = 0;
                        removeAt(menuPosition);
                    }
                }

                // The dismiss listener resets menuPosition to -1, which is safe here because
                // removeAt has already received it.
                popupMenu.dismiss();
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改名称
                selectedEntity = adapter.getData().get(selectedPosition);
                if (selectedEntity.getFiletype() == 0) {
                    Intent intent = new Intent(getActivity(), AddFavoriteActivity.class);
                    intent.putExtra("collecttype", 1);
                    intent.putExtra("UrlEntity", selectedEntity);
                    intent.putExtra("parentfileid", 0);
                    intent.putExtra("createfoldername", "收藏");
                    startActivity(intent);
                } else {
                    if (inputDialog == null || inputDialog.getMode() != 2) {
                        inputDialog = new FavoriteEditDialog(context, BaseFragment.this::onClick,2);
                    }
                    inputDialog.setTitleText(selectedEntity.getTitle());
                    inputDialog.show();
                }

                popupMenu.dismiss();
            }
        });

        tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mode 1 asks the order helper for a value that moves the entry up; errors
                    // such as an index past the data end are logged and the popup still closes.
                    UrlEntity u = adapter.getData().get(selectedPosition);
                    moveEntity(u, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupMenu.dismiss();
            }
        });

        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mode 2 asks for a value that moves the entry down; the same error handling
                    // applies.
                    UrlEntity u = adapter.getData().get(selectedPosition);
                    moveEntity(u, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupMenu.dismiss();
            }
        });
        return popupMenu;
    }

    /**
     * Writes a new sort value computed by FavoriteOrderHelper for the entry's parent, stores it
     * with updateOrder mode 2 and reloads, so the new position shows after the background load.
     */
    private void moveEntity(UrlEntity entity, int mode) {
        entity.setOrderby(FavoriteOrderHelper.getOrder(favoriteDao, mode, entity.getParentfileid()));
        favoriteDao.updateOrder(entity, 2);

        refreshData();
    }

    /**
     * Only plain entries can be sent; folders show a message and close the popup. An empty title
     * falls back to the URL, and a title or URL that decodeText cannot decode is used raw. An
     * entry whose URL exactly matches an existing home bookmark is refused.
     */
    private void addToHomeScreen(View v) {
        UrlEntity u = adapter.getData().get(selectedPosition);
        if (u.getFiletype() !=0) {
            Toast.makeText(context,"文件夹不能发送哦！",Toast.LENGTH_SHORT).show();
            popupMenu.dismiss();
            return;
        }
        BookmarkEntity entity = new BookmarkEntity();
        if (u.getTitle().isEmpty()) {
            entity.setTitle(ToastUtils.decodeText(u.getUrl()) == null ? u.getUrl() : ToastUtils.decodeText(u.getUrl()));
        } else {
            entity.setTitle(ToastUtils.decodeText(u.getTitle()) == null ? u.getTitle() : ToastUtils.decodeText(u.getTitle()));
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        simpleDateFormat.format(new Date());
        entity.setIconUrl("http://" + ToastUtils.getHost(u.getUrl()) + "/favicon.ico");
        entity.setUrl(u.getUrl());
        List<BookmarkEntity> homeBookmarks = favoriteDao.getHomeBookmarks();
        for (BookmarkEntity bookmark : homeBookmarks) {
            if (bookmark.getUrl().equals(u.getUrl())) {
                Toast.makeText(context,"主页已存在相同导航！",Toast.LENGTH_SHORT).show();
                popupMenu.dismiss();
                return;
            }
        }
        if (favoriteDao.addHomeBookmark(entity)) {
            // A sticky "refreshLable" event is posted so a subscriber registered later still
            // receives it.
            EventBus.getDefault().postSticky("refreshLable");
            Toast.makeText(context,"发送成功",Toast.LENGTH_SHORT).show();
        }
        popupMenu.dismiss();
    }

    /**
     * Swaps the add bar for the edit bar and sets the edit-bar listeners anew on each call. Edit
     * mode is toggled rather than set, so calling this twice leaves the adapter out of edit mode.
     */
    public void enterEditMode() {
        addBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        recyclerView.setEnabled(false);

        
        // Moving is not offered for type 3 bookmark lists.
        btnMove.setVisibility(type != 3 ? View.VISIBLE : View.GONE);

        btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //所需要移动的文件
                if(adapter == null){
                    return;
                }
                // Takes the adapter's checked rows. Moving is refused when none is checked or when
                // any checked row is a folder, so only plain entries reach the folder chooser.
                selectedEntities = adapter.getCheckedItems();


                if (selectedEntities.size() == 0) {
                    ToastUtils.showToast(getActivity().getString(R.string.res_move_none));
                    return;
                }

                for (int i = 0; i < selectedEntities.size(); i++) {
                    if (selectedEntities.get(i).getFiletype() == 1) {
                        ToastUtils.showToast(getActivity().getString(R.string.res_move_folder));
                        return;
                    }
                }

                showFolderChooser(selectedEntities);
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts in edit mode; it flips isCheck on every row of entityList directly and
                // then redraws the adapter.
                if (adapter.editMode) {
                    if (allSelected) {
                        btnSelectAll.setText("取消全选");
                        if(entityList != null){
                            for (int i = 0; i < entityList.size(); i++) {
                                entityList.get(i).isCheck = true;
                            }
                        }
                        allSelected = false;
                    } else {
                        btnSelectAll.setText("全选");
                        if(entityList != null){
                            for (int i = 0; i < entityList.size(); i++) {
                                entityList.get(i).isCheck = false;
                            }
                        }
                        allSelected = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 deletes the checked rows as novel bookmarks with deleteMode 4. Other
                // types set the mode from what was checked: one folder and two files give mode 2,
                // only folders give 1, only files give 0. If no checked row has filetype 0 or 1,
                // deleteMode keeps its previous value.
                selectedEntities = adapter.getCheckedItems();
                if (selectedEntities.size() == 0) {
                    ToastUtils.showToast(type == 3 ? getActivity().getString(R.string.res_delete_none_novel) : getActivity().getString(R.string.res_delete_none));
                    return;
                }

               if(type == 3){
                   selectedNovelBookmarks = adapter.getCheckedItems();
                   deleteMode = 4;
               } else {
                   //遍历List，调用dao删除
                   boolean hasFiles = false;
                   boolean hasFolders = false;
                   // Folder timestamps are collected afresh here, so those of a dialog closed
                   // without OK or cancel are not deleted too.
                   selectedTimestamps.clear();
                   for (int i = 0; i < selectedEntities.size(); i++) {
                       if (selectedEntities.get(i).getFiletype() == 1) {
                           selectedTimestamps.add(selectedEntities.get(i).getTimestamp());
                           hasFolders = true;
                       }
                       if (selectedEntities.get(i).getFiletype() == 0) {
                           hasFiles = true;
                       }
                   }

                   if (hasFolders == true && hasFiles == true) {
                       //删除文件和文件夹
                       deleteMode = 2;
                   } else if (hasFolders == true && hasFiles == false) {
                       //删除文件夹
                       deleteMode = 1;
                   } else if (hasFolders == false && hasFiles == true) {
                       //删除文件
                       deleteMode = 0;
                   }
               }

                // The dialog's OK button reaches onClick, which deletes according to the
                // deleteMode chosen here.
                showDeleteDialog(deleteMode);

            }
        });

        btnCancelEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also leaves edit mode after every entry was deleted.
                if(entityList!=null){
                    // Clears every check, restores the add bar and toggles edit mode off; with a
                    // null entityList the button does nothing.
                    btnSelectAll.setText("全选");
                    for (int i = 0; i < entityList.size(); i++) {
                        entityList.get(i).isCheck = false;
                    }
                    allSelected = true;

                    addBar.setVisibility(View.VISIBLE);
                    editBar.setVisibility(View.GONE);
                    recyclerView.setEnabled(true);

                    adapter.editMode = !adapter.editMode;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Toggles edit mode and turns on bookmark mode for type 3 before redrawing.
        adapter.editMode = !adapter.editMode;
        adapter.setBookmarkMode(type == 3);
        adapter.notifyDataSetChanged();
    }

    /**
     * The touch coordinates are not used; returns true only when an open popup was just closed.
     */
    public boolean dismissPopupIfShowing(int x, float rawX, float rawY) {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return true;
        }
        return false;
    }


    /**
     * Passes this fragment as the click listener so the dialog's cancel and OK ids reach onClick;
     * the mode chooses the dialog's wording for folder, file or mixed deletes.
     */
    private void showDeleteDialog(int mode) {
        DeleteConfirmDialog.ExitConfirmDialogBuilder builder = new DeleteConfirmDialog.ExitConfirmDialogBuilder(getActivity());
        builder.setOnClickListener(this);
        builder.setStyle(4);
        builder.setDeleteMode(mode);
        deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * Vibrates for 50 ms and then plays a pattern that starts after 0 ms and vibrates for 50 ms;
     * the repeat index -1 plays the pattern once.
     */
    private void vibrateFeedback() {
        long pattern[] = {0, 50, 0, 0};
        vibrator.vibrate(50);
        vibrator.vibrate(pattern, -1);
    }

    /**
     * A null list is ignored. Add mode hides every bar and toggles only the empty view. Otherwise
     * an empty list hides the rows and, for types other than 1, greys and disables the edit
     * buttons. A non-empty list re-enables edit, select-all and delete, but re-enables move only
     * if some row is a folder; otherwise move keeps its previous state.
     */
    public void updateEmptyState(ArrayList<UrlEntity> list) {
        if (list == null) {
            return;
        }

        if (isAddMode) {
            btnClearHistory.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            addBar.setVisibility(View.GONE);
            editBar.setVisibility(View.GONE);

            setListBottomMargin(0);
            emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            return;
        }

        setListBottomMargin(48); // 为底部菜单栏留出空间

        if (list.size() == 0) {
            // With type_from the empty view and every bar are hidden while the list view keeps its
            // visibility.
            if (fromType) {
                emptyView.setVisibility(View.GONE);
                btnClearHistory.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                addBar.setVisibility(View.GONE);
                editBar.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                if (type == 1) {
                    btnClearHistory.setVisibility(View.VISIBLE);
                    addBar.setVisibility(View.GONE);
                    editBar.setVisibility(View.GONE);
                } else {
                    btnClearHistory.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.GONE);
                    // The add bar is shown only while the edit bar is hidden, so an open edit bar
                    // stays in front.
                    addBar.setVisibility(editBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                    //列表为空时禁用编辑相关按钮
                    int disnableColor;
                    // The disabled grey depends on BrowserApplication.nightMode.
                    disnableColor = Color.parseColor(BrowserApplication.nightMode ? "#353c41" : "#C8C8C8");
                    btnEdit.setTextColor(disnableColor);
                    btnEdit.setClickable(false);
                    btnEdit.setEnabled(false);
                    btnMove.setTextColor(disnableColor);
                    btnMove.setClickable(false);
                    btnMove.setEnabled(false);
                    btnSelectAll.setTextColor(disnableColor);
                    btnSelectAll.setClickable(false);
                    btnSelectAll.setEnabled(false);
                    btnDelete.setTextColor(disnableColor);
                    btnDelete.setClickable(false);
                    btnDelete.setEnabled(false);
                }
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            btnHistoryAction.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            btnComingSoon.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            btnAddMenu.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            if (type == 1) {
                btnClearHistory.setVisibility(View.VISIBLE);
                addBar.setVisibility(View.GONE);
                editBar.setVisibility(View.GONE);
            } else {
                btnClearHistory.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                addBar.setVisibility(editBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                int color;
                color=BrowserApplication.nightMode ?context.getResources().getColor(R.color.tv_night):context.getResources().getColor(R.color.tv_title_color);
                btnEdit.setTextColor(color);
                btnEdit.setClickable(true);
                btnEdit.setEnabled(true);
                btnSelectAll.setTextColor(color);
                btnSelectAll.setClickable(true);
                btnSelectAll.setEnabled(true);
                btnDelete.setTextColor(color);
                btnDelete.setClickable(true);
                btnDelete.setEnabled(true);
                btnCancelEdit.setTextColor(color);
                boolean hasFolder = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFiletype() == 1) {
                        hasFolder = true;
                    }
                }

                if (hasFolder == true) {
                    btnMove.setTextColor(color);
                    btnMove.setClickable(true);
                    btnMove.setEnabled(true);
                }
            }
        }
    }

    private void onClearHistoryClick(View v) {
        clearHistoryOrLogin();
    }

    private void onEditClick(View view) {
        enterEditMode();
    }

    private void openItemUrl(int layoutPosition, int finalHeaderCount) {
        int position = layoutPosition - finalHeaderCount;

        if (position < 0) {
            return;
        }
        // Nothing opens when no urlOpener was given or the list is null or empty.
        if (urlOpener != null && entityList != null && entityList.size() > 0) {
            String url = entityList.get(position).getUrl();
            if (type == 3) {
                ImageModeStore.recordUrl(context,url,false);
            }
            String fullUrl = url;
            if (!fullUrl.contains("://")) {
                fullUrl = "http://" + url;
            }
            urlOpener.onSearch(fullUrl);
        }
    }

    private void showPopupAt(View v, int yOffset) {
        try {
            // With NO_GRAVITY the x and y are window coordinates: x sits 117 dp left of the row's
            // right edge and y comes from the caller; show failures are logged.
            popupMenu.showAtLocation(v, Gravity.NO_GRAVITY,
                    v.getWidth() - ToastUtils.dp2px(117), yOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves videoHistoryDao null when the database is unavailable; onResume tries again for type
     * 1 lists.
     */
    private void initVideoHistoryDao() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        if (db != null) {
            videoHistoryDao = new VideoDao(db, BrowserApplication.getInstance());
        }
    }

    /**
     * Scrolls only when the position is inside the loaded data, for example saved position 10 with
     * 8 rows does nothing; errors are logged.
     */
    private void scrollTo(RecyclerView recyclerView, int position) {
        try {
            if(adapter.getData().size() -1 >= position){
                recyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开系统权限设置
    private void openPermissionSettings(View v) {
        // Sets the shared flag so the next onResume reloads, then opens the app's system settings
        // with request code 5000.
        pendingRefresh = true;
        ToastUtils.openAppSettings((Activity) context,5000);
    }

    // 关闭权限提示视图
    private void hideHint(View v) {
        // Hides the permission hint until the next onResume, which shows it again while the
        // permission is still missing.
        permissionHintLayout.setVisibility(View.GONE);
    }
}
