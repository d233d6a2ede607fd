/*
 * Reuses ChoseFolderAdapter unchanged; only the constructor narrows the list type to ArrayList.
 */
package com.cy.browser.adapter;

import android.content.Context;

import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;

/**
 * 底部弹窗中的目标文件夹列表，点击一行即选中该文件夹
 */
public class ChoseFolderBottomAdapter extends ChoseFolderAdapter {

    public ChoseFolderBottomAdapter(ArrayList<UrlEntity> folders, Context context) {
        super(folders, context);
    }
}
