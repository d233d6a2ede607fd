/*
 * Moves a FlyPosition along a quadratic Bézier curve through one fixed control point, so a
 * property animator can carry a point along that curve.
 */
package com.cy.browser.view;

import android.animation.TypeEvaluator;

/**
 * 二阶贝塞尔曲线估值器：起点、控制点、终点
 */
public class FlyEvaluator implements TypeEvaluator<FlyPosition> {
    private final FlyPosition control;

    public FlyEvaluator(FlyPosition control) {
        this.control = control;
    }

    @Override
    public FlyPosition evaluate(float t, FlyPosition start, FlyPosition end) {
        float u = 1 - t;
        // Computes u²·start + 2tu·control + t²·end and truncates it to an int. For example, at t =
        // 0.5 with start 0, control 100 and end 0, x is 50.
        int x = (int) (u * u * start.x + 2 * t * u * control.x + t * t * end.x);
        int y = (int) (u * u * start.y + 2 * t * u * control.y + t * t * end.y);
        return new FlyPosition(x, y);
    }
}
