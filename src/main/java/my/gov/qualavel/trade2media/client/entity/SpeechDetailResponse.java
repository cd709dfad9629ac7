/*
 * Speech detail reply; it exposes only the single SpeechDetail parsed from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.SpeechDetail;

public class SpeechDetailResponse extends BaseResponse  {

    SpeechDetail data;

    public SpeechDetail getSpeechDetail() {
        return data;
    }
}
