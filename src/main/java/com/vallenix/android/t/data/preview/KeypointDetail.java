package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import lombok.Getter;
import lombok.Setter;

public class KeypointDetail extends BaseData {

    /**
     * This is com.vallenix.android.t.data.Keypoint, not the Keypoint class in this package.
     */
    @Getter
    @Setter
    private com.vallenix.android.t.data.Keypoint keypoint;
    @Getter
    private com.vallenix.android.t.data.Keypoint[] path;
    @Getter
    private int frequency;
}
