/*
 * Frog data for the given pages that adds the message id under "messageId".
 */
package com.vallenix.android.t.data.frog;

public class MessageFrogData extends UniFrogData {
    public MessageFrogData(int messageId, String... pages) {
        super(pages);
        extra("messageId", messageId);
    }
}
