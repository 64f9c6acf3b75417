package com.valmelio.standin;

/** The stand-in's endpoints of the IM token API and the chat's friend info. */
class ChatEndpoints {
    ChatEndpoints(StandInServer s) {
        // the IM token of a user id (code 200), the same on each ask; no user id: the API's error code
        java.util.Map<String, String> tokens = new java.util.HashMap<>();
        s.on("/user/getToken.json", p -> {
            java.util.Map<String, Object> answer = new java.util.LinkedHashMap<>();
            String userId = p.get("userId");
            if (userId == null || userId.isEmpty()) {
                answer.put("code", 1002);
                answer.put("errorMessage", "userId is required");
                return answer;
            }
            answer.put("code", 200);
            answer.put("userId", userId);
            answer.put("token", tokens.computeIfAbsent(userId, k -> java.util.UUID.randomUUID().toString()));
            return answer;
        });
        // the chat's own user: his picture (user_ICON, as the conversation page reads it)
        s.on("/thxHis/api/rong/getFriendInfo.do", p -> {
            com.google.gson.JsonObject user = s.users.get(p.get("USER_ID"));
            if (user == null) return StandInServer.error("用户不存在");
            return StandInServer.ok("friendInfo",
                    java.util.Collections.singletonMap("user_ICON", StandInServer.str(user, "USER_ICON")));
        });
    }
}
