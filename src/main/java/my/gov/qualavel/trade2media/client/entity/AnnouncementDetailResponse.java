/*
 * Reply of the announcement detail call; only the single AnnouncementDetail in data is exposed.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.AnnouncementDetail;

public class AnnouncementDetailResponse extends BaseResponse  {

    AnnouncementDetail data;

    public AnnouncementDetail getAnnouncementDetail() {
        return data;
    }
}
