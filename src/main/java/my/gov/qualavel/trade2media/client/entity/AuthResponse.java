/*
 * Login reply; unlike the other responses, it reads a token and a user instead of a data field.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.User;

public class AuthResponse extends BaseResponse  {

    String token;
    User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
