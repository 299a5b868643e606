/*
 * Gson deserializer that picks the concrete GalleryAttachment class from the integer "type" field,
 * then has JsonUtils parse the same element as that class. Only type 0 is mapped, so any other
 * type yields null.
 */
package com.vallenix.android.t.gallery;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zensazo.android.common.imgactivity.data.GalleryAttachment;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

public class GalleryAttachmentDeserializer implements JsonDeserializer<GalleryAttachment> {
    @Override
    public final GalleryAttachment deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Class<?> attachClass = null;
            int galleryAttachmentType = jsonObject.get("type").getAsInt();
            // 0 是 ScratchGalleryAttachment 的类型
            if (galleryAttachmentType == 0) {
                attachClass = ScratchGalleryAttachment.class;
            }
            if (attachClass != null) {
                return (GalleryAttachment) JsonUtils.fromJson(jsonElement, attachClass);
            }
            return null;
        } catch (Throwable e) {
            throw new JsonParseException(e);
        }
    }
}
