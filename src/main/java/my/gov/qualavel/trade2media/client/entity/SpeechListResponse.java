/*
 * Speech list reply; getSpeechList returns the Speech list parsed from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Speech;

public class SpeechListResponse extends BaseResponse {

    List<Speech> data;

    public List<Speech> getSpeechList() {
        return data;
    }
}
