/*
 * Checks, under Robolectric with a plain Application so the app's own startup never runs, the
 * exact text and order that screens compare against. It covers the MD5 digest, the seven-day week
 * and the day strings, how slots are sorted, and a barcode that ZXing decodes back to its content.
 */
package com.valmelio.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具类中各业务依赖的规则：密码MD5、排班周与日期格式、号源排序、条形码内容
 */
// 只测工具类，不需要App的启动初始化
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsRulesTest {

    @Test
    public void md5IsLowerCaseHexOfTheText() {
        // 服务器存的PASSWORD即此文本，修改密码时在本地比对
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.ecodeByMD5("123456"));
    }

    @Test
    public void weekIsSevenDaysFromTodayInTheFormatsScreensCompare() {
        SimpleDateFormat slash = new SimpleDateFormat("yyyy/MM/dd");
        // The week must start today and run seven consecutive days, checked day by day against a
        // Calendar that moves forward one day per step.
        List<Date> week = getWeek.getWeekDayList(getWeek.getNowDate(), "yyyy/MM/dd");
        assertEquals(7, week.size());
        Calendar day = Calendar.getInstance();
        for (Date d : week) {
            // 排班的RQ按yyyy/MM/dd文本比对
            assertEquals(slash.format(day.getTime()), getWeek.formatDate(d, "yyyy/MM/dd"));
            day.add(Calendar.DATE, 1);
        }
        // 挂号记录按yyyyMMdd整数比对，支付结果取前8位
        String today = slash.format(new Date()).replace("/", "");
        // Removing the slashes turns the yyyy/MM/dd text into the yyyyMMdd form that getToday
        // returns.
        assertEquals(today, DateUtils.getToday());
        // getNowDate1 carries more after the date, so only its first eight characters are
        // compared.
        assertEquals(today, DateUtils.getNowDate1().substring(0, 8));
        // getTomorrow must equal the week's second day in the slash form.
        assertEquals(getWeek.formatDate(week.get(1), "yyyy/MM/dd"), DataUtils.getTomorrow());
    }

    @Test
    public void slotsSortByDateThenMorningBeforeAfternoon() {
        // The input mixes dates and halves out of order and has two slots on one day, so both sort
        // keys are exercised.
        List<Map<String, Object>> slots = new ArrayList<Map<String, Object>>(Arrays.asList(
                slot("2024/05/02", "下午"), slot("2024/05/10", "上午"),
                slot("2024/05/02", "上午"), slot("2024/04/30", "下午")));
        List<String> order = new ArrayList<String>();
        // The returned list is read, so the test holds whether sort works in place or on a copy.
        for (Map<String, Object> s : new DataSort().sort(slots)) {
            order.add(s.get("RQ") + " " + s.get("BC"));
        }
        assertEquals(Arrays.asList("2024/04/30 下午", "2024/05/02 上午", "2024/05/02 下午", "2024/05/10 上午"), order);
    }

    @Test
    public void barcodeReadsBackAsItsContent() throws Exception {
        Bitmap bitmap = BarcodeUtils.creatBarcode(RuntimeEnvironment.getApplication(), "GH2024050100017", 600, 400, false);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels are copied as ARGB ints for RGBLuminanceSource, then binarized and decoded
        // with any supported format.
        Result result = new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        assertEquals("GH2024050100017", result.getText());
        // Also checks the format, not only that some format reads back the same text.
        assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());
    }

    private static Map<String, Object> slot(String rq, String bc) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("RQ", rq);
        m.put("BC", bc);
        return m;
    }
}
