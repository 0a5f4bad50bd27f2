package com.km.makemedragon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * A readable date and time for a time in milliseconds, e.g. "17 Dec 2026 09:59 PM".
     */
    public static String getDateFromMilisecond(long milliseconds) {
        return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(new Date(milliseconds));
    }
}
