package com.valmelio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.valmelio.standin.StandInServer.error;
import static com.valmelio.standin.StandInServer.ok;
import static com.valmelio.standin.StandInServer.or;
import static com.valmelio.standin.StandInServer.str;

/** The stand-in's endpoints of the home screen: hospitals, ads, notices, messages, about us. */
class HomeEndpoints {
    HomeEndpoints(StandInServer s) {
        s.on("/thxHis/api/health/hospitelList.do", p -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement h : s.data.getAsJsonArray("hospitals")) {
                JsonObject o = h.getAsJsonObject();
                if (str(o, "PHOS_ID").equals(or(p.get("PHOS_ID"), "0"))
                        && (p.get("DATA_STATUS") == null || str(o, "DATA_STATUS").equals(p.get("DATA_STATUS")))) {
                    list.add(o);
                }
            }
            return ok("pageTotal", 1, "hospitelList", list);
        });
        // the branches of a hospital
        s.on("/thxHis/api/health/hospitelListf.do", p -> ok("hospitelListf", s.rows("hospitals", "PHOS_ID", p.get("HOS_ID"))));
        s.on("/thxHis/api/health/hospitelDetail.do", p -> {
            JsonObject h = first(s.rows("hospitals", "HOS_ID", p.get("HOS_ID")));
            if (h == null) return error("没有找到该医院");
            return ok("HOS_ID", str(h, "HOS_ID"), "HOS_NAME", str(h, "HOS_NAME"), "HOS_LEVEL", str(h, "HOS_LEVEL"),
                    "TEL1", str(h, "TEL1"), "FILE_PATH", str(h, "FILE_PATH"), "APP_NUM", str(h, "APP_NUM"),
                    "HOS_SYNOPSIS", str(h, "HOS_SYNOPSIS"), "YYTT", str(h, "YYTT"));
        });
        s.on("/thxHis/api/health/adList.do", p -> ok("adList", s.rows("ads", "HOS_ID", p.get("HOS_ID"))));
        s.on("/thxHis/api/health/adinfo.do", p -> {
            JsonObject ad = first(s.rows("ads", "AD_ID", p.get("AD_ID")));
            if (ad == null || !str(ad, "HOS_ID").equals(p.get("HOS_ID"))) return error("没有找到该广告");
            return ok("AD_ID", str(ad, "AD_ID"), "AD_CONTENT", str(ad, "AD_CONTENT"));
        });
        // a hospital's notices, two a page; pageIndex counts from 0
        s.on("/thxHis/api/health/gglist.do", p -> {
            List<JsonObject> all = s.rows("notices", "HOS_ID", p.get("HOS_ID"));
            int from = Math.min(all.size(), 2 * Integer.parseInt(or(p.get("pageIndex"), "0")));
            return ok("pageTotal", (all.size() + 1) / 2, "gglist", all.subList(from, Math.min(all.size(), from + 2)));
        });
        s.on("/thxHis/api/health/hospitelAnnl.do", p -> {
            JsonObject n = first(s.rows("notices", "ANC_ID", p.get("ANC_ID")));
            if (n == null || !str(n, "HOS_ID").equals(p.get("HOS_ID"))) return error("没有找到该公告");
            return ok("ANC_ID", str(n, "ANC_ID"), "ANC_TITLE", str(n, "ANC_TITLE"), "ANC_TIME", str(n, "ANC_TIME"),
                    "ANC_CONTENT", str(n, "ANC_CONTENT"));
        });
        // a hospital's messages to all its users (USER_ID empty) and to this user
        s.on("/thxHis/api/push/getPushList.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : s.rows("pushes", "HOS_ID", p.get("HOS_ID"))) {
                if (str(m, "USER_ID").isEmpty() || str(m, "USER_ID").equals(p.get("USER_ID"))) list.add(m);
            }
            return ok("pushList", list);
        });
        s.on("/thxHis/api/health/getHosInfoPic.do", p -> {
            JsonObject pic = first(s.rows("aboutUs", "HOS_ID", p.get("HOS_ID")));
            if (pic == null) return error("该医院没有关于我们的介绍");
            return ok("aboutUsPic", str(pic, "aboutUsPic"));
        });
    }

    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
