/*
 * Gson fills description_html and the other fields from the reply by their names. The getters
 * expose the HTML body, image and pdf lists, the link and a formatted date.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A full press release. Lists are returned as stored, not copied.
 */
public class PressReleaseDetail {
    long id;
    String title;
    String description;
    /**
     * getDescriptionHtml returns this field; the plain description and the id have no getter.
     */
    String description_html;
    Date date;
    List<String> images;
    List<String> pdf;
    String url;

    /**
     * Formats in the device locale, for example 05 Mar 2016 in English.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyy", Locale.getDefault());

    public String getTitle(){
        return title;
    }

    public String getDescriptionHtml(){
        return description_html;
    }

    public List<String> getImages(){
        return images;
    }

    public List<String> getPdf(){
        return pdf;
    }

    public String getUrl(){
        return url;
    }

    public String getDateFormated(){
        return dateFormat.format(date);
    }
}
