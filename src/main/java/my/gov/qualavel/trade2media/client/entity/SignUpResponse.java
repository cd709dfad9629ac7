/*
 * Reply with no payload; the outcome is read from the inherited error flag and message.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;

public class SignUpResponse extends BaseResponse {

    public boolean getErrorResponse() {
        return error;
    }

    public String getMessageResponse() {
        return message;
    }
}
