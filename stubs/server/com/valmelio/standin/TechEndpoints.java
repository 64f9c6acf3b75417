package com.valmelio.standin;

/** The stand-in's endpoints of technicians and their bookings, lab reports, inpatient fees, medical records. */
class TechEndpoints {
    TechEndpoints(StandInServer s) {
    }
}
