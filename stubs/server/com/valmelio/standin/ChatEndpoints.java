package com.valmelio.standin;

/** The stand-in's endpoints of the IM token API and the chat's friend info. */
class ChatEndpoints {
    ChatEndpoints(StandInServer s) {
    }
}
