/*
 * Material record: id, content text, accessories and an array of question ids.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import lombok.Getter;

public class Material extends BaseData {

    @Getter
    private int id;

    @Getter
    private String content;

    @Getter
    private Accessory[] accessories;

    @Getter
    private int[] questionIds;
}
