/*
 * Wraps a Calendar and formats it as a locale date, or as a zero-padded timestamp with
 * milliseconds. It can start at the current time or at a count of epoch seconds, and refresh
 * resets it to now. getFormatFileStamp ignores the stored calendar and always formats the current
 * time.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class Timestamp {
    /**
     * Replaced by refresh, never modified in place. The formatting methods other than
     * getFormatFileStamp read it.
     */
    private Calendar calendar;

    private Timestamp(Calendar calendar2) {
        this.calendar = calendar2;
    }

    public final void refresh() {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        this.calendar = instance;
    }

    public final String getFormatFileStamp() {
        // A new calendar is taken on each call, so refresh has no effect on this stamp.
        Calendar now = Calendar.getInstance();
        int day = now.get(5);
        // Calendar months start at 0, so 1 is added to get 1 to 12.
        int month = now.get(2) + 1;
        int year = now.get(1);
        int hour = now.get(11);
        int minute = now.get(12);
        // Month, day, hour and minute are padded to two digits, giving year-MM-DD_HH-mm. A minute
        // of 7 prints as "07".
        String format = String.format("%d-%02d-%02d_%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute)}, 5));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public final String formatDate() {
        long ms = this.calendar.getTimeInMillis();
        // Uses the default date format, so the output follows the device locale.
        String format = SimpleDateFormat.getDateInstance().format(new Date(ms));
        Intrinsics.checkExpressionValueIsNotNull(format, "sdf.format(Date(ms))");
        return format;
    }

    public final String getFormatTimestamp() {
        Calendar calendar = this.calendar;
        // Fields are year (four digits), month+1, day, hour of day, minute, second and millisecond
        // (three digits). A millisecond of 5 prints as "005".
        String format = String.format("%04d.%02d.%02d %02d:%02d:%02d.%03d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5)), Integer.valueOf(calendar.get(11)), Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13)), Integer.valueOf(calendar.get(14))}, 7));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public Timestamp() {
        this(currentCalendar());
    }

    public Timestamp(int seconds) {
        this(calendarAt(seconds));
    }

    private static final Calendar currentCalendar() {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        return instance;
    }

    private static final Calendar calendarAt(int seconds) {
        Calendar calendar = Calendar.getInstance();
        // The seconds are widened to long before multiplying by 1000, so large int values do not
        // overflow.
        calendar.setTimeInMillis(((long) seconds) * 1000);
        Unit unit = Unit.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(calendar, "getInstance().apply { timeInMillis = seconds * 1000L }");
        return calendar;
    }
}
