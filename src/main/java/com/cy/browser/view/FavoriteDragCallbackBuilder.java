/*
 * Builds an ItemTouchHelper that lets favorite rows be dragged up and down, while header rows at
 * the start of the adapter stay fixed. Each valid move swaps two entries in the shared list and
 * tells the adapter about it. When the finger lifts, clearView saves the new order once through
 * saveOrder, which hands the existing orderby values out again in list order. Swiping is off, and
 * so is long-press dragging, so a drag must be started through startDrag.
 */
package com.cy.browser.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.MyFragmentAdapter;
import com.cy.browser.db.FavoriteDao;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收藏列表拖动排序：拖动时交换列表中的位置，松手后把新顺序写回数据库
 */
public class FavoriteDragCallbackBuilder {

    public ItemTouchHelper build(final MyFragmentAdapter adapter, final ArrayList<UrlEntity> list, final FavoriteDao dao, final long parentId) {
        return new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Set by any successful swap and cleared before saving, so a drag that ends without a
            // swap writes nothing.
            private boolean moved;

            // 列表前面的头部条目数
            private int offset() {
                // For example, 7 adapter items and 5 list entries give 2, so adapter positions 0
                // and 1 are headers.
                return adapter.getItemCount() - list.size();
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
                // Header rows return no movement flags, so they cannot be picked up.
                if (vh.getAdapterPosition() < offset()) {
                    return 0;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int a = from.getAdapterPosition() - offset(), b = to.getAdapterPosition() - offset();
                // A drop target outside the list, such as a header row, is refused so the swap
                // never goes out of range.
                if (a < 0 || b < 0 || a >= list.size() || b >= list.size()) {
                    return false;
                }
                Collections.swap(list, a, b);
                // notifyItemMoved takes adapter positions, not list indexes, because the adapter
                // positions include the header offset.
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                moved = true;
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
                // Runs when the dragged row is released.
                super.clearView(rv, vh);
                if (moved && dao != null) {
                    moved = false;
                    saveOrder(list, dao, parentId);
                }
            }
        });
    }

    /**
     * 原有的排序值从大到小重新分给新顺序中的各条
     */
    static void saveOrder(List<UrlEntity> list, FavoriteDao dao, long parentId) {
        List<UrlEntity> items = new ArrayList<>();
        List<Long> orders = new ArrayList<>();
        // Only entries whose parent is parentId take part; any other entries in the list keep
        // their values.
        for (UrlEntity e : list) {
            if (e.getParentfileid() == parentId) {
                items.add(e);
                orders.add(e.getOrderby());
            }
        }
        // Sorting the collected values from largest to smallest and handing them out in list order
        // keeps the same set of values. For example, A(3), B(2), C(1) dragged into the order C, A,
        // B become C=3, A=2, B=1.
        Collections.sort(orders, Collections.<Long>reverseOrder());
        for (int i = 0; i < items.size(); i++) {
            UrlEntity e = items.get(i);
            // Only rows whose value changed are written, each with updateOrder and the argument 2.
            if (e.getOrderby() != orders.get(i)) {
                e.setOrderby(orders.get(i));
                dao.updateOrder(e, 2);
            }
        }
    }
}
