/*
 * Draws a dimmed guide overlay as four filled rectangles around an anchor view and reports taps on
 * it. Callers first pass anchor geometry through updateAnchor or setViewXYCoordinate, then call
 * setGuideType; that runs layoutForType, which gets the first rectangle from computeBounds,
 * derives the second from it, fills in the third and fourth, and invalidates so onDraw paints all
 * four. Edges are screen pixels, shifted by the status bar height and by package-name checks on
 * the context. On each ACTION_UP, dispatchTouchEvent fires the click listener either for any tap
 * (types 3 and up) or only inside the second rectangle's horizontal span and the vertical band
 * from getHitArea, and it consumes every event.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.noveltranscode.SystemFeatures;
import com.tormetra.publiccode.util.ActivityUtils;

public class MyGuideShadowView extends View {

    private String logTag = MyGuideShadowView.class.getSimpleName();

    private int screenWidth; // 屏幕宽
    private int screenHeight; // 屏幕高
    /**
     * Measured size and on-screen top-left of the anchor view, filled by updateAnchor; the
     * rectangle math reads them, so updateAnchor has to run before setGuideType.
     */
    private int anchorHeight;
    private int anchorWidth;
    private int anchorX;
    private int anchorY;
    /**
     * Screen top and measured height of the optional overlay view; only the type 2 bounds read
     * them, and they stay 0 if no overlay view was ever passed.
     */
    private int overlayY;
    private int overlayHeight;
    /**
     * The bottomMargin of the third view passed to updateAnchor; only type 2 uses it.
     */
    private int anchorBottomMargin;
    private int footerHeight;

    /**
     * Last value given to setGuideType; getHitArea checks it, while dialogType holds the same
     * value for dispatchTouchEvent.
     */
    private int guideType;
    /**
     * Status bar height in pixels, re-read on each layoutForType call.
     */
    private int offsetPx;

    private Paint fillPaint; // 画笔
    /**
     * The first rectangle is always drawn from (0, 0), so only its right and bottom edges are
     * stored.
     */
    private int firstRectRight;
    private int firstRectBottom;
    private int secondRectLeft;
    private int secondRectTop;
    private int secondRectRight;
    private int secondRectBottom;
    private int thirdRectLeft;
    private int thirdRectTop;
    private int thirdRectRight;
    private int thirdRectBottom;
    private int fourthRectLeft;
    private int fourthRectTop;
    private int fourthRectRight;
    private int fourthRectBottom;

    /**
     * Result of SystemFeatures.isFeatureEnabled for Build.VERSION_CODES.M; it picks between two
     * formulas in most of the coordinate and touch math.
     */
    private boolean featureEnabled;
    public interface ShadowClickListener {
        public void onClick();
    }

    public interface PromptCallback {
        void onPromptShown();
    }

    private Context context;
    private int[] coordinates = new int[5]; // 存放点击区域上边界、下边界和修正后的y坐标

    private ShadowClickListener clickListener;
    /**
     * Reassigned for each of the four rectangles in onDraw.
     */
    private Rect cutRect;
    private int dialogType;
    private PromptCallback promptCallback;

    public MyGuideShadowView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyGuideShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyGuideShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
    }

    /**
     * Reads firstRectRight, secondRectRight and firstRectBottom, so it must run after both earlier
     * rectangles are set. Type 4 places the third rectangle between the first and second, from
     * 40dp down to the screen bottom; every other type places it right of the second, from the top
     * to firstRectBottom.
     */
    private void setThirdRectCoordinates(int type) {
        if (type == 4) {
            thirdRectLeft = firstRectRight;
            thirdRectTop = ActivityUtils.dp(context, 40);
            thirdRectRight = secondRectRight;
            thirdRectBottom = screenHeight;
            return;
        }
        thirdRectLeft = secondRectRight;
        thirdRectTop = 0;
        thirdRectRight = screenWidth;
        thirdRectBottom = firstRectBottom;
    }

    /**
     * Type 3 reads thirdRectLeft, so this runs after setThirdRectCoordinates. Any type below 4,
     * including 0 and negatives, covers the full-width band under firstRectBottom; type 4 covers
     * everything right of the second rectangle; other types get an empty rectangle, which draws
     * nothing.
     */
    private void setFourthRectCoordinates(int type) {
        if (type < 4) {
            fourthRectLeft = 0;
            fourthRectTop = firstRectBottom;
            fourthRectRight = screenWidth;
            fourthRectBottom = screenHeight;
            if (type == 3 && context.getPackageName().equals("com.moying.browserplus")) {
                fourthRectLeft = secondRectLeft;
                fourthRectTop = secondRectBottom + ActivityUtils.dp(context, 40);
                fourthRectRight = thirdRectLeft;
            }
        } else if (type == 4) {
            fourthRectLeft = secondRectRight;
            fourthRectTop = 0;
            fourthRectRight = screenWidth;
            fourthRectBottom = screenHeight;
        } else {
            fourthRectLeft = 0;
            fourthRectTop = 0;
            fourthRectRight = 0;
            fourthRectBottom = 0;
        }
    }

    /**
     * Re-reads screen size, status bar height and the feature flag on each call. Types other than
     * 1 to 4 leave the first and second rectangles at their earlier values.
     */
    private void layoutForType(int type) {
        screenWidth = ActivityUtils.getScreenWidth(context);
        screenHeight = ActivityUtils.getScreenHeight(context);
        offsetPx = ActivityUtils.getStatusBarHeight(context);
        featureEnabled = SystemFeatures.isFeatureEnabled(Build.VERSION_CODES.M);
        dialogType = type;

        if (type == 1) {
            int margin = ActivityUtils.dp(context, 11);
            // computeBounds returns {right, bottom} of the first rectangle.
            int[] position = computeBounds(type); // 计算第一个四边形坐标

            firstRectRight = position[0];
            firstRectBottom = position[1]; // 设置第一个四边形坐标
            if (context.getPackageName().contains("browserpro")) {
                // 拉长第一个矩形
                firstRectBottom = featureEnabled ? firstRectBottom + offsetPx : firstRectBottom;
            }

            // 第二个矩形的坐标
            secondRectLeft = firstRectRight; // 第二个四边形坐标
            secondRectTop = 0;
            secondRectRight = screenWidth - margin;
            // Ends one anchor height above the first rectangle's bottom: a bottom of 1800 with an
            // anchor height of 120 gives 1680.
            secondRectBottom = firstRectBottom - anchorHeight;

            // For these packages the second rectangle is two thirds of the anchor width, by
            // integer division: width 300 gives likeWidth 100 and right = left + 200.
            if (context.getPackageName().contains("safebrowser") || context.getPackageName().equals("com.pcpop.popapk") || context.getPackageName().equals("com.moying.browserplus")) {
                int likeWidth = anchorWidth / 3;
                secondRectLeft = firstRectRight;
                secondRectRight = secondRectLeft + likeWidth * 2;
            } else if (context.getPackageName().contains("browserpro")) {
                // Narrows the second rectangle by one anchor width.
                secondRectRight = secondRectRight - anchorWidth;

                // 第三个矩形坐标
                thirdRectTop = 0;
                thirdRectRight = screenWidth;
                thirdRectBottom = firstRectBottom;
            }
        } else if (type == 2) {
            // Types 2 to 4 adjust screenHeight before computeBounds reads it: with 1920 and a 60px
            // status bar it becomes 1860 when the flag is on and 1980 when it is off.
            screenHeight = featureEnabled ? screenHeight - offsetPx : screenHeight + offsetPx;

            int[] position = computeBounds(type); // 计算第一个四边形坐标

            int margin = ActivityUtils.dp(context, 4);

            firstRectRight = position[0];
            firstRectBottom = position[1]; // 设置第一个四边形坐标

            secondRectLeft = firstRectRight;
            secondRectTop = 0;
            // Combined with a left edge at anchorX minus 4dp, this pads the anchor by 4dp on both
            // sides: anchorX 500, width 100 and 8px per 4dp give 492 to 608.
            secondRectRight = firstRectRight + anchorWidth + margin * 2;
            // Raises the bottom by the margin read from bottomMarginView; the package branches
            // below may adjust or replace this.
            secondRectBottom = firstRectBottom - anchorBottomMargin;

            if (context.getPackageName().equals("com.pcpop.popapk")) {
                secondRectBottom += ActivityUtils.dp(context, 56);
            } else if (context.getPackageName().contains("safebrowser")) {
                firstRectBottom = position[1];
                secondRectBottom = firstRectBottom - (anchorHeight * 2) - footerHeight;
            } else if (context.getPackageName().contains("minibrowser")) {
                secondRectBottom += -offsetPx;
            } else if (context.getPackageName().contains("browserpro")) {
                secondRectBottom = firstRectBottom - anchorHeight - footerHeight;
                // Fires only for type 2 layouts in this package branch, while layout is being
                // computed.
                if (promptCallback != null) {
                    promptCallback.onPromptShown();
                }
            } else if (context.getPackageName().equals("com.moying.browserplus")) {
                secondRectBottom += anchorBottomMargin - ActivityUtils.dp(context, 64);
            }
        } else if (type == 3) {
            screenHeight = featureEnabled ? screenHeight - offsetPx : screenHeight + offsetPx;

            int[] position = computeBounds(type); // 计算第一个四边形坐标
            // Only this package sets the first and second rectangles for type 3; any other package
            // keeps the previous values.
            if (context.getPackageName().equals("com.moying.browserplus")) {
                firstRectRight = position[0];
                firstRectBottom = position[1];

                // 第二个四边形坐标
                secondRectLeft = firstRectRight;
                secondRectBottom = 0;
                // The width is screenWidth minus twice the left gap, so the margins match on both
                // sides: 1080 wide at 3px per dp gives firstRectRight 405 and a right edge of 675.
                secondRectRight = secondRectLeft + (screenWidth - firstRectRight * 2);
                secondRectBottom = ActivityUtils.dp(context, 48);
            }
        } else if (type == 4) {
            screenHeight = featureEnabled ? screenHeight - offsetPx : screenHeight + offsetPx;

            int[] position = computeBounds(type); // 计算第一个四边形坐标

            firstRectRight = position[0];
            firstRectBottom = position[1];

            // 第二个四边形坐标
            secondRectLeft = firstRectRight;
            secondRectTop = 0;
            if (context.getPackageName().equals("com.jx.privatebrowser")) {
                secondRectRight = screenWidth - ActivityUtils.dp(context, 122);
            } else {
                secondRectRight = screenWidth - ActivityUtils.dp(context, 107);
            }
            // For type 4 the second rectangle is a strip from the top down to 6dp.
            secondRectBottom = ActivityUtils.dp(context, 6);
        }

        // 计算第三个四边形坐标
        setThirdRectCoordinates(type);
        // 计算第四个四边形坐标
        setFourthRectCoordinates(type);
    }

    /**
     * Returns {right, bottom} of the first rectangle and reads screenHeight as already adjusted by
     * layoutForType. Types without a branch return {0, 0}.
     */
    private int[] computeBounds(int type) {
        int[] position = new int[2];

        if (type == 1) {
            int margin = ActivityUtils.dp(context, 11);
            int windowWidth = ActivityUtils.getScreenWidth(context);
            // windowWidth comes from the same helper as screenWidth, so the edge sits one fifth of
            // the width from the right plus 11dp: 1080 at 3px per dp gives 1080 - 216 + 33 = 897.
            position[0] = screenWidth - (windowWidth / 5) + margin;
            int top = anchorY;
            int height = anchorHeight;
            // With the flag on the bottom is the screen height minus the status bar; otherwise it
            // is the anchor's bottom edge.
            position[1] = featureEnabled ? screenHeight - offsetPx : top + height;

            if (context.getPackageName().contains("safebrowser") || context.getPackageName().equals("com.pcpop.popapk") || context.getPackageName().equals("com.moying.browserplus")) {
                int likeWidth = anchorWidth / 3;
                position[0] = screenWidth / 2 - likeWidth;
            } else if (context.getPackageName().contains("browserpro")) {
                // Two anchor widths from the right plus 11dp, with the bottom raised by the status
                // bar: width 1080, anchor 200 and 33px give 713.
                position[0] = screenWidth - anchorWidth * 2 + margin;
                position[1] = position[1] - offsetPx;
            }
        } else if (type == 2) {
            int offset = ActivityUtils.dp(context, 4);
            int top = overlayY;
            int height = overlayHeight;

            position[0] = anchorX - offset;
            // The left edge starts 4dp left of the anchor so that the second rectangle wraps it.
            position[1] = featureEnabled ? screenHeight : top + height;

            if (context.getPackageName().equals("com.pcpop.popapk")) {
                position[1] = featureEnabled ? screenHeight - ActivityUtils.dp(context, 54) : top + height;
            } else if (context.getPackageName().contains("minibrowser")) {
                position[1] = featureEnabled ? screenHeight - ActivityUtils.dp(context, 135) : top + height;
            } else if (context.getPackageName().contains("safebrowser")) {
                // Anchor-relative bottom that subtracts the status bar twice with the flag on and
                // once with it off: 400 + 100 + 120 - 120 = 500 for a 60px bar.
                position[1] = top + height + anchorHeight - (featureEnabled ? offsetPx * 2 : offsetPx);
            } else if (context.getPackageName().contains("browserpro")) {
                position[1] = anchorY + anchorHeight - offsetPx;
            } else if (context.getPackageName().equals("com.moying.browserplus")) {
                position[1] = featureEnabled ? screenHeight - ActivityUtils.dp(context, 78) : top + height;
            }
        } else if (type == 3) {
            if (context.getPackageName().equals("com.moying.browserplus")) {
                position[0] = (screenWidth / 3) + ActivityUtils.dp(context, 15);
                position[1] = screenHeight;
            }
        } else if (type == 4) {
            if (context.getPackageName().equals("com.jx.privatebrowser")) {
                position[0] = ActivityUtils.dp(context, 7);
            } else {
                position[0] = ActivityUtils.dp(context, 12);
            }
            // Type 4 uses the full adjusted screen height for the bottom.
            position[1] = screenHeight;
        }

        return position;
    }

    /**
     * The argument is a color resource id; a new Paint is built on each draw and stored in
     * fillPaint.
     */
    private Paint getFillPaint(int type) {
        fillPaint = new Paint();
        fillPaint.setColor(context.getResources().getColor(type));
        fillPaint.setStyle(Paint.Style.FILL);
        return fillPaint;
    }

    /**
     * Returns the shared array as {secondRectBottom, thirdRectBottom, adjusted touch Y}, which
     * marks the vertical band between the second and third rectangles. The raw Y loses the status
     * bar height when the flag is on, and always for guide type 2 in the listed packages: a raw
     * 1700 with a 60px bar gives 1640.
     */
    private int[] getHitArea(float touchY) {
        coordinates[0] = secondRectBottom;
        coordinates[1] = thirdRectBottom;
        coordinates[2] = (int) (featureEnabled ? touchY - offsetPx : touchY);

        if (guideType == 2) {
            switch (context.getPackageName()) {
                case "com.jx.fastbrowser":
                case "com.pcpop.popapk":
                case "com.moying.browserplus":
                    coordinates[2] = (int) (touchY - offsetPx);
                    break;
            }
        }

        return coordinates;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the up action is checked, and because true is returned for every event, nothing
        // under this view gets touches while it is shown.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float xCoord = event.getRawX();
            float yCoord = event.getRawY();

            int[] hitArea = getHitArea(yCoord);
            float hitY = hitArea[2];

            // Types 3 and up treat a tap anywhere as a click; lower types need the raw X inside
            // the second rectangle's span and the adjusted Y inside the band.
            if (dialogType >= 3) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            } else if (xCoord >= secondRectLeft && xCoord <= secondRectRight && hitY >= hitArea[0] && hitY <= hitArea[1]) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        }

        return true;
    }

    public Context getmContext() {
        return context;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All four rectangles share one paint, so overlaps look the same as single cover; the
        // uncovered gaps are what stay undimmed.
        Paint fillPaint = getFillPaint(R.color.dialog_guide_bg);

        // 第一个
        cutRect = new Rect(0, 0, firstRectRight, firstRectBottom);
        canvas.drawRect(cutRect, fillPaint);

        // 第二个
        cutRect = new Rect(secondRectLeft, secondRectTop, secondRectRight, secondRectBottom);
        canvas.drawRect(cutRect, fillPaint);

        // 第三个
        cutRect = new Rect(thirdRectLeft, thirdRectTop, thirdRectRight, thirdRectBottom);
        canvas.drawRect(cutRect, fillPaint);

        // 第四个
        cutRect = new Rect(fourthRectLeft, fourthRectTop, fourthRectRight, fourthRectBottom);
        canvas.drawRect(cutRect, fillPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Recomputes every rectangle from the stored anchor data and redraws, so it must follow
     * updateAnchor.
     */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
        layoutForType(guideType);
        invalidate();
    }

    public void setPromptCallback(PromptCallback callback) {
        this.promptCallback = callback;
    }

    public void setMyOnClickListener(ShadowClickListener listener) {
        clickListener = listener;
    }

    /**
     * Updates only the anchor; overlay, margin and footer values keep their earlier values, or 0
     * if never set.
     */
    public void setViewXYCoordinate(View anchorView) {
        updateAnchor(anchorView, null, null, null);
    }

    /**
     * Every package-name check and dp conversion reads this context, so replacing it changes which
     * layout branches apply.
     */
    public void setmContext(Context context) {
        this.context = context;
    }

    /**
     * Uses measured sizes and screen locations, so the views must already be measured and laid
     * out. The optional views can be null, and their fields then keep their previous values.
     */
    public void updateAnchor(View anchorView, View overlayView, View bottomMarginView, View footerView) {
        int[] location = ActivityUtils.getLocationOnScreen(anchorView);
        int x = location[0];
        int y = location[1];

        // 锚点控件的宽高
        anchorWidth = anchorView.getMeasuredWidth();
        anchorHeight = anchorView.getMeasuredHeight();

        // 锚点控件左上角坐标
        anchorX = x;
        anchorY = y;

        if (overlayView != null) {
            overlayHeight = overlayView.getMeasuredHeight();
            int[] overlayLocation = ActivityUtils.getLocationOnScreen(overlayView);
            overlayY = overlayLocation[1];
        }

        if (bottomMarginView != null) {
            // The cast requires RelativeLayout params on bottomMarginView; any other type throws
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomMarginView.getLayoutParams();
            anchorBottomMargin = layoutParams.bottomMargin;
        }

        if (footerView != null) {
            footerHeight = footerView.getMeasuredHeight();
        }
    }
}
