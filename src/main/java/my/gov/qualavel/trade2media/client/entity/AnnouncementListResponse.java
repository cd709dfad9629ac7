/*
 * Reply of the announcement list call, exposing the Announcement list parsed from the data field.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Announcement;

public class AnnouncementListResponse extends BaseResponse {

    List<Announcement> data;

    public List<Announcement> getAnnouncementList() {
        return data;
    }
}
