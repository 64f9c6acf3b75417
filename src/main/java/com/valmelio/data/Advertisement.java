package com.valmelio.data;

/**
 * 首页广告 (HealthFragment 只用作字段类型)
 */
public class Advertisement {
}
