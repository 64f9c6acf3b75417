package com.valmelio.utils;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.Idle;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.interf.RequestInterf;

import org.json.JSONArray;
import org.json.JSONObject;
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
    public void hospitalListComesBackOnTheMainThread() throws Exception {
        new RequestUtils(recorder).requestHospitalList(hospitalListParams());
        Idle.until(() -> calls.size() == 2);
        assertEquals("start 1", calls.get(0));
        JSONObject answer = new JSONObject(calls.get(1));
        assertEquals("0", answer.getString("status"));
        assertEquals(1, answer.getInt("pageTotal"));
        JSONArray hospitals = answer.getJSONArray("hospitelList");
        assertEquals(2, hospitals.length());
        assertEquals("示例第一人民医院", hospitals.getJSONObject(0).getString("HOS_NAME"));
        assertEquals("00002", hospitals.getJSONObject(1).getString("HOS_ID"));
    }

    @Test
    public void aRequestThatCannotConnectFails() throws Exception {
        server.stop();
        try {
            new RequestUtils(recorder).requestHospitalList(hospitalListParams());
            Idle.until(() -> calls.size() == 2);
        } finally {
            server.start();
        }
        assertEquals("failure 1", calls.get(1));
    }
}
