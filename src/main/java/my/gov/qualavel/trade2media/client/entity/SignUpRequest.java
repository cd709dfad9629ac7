/*
 * Sign-up body set once through the constructor with no getters. A field-based converter would
 * send the snake_case field names as JSON keys.
 */
package my.gov.qualavel.trade2media.client.entity;

public class SignUpRequest {

    String name;
    String email;
    String media_agency;
    String phone_number;

    public SignUpRequest(String name, String email, String media_agency, String phone_number) {
        this.name = name;
        this.email = email;
        this.media_agency = media_agency;
        this.phone_number = phone_number;
    }
}
