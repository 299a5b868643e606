/*
 * Result holding new question ids and a session id, read through Lombok getters.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import lombok.Getter;

public class ChangeResult extends BaseData {
    @Getter
    private int[] newQuestionIds;
    @Getter
    private String sessionId;
}
