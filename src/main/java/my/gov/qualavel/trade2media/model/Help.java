package my.gov.qualavel.trade2media.model;

/**
 * The contact record from the API (address, email, website, phone_number, fax). The contact screen
 * also builds one row per value with a title, that value and an icon.
 */
public class Help {
    String address;
    String email;
    String website;
    String phone_number;
    String fax;

    String title;
    String detail;
    int icon;

    public Help(String title, String detail, int icon) {
        this.title = title;
        this.detail = detail;
        this.icon = icon;
    }

    public String getAddress(){
        return address;
    }

    public String getEmail(){
        return email;
    }

    public String getWebsite(){
        return website;
    }

    public String getPhoneNumber(){
        return phone_number;
    }

    public String getFax(){
        return fax;
    }

    public String getTitle(){
        return title;
    }

    public String getDetail(){
        return detail;
    }

    public int getIcon(){
        return icon;
    }
}
