/*
 * Declares a single callback invoked when a task completes.
 */
package com.cy.browser.callback;

public interface TaskCallback {
    void onComplete();
}
