package unnamed;

import org.json.JSONException;

/**
 * 扩展的json edit接口
 */
public interface JsonBuilder {
    /**
     * 在json中添加一个key:value
     */
    public JsonBuilder put(String key, String value);

    /**
     * 生成json字符串
     */
    public String build() throws JSONException;

}
