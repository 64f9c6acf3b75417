package com.valmelio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.valmelio.standin.StandInServer.error;
import static com.valmelio.standin.StandInServer.ok;
import static com.valmelio.standin.StandInServer.str;

/** The stand-in's endpoints of accounts: log in, register, passwords, profile, avatar, real name, feedback, update; the SMS gateway. */
class AccountEndpoints {
    /** the feedback the users sent, as "USER_ID: text" */
    final List<String> feedback = new ArrayList<>();

    AccountEndpoints(StandInServer s) {
        s.on("/thxHis/api/health/userlist.do", p -> {
            JsonObject u = user(s, "LOGIN_NAME", p.get("LOGIN_NAME"));
            if (u == null || !str(u, "PASSWORD").equals(p.get("PASSWORD"))) return error("用户名或密码错误");
            Map<String, Object> answer = ok();
            for (String name : u.keySet()) answer.put(name, str(u, name));
            return answer;
        });
        s.on("/thxHis/api/health/registration.do", p -> {
            if (user(s, "LOGIN_NAME", p.get("LOGIN_NAME")) != null) return error("该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("ID", String.valueOf(s.users.size() + 1));
            for (String name : new String[]{"LOGIN_NAME", "PASSWORD", "NAME", "PATIENT_NAME", "PHONE", "ID_CARD", "HIS_ID",
                    "USER_ICON", "USER_TYPE", "IS_ADMIN", "DISABLE", "SEX", "EMAIL", "DEVICE_TOKEN"}) {
                u.addProperty(name, "");
            }
            u.addProperty("LOGIN_NAME", p.get("LOGIN_NAME"));
            u.addProperty("PASSWORD", p.get("PASSWORD"));
            u.addProperty("PHONE", p.get("LOGIN_NAME"));
            u.addProperty("USER_TYPE", "1");
            u.addProperty("IS_ADMIN", "0");
            u.addProperty("DISABLE", "0");
            s.users.put(str(u, "ID"), u);
            return ok();
        });
        s.on("/thxHis/api/health/repassword.do", p -> {
            JsonObject u = user(s, "LOGIN_NAME", p.get("LOGIN_NAME"));
            if (u == null) return error("该手机号未注册");
            u.addProperty("PASSWORD", p.get("PASSWORD"));
            return ok();
        });
        s.on("/thxHis/api/health/xgpassword.do", p -> {
            JsonObject u = user(s, "LOGIN_NAME", p.get("LOGIN_NAME"));
            if (u == null || !str(u, "PASSWORD").equals(p.get("HISPASSWORD"))) return error("旧密码输入有误");
            u.addProperty("PASSWORD", p.get("PASSWORD"));
            return ok();
        });
        s.on("/thxHis/api/health/reuser.do", p -> {
            // the app sends the user's phone pref under LOGIN_NAME here
            JsonObject u = user(s, "PHONE", p.get("LOGIN_NAME"));
            if (u == null || !str(u, "PASSWORD").equals(p.get("PASSWORD"))) return error("用户名或密码错误");
            for (String name : new String[]{"NAME", "DEVICE_TOKEN"}) {
                if (p.containsKey(name)) u.addProperty(name, p.get(name));
            }
            return ok();
        });
        s.on("/thxHis/api/health/img.do", p -> {
            JsonObject u = s.users.get(p.get("USER_ID"));
            if (u == null || p.get("File") == null) return error("头像上传失败");
            String url = "upload/head" + p.get("USER_ID") + "_" + System.currentTimeMillis() + ".jpg";
            byte[] picture = p.get("File").getBytes(StandardCharsets.ISO_8859_1);
            s.on("/thxHis/" + url, q -> picture);
            u.addProperty("USER_ICON", url);
            return ok("url", url);
        });
        s.on("/thxHis/api/health/brxx.do", p -> {
            JsonObject u = s.users.get(p.get("USER_ID"));
            if (u == null) return error("用户不存在");
            if (!str(u, "HIS_ID").isEmpty()) return error("已实名认证");
            JsonObject patient = s.addPatient(p.get("USER_ID"), p.get("HOS_ID"), p.get("ZSXM"), p.get("XB"), p.get("SFZH"),
                    p.get("SJH"), p.get("LXDZ"), p.get("CSRQ"));
            u.addProperty("HIS_ID", str(patient, "HIS_ID"));
            u.addProperty("PATIENT_NAME", p.get("ZSXM"));
            u.addProperty("ID_CARD", p.get("SFZH"));
            u.addProperty("PHONE", p.get("SJH"));
            return ok("hisid", str(patient, "HIS_ID"));
        });
        s.on("/thxHis/api/health/userEvaluateApp.do", p -> {
            if (!s.users.containsKey(p.get("USER_ID"))) return error("用户不存在");
            feedback.add(p.get("USER_ID") + ": " + p.get("USER_EVALUATE"));
            System.out.println("feedback from user " + p.get("USER_ID") + ": " + p.get("USER_EVALUATE"));
            return ok();
        });
        s.on("/thxHis/api/health/updateApp.do", p -> {
            JsonObject newest = null;
            for (JsonElement e : s.data.getAsJsonArray("appVersions")) {
                if (newest == null || version(e.getAsJsonObject()) > version(newest)) newest = e.getAsJsonObject();
            }
            if (newest == null || version(newest) <= Double.parseDouble(p.get("NOW_VERSION"))) {
                return error("当前已是最新版本");
            }
            return ok("updateInfo", newest);
        });
        // Only records the text for each mobile number and prints it; a real SMS gateway delivers
        // it to the phone.
        s.on("/smtp/http/submit", p -> {
            s.sms.computeIfAbsent(p.get("mobile"), k -> new ArrayList<>()).add(p.get("content"));
            System.out.println("SMS to " + p.get("mobile") + ": " + p.get("content"));
            return ok();
        });
    }

    /** the account whose field (LOGIN_NAME or PHONE) has that value */
    private static JsonObject user(StandInServer s, String field, String value) {
        for (JsonObject u : s.users.values()) {
            if (str(u, field).equals(value)) return u;
        }
        return null;
    }

    private static double version(JsonObject o) {
        return Double.parseDouble(str(o, "version"));
    }
}
