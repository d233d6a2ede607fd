/*
 * Lists the five title bar display modes as plain constants.
 */
package com.cy.browser.entity;

/**
 * 标题栏的显示模式
 */
public enum TitleEnum {
    INDEX,
    INPUTURL,
    HOME,
    WEBSITE,
    SEARCH
}
