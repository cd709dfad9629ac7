/*
 * Login request body, set once through the constructor with an email and device details. It has no
 * getters, so the fields reach the wire only when the body is serialized.
 */
package my.gov.qualavel.trade2media.client.entity;

public class LoginRequest {

    String email;
    String udid;
    /**
     * The snake_case names are what a field-based converter sends as JSON keys.
     */
    String device_id;
    String device_type;
    String platform;
    String os_version;

    public LoginRequest(String email, String udid, String device_id, String device_type, String platform, String os_version) {
        this.email = email;
        this.udid = udid;
        this.device_id = device_id;
        this.device_type = device_type;
        this.platform = platform;
        this.os_version = os_version;
    }
}
