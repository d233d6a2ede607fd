/*
 * Four security levels a loaded page can be shown with.
 */
package com.cy.browser.entity;

/**
 * 页面的安全状态
 */
public enum SecurityState {
    SECURITY_STATE_NOT_SECURE,
    SECURITY_STATE_SECURE,
    SECURITY_STATE_MIXED,
    SECURITY_STATE_BAD_CERTIFICATE
}
