/*
 * Checks that a date one year old is shown in the dated form rather than as a time, and that the
 * day interval counts calendar days across the end of a month.
 */
package com.quadelia.toolbox.Ulit.Result;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CResultDateTest {

    @Test
    public void onlyTodayShowsAsATimeAndDayIntervalsCountAcrossMonths() {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        String date = new SimpleDateFormat(CResultDate.DATE_FORMAT_BASIC).format(yearAgo.getTime());
        assertEquals(new SimpleDateFormat(CResultDate.DATE_FORMAT_DATE_02).format(yearAgo.getTime()), CResultDate.getEveryDate(date));

        // The later value comes first. The span crosses the end of February and counts 3 calendar
        // days, although only 2 days and 9 hours pass.
        assertEquals(3, CResultDate.getDayInterval("2026-03-02 08:00:00", "2026-02-27 23:00:00"));
    }
}
