package com.valmelio.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.valmelio.standin.StandInServer.error;
import static com.valmelio.standin.StandInServer.ok;
import static com.valmelio.standin.StandInServer.str;

/** The stand-in's endpoints of the patients (就诊人) of each account. */
class PatientEndpoints {
    PatientEndpoints(StandInServer s) {
        s.on("/thxHis/api/health/jzrlist.do", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.patients) {
                if (str(o, "USER_ID").equals(p.get("USER_ID"))) list.add(o);
            }
            return ok("jzrlist", list);
        });
        s.on("/thxHis/api/health/savejzr.do", p -> {
            for (JsonObject o : s.patients) {
                if (str(o, "USER_ID").equals(p.get("USER_FROM")) && str(o, "ID_CARD").equals(p.get("SFZH"))) {
                    return error("该就诊人已存在");
                }
            }
            s.addPatient(p.get("USER_FROM"), p.get("HOS_ID"), p.get("ZSXM"), p.get("XB"), p.get("SFZH"), p.get("SJH"),
                    p.get("LXDZ"), p.get("CSRQ"));
            return ok();
        });
        s.on("/thxHis/api/health/removejzr.do", p -> {
            for (JsonObject o : s.patients) {
                if (str(o, "USER_ID").equals(p.get("userfrom")) && str(o, "HIS_ID").equals(p.get("hisid"))) {
                    s.patients.remove(o);
                    return ok();
                }
            }
            return error("没有该就诊人");
        });
    }
}
