package com.tormetra.publiccode.noveltranscode;

/**
 * 转码得到的小说（只作类型使用）
 */
public class FictionBean {
}
