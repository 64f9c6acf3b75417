/*
 * Checks the failure path of RequestUtils. A recorder RequestInterf writes each callback into
 * calls as text. The test stops the server so the hospital-list request cannot connect, then
 * expects a start line followed by a failure line for task code 1.
 */
package com.valmelio.utils;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.Idle;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.interf.RequestInterf;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    private final List<String> calls = new ArrayList<>();
    private final RequestInterf recorder = new RequestInterf() {
        @Override
        public void onStart(Integer taskCode) {
            calls.add("start " + taskCode);
        }

        @Override
        public void onFailure(Integer taskCode) {
            calls.add("failure " + taskCode);
        }

        @Override
        public void onSuccess(Integer taskCode, String result, Map<String, Object> inputParams) {
            // A success records only the result text, so a reply would appear in place of the
            // failure line.
            calls.add(result);
        }
    };

    private RequestParams hospitalListParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("PHOS_ID", "0");
        params.addBodyParameter("DATA_STATUS", "1");
        return params;
    }

    @Test
    public void aRequestThatCannotConnectFails() throws Exception {
        // Stopped so the connection is refused; the finally block restarts it, so later tests in
        // the class find it running.
        server.stop();
        try {
            new RequestUtils(recorder).requestHospitalList(hospitalListParams());
            // Two entries are expected: the start, then the failure.
            Idle.until(() -> calls.size() == 2);
        } finally {
            server.start();
        }
        assertEquals("failure 1", calls.get(1));
    }
}
