package com.valmelio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
        s.on("/thxHis/api/health/adList.do", p -> ok("adList", s.rows("ads", "HOS_ID", p.get("HOS_ID"))));
    }
}
