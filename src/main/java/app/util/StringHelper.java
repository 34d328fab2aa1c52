/*
 * Static helpers that join strings, one of them with a Fragment's string form, and log the result
 * through Android's Log or GDTLogger.
 */
package app.util;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.util.GDTLogger;

public class StringHelper {
    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * str2 is the tag, and the message is str followed by the fragment.
     */
    public static void logVerbose(String str, Fragment fragment, String str2) {
        Log.v(str2, str + fragment);
    }

    /**
     * The message is str, then the event's string form, then str2.
     */
    public static void logGdtError(String str, ADEvent aDEvent, String str2) {
        GDTLogger.e(new StringBuilder(str).append(aDEvent).append(str2).toString());
    }
}
