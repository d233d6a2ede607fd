/*
 * A setting made of a key, a value and a display label, plus private integer mode and level set
 * through setters.
 */
package com.cy.browser.entity;

public class SettingsEntry {

    /**
     * key, value and label are public and also have accessors, so direct field writes and setter
     * calls change the same value.
     */
    public String key;
    public String value;
    public String label;
    private int mode;
    private int level;

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }
}
