package com.valmelio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.valmelio.standin.StandInServer.error;
import static com.valmelio.standin.StandInServer.ok;
import static com.valmelio.standin.StandInServer.or;
import static com.valmelio.standin.StandInServer.str;

/**
 * The stand-in's endpoints of departments, doctors, schedules, bookings, follows, ratings. Departments, doctors, the
 * weekly schedule pattern, the booking rules and the check-in codes come from the data file; the schedule of the next
 * seven days is made from the pattern. Bookings (seeded from the data file's "bookings", whose DAY counts from today),
 * follows live in memory and start anew with each start of the server; ratings go to the server's list.
 */
class AppointEndpoints {
    /** where the app loads pictures that the screens show unprefixed */
    static final String PICTURES = "http://203.0.113.1:8080/thxHis/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final StandInServer s;
    /** the data file the state below was seeded from */
    private JsonObject seededFrom;
    final List<JsonObject> bookings = new ArrayList<>();
    private int lastAmId;
    /** "fromId toId" of each follow */
    final Set<String> follows = new LinkedHashSet<>();

    AppointEndpoints(StandInServer s) {
        this.s = s;
        on("/thxHis/api/health/office.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.rows("offices", "HOS_ID", p.get("HOS_ID"))) {
                if (!str(o, "POFFICE_ID").equals("0")) continue;
                JsonObject office = o.deepCopy();
                office.add("hisTbPoffice", array(s.rows("offices", "POFFICE_ID", str(o, "OFFICE_ID"))));
                list.add(office);
            }
            return ok("hisTbOffice", list);
        });
        on("/thxHis/api/health/doctorlist.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : s.rows("doctors", "HOS_ID", p.get("HOS_ID"))) {
                if (str(d, "OFFICE_ID").equals(p.get("OFFICE_ID"))) list.add(shown(d));
            }
            return ok("doctorlist", list);
        });
        on("/thxHis/api/health/doctorinfo.do", p -> {
            JsonObject d = doctor(p.get("DOCTOR_ID"));
            if (d == null) return error("没有该医生");
            JsonObject o = shown(d);
            o.addProperty("status", "0");
            o.addProperty("isFriend", follows.contains(p.get("USER_ID") + " " + toId(d)) ? "1" : "0");
            o.addProperty("ISYOU", week(str(d, "HOS_ID"), "DOCTOR_ID", str(d, "DOCTOR_ID")).isEmpty() ? "0" : "1");
            return o;
        });
        on("/thxHis/api/health/zjpblist.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject slot : week(p.get("HOS_ID"), "OFFICE_ID", p.get("OFFICE_ID"))) {
                JsonObject d = doctor(str(slot, "DOCTOR_ID"));
                JsonObject o = pick(slot, "ID", "RQ", "BC");
                o.addProperty("YSDM", str(slot, "DOCTOR_ID"));
                o.addProperty("YSXM", d == null ? "" : str(d, "NAME"));
                list.add(o);
            }
            return ok("zjpblist", list);
        });
        on("/thxHis/api/health/zjpbmx.do", p -> {
            if (doctor(p.get("DOCTOR_ID")) == null) return error("没有该医生的排班");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject slot : week(p.get("HOS_ID"), "DOCTOR_ID", p.get("DOCTOR_ID"))) {
                JsonObject o = pick(slot, "ID", "RQ", "YYXE", "BC", "HYJE", "ZBDM");
                o.addProperty("YYRS", String.valueOf(booked(slot)));
                list.add(o);
            }
            return ok("zjpbmx", list);
        });
        on("/thxHis/api/health/yygzlist.do", p -> ok("yygzlist", s.rows("rules", "HOS_ID", p.get("HOS_ID"))));

        on("/thxHis/api/rong/addFriend.do", p -> {
            JsonObject d = doctorOf(p.get("toId"));
            if (d == null) return error("没有该医生");
            if (!follows.add(p.get("fromId") + " " + p.get("toId"))) return error("已关注该医生");
            return ok();
        });
        on("/thxHis/api/rong/getFriends.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (String follow : follows) {
                String[] ids = follow.split(" ");
                if (!ids[0].equals(p.get("fromId"))) continue;
                JsonObject o = shown(doctorOf(ids[1]));
                o.addProperty("TO_ID", ids[1]);
                list.add(o);
            }
            return ok("friends", list);
        });
        on("/thxHis/api/rong/removeFriend.do", p ->
                follows.remove(p.get("fromId") + " " + p.get("toId")) ? ok() : error("没有关注该医生"));
        on("/thxHis/api/health/userEvaluateDoctor.do", p -> {
            if (doctor(p.get("DOC_ID")) == null) return error("没有该医生");
            if (or(p.get("USER_EVALUATE"), "").trim().isEmpty()) return error("评价内容不能为空");
            s.ratings.add(p);
            return ok();
        });

        on("/thxHis/api/health/yygh.do", p -> {
            JsonObject slot = null;
            for (JsonObject o : week(p.get("HOS_ID"), "DOCTOR_ID", p.get("AM_EXPERT"))) {
                if (str(o, "RQ").equals(p.get("AM_DATE")) && str(o, "BC").equals(p.get("AM_TIME"))) slot = o;
            }
            if (slot == null) return error("没有该号源");
            JsonObject patient = patient(p.get("USER_ID"), p.get("ID_CARD"));
            if (patient == null) return error("没有该就诊人");
            if (booked(slot) >= Integer.parseInt(str(slot, "YYXE"))) return error("该时段已约满");
            JsonObject b = new JsonObject();
            for (String name : new String[]{"HOS_ID", "OFFICE_ID", "AM_EXPERT", "AM_DATE", "AM_TIME", "AM_PRICE",
                    "USER_ID", "ID_CARD", "PAY_STATUS", "PAY_TYPE", "YY_GH", "tradeNo"}) {
                b.addProperty(name, p.get(name));
            }
            b.addProperty("PATIENT_NAME", str(patient, "PATIENT_NAME"));
            b.addProperty("AM_ID", String.valueOf(++lastAmId));
            b.addProperty("AM_CODE", String.valueOf(100000 + lastAmId));
            bookings.add(b);
            return ok("AM_ID", str(b, "AM_ID"), "AM_CODE", str(b, "AM_CODE"));
        });
        on("/thxHis/api/health/yyghlist.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : bookings) {
                if (!str(b, "USER_ID").equals(p.get("USER_ID")) || !str(b, "ID_CARD").equals(p.get("ID_CARD"))
                        || !str(b, "HOS_ID").equals(p.get("HOS_ID"))) continue;
                JsonObject o = pick(b, "PATIENT_NAME", "PAY_STATUS", "AM_DATE", "AM_PRICE", "AM_CODE", "AM_ID",
                        "YY_GH");
                o.addProperty("HOS_NAME", str(s.rows("hospitals", "HOS_ID", str(b, "HOS_ID")).get(0), "HOS_NAME"));
                o.addProperty("OFFICE_NAME", officeName(str(b, "HOS_ID"), str(b, "OFFICE_ID")));
                o.addProperty("DOCTOR_NAME", str(doctor(str(b, "AM_EXPERT")), "NAME"));
                list.add(o);
            }
            list.sort((a, b) -> str(b, "AM_DATE").compareTo(str(a, "AM_DATE")));
            return ok("yyghlist", list);
        });
        // 扫码签到: the code posted in the hospital, on the booking's day, once
        on("/thxHis/api/health/ewmyz.do", p -> {
            JsonObject b = null;
            for (JsonObject o : bookings) {
                if (str(o, "AM_ID").equals(p.get("AM_ID")) && str(o, "AM_CODE").equals(p.get("AM_CODE"))) b = o;
            }
            if (b == null) return error("没有该预约");
            List<JsonObject> codes = s.rows("checkinCodes", "HOS_ID", str(b, "HOS_ID"));
            if (codes.isEmpty() || !str(codes.get(0), "EWM").equals(p.get("EWM"))) return error("二维码无效");
            if (!str(b, "AM_DATE").equals(LocalDate.now().format(DAY))) return error("不在预约当天");
            if (str(b, "SIGNED").equals("1")) return error("已签到");
            b.addProperty("SIGNED", "1");
            return ok();
        });
    }

    /** registers an endpoint that first (re)seeds the state when the server has started anew */
    private void on(String path, StandInServer.Endpoint endpoint) {
        s.on(path, p -> {
            if (seededFrom != s.data) seed();
            return endpoint.apply(p);
        });
    }

    private void seed() {
        seededFrom = s.data;
        bookings.clear();
        follows.clear();
        lastAmId = 0;
        for (JsonElement e : s.data.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("AM_DATE", LocalDate.now().plusDays(b.remove("DAY").getAsInt()).format(DAY));
            bookings.add(b);
            lastAmId = Math.max(lastAmId, Integer.parseInt(str(b, "AM_ID")));
        }
    }

    /**
     * the slots of the seven days from today, from the weekly pattern rows (WEEKDAY 1 Monday .. 7 Sunday) of the
     * hospital whose field has the value
     */
    private List<JsonObject> week(String hosId, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            for (JsonObject row : s.rows("schedules", field, value)) {
                if (!str(row, "HOS_ID").equals(hosId)
                        || !str(row, "WEEKDAY").equals(String.valueOf(day.getDayOfWeek().getValue()))) continue;
                JsonObject slot = row.deepCopy();
                slot.addProperty("ID", str(row, "ID") + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE));
                slot.addProperty("RQ", day.format(DAY));
                list.add(slot);
            }
        }
        return list;
    }

    /** how many bookings a slot has */
    private int booked(JsonObject slot) {
        int n = 0;
        for (JsonObject b : bookings) {
            if (str(b, "AM_EXPERT").equals(str(slot, "DOCTOR_ID")) && str(b, "AM_DATE").equals(str(slot, "RQ"))
                    && str(b, "AM_TIME").equals(str(slot, "BC"))) n++;
        }
        return n;
    }

    private JsonObject doctor(String id) {
        List<JsonObject> list = s.rows("doctors", "DOCTOR_ID", or(id, ""));
        return id == null || id.isEmpty() || list.isEmpty() ? null : list.get(0);
    }

    /** the doctor an IM id "HOS_ID_DOCTOR_ID" names */
    private JsonObject doctorOf(String toId) {
        JsonObject d = doctor(or(toId, "").substring(or(toId, "").indexOf('_') + 1));
        return d != null && toId(d).equals(toId) ? d : null;
    }

    private static String toId(JsonObject doctor) {
        return str(doctor, "HOS_ID") + "_" + str(doctor, "DOCTOR_ID");
    }

    /** a doctor as the screens show him: picture as an absolute URL, with his office's name */
    private JsonObject shown(JsonObject doctor) {
        JsonObject o = doctor.deepCopy();
        o.addProperty("USER_ICON", PICTURES + str(doctor, "USER_ICON"));
        o.addProperty("OFFICE_NAME", officeName(str(doctor, "HOS_ID"), str(doctor, "OFFICE_ID")));
        return o;
    }

    private String officeName(String hosId, String officeId) {
        for (JsonObject o : s.rows("offices", "OFFICE_ID", officeId)) {
            if (str(o, "HOS_ID").equals(hosId)) return str(o, "OFFICE_NAME");
        }
        return "";
    }

    private JsonObject patient(String userId, String idCard) {
        for (JsonObject o : s.patients) {
            if (str(o, "USER_ID").equals(userId) && str(o, "ID_CARD").equals(idCard)) return o;
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String name : names) o.addProperty(name, str(from, name));
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
