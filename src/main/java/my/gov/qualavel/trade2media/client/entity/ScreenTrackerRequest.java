/*
 * Screen-view body that pairs a token with a screen name.
 */
package my.gov.qualavel.trade2media.client.entity;

public class ScreenTrackerRequest {

    String token;
    String screen_name;

    public ScreenTrackerRequest(String token, String screen) {
        this.token = token;
        screen_name = screen;
    }
}
