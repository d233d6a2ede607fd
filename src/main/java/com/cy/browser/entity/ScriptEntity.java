/*
 * Plain data holder for one row of the script table, one field per column, with unchecked getters
 * and setters.
 */
package com.cy.browser.entity;

/**
 * 用户脚本：在域名 domain 的页面注入 jshtml；switchtype 1 为启用。
 */
public class ScriptEntity {
    private int id;
    private String title;
    private String domain;
    private String jshtml;
    /**
     * The table column defaults to 1, so a row inserted without switchtype starts enabled.
     */
    private int switchtype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getJshtml() {
        return jshtml;
    }

    public void setJshtml(String jshtml) {
        this.jshtml = jshtml;
    }

    public int getSwitchtype() {
        return switchtype;
    }

    public void setSwitchtype(int switchtype) {
        this.switchtype = switchtype;
    }
}
