/*
 * Question record holding an id, a type code, a course, content, creation time, difficulty,
 * accessories, optional material, a correct answer and a short source, each with Lombok accessors.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import lombok.Getter;
import lombok.Setter;

public class Question extends BaseData {

    public static final int SINGLE_CHOICE = 1;
    public static final int MULTI_CHOICE = 2;
    public static final int UNCERTAIN_CHOICE = 3;
    public static final int CLOZE = 4;
    public static final int TRUE_OR_FALSE = 5;
    public static final int READING_COMPREHENSION_5_IN_7 = 6;

    public static final int PROOF = 11;
    public static final int ESSAY = 12;
    public static final int CALCULATION = 13;
    public static final int READING_COMPREHENSION = 14;
    public static final int ANALYSIS = 15;
    public static final int CORRECTION = 16;
    public static final int BLANK_FILLING = 61;
    public static final int MATERIAL_BLANK_FILLING = 64;
    public static final int MATERIAL_COMPREHENSION = 1004;
    public static final int COMPOSITION = 65;
    public static final int OTHER = 50;
    public static final int ERROR_CORRECTION = 63;

    /**
     * Codes above SPECIAL_START: LISTEN_SINGLE, LISTEN_MATERAIL and LISTEN_BLANK_FILLING are 1001
     * to 1003, while MATERIAL_COMPREHENSION is set directly to 1004.
     */
    public static final int SPECIAL_START = 1000;
    public static final int LISTEN_SINGLE = SPECIAL_START + 1;
    public static final int LISTEN_MATERAIL = SPECIAL_START + 2;
    public static final int LISTEN_BLANK_FILLING = SPECIAL_START + 3;

    @Getter
    @Setter
    private int id;
    @Getter
    @Setter
    private int type;
    @Getter
    @Setter
    private int courseId;
    /**
     * 选项内容 题目内容
     */
    @Getter
    @Setter
    private String content;

    @Getter
    @Setter
    private long createdTime;

    /**
     * Accessory and Answer are abstract, so building them from JSON needs a deserializer that
     * picks the concrete class, such as their nested Deserializer classes.
     */
    @Getter
    @Setter
    private Accessory[] accessories;

    @Getter
    @Setter
    private double difficulty;

    @Getter
    @Setter
    private Material material;

    /**
     * Public as well as exposed through Lombok accessors, so callers can read or replace it
     * without them.
     */
    @Getter
    @Setter
    public Answer correctAnswer;

    @Getter
    @Setter
    private String shortSource;

}
