/*
 * Deprecated holder for a list of IdName keypoints, exposed through a Lombok getter.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

import lombok.Getter;

@Deprecated
public class KeypointMeta extends BaseData {

    @Getter
    private List<IdName> keypoints;
}
