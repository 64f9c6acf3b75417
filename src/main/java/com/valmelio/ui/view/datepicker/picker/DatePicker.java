/*
 * A dialog at the bottom of the screen for picking a year, month and day on three NumberPicker
 * wheels, below a bar with cancel, title and OK. All range logic lives in refresh, which works out
 * each wheel's minimum and maximum from the start and end dates and from the year and month now
 * selected. Every setter and wheel listener calls refresh before it reads or writes a wheel that
 * depends on another. OK dismisses the dialog and reports the selection as strings. A separate
 * wheel listener reports each scroll, giving the index counted from that wheel's minimum.
 */
package com.valmelio.ui.view.datepicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 年月日选择器：底部弹出，上方为 取消/标题/确定，下方为年、月、日三个滚轮
 */
public class DatePicker extends Dialog {

    public static final int YEAR_MONTH_DAY = 0;

    private final LinearLayout mTop;
    private final TextView mCancel, mTitle, mOk;
    private final View mDivider;
    private final NumberPicker mYear, mMonth, mDay;
    /**
     * Inclusive start of the selectable range, 1970, month 1, day 1, unless setRangeStart changes
     * it.
     */
    private int startYear = 1970, startMonth = 1, startDay = 1;
    /**
     * Inclusive end of the range; endYear has no initializer and is set in the constructor before
     * the first refresh.
     */
    private int endYear, endMonth = 12, endDay = 31;
    /**
     * When true, scrolling the year moves month and day back to their first allowed values, and
     * scrolling the month does the same for the day.
     */
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    /**
     * @param mode 只有YEAR_MONTH_DAY
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        // The title feature has to be removed before setContentView adds content to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTop = new LinearLayout(activity);
        mTop.setGravity(Gravity.CENTER_VERTICAL);
        mCancel = new TextView(activity);
        mCancel.setText("取消");
        mTitle = new TextView(activity);
        mTitle.setGravity(Gravity.CENTER);
        mOk = new TextView(activity);
        mOk.setText("确定");
        mTop.addView(mCancel);
        // Zero width with weight 1 gives the title all the space left between cancel and OK, so
        // its centred text sits between them.
        mTop.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTop.addView(mOk);
        root.addView(mTop);
        mDivider = new View(activity);
        // A one-pixel line between the top bar and the wheels; setDividerColor colours it.
        root.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        mYear = new NumberPicker(activity);
        mMonth = new NumberPicker(activity);
        mDay = new NumberPicker(activity);
        wheels.addView(mYear);
        wheels.addView(mMonth);
        wheels.addView(mDay);
        root.addView(wheels);
        setContentView(root);
        // Pins the window to the bottom edge at full width, with its height fitted to the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, but the wheels keep their values, so the reported
                // date is still the one on screen.
                dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        mYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Refreshing first fits the month range to the new year before the month is reset;
                // the second refresh then fits the day range to that month. NumberPicker.setValue
                // does not fire these change listeners, so the resets do not call back into this
                // code.
                refresh();
                if (resetWhileWheel) {
                    mMonth.setValue(mMonth.getMinValue());
                    refresh();
                    mDay.setValue(mDay.getMinValue());
                }
                if (onWheelListener != null) {
                    // The index is the offset from the wheel's minimum: in a range starting at
                    // 1970, picking 1975 reports index 5.
                    onWheelListener.onYearWheeled(newVal - mYear.getMinValue(), getSelectedYear());
                }
            }
        });
        mMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Recomputes the day range for the new month, e.g. a non-leap February caps the
                // days at 28, even when no reset follows.
                refresh();
                if (resetWhileWheel) {
                    mDay.setValue(mDay.getMinValue());
                }
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal - mMonth.getMinValue(), getSelectedMonth());
                }
            }
        });
        mDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal - mDay.getMinValue(), getSelectedDay());
                }
            }
        });
        // By default the range runs from 1970 to ten years after the current year, month 12, day
        // 31, and today is preselected; Calendar.MONTH counts from zero, hence the plus one.
        Calendar c = Calendar.getInstance();
        endYear = c.get(Calendar.YEAR) + 10;
        setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    /**
     * 按起止范围和当前所选年、月限定月、日滚轮（超出范围的值会被收回到范围内）
     */
    private void refresh() {
        // Year bounds are applied first because the month and day bounds below depend on the year
        // value the wheel holds after them.
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
        int y = mYear.getValue();
        // Months are narrowed only in the boundary years: from startMonth in the start year, up to
        // endMonth in the end year, and 1 to 12 in any other year.
        mMonth.setMinValue(y == startYear ? startMonth : 1);
        mMonth.setMaxValue(y == endYear ? endMonth : 12);
        int m = mMonth.getValue();
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, hence m - 1; day 1 exists in every month, so
        // getActualMaximum then gives that month's length, 28 to 31.
        c.set(y, m - 1, 1);
        // Days are narrowed only in the exact start or end month: with startMonth 5 and startDay
        // 20, month 5 of the start year offers 20 to 31, while month 6 offers 1 to 30.
        mDay.setMinValue(y == startYear && m == startMonth ? startDay : 1);
        mDay.setMaxValue(y == endYear && m == endMonth ? endDay : c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Refreshes at once against the current selection, so set the range before calling
     * setSelectedItem; otherwise an earlier selection may not fit the new range.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        refresh();
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
        refresh();
    }

    /**
     * Each wheel is set only after refresh has worked out its range from the wheels before it, so
     * the month is fitted to the new year and the day to the new month.
     */
    public void setSelectedItem(int year, int month, int day) {
        refresh();
        mYear.setValue(year);
        refresh();
        mMonth.setValue(month);
        refresh();
        mDay.setValue(day);
    }

    public String getSelectedYear() {
        return String.valueOf(mYear.getValue());
    }

    /**
     * @return 两位，如"03"
     */
    public String getSelectedMonth() {
        return String.format("%02d", mMonth.getValue());
    }

    public String getSelectedDay() {
        // Padded to two digits like the month, so day 7 becomes "07".
        return String.format("%02d", mDay.getValue());
    }

    /**
     * @param resetWhileWheel 滚动年（月）时是否把月、日（日）回到第一项
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /**
     * @param useWeight 三个滚轮是否平分宽度
     */
    public void setUseWeight(boolean useWeight) {
        // Zero width with weight 1 splits the row evenly among the three wheels; otherwise each
        // wheel keeps its own width and the row's horizontal centring groups them in the middle.
        for (NumberPicker wheel : new NumberPicker[]{mYear, mMonth, mDay}) {
            wheel.setLayoutParams(useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTopPadding(int padding) {
        mTop.setPadding(padding, padding, padding, padding);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setTopBackgroundColor(int color) {
        mTop.setBackgroundColor(color);
    }

    /**
     * 标题和取消、确定的文字颜色
     */
    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
        mCancel.setTextColor(color);
        mOk.setTextColor(color);
    }

    public void setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
    }

    /**
     * 滚轮文字颜色（Android 10起可设）
     */
    public void setTextColor(int color) {
        // Below API 29 the call is skipped, and the wheels keep their default text colour.
        if (Build.VERSION.SDK_INT >= 29) {
            mYear.setTextColor(color);
            mMonth.setTextColor(color);
            mDay.setTextColor(color);
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    /**
     * The month and day arrive padded to two digits, e.g. "2024", "03", "07".
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * Each index is the value's offset from the wheel's minimum at that moment, not the value
     * itself, so it changes when the range changes.
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
