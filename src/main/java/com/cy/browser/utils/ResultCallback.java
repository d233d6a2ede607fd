/*
 * Callback interface whose one method receives a result as a plain Object.
 */
package com.cy.browser.utils;

public interface ResultCallback {
    void onResult(Object data);
}
