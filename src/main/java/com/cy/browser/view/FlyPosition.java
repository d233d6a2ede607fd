/*
 * Mutable integer point used by FlyEvaluator; it has a free tag slot that evaluate does not copy
 * into the points it returns.
 */
package com.cy.browser.view;

/**
 * 飞入动画的一个坐标点
 */
public class FlyPosition {
    public int x;
    public int y;
    public Object tag;

    public FlyPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
