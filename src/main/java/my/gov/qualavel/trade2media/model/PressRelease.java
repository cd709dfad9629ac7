/*
 * Holds one press release row as Gson reads it, and formats its date for display.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list entry for a press release.
 */
public class PressRelease {
    long id;
    String title;
    String type;
    Date date;

    /**
     * Uses the device locale, so month abbreviations follow the phone's language.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyy", Locale.getDefault());

    public long getId(){
        return id;
    }

    public String getTitle(){
        return title;
    }

    public String getType(){
        return type;
    }

    public String getDateFormated(){
        return dateFormat.format(date);
    }
}
