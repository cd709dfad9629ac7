/*
 * Wraps a list of Help items; the help call in RestApi returns HelpResponse instead.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.Help;

public class HelpListResponse extends BaseResponse {

    List<Help> data;

    public List<Help> getHelp() {
        return data;
    }
}
