/*
 * Singleton Handler on the main looper, so messages sent from any thread are handled on the UI
 * thread. bind must supply a controller and activity first; until then, and once the activity is
 * finishing, every message is dropped. Message codes are resource ids. handleMessage hides the tip
 * or shows one of three toasts for a matching code and ignores any other code.
 */
package com.cy.browser.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.cy.browser.R;
import com.cy.browser.core.controller.Controller;

/**
 * 主线程消息中心：延时提示、图片保存结果等消息交给绑定的控制器与界面处理
 */
public class MessageHandler extends Handler {
    private static MessageHandler instance;
    private Controller controller;
    private Activity activity;

    private MessageHandler() {
        super(Looper.getMainLooper());
    }

    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    public static void bind(Controller controller, Activity activity) {
        getInstance().controller = controller;
        getInstance().activity = activity;
    }

    /**
     * delay 毫秒后发出消息 what；同一消息只保留最后一次
     */
    public void show(int what, long delay) {
        // Example: show(x, 5000) followed by show(x, 5000) two seconds later cancels the first, so
        // x fires once, seven seconds after the first call.
        removeMessages(what);
        sendEmptyMessageDelayed(what, delay);
    }

    public void notifyWhat(int what) {
        sendEmptyMessage(what);
    }

    public void notifyMessage(Message msg) {
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (controller == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == R.integer.msg_video_guide) {
            // 视频手势引导显示 5 秒后收起
            controller.getPresenter().hideTip();
        } else if (msg.what == R.integer.msg_save_image_start) {
            Toast.makeText(activity, "正在保存图片", Toast.LENGTH_SHORT).show();
        } else if (msg.what == R.id.save_image_success) {
            Toast.makeText(activity, "图片已保存", Toast.LENGTH_SHORT).show();
        } else if (msg.what == R.id.save_image_failed) {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
