package com.valmelio.standin;

/** The stand-in's endpoints of trades (toPay, selectPay) and outpatient orders. */
class PayEndpoints {
    PayEndpoints(StandInServer s) {
    }
}
