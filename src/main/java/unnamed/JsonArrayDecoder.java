/*
 * Turns a JSON array response into a list with one entry per array element, passing each non-null
 * element to the subclass's decodeItem. Null elements become null entries, so list positions match
 * array positions.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 响应是json数组的解析
 * 主要解析格式已知 固定对象列表
 */
public abstract class JsonArrayDecoder<FORM extends ItemSource, ITEM>
        extends TypedRequest {

    public JsonArrayDecoder(String path) {
        super(path, null, 0);
    }

    @Override
    final public Object decodeList(ResponseHeaders header) throws DecodeResponseException {
        JsonArray json = RequestUtil.readJsonArray(header);
        ArrayList list = new ArrayList();
        // An empty array yields an empty list. The first element whose decoding throws aborts the
        // whole list, and its exception is wrapped in a new DecodeResponseException.
        for (int index = 0; index < json.size(); ++index) {
            try {
                if (json.get(index).isJsonNull()) {
                    list.add(null);
                    continue;
                }
                list.add(decodeItem(json.get(index)));
                continue;
            } catch (Exception e) {
                throw new DecodeResponseException(e);
            }
        }
        return list;
    }

    /**
     * 解析单个对象
     */
    public abstract ITEM decodeItem(JsonElement obj) throws DecodeResponseException;
}
