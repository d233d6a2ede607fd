package com.tormetra.publiccode.interfaces;

import android.widget.EditText;

/**
 * 页内查找的回调：查找框输入与按钮操作交给宿主
 */
public interface FindListener {
    /**
     * 查找全部匹配
     */
    void findAllInPage(String text);

    /**
     * 1：向后查找，2：向前查找，3：清除匹配，4：关闭查找
     */
    void onFindAction(int action);

    /**
     * 交出查找输入框，宿主据此弹出键盘并在查找操作时取用
     */
    void bindEditText(EditText text);
}
