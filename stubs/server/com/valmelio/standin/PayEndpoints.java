package com.valmelio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmelio.standin.StandInServer.error;
import static com.valmelio.standin.StandInServer.ok;
import static com.valmelio.standin.StandInServer.str;

/** The stand-in's endpoints of trades (toPay, selectPay) and outpatient orders. */
class PayEndpoints {
    /** where a billing service tells the hospital that a trade was paid (the order's notify_url) */
    static final String NOTIFY_URL = "http://203.0.113.1:8080/thxHis/api/pay/notify.do";
    /** the web cashier page of channel norneren (WeChat pay is not rebuilt, so it cannot pay) */
    static final String CASHIER = "http://203.0.113.1:8080/thxHis/pay/cashier.html";

    /** the trades by tradeNo: what toPay.do was sent, and TRADE_STATUS WAIT_BUYER_PAY or TRADE_SUCCESS */
    final Map<String, JsonObject> trades = new LinkedHashMap<>();
    private int lastTrade;

    PayEndpoints(StandInServer s) {
        // A trade: toPay.do opens it and hands the charge for the pay plug-in's channel (payType 31 Alipay: the
        // order text with its notify_url; 30 WeChat: the web cashier); the billing service posts notify.do once it
        // was really paid; selectPay.do tells the app whether it was.
        s.on("/thxHis/api/pay/toPay.do", p -> {
            Map<String, Object> charge = new LinkedHashMap<>();
            String channel = "31".equals(p.get("payType")) ? "alipay" : "30".equals(p.get("payType")) ? "norneren" : null;
            if (channel == null) {
                charge.put("state", "FAIL");
                charge.put("error", "不支持的支付方式");
                return charge;
            }
            JsonObject trade = new JsonObject();
            p.forEach(trade::addProperty);
            String tradeNo = "T" + (100000 + ++lastTrade);
            trade.addProperty("tradeNo", tradeNo);
            trade.addProperty("TRADE_STATUS", "WAIT_BUYER_PAY");
            trades.put(tradeNo, trade);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("tradeNo", tradeNo);
            result.put("channel", channel);
            result.put("payArg", channel.equals("alipay")
                    ? "out_trade_no=\"" + tradeNo + "\"&subject=\"医疗费用\"&total_fee=\"" + p.get("payMoney")
                    + "\"&notify_url=\"" + NOTIFY_URL + "\""
                    : CASHIER + "?tradeNo=" + tradeNo);
            charge.put("state", "SUCCESS");
            charge.put("result", result);
            return charge;
        });
        s.on("/thxHis/api/pay/notify.do", p -> {
            JsonObject trade = trades.get(p.get("out_trade_no"));
            if (trade == null || !"TRADE_SUCCESS".equals(p.get("trade_status"))
                    || !str(trade, "payMoney").equals(p.get("total_fee"))) return "fail";
            trade.addProperty("TRADE_STATUS", "TRADE_SUCCESS");
            return "success";
        });
        s.on("/thxHis/api/pay/selectPay.do", p -> {
            JsonObject trade = trades.get(p.get("tradeNo"));
            if (trade == null) return error("没有该交易");
            return str(trade, "TRADE_STATUS").equals("TRADE_SUCCESS") ? ok() : error("未支付");
        });
        // Outpatient orders (医嘱) of a patient, unpaid (PAID "0") and paid ("1"); paytohis.do files the payment of one
        // unpaid order with the hospital system: only with a paid trade of the order's amount, one order a trade.
        s.on("/thxHis/api/pay/nopay.do", p -> ok("nopay", orders(s, p, "0")));
        s.on("/thxHis/api/pay/yespay.do", p -> ok("yespay", orders(s, p, "1")));
        s.on("/thxHis/api/pay/paytohis.do", p -> {
            JsonObject trade = trades.get(p.get("tradeNo"));
            if (trade == null || !str(trade, "TRADE_STATUS").equals("TRADE_SUCCESS") || trade.has("YZID")) {
                return error("未支付");
            }
            for (JsonObject o : orders(s, p, "0")) {
                if (str(o, "ID").equals(p.get("YZID1")) && str(o, "SQID").equals(p.get("SQID1"))
                        && str(o, "GHLSH").equals(p.get("GH_ID")) && str(o, "YZJE").equals(str(trade, "payMoney"))) {
                    o.addProperty("PAID", "1");
                    trade.addProperty("YZID", str(o, "ID"));
                    return ok();
                }
            }
            return error("没有该医嘱");
        });
    }

    /** the outpatient orders, seeded anew from the data file's "orders" after each start */
    private final List<JsonObject> orders = new ArrayList<>();
    private JsonObject ordersFrom;

    /** the orders of the patient (HOS_ID, HIS_ID) that are paid ("1") or not ("0") */
    private List<JsonObject> orders(StandInServer s, Map<String, String> p, String paid) {
        if (ordersFrom != s.data) {
            ordersFrom = s.data;
            orders.clear();
            for (JsonElement e : s.data.getAsJsonArray("orders")) orders.add(e.getAsJsonObject().deepCopy());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (str(o, "HOS_ID").equals(p.get("HOS_ID")) && str(o, "HIS_ID").equals(p.get("HIS_ID"))
                    && str(o, "PAID").equals(paid)) list.add(o);
        }
        return list;
    }
}
