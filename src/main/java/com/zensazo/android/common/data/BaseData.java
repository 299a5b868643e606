package com.zensazo.android.common.data;

import com.zensazo.android.common.json.IJsonable;

import unnamed.GsonProvider;
import unnamed.JsonUtils;
import unnamed.Validatable;

/**
 * BaseData implements {@link IJsonable} and {@link Validatable}, the
 * basic interfaces for json-formatted data.
 */
public class BaseData implements IJsonable, Validatable {
    /**
     * Serialization goes through JsonUtils; printJson below uses the shared Gson instance instead.
     */
    @Override
    public String writeJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public boolean isValid() {
        // Every instance counts as valid unless a subclass overrides this.
        return true;
    }

    public String printJson() {
        return GsonProvider.getGson().toJson(this);
    }
}
