package com.valmelio.standin;

/** The stand-in's endpoints of accounts: log in, register, passwords, profile, avatar, real name, feedback, update; the SMS gateway. */
class AccountEndpoints {
    AccountEndpoints(StandInServer s) {
    }
}
