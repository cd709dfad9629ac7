/*
 * Holds one announcement's details: title, plain and HTML description, a date, image entries with
 * captions, and PDF links, and turns the date into display text. Fields have no setters, so they
 * are filled from outside the class.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnnouncementDetail {
    long id;
    String title;
    String description;
    String description_html;
    Date date;
    List<String> images;
    List<String> images_description;
    List<String> pdf;

    /**
     * The pattern gives a two-digit day, the short month name in the device's default locale, and
     * the full year; each instance gets its own formatter, and getDateFormated needs a non-null
     * date.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyy", Locale.getDefault());

    public long getId(){
        return id;
    }

    public String getTitle(){
        return title;
    }

    public String getDescription(){
        return description;
    }

    public String getDescriptionHtml(){
        return description_html;
    }

    public Date getDate(){
        return date;
    }

    public List<String> getImages(){
        return images;
    }

    public List<String> getImagesDescription(){
        return images_description;
    }

    public List<String> getPdf(){
        return pdf;
    }

    public String getDateFormated(){
        return dateFormat.format(getDate());
    }
}
