/*
 * Declares a single-method callback that hands back a result as an untyped Object.
 */
package com.cy.browser.utils;

public interface Callback {
    void onResult(Object result);
}
