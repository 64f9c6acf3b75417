/*
 * Deserialization target for the daily inpatient fee reply: a status int and a list of fee lines
 * whose upper-case field names match the JSON keys.
 */
package com.valmelio.data;

import java.util.Date;
import java.util.List;

/**
 * 住院每日费用 (zyjflist.do), Gson 按字段名读取, 字段名即 JSON 键.
 */
public class HosFeeBean {

    /**
     * Stays 0 when the key is missing, because Gson leaves primitive fields at their default.
     */
    private int status;
    /**
     * Null, not an empty list, when the key is missing from the reply.
     */
    private List<ZyjflistBean> zyjflist;

    public int getStatus() {
        return status;
    }

    public List<ZyjflistBean> getZyjflist() {
        return zyjflist;
    }

    public static class ZyjflistBean {
        /** 编号, 项目, 单位, 单价, 数量, 金额, 记账时间, 记账员 */
        private String YZDM;
        private String YZNR;
        private String DW;
        private String DJ;
        private String SL;
        private String JE;
        /**
         * The only Date field, so the Gson setup must parse the server's date text into a Date or
         * deserialization fails.
         */
        private Date JZRQ;
        private String JZRDM;

        public String getYZDM() {
            return YZDM;
        }

        public String getYZNR() {
            return YZNR;
        }

        public String getDW() {
            return DW;
        }

        public String getDJ() {
            return DJ;
        }

        public String getSL() {
            return SL;
        }

        public String getJE() {
            return JE;
        }

        public Date getJZRQ() {
            return JZRQ;
        }

        public String getJZRDM() {
            return JZRDM;
        }
    }
}
