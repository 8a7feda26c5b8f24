/*
 * Static helpers that parse and format date text with SimpleDateFormat, mostly in the yyyy-MM-dd
 * HH:mm:ss layout, and derive relative labels, countdowns, ages and day gaps from it. Every parse
 * goes through getDate, which turns null or unparseable text into the current moment instead of
 * failing, so results on bad input look like "now". Calendars come from Calendar.getInstance, so
 * fields use the default time zone, and each call builds its own formatter and calendar.
 */
package com.quadelia.toolbox.Ulit.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CResultDate {

    public static final String NOT_DATE = "0000-00-00 00:00:00";

    public static final String DATE_FORMAT_TIME = "a hh:mm";
    public static final String DATE_FORMAT_DATE_01 = "yyyy-MM-dd";
    public static final String DATE_FORMAT_DATE_02 = "yyyy.MM.dd";
    public static final String DATE_FORMAT_BASIC = "yyyy-MM-dd HH:mm:ss";

    private static final int DEFAULT_SECOND = 60;
    private static final int DEFAULT_MINUTE = 60;
    private static final int DEFAULT_HOUR = 24;
    private static final int DEFAULT_DAY = 30;
    private static final int DEFAULT_MONTH = 12;
    private static final String DEFAULT_COUNT_TIMER = "00:00:00";

    /**
     * Uses the default locale; a new formatter per call means no SimpleDateFormat instance is
     * shared between callers.
     */
    private static SimpleDateFormat getDateFormat(String format) {
        return new SimpleDateFormat(format);
    }

    public static String getNormalDate(String date) {
        return getNormalDate(DATE_FORMAT_BASIC, date);
    }

    /**
     * The input is always parsed in DATE_FORMAT_BASIC; format only controls the output.
     */
    public static String getNormalDate(String format, String date) {
        final SimpleDateFormat simpleDateFormat = getDateFormat(format);
        return simpleDateFormat.format(getDate(DATE_FORMAT_BASIC, date));
    }

    public static String getNowTime() {
        final SimpleDateFormat simpleDateFormat = getDateFormat(DATE_FORMAT_TIME);
        return simpleDateFormat.format(new Date());
    }

    public static String getNowDate() {
        final SimpleDateFormat simpleDateFormat = getDateFormat(DATE_FORMAT_BASIC);
        return simpleDateFormat.format(new Date());
    }

    public static long getTimeStamp(String date) {
        return getTimeStamp(getDate(DATE_FORMAT_BASIC, date));
    }

    public static long getTimeStamp(Date date) {
        return date.getTime();
    }

    public static String getCountTimer(String date) {
        String result = DEFAULT_COUNT_TIMER;
        // Elapsed milliseconds since date; a future date gives a negative value, and unparseable
        // text becomes the moment just after currentTimeMillis, so both keep the default 00:00:00.
        long currentTime = System.currentTimeMillis() - getDate(DATE_FORMAT_BASIC, date).getTime();
        if (currentTime > 0) {
            // Shows what is left of 24 hours, e.g. 1 h 30 min 10 s elapsed is 5,410,000 ms and
            // gives 22:29:50.
            int currentHour = DEFAULT_HOUR - 1 - (int) (currentTime / (DEFAULT_SECOND * DEFAULT_MINUTE * 1000));
            int currentMinute = DEFAULT_MINUTE - 1 - (int) (currentTime % (DEFAULT_SECOND * DEFAULT_MINUTE * 1000)) / (DEFAULT_SECOND * 1000);
            int currentSecond = DEFAULT_SECOND - (int) (currentTime % (DEFAULT_SECOND * DEFAULT_MINUTE * 1000)) % (DEFAULT_SECOND * 1000) / 1000;
            result = String.format("%02d:%02d:%02d", currentHour, currentMinute, currentSecond);
        }
        return result;
    }

    public static String getEveryDate(String date) {
        return getEveryDate(DATE_FORMAT_BASIC, date);
    }

    public static String getEveryDate(String format, String date) {
        // Unparseable text falls back to now, so it shows as today's time.
        final Date getDate = getDate(format, date);
        final SimpleDateFormat time = getDateFormat(DATE_FORMAT_TIME);
        final SimpleDateFormat day = getDateFormat(DATE_FORMAT_DATE_02);

        final Calendar requestCal = Calendar.getInstance();
        final Calendar nowCal = Calendar.getInstance();

        requestCal.setTime(getDate);

        // A date on today's year, month and day shows as a time of day.
        if (requestCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && requestCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
                && requestCal.get(Calendar.DATE) - nowCal.get(Calendar.DATE) == 0) {
            return time.format(getDate);
        }
        return day.format(getDate);
    }

    public static String getSimpleTimer(String format, String date) {
        if (!isBlankDate(date)) {
            // 현재시간
            long now = System.currentTimeMillis();
            // Whole seconds elapsed; a future date is negative and lands in the first branch.
            long diff = (now - getDate(format, date).getTime()) / 1000;

            long seconds = diff;
            if (seconds < 60) {
                return "방금전";
            }

            // Each step divides down one unit, with months as 30 days and years as 12 such months,
            // e.g. 7,200 seconds gives min 120 and hour 2, returned with the hour suffix.
            long min = seconds / 60;
            if (min < 60) {
                return min + "분전";
            }

            long hour = min / 60;
            if (hour < 24) {
                return hour + "시간전";
            }

            long day = hour / 24;
            if (day < 30) {
                return day + "일전";
            }

            long mon = day / 30;
            if (mon < 12) {
                return mon + "달전";
            }

            return mon / 12 + "년전";
        }
        return "";
    }

    public static Date getDate(String format, String date) {
        return getDate(getDateFormat(format), date);
    }

    /**
     * Both a ParseException and null text give the current date, so callers cannot tell a failed
     * parse from now.
     */
    public static Date getDate(SimpleDateFormat dateFormat, String date) {
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return new Date();
        } catch (NullPointerException e) {
            return new Date();
        }
    }

    private static Calendar getNowCalendar() {
        return Calendar.getInstance();
    }

    private static Calendar getRequestCalendar(String format, String date) {
        return getRequestCalendar(getDate(format, date));
    }

    private static Calendar getRequestCalendar(Date date) {
        final Calendar calendar = getNowCalendar();
        calendar.setTime(date);
        return calendar;
    }

    public static int getNowYear() {
        return getNowCalendar().get(Calendar.YEAR);
    }

    public static int getNowMonth() {
        return getNowCalendar().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return getNowCalendar().get(Calendar.DATE);
    }

    public static int getRequestYear(Date date) {
        final Calendar calendar = getRequestCalendar(date);
        return calendar.get(Calendar.YEAR);
    }

    public static int getRequestMonth(Date date) {
        final Calendar calendar = getRequestCalendar(date);
        // Calendar's zero-based month, unlike getNowMonth, which adds 1.
        return calendar.get(Calendar.MONTH);
    }

    public static int getRequestDay(Date date) {
        final Calendar calendar = getRequestCalendar(date);
        return calendar.get(Calendar.DATE);
    }

    public static int getAsiaAge(String request) {
        final Date date = getDate(DATE_FORMAT_DATE_01, request);
        // Only the year numbers count, so a birth year 10 below the current year gives 10 whatever
        // the month and day.
        return getNowYear() - getRequestYear(date);
    }

    public static String getAsiaAgeToString(String request) {
        return String.valueOf(getAsiaAge(request));
    }

    public static int getEuropeAge(String request) {
        final Calendar calendar = getRequestCalendar(DATE_FORMAT_DATE_01, request);
        return getEuropeAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    public static int getEuropeAge(int year, int month, int day) {
        Calendar nowCalendar = getNowCalendar();
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int nowDay = nowCalendar.get(Calendar.DATE);

        int age = nowYear - year;
        // month * 100 + day orders dates as MMDD, e.g. a birthday on 3/15 is 315 and today 2/1 is
        // 201; 315 > 201 means no birthday yet this year, so age drops by one.
        if (month * 100 + day > nowMonth * 100 + nowDay) {
            age--;
        }
        return age;
    }

    public static int getDayInterval(String request, String comparison) {
        // Dividing the gap between day starts by 86,400,000 and rounding absorbs days an hour
        // shorter or longer where the zone shifts clocks; the result is positive when request is
        // the later date.
        final Date requestDate = getDate(DATE_FORMAT_BASIC, request);
        final Date comparisonDate = getDate(DATE_FORMAT_BASIC, comparison);

        // Counts calendar days between the two dates, ignoring the time of day.
        return (int) Math.round((getDayStart(requestDate) - getDayStart(comparisonDate))
                / (double) (DEFAULT_HOUR * DEFAULT_MINUTE * DEFAULT_SECOND * 1000L));
    }

    /**
     * Midnight of the date's day in the default zone, in epoch milliseconds.
     */
    private static long getDayStart(Date date) {
        final Calendar calendar = getRequestCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isBlankDate(String date) {
        // The all-zero NOT_DATE text counts as blank along with blank text.
        return CResultText.isBlankText(date) || date.equals(NOT_DATE);
    }

    public static boolean isAsiaAgeLimit(String birth, int compare) {
        // Strictly greater, so an age equal to compare gives false.
        return getAsiaAge(birth) > compare;
    }

    public static boolean isEuropeAgeLimit(String birth, int compare) {
        return getEuropeAge(birth) > compare;
    }
}
