/*
 * Headline detail reply; both headline detail endpoints return this type.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.HeadlineDetail;

public class HeadlineDetailResponse extends BaseResponse  {

    HeadlineDetail data;

    public HeadlineDetail getHeadlineDetail() {
        return data;
    }

}
