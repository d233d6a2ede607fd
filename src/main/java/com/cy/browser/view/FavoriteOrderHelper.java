/*
 * Works out the orderby for a favorite placed at one end of folder parentId by scanning every
 * entry that queryPage returns: mode 2 gives one less than the minimum, and any other mode gives
 * one more than the maximum.
 */
package com.cy.browser.view;

import com.cy.browser.db.FavoriteDao;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.List;

/**
 * 收藏排序值计算。列表按 orderby 从大到小排列：
 * mode 1 置顶、3 新建（排在最前）取最大值 + 1；mode 2 置底取最小值 - 1；文件夹为空时返回 -1
 */
public class FavoriteOrderHelper {

    public static long getOrder(FavoriteDao dao, int mode, long parentId) {
        List<UrlEntity> list = dao.queryPage(parentId);
        if (list.isEmpty()) {
            return -1;
        }
        long max = Long.MIN_VALUE, min = Long.MAX_VALUE;
        for (UrlEntity e : list) {
            max = Math.max(max, e.getOrderby());
            min = Math.min(min, e.getOrderby());
        }
        // For example, with values 5, 9 and 2, mode 2 returns 1, while mode 1 or 3 returns 10.
        return mode == 2 ? min - 1 : max + 1;
    }
}
