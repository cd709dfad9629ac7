/*
 * Event detail reply; it exposes only the single EventDetail parsed from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.EventDetail;

public class EventDetailResponse extends BaseResponse  {

    EventDetail data;

    public EventDetail getEventDetail() {
        return data;
    }

}
