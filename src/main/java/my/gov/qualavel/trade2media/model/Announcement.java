package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list entry for an announcement. available is set by the list screen, not read from the reply.
 */
public class Announcement {
    long id;
    String title;
    String type;
    String description;
    Date date;
    boolean available;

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

    public String getDescription(){
        return description;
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
