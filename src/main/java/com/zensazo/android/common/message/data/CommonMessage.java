package com.zensazo.android.common.message.data;

import com.zensazo.android.common.data.BaseData;

/**
 * A message handed to the detail screen from outside the list (a push or a link): only its id and
 * title; the rest is fetched.
 */
public class CommonMessage extends BaseData {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
