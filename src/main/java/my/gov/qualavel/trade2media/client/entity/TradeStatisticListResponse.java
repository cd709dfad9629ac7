/*
 * Reply of the tradeperformance list call, exposing the TradeStatistic list parsed from the data
 * field.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.TradeStatistic;

public class TradeStatisticListResponse extends BaseResponse {

    List<TradeStatistic> data;

    public List<TradeStatistic> getTradeStatistic() {
        return data;
    }

}
