/*
 * Process-wide holder that passes four manager objects from whoever sets them to whoever reads
 * them. The single instance is created on the first getInstance call. Each getter returns null
 * until its matching setter has run, so a manager must be stored before any caller fetches it.
 */
package com.cy.browser.utils;

import com.cy.browser.manager.DownloadManager;
import com.cy.browser.manager.HistoryManager;
import com.cy.browser.manager.BookmarkManager;
import com.cy.browser.manager.TabManager;

/**
 * 全局统一获取服务实例访问地址
 */
public class ComponentHolder {
    private static ComponentHolder instance;
    private DownloadManager downloadManager;
    private BookmarkManager bookmarkManager;
    private TabManager tabManager;
    private HistoryManager historyManager;

    private ComponentHolder(){}
    public static ComponentHolder getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if(instance==null) instance=new ComponentHolder();
        return instance;
    }
    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
    public void setBookmarkManager(BookmarkManager bookmarkManager) {
        this.bookmarkManager = bookmarkManager;
    }
    public void setHistoryManager(HistoryManager historyManager) {
        this.historyManager = historyManager;
    }

    public BookmarkManager getBookmarkManager() {
        return bookmarkManager;
    }
    public TabManager getTabManager() {
        return tabManager;
    }
    public void setTabManager(TabManager tabManager) {
        this.tabManager = tabManager;
    }
    public HistoryManager getHistoryManager() {
        return historyManager;
    }
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
}
