package com.valmelio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valmelio.standin.StandInServer.error;
import static com.valmelio.standin.StandInServer.ok;
import static com.valmelio.standin.StandInServer.str;

/** The stand-in's endpoints of technicians and their bookings, lab reports, inpatient fees, medical records. */
class TechEndpoints {
    private static final String H = "/thxHis/api/health/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private final StandInServer s;
    /** the technician bookings (seeded from the data file's "techBookings"), anew at each start; ratings go to the server's list */
    private final List<JsonObject> bookings = new ArrayList<>();
    private JsonObject seededFrom;

    TechEndpoints(StandInServer s) {
        this.s = s;
        s.on(H + "getYYType.do", p -> ok("yytypelist", s.rows("techTypes", "HOS_ID", p.get("HOS_ID"))));
        s.on(H + "technicianList.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : s.rows("technicians", "HOS_ID", p.get("HOS_ID"))) {
                if (!str(t, "TYPE_ID").equals(p.get("TYPE_ID"))) continue;
                JsonObject o = t.deepCopy();
                o.remove("PB");
                o.addProperty("SW_ISYY", bookable(t, "上午"));
                o.addProperty("XW_ISYY", bookable(t, "下午"));
                list.add(o);
            }
            return ok("data", list);
        });
        s.on(H + "pblistTechnician.do", p -> {
            JsonObject t = technician(p.get("DOC_ID"));
            return t == null ? error("没有该技师") : ok("pblist", slots(t));
        });
        s.on(H + "isbeinhospital.do", p -> {
            for (JsonObject stay : s.rows("inpatients", "ID_CARD", p.get("idcard"))) {
                if (str(stay, "CYBZ").equals("0")) return ok();
            }
            Map<String, Object> m = error("该就诊人不在院");
            m.put("status", "1");
            return m;
        });
        s.on(H + "yyghTechnician.do", p -> {
            JsonObject slot = null, t = technician(p.get("AM_EXPERT"));
            for (JsonObject o : t == null ? new ArrayList<JsonObject>() : slots(t)) {
                if (str(o, "ID").equals(p.get("AM_CODE"))) slot = o;
            }
            JsonObject patient = null;
            for (JsonObject o : s.patients) {
                if (str(o, "USER_ID").equals(p.get("USER_ID")) && str(o, "ID_CARD").equals(p.get("ID_CARD"))) patient = o;
            }
            if (slot == null) return error("没有该排班");
            if (patient == null) return error("没有该就诊人");
            for (JsonObject b : bookings()) {
                if (live(b) && str(b, "AM_CODE").equals(p.get("AM_CODE")) && str(b, "ID_CARD").equals(p.get("ID_CARD"))) {
                    return error("该就诊人已预约该时段");
                }
            }
            if (slot.get("CAN_YY").getAsInt() <= 0) return error("该时段已约满");
            JsonObject b = new JsonObject();
            b.addProperty("AM_ID", String.valueOf(bookings.size() + 1));
            b.addProperty("HOS_ID", str(t, "HOS_ID"));
            b.addProperty("HOS_NAME", str(s.rows("hospitals", "HOS_ID", str(t, "HOS_ID")).get(0), "HOS_NAME"));
            b.addProperty("DOCTOR_NAME", str(t, "NAME"));
            b.addProperty("DOCTOR_IMG", str(t, "USER_ICON"));
            b.addProperty("AM_DATE", str(slot, "DATE_SPACE"));
            b.addProperty("AM_TIME", str(slot, "TIME_SPACE"));
            b.addProperty("PATIENT_NAME", str(patient, "PATIENT_NAME"));
            b.addProperty("ID_CARD", p.get("ID_CARD"));
            b.addProperty("AM_STATUS", 0);
            b.addProperty("USER_ID", p.get("USER_ID"));
            b.addProperty("USER_NAME", str(s.users.get(p.get("USER_ID")), "NAME"));
            b.addProperty("AM_CODE", p.get("AM_CODE"));
            b.addProperty("DOC_TYPE_ID", str(t, "TYPE_ID"));
            b.addProperty("AM_TYPE", p.get("AM_TYPE"));
            b.addProperty("AM_EXPERT", str(t, "ID"));
            bookings.add(b);
            return ok();
        });
        s.on(H + "yyghlistTechnician.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : bookings()) {
                if (str(b, "HOS_ID").equals(p.get("HOS_ID")) && str(b, "ID_CARD").equals(p.get("ID_CARD"))
                        && str(b, "USER_ID").equals(p.get("USER_ID"))) {
                    JsonObject o = b.deepCopy();
                    o.addProperty("row_number", list.size() + 1);
                    list.add(o);
                }
            }
            return ok("yyghlist", list);
        });
        s.on(H + "cancelYYTechnician.do", p -> {
            for (JsonObject b : bookings()) {
                if (str(b, "AM_ID").equals(p.get("AM_ID")) && str(b, "USER_ID").equals(p.get("USER_ID"))) {
                    if (!live(b)) return error("该预约不能取消");
                    b.addProperty("AM_STATUS", 4);
                    return ok();
                }
            }
            return error("没有该预约");
        });
        s.on(H + "userEvaluateTechnician.do", p -> {
            if (technician(p.get("DOC_ID")) == null) return error("没有该技师");
            s.ratings.add(p);
            return ok();
        });
        s.on(H + "newGetLabList.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : reports(p.get("HOS_ID"), "HIS_ID", p.get("hisID"))) {
                JsonObject o = r.deepCopy();
                o.remove("HOS_ID");
                o.remove("HIS_ID");
                o.remove("PDF");
                list.add(o);
            }
            return lab("SampleInfoList", list);
        });
        s.on(H + "newGetLabPDF.do", p -> {
            List<JsonObject> r = reports(p.get("HOS_ID"), "SampleID", p.get("SampleID"));
            if (r.isEmpty()) {
                Map<String, Object> m = lab(null, null);
                m.put("Success", false);
                m.put("Message", "没有该报告单");
                return m;
            }
            try {
                byte[] pdf = Files.readAllBytes(StandInServer.file("/his/" + str(r.get(0), "PDF")).toPath());
                return lab("PdfData", Base64.getEncoder().encodeToString(pdf));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        s.on(H + "getLabReport.do", p -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>检验报告单</title></head><body>"
                    + "<h3>检验报告单</h3><table border=\"1\"><tr><th>检验时间</th><th>项目</th><th>科室</th><th>状态</th></tr>");
            for (JsonObject r : reports(p.get("HOS_ID"), "HIS_ID", p.get("PATIENT_ID"))) {
                html.append("<tr><td>").append(str(r, "TestTime")).append("</td><td>").append(str(r, "ApplyItemNames"))
                        .append("</td><td>").append(str(r, "DepartmentName")).append("</td><td>")
                        .append(str(r, "ResultTypeName")).append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        });
        s.on(H + "getCaseRecordList.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : s.rows("caseRecords", "HIS_ID", p.get("HIS_ID"))) {
                if (str(r, "HOS_ID").equals(p.get("HOS_ID"))) list.add(r);
            }
            return ok("caseRecordList", list);
        });
        s.on(H + "getCaseRecordContext.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : s.rows("caseRecords", "PAT_ID", p.get("PAT_ID"))) {
                if (str(r, "HOS_ID").equals(p.get("HOS_ID")) && str(r, "EMR_CODE").equals(p.get("EMR_CODE"))
                        && str(r, "SN").equals(p.get("SN"))) list.add(r);
            }
            return ok("casecontext", list);
        });
        s.on(H + "selzyzt.do", p -> {
            List<JsonObject> list = stay(p);
            return list.isEmpty() ? error("没有该住院号的住院记录") : ok("zyjflist", list);
        });
        s.on(H + "zyjflist.do", p -> fees(p, p.get("startDate"), p.get("endDate")));
        s.on(H + "zyzjflist.do", p -> fees(p, null, null));
    }

    /** the bookings, seeded anew when the server has read its data file again */
    private List<JsonObject> bookings() {
        if (seededFrom != s.data) {
            seededFrom = s.data;
            bookings.clear();
            for (JsonElement e : s.data.getAsJsonArray("techBookings")) bookings.add(e.getAsJsonObject().deepCopy());
        }
        return bookings;
    }

    /** a booking still waiting or approved (0 待审核, 1 审核通过) */
    private static boolean live(JsonObject b) {
        int status = b.get("AM_STATUS").getAsInt();
        return status == 0 || status == 1;
    }

    private JsonObject technician(String id) {
        List<JsonObject> list = s.rows("technicians", "ID", id == null ? "" : id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** the technician's schedule: the data file's pattern laid from today on, with the places still free */
    private List<JsonObject> slots(JsonObject t) {
        String typeName = str(s.rows("techTypes", "ID", str(t, "TYPE_ID")).get(0), "NAME");
        LocalDate today = LocalDate.now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("PB")) {
            JsonObject pb = e.getAsJsonObject();
            LocalDate day = today.plusDays(pb.get("DAY").getAsInt());
            String id = str(t, "ID") + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + (list.size() + 1);
            int free = pb.get("NUM").getAsInt();
            for (JsonObject b : bookings()) {
                if (live(b) && str(b, "AM_CODE").equals(id)) free--;
            }
            JsonObject o = new JsonObject();
            for (String name : new String[]{"HOS_ID", "ISYOU", "GOOD", "TYPE_ID", "USER_ICON", "TYPE"}) {
                o.add(name, t.get(name));
            }
            o.addProperty("DOC_ID", str(t, "ID"));
            o.addProperty("TYPE_NAME", typeName);
            o.addProperty("ID", id);
            o.addProperty("HAS_YY", free > 0 ? 1 : 0);
            o.addProperty("CAN_YY", Math.max(free, 0));
            o.addProperty("CREATE_DATE", today.format(DAY));
            o.addProperty("DATE_SPACE", day.format(DAY));
            o.addProperty("TIME_SPACE", str(pb, "TIME_SPACE"));
            o.addProperty("TIME_TYPE", str(pb, "TIME_TYPE"));
            o.addProperty("HOUR_SPACE", str(pb, "HOUR_SPACE"));
            o.addProperty("IS_NEW", 0);
            o.addProperty("TIME_SORT", list.size() + 1);
            list.add(o);
        }
        return list;
    }

    /** 1 when the technician has a free place in a slot of that half day (上午/下午), else 0 */
    private int bookable(JsonObject t, String timeType) {
        for (JsonObject o : slots(t)) {
            if (str(o, "TIME_TYPE").equals(timeType) && o.get("HAS_YY").getAsInt() == 1) return 1;
        }
        return 0;
    }

    private List<JsonObject> reports(String hosId, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : s.rows("labReports", field, value == null ? "" : value)) {
            if (str(r, "HOS_ID").equals(hosId)) list.add(r);
        }
        return list;
    }

    /** the lab system's envelope: Success, Message and one more field */
    private static Map<String, Object> lab(String name, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", true);
        m.put("Message", "");
        if (name != null) m.put(name, value);
        return m;
    }

    /** the stays of an inpatient number (住院号) at the hospital */
    private List<JsonObject> stay(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.rows("inpatients", "ZYH", p.get("ZYH") == null ? "" : p.get("ZYH"))) {
            if (str(o, "HOS_ID").equals(p.get("HOS_ID"))) list.add(o);
        }
        return list;
    }

    /** the fee items of a stay, booked between the two times ("yyyy/M/d HH:mm:ss") when they are given; JZRQ in
     * the text Gson's default Date adapter reads ("MMM d, yyyy h:mm:ss a", en-US) */
    private Object fees(Map<String, String> p, String from, String to) {
        if (stay(p).isEmpty()) return error("没有该住院号的住院记录");
        SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat asked = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.US);
        SimpleDateFormat gson = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US);
        List<JsonObject> list = new ArrayList<>();
        try {
            for (JsonObject f : s.rows("hosFees", "ZYH", p.get("ZYH"))) {
                Date at = data.parse(str(f, "JZRQ"));
                if (from != null && (at.before(asked.parse(from)) || at.after(asked.parse(to)))) continue;
                JsonObject o = f.deepCopy();
                o.remove("ZYH");
                o.addProperty("JZRQ", gson.format(at));
                list.add(o);
            }
        } catch (ParseException e) {
            return error("日期格式不正确");
        }
        return ok("zyjflist", list);
    }
}
