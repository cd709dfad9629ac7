/*
 * Help reply holding one Help object in data, not a list.
 */
package my.gov.qualavel.trade2media.client.entity;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Help;

public class HelpResponse extends BaseResponse {

    Help data;

    public Help getHelp() {
        return data;
    }
}
