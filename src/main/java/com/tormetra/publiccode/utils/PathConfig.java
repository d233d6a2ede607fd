/*
 * Holds the directory name "cache" in a public static field that any code may reassign.
 */
package com.tormetra.publiccode.utils;

/**
 * 应用私有目录下的子目录名
 */
public class PathConfig {
    public static String cacheDirName = "cache";
}
