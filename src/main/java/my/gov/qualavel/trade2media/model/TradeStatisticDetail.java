/*
 * Holds a trade statistic entry's title, plain and HTML description, a date, image and PDF lists
 * and a url. It renders the date with a pattern of day, short month and full year in the default
 * locale.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TradeStatisticDetail {
    long id;
    String title;
    String description;
    String description_html;
    Date date;
    List<String> images;
    List<String> pdf;
    String url;
    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyy", Locale.getDefault());

    public long getId(){
        return id;
    }

    public List<String> getImages(){
        return images;
    }

    public String getDescriptionHtml(){
        return description_html;
    }

    public String getDescription(){
        return description;
    }

    public List<String> getPdf(){
        return pdf;
    }

    public String getTitle(){
        return title;
    }

    public String getUrl(){
        return url;
    }

    public Date getDate(){
        return date;
    }


    /**
     * Fails with a NullPointerException when no date is set, since DateFormat.format does not
     * accept null.
     */
    public String getDateFormated(){
        return dateFormat.format(getDate());
    }
}
