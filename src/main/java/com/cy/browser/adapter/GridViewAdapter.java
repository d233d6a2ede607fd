/*
 * Shows one page of a shared bookmark list in a grid. Page pageIndex covers the slice starting at
 * pageIndex * pageSize, and each cell shows the title with its first character as the icon.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.browser.R;
import com.cy.browser.entity.BookmarkEntity;

import java.util.List;

/**
 * 首页快捷方式的一页：显示 items 中第 pageIndex 页（每页 pageSize 个）
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<BookmarkEntity> items;
    private final int pageIndex;
    private final int pageSize;

    public GridViewAdapter(Context context, List<BookmarkEntity> items, int pageIndex, int pageSize) {
        this.context = context;
        this.items = items;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // With 10 items and pageSize 8, page 0 shows 8 and page 1 shows 2. Page 2 gets rest -6 and
        // shows 0.
        int rest = items.size() - pageIndex * pageSize;
        return Math.max(0, Math.min(rest, pageSize));
    }

    @Override
    public BookmarkEntity getItem(int position) {
        // Turns the in-page position into the index in the full list; getItemId returns that same
        // index.
        return items.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_home_shortcut, parent, false);
        String title = getItem(position).getTitle();
        title = title == null ? "" : title;
        // 没有图标资源：用标题首字作图标
        ((TextView) v.findViewById(R.id.shortcut_icon)).setText(title.isEmpty() ? "" : title.substring(0, 1));
        ((TextView) v.findViewById(R.id.shortcut_title)).setText(title);
        return v;
    }
}
