package com.zensazo.android.common.frog.data;

/**
 * A page was entered: "/event/<page>/enter".
 */
public class ActivityEnterEvent extends FrogData {

    public ActivityEnterEvent(String pageName) {
        super("/event", pageName, "enter");
    }
}
