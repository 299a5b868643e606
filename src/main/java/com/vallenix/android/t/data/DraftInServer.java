/*
 * Wraps a Sheet together with an id and a nickname. The constructor sets only the sheet, leaving
 * id at 0 and nickname null.
 */
package com.vallenix.android.t.data;

import com.vallenix.android.t.data.preview.Sheet;
import com.zensazo.android.common.data.BaseData;

public class DraftInServer extends BaseData {

    private int id;
    private String nickname;
    private Sheet sheet;

    public DraftInServer(Sheet sheet) {
        this.sheet = sheet;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public Sheet getSheet() {
        return sheet;
    }

}
