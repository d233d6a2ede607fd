package com.tormetra.publiccode.interfaces;

/**
 * 页面事件（仅作为 BrowserUiCallback.onPageEvent 的参数类型）
 */
public class PageEvent {
}
