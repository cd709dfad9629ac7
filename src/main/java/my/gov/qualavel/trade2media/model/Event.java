/*
 * Describes one event in a listing: identity, text fields, an image flag, three dates and a
 * registration flag, with getters and formatted-date helpers. Only sector has a setter, so the
 * other fields are set from outside the class. toString lists most fields on one line.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Event{
    long id;
    String title;
    String url;
    String image;
    String type;
    String description;
    String venue;
    String sector;
    boolean has_image;
    Date date_start;
    Date date_end;
    Date date_close;
    boolean register_status;

    /**
     * This formatter is shared by the three formatted getters: two-digit day, short month name in
     * the default locale, then the full year, so all three dates read alike.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyy", Locale.getDefault());

    public long getId(){
        return id;
    }

    public String getTitle(){
        return title;
    }

    public String getUrl(){
        return url;
    }

    public String getImage(){
        return image;
    }

    public String getType(){
        return type;
    }

    public String getDescription(){
        return description;
    }

    public String getVenue(){
        return venue;
    }

    public String getSector(){
        return sector;
    }

    public void setSector(String sector){
        this.sector = sector;
    }

    public boolean getHasImage(){
        return has_image;
    }

    public boolean getRegisterStatus(){
        return register_status;
    }

    /**
     * The matching date must be non-null, because DateFormat.format throws a NullPointerException
     * on null.
     */
    public String getDateStartFormat(){
        return dateFormat.format(date_start);
    }

    public Date getDateStart(){
        return date_start;
    }

    public Date getDateEnd(){
        return date_end;
    }

    public Date getDateClose(){
        return date_close;
    }

    public String getDateEndFormat(){
        return dateFormat.format(date_end);
    }

    public String getDateCloseFormat(){
        return dateFormat.format(date_close);
    }

    /**
     * sector is not part of this summary, and adding a field to the class does not add it here.
     */
    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", image='" + image + '\'' +
                ", has_image=" + has_image +
                ", date_end=" + date_end +
                ", date_start=" + date_start +
                ", date_close=" + date_close +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", venue='" + venue + '\'' +
                ", register_status=" + register_status +
                '}';
    }
}
