/*
 * Constants for the storage and camera runtime permissions, plus a factory for the dialog that
 * explains them before a request.
 */
package com.tormetra.publiccode.util;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 运行时权限名，以及申请前的说明框
 */
public class PermissionNames {
    public static final String PERMISSION_READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** 同 PERMISSION_STORAGE */
    public static final String STORAGE = PERMISSION_STORAGE;
    public static final String[] cameraPermission = {Manifest.permission.CAMERA};

    /** 申请权限时显示的用途说明；5002 为相机，其余为存储 */
    public static Dialog createPermissionDialog(Context context, int requestCode) {
        // Request code 5002 selects the camera text. Every other code, including unknown ones,
        // gets the storage text. The dialog is only created, not shown, and its single button just
        // closes it.
        String msg = requestCode == 5002 ? "需要相机权限，用于扫描二维码" : "需要存储权限，用于保存下载的文件";
        return new AlertDialog.Builder(context).setTitle("权限说明").setMessage(msg)
                .setPositiveButton("知道了", null).create();
    }
}
