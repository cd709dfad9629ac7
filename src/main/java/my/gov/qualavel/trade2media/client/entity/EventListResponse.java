/*
 * Event list reply; getEvents returns the Event list parsed from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Event;

public class EventListResponse extends BaseResponse  {

    List<Event> data;

    public List<Event> getEvents() {
        return data;
    }
}
