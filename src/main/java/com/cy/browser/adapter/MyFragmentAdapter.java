/*
 * RecyclerView adapter for favorite, history and bookmark rows, with an optional label header at
 * position 0 that exists whenever headerItems is non-null. Every row position is the data index
 * plus headerCount(), and positions handed to listeners keep that offset. In normal mode, clicks
 * and long clicks go to the listeners. In edit mode, a click flips the entity's isCheck and
 * reports whether all rows are checked, and touching the drag handle starts a drag on the supplied
 * ItemTouchHelper. Reordering the data after a drag is left to the caller.
 */
package com.cy.browser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.entity.VideoEntity;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏 / 历史 / 小说书签列表。有标签头时位置 0 为标签头，其余位置 = 数据下标 + 1。
 * 编辑模式下点行切换勾选，拖动手柄调整顺序（小说书签与添加模式无拖动）。打开、排序由调用方经监听与拖动回调完成。
 */
public class MyFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private ArrayList<UrlEntity> data;
    private final boolean isAddMode;
    /**
     * Null means no header. Calling setHeaderItems with any list, even an empty one, turns the
     * header on.
     */
    private List<VideoEntity> headerItems;
    private ItemTouchHelper itemTouchHelper;
    private boolean bookmarkMode = false;
    /**
     * Read while binding and on each click. Setting it does not rebind, so the caller must refresh
     * rows for checkboxes to appear or hide.
     */
    public boolean editMode = false;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnSelectAllListener onSelectAllListener;

    public MyFragmentAdapter(Context context, ArrayList<UrlEntity> data, boolean isAddMode, FavoriteDao favoriteDao,
                             SearchFragmentPagerAdapter.SearchListener listener) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.isAddMode = isAddMode;
    }

    /**
     * Swaps the list without notifying, so the caller refreshes the view.
     */
    public void setData(ArrayList<UrlEntity> list) {
        data = list == null ? new ArrayList<>() : list;
    }

    public List<UrlEntity> getData() {
        return data;
    }

    /**
     * Builds a new list of the same entity objects, in data order, holding those with isCheck set.
     */
    public List<UrlEntity> getCheckedItems() {
        List<UrlEntity> checked = new ArrayList<>();
        for (UrlEntity e : data) {
            if (e.isCheck) {
                checked.add(e);
            }
        }
        return checked;
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        itemTouchHelper = helper;
    }

    public void setHeaderItems(List<VideoEntity> items) {
        headerItems = items == null ? new ArrayList<>() : items;
    }

    /**
     * Does nothing while there is no header, since position 0 is then a data row.
     */
    public void refreshHeader() {
        if (headerItems != null) {
            notifyItemChanged(0);
        }
    }

    public void setBookmarkMode(boolean bookmarkMode) {
        this.bookmarkMode = bookmarkMode;
    }

    private int headerCount() {
        return headerItems != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Five rows with a header give six positions.
        return data.size() + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_favorite_label_header, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_favorite, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            LinearLayout labels = ((HeaderHolder) holder).labelLayout;
            // Cleared first, because a rebound header would otherwise add its labels a second
            // time.
            labels.removeAllViews();
            for (VideoEntity v : headerItems) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_favorite_label, labels, false);
                tv.setText(v.title);
                labels.addView(tv);
            }
            return;
        }
        ItemHolder h = (ItemHolder) holder;
        // With a header, position 3 reads data index 2.
        UrlEntity e = data.get(position - headerCount());
        // Filetype 1 is drawn as a folder, with the folder icon and no URL line.
        boolean folder = e.getFiletype() == 1;
        h.icon.setImageResource(folder ? R.drawable.favorite_folder_icon : R.drawable.favorite_link_icon);
        // Falls back to the URL when the title is null or empty.
        h.title.setText(e.getTitle() == null || e.getTitle().isEmpty() ? e.getUrl() : e.getTitle());
        h.url.setText(folder ? "" : e.getUrl());
        h.url.setVisibility(folder ? View.GONE : View.VISIBLE);
        // Checkboxes show only in edit mode and never in add mode.
        boolean showCheck = editMode && !isAddMode;
        h.check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // Applied even when hidden, so a recycled row never keeps another entity's check state.
        h.check.setChecked(e.isCheck);
        // The drag handle also stays hidden in bookmark mode.
        h.drag.setVisibility(showCheck && !bookmarkMode ? View.VISIBLE : View.GONE);
        h.drag.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemTouchHelper != null) {
                itemTouchHelper.startDrag(h);
            }
            // Returning false lets the touch continue to the view and the drag helper.
            return false;
        });
        h.itemView.setOnClickListener(v -> {
            // The position is taken at click time. NO_POSITION means the row has no current place
            // in the adapter, so the click is ignored.
            int pos = h.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (editMode) {
                // 编辑模式：切换勾选，并告知是否已全选
                UrlEntity item = data.get(pos - headerCount());
                item.isCheck = !item.isCheck;
                notifyItemChanged(pos);
                if (onSelectAllListener != null) {
                    // With three rows, checking the third of three reports true; unchecking any
                    // row reports false.
                    onSelectAllListener.onSelectAllChanged(getCheckedItems().size() == data.size());
                }
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
        h.itemView.setOnLongClickListener(v -> {
            int pos = h.getAdapterPosition();
            // Returns false, leaving the long press unconsumed, in edit mode and when nothing can
            // handle it.
            if (editMode || pos == RecyclerView.NO_POSITION || onItemLongClickListener == null) {
                return false;
            }
            onItemLongClickListener.onItemLongClick(v, pos);
            return true;
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnSelectAllListener(OnSelectAllListener listener) {
        onSelectAllListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnSelectAllListener {
        void onSelectAllChanged(Boolean allSelected);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout labelLayout;

        HeaderHolder(View v) {
            super(v);
            labelLayout = v.findViewById(R.id.favorite_label_layout);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView icon, drag;
        TextView title, url;
        CheckBox check;

        ItemHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.favorite_icon);
            title = v.findViewById(R.id.favorite_title);
            url = v.findViewById(R.id.favorite_url);
            check = v.findViewById(R.id.favorite_check);
            drag = v.findViewById(R.id.favorite_drag);
        }
    }
}
