/*
 * Static helpers that convert date and time strings from one SimpleDateFormat pattern to another,
 * compare a dd.MM.yyyy date with today, or count days or minutes. Each call builds its own format
 * objects. On a parse failure a method prints the stack trace and returns a fixed fallback instead
 * of throwing: "N/A" for strings, 0 for numbers. Patterns with no zone set read and write in the
 * device's default time zone.
 */
package zalrafen.focusiptv.Model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateFormat {
    /**
     * Returns 1 only when expDate lies strictly before today, and 0 for the same day, later days
     * and text that fails to parse. Today is formatted to dd.MM.yyyy and parsed back so it sits at
     * midnight. Without that step, an expDate equal to today would fall before the current instant
     * and return 1.
     */
    public static int DateComparison(String expDate) {
        String currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        Log.d("CURR_DATE", "getView: " + currentDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date strDate = null;
        try {
            Date currDate = sdf.parse(currentDate);
            strDate = sdf.parse(expDate);
            if (strDate.before(currDate)) {
                return 1;
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;

        }
    }

    public static String convertDateTime(String date) {
        SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM, yyyy");
        String outputDate = "N/A";
        try {
            Date expiryDate = expiryDateFormat.parse(date);
            outputDate = outputDateFormat.format(expiryDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    public static String convertTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // Parse as a duration since midnight, independent of the device time zone
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeIs = "N/A";

        try {
            Date date = format.parse(time);
            // Because the time is read in UTC, the parsed Date counts milliseconds from midnight
            // of the epoch day. Dividing by 60000 gives whole minutes and drops the seconds, so
            // "01:30:00" becomes 5400000 ms and then "90".
            int timeInMins = (int) (date.getTime() / 60000);
            System.out.println("Total minutes: " + timeInMins);
            timeIs=timeInMins+"";


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeIs;
    }
    public static String convertYYYYMMDD(String date) {
        SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM, yyyy");

        String outputDate = "N/A";
        try {
            Date expiryDate = expiryDateFormat.parse(date);
            outputDate = outputDateFormat.format(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }
    public static String convertYYYYMMDDTOYYYY(String date) {
        SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy");

        String outputDate = "N/A";
        try {
            Date expiryDate = expiryDateFormat.parse(date);
            outputDate = outputDateFormat.format(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }
    public static long countNoOfDays(String endDate) {
        long noOfDays = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            String currentDateTimeString = sdf.format(new Date());
            Date date2 = null;
            Date d2 = null;
            try {
                date2 = sdf.parse(currentDateTimeString);
                d2 = sdf.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If either parse failed, its Date is still null and this line throws
            // NullPointerException. The outer catch swallows it and 0 is returned, the same result
            // as an end date equal to today. End dates in the past give negative counts.
            long diff = d2.getTime() - date2.getTime();
            // The conversion truncates toward zero, so a span that is not a whole number of
            // 24-hour days, such as one across a daylight-saving change, loses the partial day.
            noOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.getMessage();
        }
        return noOfDays;
    }
    public static String parseDateToddMMyyyy(String time) {
        String outputPattern = "dd.MM.yyyy";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date;
        String str = "N/A";
        try {
            // Date.parse accepts free-form date text rather than one fixed pattern. It throws
            // IllegalArgumentException on text it cannot read, and the catch turns that into
            // "N/A".
            date = new Date(Date.parse(time));
            str = outputFormat.format(date);
            Log.d("DATE_TIME", "getView: " + str);
        } catch (Exception e) {
            e.getMessage();
        }
        return str;
    }
    public static String onairPlayDateFormat(String date) {
        // The quoted 'T' and 'Z' are matched as literal characters, not as a zone field, so the
        // UTC setting on the next line is what makes the input be read as UTC. The output uses the
        // default zone and can fall on a different calendar day.
        SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        expiryDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM, yyyy");
        String outputDate = "N/A";
        try {
            Date expiryDate = expiryDateFormat.parse(date);
            outputDate = outputDateFormat.format(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

}
