/*
 * Stateless helpers reached through a lazily created shared instance: alert dialogs for an
 * activity, a rewrite of phone numbers to the +92 form, and Date helpers that format, parse or
 * move a date to a day or week boundary. Formatting and parsing use the device's default locale
 * and time zone, and they swallow every exception, returning an empty string or null instead.
 */
package io.talrevan.swyft.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility functions would be included in this class
 */
public class UtilFunctions {

    private static UtilFunctions utilFunctions;

    /**
     * The instance holds no fields, so sharing it carries no state between callers.
     */
    public static UtilFunctions getinstance() {
        if (utilFunctions == null) {
            utilFunctions = new UtilFunctions();
        }
        return utilFunctions;
    }


    /**
     * Unlike showAlertDialog, this shows the dialog whatever state the context is in, and the
     * dialog closes only through its button because it is not cancelable.
     */
    public AlertDialog showInAppAlertDialog(Context ctx, String title, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, onClickListener)
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    public AlertDialog showAlertDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        if (context != null && context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;

            // Showing only on a resumed, non-finishing activity avoids attaching a window to one
            // that is gone or going, which Android rejects with an exception.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !activity.isFinishing()) {
                return new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(buttonText, onClickListener)
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        }
        // Null means no dialog was shown, so callers must check before using the result.
        return null;
    }

    /**
     * Same checks as the one-button form, with an added negative button; each button gets its own
     * listener, and back press does not dismiss.
     */
    public AlertDialog showAlertDialog(Context context, String title, String message, String buttonText, String negativeBtnText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener negativeListener) {
        if (context != null && context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;

            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !activity.isFinishing()) {
                return new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(buttonText, onClickListener)
                        .setNegativeButton(negativeBtnText, negativeListener)
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        }
        return null;
    }

    /**
     * Cancelable, with a stock positive button that only dismisses, for messages that need no
     * answer.
     */
    public AlertDialog showAlertDialog(Context context, String title, String message) {
        if (context != null && context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !activity.isFinishing()) {
                return new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> dialog.dismiss())
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        }
        return null;
    }


    /**
     * Rewrites a local number into the +92 form, e.g. "03001234567" becomes "+923001234567" and
     * "923001234567" and "3001234567" become "+923001234567"; other prefixes pass through
     * unchanged. phoneNum must not be null.
     */
    public String changePhoneformat(String phoneNum) {
        String finallNum = phoneNum;
        if (phoneNum.startsWith("0")) {
            // replaceFirst takes a regex, but 0 and 92 are plain text and startsWith has already
            // put them at index 0, so only the leading digits change.
            finallNum = phoneNum.replaceFirst("0", "+92");
        } else if (phoneNum.startsWith("92")) {
            finallNum = phoneNum.replaceFirst("92", "+92");
        } else if (phoneNum.startsWith("3")) {
            finallNum = "+92" + phoneNum;
        }
        return finallNum;
    }

    public String convertDateToString(Date date) {
        String dateString = "";
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe; a null date
            // throws inside the try and yields the empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateString = sdf.format(date);
        } catch (Exception e) {
        }

        return dateString;
    }

    public String convertDateToISO(Date date) {
        String dateString = "";
        try {
            // XXX prints the zone offset with a colon, such as +05:00, or Z when the offset is
            // zero.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
            dateString = sdf.format(date);
        } catch (Exception e) {
        }

        return dateString;
    }

    /**
     * Calendar.getInstance uses the default time zone, so this is local midnight.
     */
    public Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }


    /**
     * Last millisecond of the same local day, 23:59:59.999.
     */
    public Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }


    /**
     * Moves to Monday 00:00:00.000 of the date's week, with Monday set as first day; a Wednesday
     * afternoon becomes that week's Monday midnight.
     */
    public Date startOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        return calendar.getTime();
    }


    /**
     * Sets the time to 23:59:59.999 and adds six days to the given date itself; passing
     * startOfWeek's Monday yields the following Sunday's last millisecond.
     */
    public Date endOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // Adding to DAY_OF_WEEK moves the date by whole days, rolling into the next month or year
        // as needed.
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        return calendar.getTime();
    }


    public String convertDateStr(Date date) {
        String dateString = "";
        try {
            // Day, abbreviated month name in the default locale, and four-digit year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            dateString = simpleDateFormat.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * format is any SimpleDateFormat pattern; an invalid one throws in the constructor and yields
     * the empty string.
     */
    public String convertDateStrWithFormat(Date date, String format) {
        String dateString = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            dateString = simpleDateFormat.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * Returns null when the text does not match format, when the pattern is invalid, or when
     * either argument is null.
     */
    public Date convertStrToDateWithFormat(String formattedDate, String format) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            date = sdf.parse(formattedDate);
        } catch (Exception e) {
        }
        return date;
    }
}
