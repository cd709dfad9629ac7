/*
 * Parsed reply of the disclaimer call, exposing its error flag, message and the text held in data.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;

public class DisclaimerResponse extends BaseResponse {

    String data;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getDisclaimerText() {
        return data;
    }
}
