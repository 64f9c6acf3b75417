/*
 * Lets the user pick a start date and an end date and passes them, with the "ZYH" extra this
 * screen was started with, to PaymentRecordActivity. onCreate binds the views through the
 * generated ViewBinder and sets both remembered dates to today. back routes all four clicks by
 * view id. showDateView opens a DatePicker preselected with the remembered date for the side being
 * edited, and a pick updates that side's int fields and label. The confirm step reads the labels,
 * not the int fields, so a date counts as chosen only once the picker has written it.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmelio.R;
import com.valmelio.ui.view.datepicker.framework.util.ConvertUtils;
import com.valmelio.ui.view.datepicker.picker.DatePicker;
import com.valmelio.utils.noTitleBar;

import java.util.Calendar;

public class SelectTimeActivity extends Activity {

    @Bind(R.id.top_right_img)
    ImageView rightIV;
    @Bind(R.id.title_text)
    TextView titleTV;
    @Bind(R.id.startTimeTV)
    TextView startTimeTV;
    @Bind(R.id.endTimeTV)
    TextView endTimeTV;

    /**
     * Captured once in onCreate. It supplies the initial remembered dates and the upper bound of
     * every picker, so a screen left open past midnight still caps at the day it was opened.
     */
    private Calendar cal;
    /**
     * Months in these six fields are 1-based, matching what the picker takes and returns.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        noTitleBar.initSystemBar(this);
        ButterKnife.bind(this);
        initTitle();
        cal = Calendar.getInstance();
        startYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based: January yields 0 and is stored as 1.
        startMonth = cal.get(Calendar.MONTH) + 1;
        startDay = cal.get(Calendar.DATE);
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH) + 1;
        endDay = cal.get(Calendar.DATE);
    }

    private void initTitle() {
        titleTV.setText("时间选择");
        rightIV.setVisibility(View.GONE);
    }

    @OnClick({R.id.top_left_img, R.id.startRL, R.id.endRL, R.id.confirmBTN})
    public void back(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                finish();
                break;
            case R.id.startRL:
                showDateView(startTimeTV, "start");
                break;
            case R.id.endRL:
                showDateView(endTimeTV, "end");
                break;
            case R.id.confirmBTN:
                // Both values are the label text the picker wrote, in year/month/day form. Nothing
                // checks that the start comes before the end.
                String startTime = startTimeTV.getText().toString().trim();
                String entTime = endTimeTV.getText().toString().trim();
                if (isEmpty(startTime)) {
                    Toast.makeText(this, "请选择开始时间！", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (isEmpty(entTime)) {
                    Toast.makeText(this, "请选择结束时间！", Toast.LENGTH_SHORT).show();
                    break;
                }
                String ZYH = getIntent().getStringExtra("ZYH");
                Intent intent = new Intent(this, PaymentRecordActivity.class);
                intent.putExtra("ZYH", ZYH);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", entTime);
                startActivity(intent);
                break;
        }
    }

    private boolean isEmpty(String str) {
        // Treats the literal strings "null" and "NULL" as empty, as well as null and "".
        return str == null || str.length() == 0 || str.equals("null") || str.equals("NULL");
    }

    interface TimeResultListener {
        void onResult(long timeInMillis);
    }

    /**
     * 日期选择器
     */
    public void showDateView(final TextView textView, final String type) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        final DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The selectable range runs from year 2010, month 1, day 1 up to the date held in cal.
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(2010, 1, 1);
        // type must be "start" or "end". Any other value leaves the picker on its default
        // selection, and a pick then updates only the label.
        if (type.equals("start"))
            picker.setSelectedItem(startYear, startMonth, startDay);
        if (type.equals("end"))
            picker.setSelectedItem(endYear, endMonth, endDay);
        picker.setResetWhileWheel(false);
        // The title shows the current selection with dashes and is refreshed by the wheel listener
        // below as each column turns.
        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker returns strings. They are parsed here so the next opening of the same
                // side preselects this date.
                if (type.equals("start")) {
                    startYear = Integer.parseInt(year);
                    startMonth = Integer.parseInt(month);
                    startDay = Integer.parseInt(day);
                }
                if (type.equals("end")) {
                    endYear = Integer.parseInt(year);
                    endMonth = Integer.parseInt(month);
                    endDay = Integer.parseInt(day);
                }
                // The label uses slashes while the title uses dashes. This label text is what
                // confirmBTN forwards.
                textView.setText(year + "/" + month + "/" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While the year column turns, the title shows only year and month.
                picker.setTitleText(year + "-" + picker.getSelectedMonth());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month);
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.setTopBackgroundColor(getResources().getColor(R.color.blue));
        picker.setTitleTextColor(getResources().getColor(R.color.white));
        picker.setDividerColor(getResources().getColor(R.color.blue));
        picker.setTextColor(getResources().getColor(R.color.blue));
        picker.show();

    }
}
