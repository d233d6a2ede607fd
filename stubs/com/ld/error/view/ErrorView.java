// Small working replacement for the error-page view of the com.ld error library (not served):
// shows a message for the load-error code and a retry button that calls ErrorListener.refresh().
package com.ld.error.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {

    public interface ErrorListener {
        void refresh();
    }

    private final TextView messageView;
    private ErrorListener errorListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(16);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        Button retry = new Button(context);
        retry.setText("重新加载");
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (errorListener != null) {
                    errorListener.refresh();
                }
            }
        });
        addView(retry);
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** errorCode 为 WebViewClient 的 ERROR_* 值 */
    public void showError(Context context, int errorCode) {
        String text;
        switch (errorCode) {
            case -2: // ERROR_HOST_LOOKUP
            case -6: // ERROR_CONNECT
                text = "网络连接失败，请检查网络后重试";
                break;
            case -8: // ERROR_TIMEOUT
                text = "连接超时，请稍后重试";
                break;
            default:
                text = "网页加载失败（错误码 " + errorCode + "）";
        }
        messageView.setText(text);
        setVisibility(VISIBLE);
    }
}
