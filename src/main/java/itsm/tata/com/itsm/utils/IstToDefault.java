/*
 * Converts a date-time string read as Indian Standard Time into the device's default time zone,
 * formatted as "MMM dd, yyyy HH:mm:ss".
 */
package itsm.tata.com.itsm.utils;

import android.net.ParseException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class IstToDefault {

    private static final String TAG = "IstToDefault";

    public static String parseDate(String date,int i) {
        // Only the first 19 characters are parsed, the length of "yyyy-MM-dd HH:mm:ss", so
        // trailing fractions or zone text are dropped; a shorter string makes substring throw.
        String utcTime = (date.substring(0,19));
        SimpleDateFormat utcFormat = null;
        // Modes 1 and 3 read year-first, mode 2 day-first; any other i returns null.
        switch (i){
            case 1:
                utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 2:
                utcFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                break;
            case 3:
                utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;

        }
        if (utcFormat == null)
            return null;

        SimpleDateFormat localTimeFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
        java.util.TimeZone c = java.util.TimeZone.getTimeZone("Asia/Calcutta");
        utcFormat.setTimeZone(c);
        TimeZone localTimezone = TimeZone.getDefault();
        localTimeFormat.setTimeZone(localTimezone);
        Log.d(TAG, "TimeZone set :" + utcFormat.getTimeZone());
        // A parse failure prints the trace and returns null. For example, 10:00:00 read as
        // Asia/Calcutta time, UTC+5:30, comes out as 04:30:00 on a device set to UTC.
        try {
            Date date1 = utcFormat.parse(utcTime);
            return localTimeFormat.format(date1).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


}
