/*
 * Lists the scroll events a reader scroll view reports to its owner: position, direction, top and
 * bottom.
 */
package com.tormetra.publiccode.noveltranscode;

/**
 * 阅读页滚动回调
 */
public interface ScrollCallback {
    void onScrollY(int y);

    /** 滚到离底部不足两屏 */
    void onBottomReached();

    void onBottomLoad();

    /** 已到底 */
    void onContentFits();

    void onScrollUp(int y);

    void onScrollDown();

    void onScrollTop();
}
