/*
 * Pairs a filter id and an outline id with the list of Keypoint items under them. The list is
 * annotated Nullable, so callers must handle a null list.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.Keypoint;
import com.zensazo.android.common.data.BaseData;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class KeypointTree extends BaseData {
    private int filterId;
    @Nullable private List<Keypoint> keypoints;
    private int outlineId;

    public final int getFilterId() {
        return filterId;
    }

    @Nullable
    public final List<Keypoint> getKeypoints() {
        return keypoints;
    }

    public final int getOutlineId() {
        return outlineId;
    }
}
