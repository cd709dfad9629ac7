/*
 * Sector list reply whose data is a list of plain strings, not model objects.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;

public class EventSectorDetailResponse extends BaseResponse {

    List<String> data;

    public List<String> getEventSector() {
        return data;
    }

}
