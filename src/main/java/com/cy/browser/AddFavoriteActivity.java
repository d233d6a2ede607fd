/*
 * Screen for saving a bookmark in a mode chosen by the collecttype extra: 1 edits the passed
 * UrlEntity, 3 adds a URL typed into searchEdit, and any other value adds the url extra, which
 * type 2 also pre-fills along with the title extra. onCreate reads the extras into the initial
 * fields, then initViews fills the form and setupFolderList loads folders through FavoriteDao. A
 * folder picker panel replaces the form until a folder or the root is chosen. selectedFolderId and
 * selectedFolderName are shared between the picker and saveFavorite, which writes through
 * FavoriteDao, sets refresh flags and finishes.
 */
package com.cy.browser;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.ChoseFolderAdapter;
import com.cy.browser.fragment.BaseFragment;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.utils.Logger;
import com.cy.browser.utils.LoginManager;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.ClickGuard;

import java.util.ArrayList;
import java.util.List;

public class AddFavoriteActivity extends RootActivity implements View.OnClickListener {

    private RelativeLayout backLayout, formLayout, folderPanelLayout, locationLayout, rootFolderLayout, urlLabelLayout;
    private ImageView rootCheckImage, clearSearchButton;
    private LinearLayout confirmLayout;
    private TextView titleText, folderNameText, urlLabel;
    private EditText titleEdit, searchEdit;

    private RecyclerView folderRecyclerView;
    private LinearLayoutManager layoutManager;
    private ChoseFolderAdapter folderAdapter;
    private List<UrlEntity> folderList = new ArrayList<UrlEntity>();

    /**
     * Mode from the collecttype extra. It decides how saveFavorite gets the URL, which header text
     * is shown and which URL views are visible.
     */
    private int collectType;
    /**
     * Dereferenced in onCreate and saveFavorite only when collectType is 1, so that mode requires
     * the UrlEntity extra.
     */
    private UrlEntity editingEntity;
    /**
     * Starts as the url extra; for type 3, saveFavorite overwrites it with searchEdit's text
     * before saving.
     */
    private String url;

    /**
     * Folder the screen was opened from (parentfileid extra, 0 meaning root). It is read only to
     * choose which list gets flagged for refresh after saving.
     */
    private long parentFolderId;
    /**
     * Target folder, matched against each folder's getTimestamp() value; 0 means the root.
     * onCreate sets it equal to parentFolderId, and the picker changes it.
     */
    private long selectedFolderId = 0;
    /**
     * The default is the root's label, but onCreate replaces it with the createfoldername extra,
     * whatever that holds.
     */
    private String selectedFolderName = "收藏";
    /**
     * Pre-fill values, set in onCreate before initViews reads them; they stay "" for types other
     * than 1 and 2.
     */
    private String initialTitle = "";
    private String initialUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_favorite;
    }

    /**
     * Binds the views and shows the form with the folder panel hidden. It relies on initialTitle,
     * initialUrl, selectedFolderName and collectType already being set by onCreate.
     */
    private void initViews() {
        backLayout = findViewById(R.id.backLay);
        titleText = findViewById(R.id.title_title_tv);
        confirmLayout = findViewById(R.id.confirmLayout);
        folderNameText = findViewById(R.id.folderNameTextView);
        formLayout = findViewById(R.id.formLayout);
        folderPanelLayout = findViewById(R.id.folderPanelLayout);
        folderRecyclerView = findViewById(R.id.folderRecyclerView);
        rootCheckImage = findViewById(R.id.rootCheckImage);
        locationLayout = findViewById(R.id.locationLayout);
        rootFolderLayout = findViewById(R.id.rootFolderLayout);
        urlLabelLayout = findViewById(R.id.urlLabelLayout);
        urlLabel = findViewById(R.id.urlLabel);
        titleEdit = findViewById(R.id.favoriteEditText);
        searchEdit = findViewById(R.id.et_search);
        clearSearchButton = findViewById(R.id.clearSearchButton);
        formLayout.setVisibility(View.VISIBLE);
        titleEdit.setText(initialTitle);
        // Puts the cursor after the pre-filled title; this needs initialTitle to be non-null.
        titleEdit.setSelection(initialTitle.length());
        folderNameText.setText(selectedFolderName);
        // Types 1 and 2 show the known URL as a read-only label; other types hide that label and
        // show urlLabelLayout instead.
        if (collectType == 1 || collectType == 2) {
            urlLabelLayout.setVisibility(View.GONE);
            urlLabel.setVisibility(View.VISIBLE);
            urlLabel.setText(initialUrl);
        } else {
            urlLabelLayout.setVisibility(View.VISIBLE);
            urlLabel.setVisibility(View.GONE);
        }
        folderPanelLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        if (collectType == 1) {
            titleText.setText("修改网址");
        } else if (collectType == 2) {
            titleText.setText("添加收藏");
        } else {
            titleText.setText("添加网址");
        }
        // Shows clearSearchButton only while searchEdit holds text. For example, typing "a" shows
        // it and deleting back to "" hides it.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                Logger.d("Test", "searchEdit==" + str);
                if (str.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }

            }
        });
        // Every click is routed to onClick, which dispatches on the view id.
        backLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        rootFolderLayout.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
    }

    /**
     * Type 1 updates editingEntity in place; other types build a new UrlEntity after the empty,
     * duplicate and validity checks. A null database or any failed check returns early and leaves
     * the activity open. Otherwise refresh flags are set and the screen finishes, even when the
     * insert threw.
     */
    private void saveFavorite(int type) {
        SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
        if (db == null) return;
        FavoriteDao favoriteDao = new FavoriteDao(db, this);

        String inputTitle = titleEdit.getText().toString();
        if (type == 1) {
            // Only the folder and title change in edit mode; the stored URL is kept and no
            // duplicate check runs.
            editingEntity.setParentfileid(selectedFolderId);
            editingEntity.setTitle(inputTitle);
            favoriteDao.updateUrl(editingEntity, 1);
        } else {
            // Every saved URL is loaded so the new one can be checked for duplicates.
            List<UrlEntity> savedUrls = favoriteDao.getAllUrls();
            if (type == 3) {
                url = searchEdit.getText().toString();
                if (url.equals("")) {
                    ToastUtils.showError(getString(R.string.add_wangzhi_no));
                    return;
                }
            }
            // Normalizing first matters: the duplicate check below uses exact String.equals, and
            // this same normalized string is what gets stored.
            String inputUrl = ToastUtils.normalizeUrl(this, url);
            boolean exists = false;
            for (UrlEntity saved : savedUrls) {
                if (inputUrl.equals(saved.getUrl())) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                ToastUtils.showError(getString(R.string.add_wangzhi_exists));
                return;
            }

            // Validity is checked on the raw typed text, and only after the duplicate check. A
            // typed URL that is both duplicate and invalid therefore gets the "exists" message.
            if (type == 3) {
                // 网址的情况才进行网址的验证
                if (!ToastUtils.isValidUrl(url, 1000)) {
                    ToastUtils.showError(getString(R.string.add_wangzhi_error));
                    return;
                }

            }


            UrlEntity entity = new UrlEntity();
            entity.setParentfileid(selectedFolderId);
            entity.setTitle(inputTitle);
            entity.setUrl(inputUrl);
            // A single timestamp serves as both the creation time and the orderby value.
            long now = System.currentTimeMillis();
            entity.setTimestamp(now);
            entity.setType(2);
            entity.setOrderby(now);
            if (ToastUtils.isZeroWeightUrl(entity.getUrl())) {
                entity.setWeight(0);
            } else {
                entity.setWeight(1);
            }

            // Insert errors are printed and swallowed. No failure toast appears, and the flow
            // still reaches the refresh flags and finish below.
            try {
                favoriteDao.insertUrl(entity, false);
                ToastUtils.showSuccess(getString(R.string.addcollectsuccessful));
                // Favorites are synced only when the stored login type is not 0.
                if (ConfigPrefs.getUserLoginType(AddFavoriteActivity.this) != 0) {
                    LoginManager.getInstance().syncFavorites(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Opened from the root (0), only BaseFragment is flagged. Opened from a folder,
        // FolderDetailActivity is flagged, plus BaseFragment when the target is the root. Example:
        // parentFolderId 1700 with selectedFolderId 0 sets both flags; parentFolderId 0 with
        // selectedFolderId 1700 sets only BaseFragment.
        if (parentFolderId == 0) {
            BaseFragment.pendingRefresh = true;
        } else {
            FolderDetailActivity.pendingRefresh = true;
            if (selectedFolderId == 0) {
                BaseFragment.pendingRefresh = true;
            }
        }
        finish();
    }

    /**
     * Every exit, whether from back or after saving, hides the soft keyboard before closing.
     */
    @Override
    public void finish() {
        ActivityUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * Loads the folders, marks the one whose timestamp equals selectedFolderId (or shows the root
     * check when it is 0), and wires the adapter. On a null database it returns early and leaves
     * folderAdapter null.
     */
    private void setupFolderList() {
        SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
        if (db == null) return;
        FavoriteDao favoriteDao = new FavoriteDao(db, this);
        folderList = favoriteDao.getFolders();

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        if (selectedFolderId == 0) {
            rootCheckImage.setVisibility(View.VISIBLE);
        } else {
            rootCheckImage.setVisibility(View.GONE);
            // Every folder with a matching timestamp gets checked; the loop does not stop at the
            // first match.
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i).getTimestamp() == selectedFolderId) {
                    folderList.get(i).setCheck(true);
                }
            }
        }
        folderRecyclerView.setLayoutManager(layoutManager);
        folderAdapter = new ChoseFolderAdapter(folderList, this);
        folderRecyclerView.setAdapter(folderAdapter);
        // Picking a folder stores its timestamp as the target id and leaves exactly that item
        // checked. It then returns to the form, restoring the header and confirm button and
        // showing the new folder name.
        folderAdapter.setOnItemClickListener(new ChoseFolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedFolderId = folderList.get(position).getTimestamp();
                selectedFolderName = folderList.get(position).getTitle();
                rootCheckImage.setVisibility(View.GONE);
                for (int i = 0; i < folderList.size(); i++) {
                    if (i == position) {
                        folderList.get(i).setCheck(true);
                    } else {
                        folderList.get(i).setCheck(false);
                    }

                }
                folderAdapter.notifyDataSetChanged();
                formLayout.setVisibility(View.VISIBLE);
                folderPanelLayout.setVisibility(View.GONE);
                if (collectType == 1) {
                    titleText.setText("修改网址");
                } else if (collectType == 2) {
                    titleText.setText("添加收藏");

                } else {
                    titleText.setText("添加网址");
                }
                confirmLayout.setVisibility(View.VISIBLE);
                folderNameText.setText(selectedFolderName);
            }
        });
    }

    /**
     * Reads the extras and derives the pre-fill values, then builds the views. initViews must run
     * before setupFolderList, because setupFolderList uses rootCheckImage and folderRecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        editingEntity = (UrlEntity) intent.getSerializableExtra("UrlEntity");
        collectType = intent.getIntExtra("collecttype", 0);
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        parentFolderId = intent.getLongExtra("parentfileid", 0);
        selectedFolderId = intent.getLongExtra("parentfileid", 0);
        selectedFolderName = intent.getStringExtra("createfoldername");
        // A null title or URL becomes "", so initViews always gets a non-null string for length()
        // and setText.
        if (collectType == 1) {
            if (editingEntity.getTitle() == null) {
                initialTitle = "";
            } else {
                initialTitle = editingEntity.getTitle();
            }
            if (editingEntity.getUrl() == null) {
                initialUrl = "";
            } else {
                initialUrl = editingEntity.getUrl();
            }
        } else if (collectType == 2) {
            if (title == null) {
                initialTitle = "";
            } else {
                initialTitle = title;
            }
            if (url == null) {
                initialUrl = "";
            } else {
                // Type 2 shows the normalized URL, the same form saveFavorite will store.
                initialUrl = ToastUtils.normalizeUrl(this, url);
            }
        }
        initViews();
        setupFolderList();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backLay:
                // Back closes the folder panel if it is open and restores the form header and
                // confirm button; otherwise it finishes the activity.
                if (folderPanelLayout.getVisibility() == View.VISIBLE) {
                    formLayout.setVisibility(View.VISIBLE);
                    folderPanelLayout.setVisibility(View.GONE);
                    if (collectType == 1) {
                        titleText.setText("修改网址");
                    } else if (collectType == 2) {
                        titleText.setText("添加收藏");

                    } else {
                        titleText.setText("添加网址");
                    }
                    confirmLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.confirmLayout:
                // Returns without saving when ClickGuard.allowClick refuses the click.
                if (!ClickGuard.allowClick(this)) return;
                saveFavorite(collectType);
                break;
            case R.id.locationLayout:
                // Opens the folder picker by hiding the form, the confirm button and the keyboard.
                formLayout.setVisibility(View.GONE);
                folderPanelLayout.setVisibility(View.VISIBLE);
                titleText.setText("位置");
                confirmLayout.setVisibility(View.GONE);
                ActivityUtils.hideSoftInput(this);
                break;
            case R.id.rootFolderLayout:
                // Chooses the root: id 0, the default label, the root check shown and every folder
                // unchecked.
                selectedFolderId = 0;
                selectedFolderName = "收藏";
                rootCheckImage.setVisibility(View.VISIBLE);
                for (int i = 0; i < folderList.size(); i++) {
                    folderList.get(i).setCheck(false);
                }
                // folderAdapter is null when setupFolderList returned early on a null database.
                if (folderAdapter != null) {
                    try {
                        folderAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                formLayout.setVisibility(View.VISIBLE);
                folderPanelLayout.setVisibility(View.GONE);
                if (collectType == 1) {
                    titleText.setText("修改网址");
                } else if (collectType == 2) {
                    titleText.setText("添加收藏");

                } else {
                    titleText.setText("添加网址");
                }
                confirmLayout.setVisibility(View.VISIBLE);
                folderNameText.setText(selectedFolderName);
                break;
            case R.id.clearSearchButton:
                searchEdit.setText("");
                break;
        }

    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
