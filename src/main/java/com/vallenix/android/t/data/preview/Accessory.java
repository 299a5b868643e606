/*
 * Models the non-text parts of a question stem and turns their JSON into concrete subclasses. The
 * nested Deserializer reads the integer "type" member and hands the whole element to
 * JsonUtils.fromJson with the matching subclass. Any other code falls back to
 * UnknownTypeAccessory. The type constants are shared codes: the dispatch uses them, and
 * subclasses such as MediaAccessory return them from getType.
 */
package com.vallenix.android.t.data.preview;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zensazo.android.common.data.BaseData;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

/**
 * 题干中的其它所有元素, 包括图片, 音频, 选项...
 */
public abstract class Accessory extends BaseData {

    /**
     * Zero marks an accessory whose code is not one the Deserializer recognises.
     */
    public static final int UNKNOW_TYPE = 0;
    public static final int OPTION_TYPE = 101;
    public static final int RICH_OPTION_TYPE = 102;
    public static final int LABELCONTENT_TYPE = 181;
    public static final int AUDIO_TYPE = 185;
    public static final int MEDIA_TYPE = 184;
    public static final int TRANSLATION_TYPE = 151;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Dispatch is by exact match on the code: type 185 yields AudioAccessory, while a code such as
     * 183 falls through to UnknownTypeAccessory.
     */
    public static class Deserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            try {
                int type = json.getAsJsonObject().get("type").getAsInt();

                if (type == OPTION_TYPE) {
                    return JsonUtils.fromJson(json, OptionAccessory.class);
                } else if (type == RICH_OPTION_TYPE) {
                    return JsonUtils.fromJson(json, RichOptionAccessory.class);
                } else if (type == LABELCONTENT_TYPE) {
                    return JsonUtils.fromJson(json, LabelContentAccessory.class);
                } else if (type == TRANSLATION_TYPE) {
                    return JsonUtils.fromJson(json, TranslationAccessory.class);
                } else if (type == MEDIA_TYPE) {
                    return JsonUtils.fromJson(json, MediaAccessory.class);
                } else if (type == AUDIO_TYPE) {
                    return JsonUtils.fromJson(json, AudioAccessory.class);
                }

                return JsonUtils.fromJson(json, UnknownTypeAccessory.class);
            } catch (Throwable t) {
                throw new JsonParseException(t);
            }
        }
    }

    /**
     * 不能识别的Accessory
     */
    public static final class UnknownTypeAccessory extends Accessory {

        public UnknownTypeAccessory() {
            setType(UNKNOW_TYPE);
        }
    }
}
