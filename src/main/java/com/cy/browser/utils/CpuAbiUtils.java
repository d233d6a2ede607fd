/*
 * Maps an ABI string to an adblock library folder name, falling back to armeabi-v7a for null or
 * unmatched input.
 */
package com.cy.browser.utils;

/**
 * 按 CPU 架构选择 adblock 动态库的文件名
 */
public class CpuAbiUtils {
    public static String getSoFileName(String abi) {
        if (abi == null) {
            return "armeabi-v7a";
        }
        if (abi.contains("arm64")) {
            return "arm64-v8a";
        }
        // Checked before x86, since "x86_64" also contains "x86".
        if (abi.contains("x86_64")) {
            return "x86_64";
        }
        if (abi.contains("x86")) {
            return "x86";
        }
        return "armeabi-v7a";
    }
}
