package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * A node of a keypoint tree as the server sends it: id, name, whether it is optional (选做), and
 * its children (T, the concrete node type). The level is its depth, set when the tree is shown.
 */
public abstract class BaseKeypoint<T extends BaseKeypoint<T>> extends BaseData {
    private int id;
    private String name;
    private boolean optional;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOptional() {
        return optional;
    }

    public abstract List<T> getChildren();

    public abstract int getLevel();

    public abstract void setLevel(int level);
}
