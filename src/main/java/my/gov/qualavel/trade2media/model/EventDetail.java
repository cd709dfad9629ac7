/*
 * Holds the full details of one event, including dates, files, contact and registration data. Each
 * date is offered in two text forms: a display form and a year-first form. Only sector can be
 * changed after the object is filled.
 */
package my.gov.qualavel.trade2media.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventDetail {
    long id;
    String title;
    String type;
    List<String> pdf;
    List<String> images;
    Date date_end;
    Date date_start;
    Date date_close;
    String url;
    String description;
    String description_html;
    String venue;
    String contact_person;
    String sector;
    String email;
    String register_url;
    boolean register_status;

    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyy", Locale.getDefault());
    /**
     * Gives the year, then the two-digit month, then the two-digit day, separated by spaces,
     * unlike dateFormat's day-first display with a month name.
     */
    DateFormat calendarFormat = new SimpleDateFormat("yyy MM dd", Locale.getDefault());

    public long getId(){
        return id;
    }

    public String getTitle(){
        return title;
    }

    public String getType(){
        return type;
    }

    public List<String> getPdf(){
        return pdf;
    }

    public List<String> getImages(){
        return images;
    }

    public Date getDateEnd(){
        return date_end;
    }

    public Date getDateStart(){
        return date_start;
    }

    public Date getDateClose(){
        return date_close;
    }

    public String getUrl(){
        return url;
    }

    public String getDescription(){
        return description;
    }

    public String getDescriptionHtml(){ return description_html;}

    public String getVenue(){
        return venue;
    }

    public String getContactPerson(){
        return contact_person;
    }

    public String getEmail(){
        return email;
    }

    /**
     * Registration status and register URL are separate fields; nothing here ties the URL's
     * presence to the status.
     */
    public boolean getRegisterStatus(){
        return register_status;
    }

    public String getRegisterUrl(){
        return register_url;
    }


    /**
     * Each formatted getter needs its date to be non-null, as DateFormat.format rejects null with
     * a NullPointerException.
     */
    public String getDateStartFormated(){
        return dateFormat.format(getDateStart());
    }

    public String getDateEndFormated(){
        return dateFormat.format(getDateEnd());
    }

    public String getDateCloseFormated(){
        return dateFormat.format(getDateClose());
    }

    /**
     * This reads date_start directly rather than through getDateStart; both give the same field.
     */
    public String getCalendarStart(){
        return calendarFormat.format(date_start);
    }

    public String getCalendarEnd(){
        return calendarFormat.format(date_end);
    }

    public String getSector(){ return sector; }

    public void setSector(String sector){ this.sector = sector; }

}
