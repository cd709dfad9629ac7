/*
 * Reply with no payload; its getters expose the inherited flag and message under distinct names.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;

public class ScreenTrackingResponse extends BaseResponse {

    public boolean getErrorResponse() {
        return error;
    }

    public String getMessageResponse() {
        return message;
    }
}
