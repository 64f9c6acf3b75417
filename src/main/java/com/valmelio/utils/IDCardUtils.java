package com.valmelio.utils;

/**
 * 身份证工具（实名认证、添加就诊人页面只创建，未调用任何方法）
 */
public class IDCardUtils {
}
