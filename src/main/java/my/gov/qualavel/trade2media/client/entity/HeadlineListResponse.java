/*
 * Headline list reply; getHeadlines returns the Headline list parsed from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Headline;

public class HeadlineListResponse extends BaseResponse {

    List<Headline> data;

    public List<Headline> getHeadlines() {
        return data;
    }

}
