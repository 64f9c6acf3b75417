package com.valmelio.standin;

/** The stand-in's endpoints of departments, doctors, schedules, bookings, follows, ratings. */
class AppointEndpoints {
    AppointEndpoints(StandInServer s) {
    }
}
