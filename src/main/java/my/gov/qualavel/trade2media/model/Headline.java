/*
 * Gson fills these fields by matching JSON keys to field names, so has_image and the others must
 * keep the reply's spelling. The getters only expose the fields, adding a day-month-year rendering
 * of date.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A list entry for a headline. available is not read from the reply; the list screen sets it.
 */
public class Headline {
    long id;
    String title;
    String type;
    String url;
    String image;
    /**
     * Named as in the JSON; getHasImage exposes it.
     */
    boolean has_image;
    String description;
    List<String> images;
    Date date;
    boolean available;

    /**
     * Uses the device locale, so a day in March 2016 prints as 05 Mar 2016 in English. Three y
     * letters still print the full year.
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

    public String getUrl(){
        return url;
    }

    public String getImage(){
        return image;
    }

    public boolean getHasImage(){
        return has_image;
    }

    public String getDescription(){
        return description;
    }

    /**
     * Returns the stored list itself; it is null when the reply has no images key.
     */
    public List<String> getImageList(){
        return images;
    }

    public String getDateFormated(){
        return dateFormat.format(date);
    }

    public boolean getAvailable(){
        return available;
    }

    public void setAvailable(boolean available){
        this.available = available;
    }
}
