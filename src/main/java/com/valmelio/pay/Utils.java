/*
 * Delegates the empty check to TextUtil.isEmpty, so payment code here and the pay plugin judge
 * strings the same way.
 */
package com.valmelio.pay;

import com.norneren.plug.utils.TextUtil;

/**
 * 支付用工具：判空同支付插件的 TextUtil
 */
public class Utils {

    public static boolean isEmpty(String str) {
        return TextUtil.isEmpty(str);
    }
}
