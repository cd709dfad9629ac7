package my.gov.qualavel.trade2media.model;

/**
 * The signed-up user that the auth reply returns beside its token.
 */
public class User {
    String name;
    String email;
    String media_agency;
    String phone_number;

    public String getName(){
        return name;
    }

    public String getEmail(){
        return email;
    }

    public String getMediaAgency(){
        return media_agency;
    }

    public String getPhoneNumber(){
        return phone_number;
    }
}
