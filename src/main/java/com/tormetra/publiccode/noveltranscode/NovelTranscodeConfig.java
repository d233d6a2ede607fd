package com.tormetra.publiccode.noveltranscode;

/**
 * 小说转码（阅读模式）的全局开关
 */
public class NovelTranscodeConfig {
    /** 当前标签处于转码阅读模式 */
    public static boolean enabled = false;
}
