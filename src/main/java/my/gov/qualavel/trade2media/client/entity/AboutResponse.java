/*
 * Parsed reply of the about call, exposing its error flag, message and the text held in data.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;

public class AboutResponse extends BaseResponse {

    String data;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getAboutText() {
        return data;
    }
}
