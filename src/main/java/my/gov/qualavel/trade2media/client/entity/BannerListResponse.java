/*
 * Banner list reply; getBanner returns the parsed list held in data.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Banner;

public class BannerListResponse extends BaseResponse {

    List<Banner> data;

    public List<Banner> getBanner() {
        return data;
    }
}
