package com.cy.browser.core.controller;

/**
 * Controller 持有的界面接口，与 FrameCallbacks 为同一组操作
 */
public interface BrowserPresenter extends FrameCallbacks
{
}
