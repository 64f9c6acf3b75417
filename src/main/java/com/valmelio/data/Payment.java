package com.valmelio.data;

/**
 * 缴费列表条目 (列表只放默认对象)
 */
public class Payment {
}
