/*
 * Shows a year/month/day wheel picker in a CustomDialog and reports the choice as a zero-padded
 * yyyy-MM-dd string plus its epoch milliseconds. Years run from 1940 to the current year. Every
 * wheel change calls updateWheels, which rebuilds the month and day lists. In the current year the
 * months stop at the current month, in the current month the days stop at today, and other months
 * are sized from the calendar. The positive button turns wheel positions back into a date, and
 * setDate moves the wheels to a millisecond timestamp.
 */
package com.quadatra.getfun.view.picker;

import android.content.Context;
import android.content.DialogInterface;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.wheel.ArrayWheelAdapter;
import com.quadatra.getfun.view.wheel.OnWheelChangedListener;
import com.quadatra.getfun.view.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateDialog {

    private Context context;
    private CustomDialog dialog;
    private WheelView yearWheel;
    private int startYear = 0;
    private int yearCount;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private DateListener listener;

    public interface DateListener {
        void onDateSelected(String date, Long time);
    }

    public DateDialog(Context context, String title) {
        this.context = context;
        dialog = new CustomDialog(context);
        dialog.setTitleText(title);
        dialog.setCustomLayout(R.layout.date_layout);

        startYear = 1940;
        // Number of years after 1940, so the year wheel holds yearCount + 1 entries, including the
        // current year.
        yearCount = Calendar.getInstance().get(Calendar.YEAR) - startYear;
        monthWheel = (WheelView) dialog.findViewById(R.id.month);
        yearWheel = (WheelView) dialog.findViewById(R.id.year);
        dayWheel = (WheelView) dialog.findViewById(R.id.day);

        // This local only refreshes the wheels; it shadows the DateListener field that has the
        // same name.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateWheels(yearWheel, monthWheel, dayWheel);
            }
        };

        //设置列表数据
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, months));
        monthWheel.addChangingListener(listener);

        String[] years = new String[yearCount + 1];
        for (int i = 0; i <= yearCount; i++) {
            years[i] = "" + (startYear + i) + "年";
        }
        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, years));
        yearWheel.addChangingListener(listener);
        //设置天的adapter
        updateWheels(yearWheel, monthWheel, dayWheel);

        dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Wheel positions are zero-based: year item 0 is 1940, and month and day item 0
                // are the first month and the first day.
                int year = yearWheel.getCurrentItem() + startYear;
                int month = monthWheel.getCurrentItem() + 1;
                int day = dayWheel.getCurrentItem() + 1;
                fireDateSelected(year, month, day);
            }
        });
        dialog.setLeftButton(R.string.negative_button, null);

        //默认选中的年份位置（1995年）
        yearWheel.setCurrentItem(55);
    }

    public void show() {
        dialog.show();
    }

    /**
     * 更新月、日的选择界面内容
     */
    private void updateWheels(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        //获取选中的年份，月份
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 first so a month change cannot roll over. On day 31, switching to
        // month index 1 would otherwise resolve into the following month and report its length.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        //获取日期天数
        int days = calendar.getActualMaximum(Calendar.DATE);

        //获取当前年，月
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is split into year, month and day strings, with leading zeros stripped
        // before parsing.
        String d = sd.format(System.currentTimeMillis());
        String[] strs = d.split("-");
        while (strs[1].startsWith("0"))
            strs[1] = strs[1].substring(1);

        while (strs[2].startsWith("0"))
            strs[2] = strs[2].substring(1);

        // Today's year expressed as a year-wheel position, so it can be compared with
        // getCurrentItem().
        int dateYear = Integer.valueOf(strs[0]) - startYear;
        int dateMonth = Integer.valueOf(strs[1]);
        int dateDay = Integer.valueOf(strs[2]);

        //如果为当前年，设置月数据
        int monthNum = 12;
        if (yearWheel.getCurrentItem() == dateYear) {
            monthNum = dateMonth;
        }

        String[] months = new String[monthNum];
        for (int i = 0; i < monthNum; i++) {
            months[i] = (i + 1) + "月";
        }
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
        // Keeps the current position but clamps it to the new last entry: item 11 with only 3
        // months becomes min(3, 12) - 1 = 2.
        monthWheel.setCurrentItem(Math.min(monthNum, monthWheel.getCurrentItem() + 1) - 1, true);

        //如果为当前月，设置日数据
        if (yearWheel.getCurrentItem() == dateYear && monthWheel.getCurrentItem() + 1 == dateMonth) {
            // The calendar's day count is replaced by today's day number only in the current
            // month, so future days are not offered.
            days = dateDay;
        }

        String[] dayNum = new String[days];
        for (int i = 0; i < days; i++) {
            dayNum[i] = (i + 1) + "日";
        }
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, dayNum));
        // Same clamp as for months: day item 30 in a 30-day month becomes min(30, 31) - 1 = 29,
        // the 30日 entry.
        dayWheel.setCurrentItem(Math.min(days, dayWheel.getCurrentItem() + 1) - 1, true);
    }

    public void fireDateSelected(int year, int month, int day) {
        // Builds yyyy-MM-dd with month and day padded to two digits, so month 3 and day 7 become
        // 03 and 07.
        String date = "" + year;
        date += "-";
        if (month < 10)
            date += "0";
        date += month;
        date += "-";
        if (day < 10)
            date += "0";
        date += day;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsed in the default time zone, so the reported time is local midnight of that day.
            Date dateTmp = sdf.parse(date);
            if (listener != null)
                listener.onDateSelected(date, dateTmp.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setDateListener(DateListener listener) {
        this.listener = listener;
    }

    public void setDate(String birthDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // birthDate must be a decimal epoch-millisecond string; Long.valueOf throws on anything
        // else.
        String d = sdf.format(Long.valueOf(birthDate));
        String[] strs = d.split("-");
        while (strs[1].startsWith("0"))
            strs[1] = strs[1].substring(1);

        while (strs[2].startsWith("0"))
            strs[2] = strs[2].substring(1);

        // Wheel positions are zero-based, so the year is offset by startYear and the month and day
        // by 1.
        yearWheel.setCurrentItem(Integer.valueOf(strs[0]) - startYear);
        monthWheel.setCurrentItem(Integer.valueOf(strs[1]) - 1);
        dayWheel.setCurrentItem(Integer.valueOf(strs[2]) - 1);

        // Re-applies the month and day limits for the newly chosen year and month.
        updateWheels(yearWheel, monthWheel, dayWheel);
    }
}
