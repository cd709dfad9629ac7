/*
 * Press release list reply; getPressReleaseList returns the PressRelease list parsed from data.
 */
package my.gov.qualavel.trade2media.client.entity;

import java.util.List;

import my.gov.qualavel.trade2media.client.common.BaseResponse;
import my.gov.qualavel.trade2media.model.PressRelease;

public class PressReleaseListResponse extends BaseResponse {

    List<PressRelease> data;

    public List<PressRelease> getPressReleaseList() {
        return data;
    }
}
