/*
 * Marquee reply; it holds the same Headline element type as the headline list.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Headline;

public class HeadlineMarqueeResponse extends BaseResponse {

    List<Headline> data;

    public List<Headline> getHeadlineMarquee() {
        return data;
    }
}
