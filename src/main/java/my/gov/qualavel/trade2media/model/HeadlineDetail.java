/*
 * Carries one headline's details: title, a date, plain and HTML description, image entries with
 * captions, PDF links and a url. getDateFormated renders the date as day, short month and full
 * year in the default locale.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HeadlineDetail {
    long id;
    String title;
    Date date;
    String description;
    String description_html;
    List<String> images;
    List<String> images_description;
    List<String> pdf;
    String url;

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

    public String getDateFormated(){
        return dateFormat.format(date);
    }

    /**
     * getImage and getImageDescription return two separate lists, and nothing here checks that
     * they have the same length, so callers that pair them by index must handle a mismatch.
     */
    public List<String> getImage(){
        return images;
    }

    public List<String> getImageDescription(){
        return images_description;
    }

    public List<String> getPdf(){
        return pdf;
    }

    public String getUrl(){
        return url;
    }
}
