/*
 * Reply of the tradeperformance detail call, exposing only the single TradeStatisticDetail parsed
 * from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.TradeStatisticDetail;

public class TradeStatisticDetailResponse extends BaseResponse  {

    TradeStatisticDetail data;

    public TradeStatisticDetail getTradeStatisticDetail() {
        return data;
    }

}
