/*
 * Press release detail reply; it exposes only the single PressReleaseDetail parsed from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.PressReleaseDetail;

public class PressReleaseDetailResponse extends BaseResponse  {

    PressReleaseDetail data;

    public PressReleaseDetail getPressReleaseDetail() {
        return data;
    }
}
