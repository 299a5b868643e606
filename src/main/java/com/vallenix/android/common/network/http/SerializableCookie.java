/*
 * Makes a java.net.HttpCookie serializable by writing its fields by hand in writeObject and
 * building a new cookie in readObject. Default serialization skips both transient fields, so after
 * deserialization the final cookie field is null and getCookie returns the rebuilt clientCookie.
 */
package com.vallenix.android.common.network.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Date;

public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 6374381828722046732L;

    private final transient HttpCookie cookie;
    private transient HttpCookie clientCookie;

    public SerializableCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        // Max-age in seconds becomes an absolute expiry Date. For example, max-age 3600 written at
        // time T stores T + 3,600,000 ms.
        long l = cookie.getMaxAge();
        l = l * 1000;
        long currentMillis = System.currentTimeMillis();
        long time = currentMillis + l;
        out.writeObject(new Date(time));
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
    }

    /**
     * Fields are read in exactly the order writeObject wrote them; reordering either side would
     * put values into the wrong fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        clientCookie = new HttpCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        Date date = (Date) in.readObject();
        if (date != null) {
            // Turns the stored expiry back into remaining seconds: the example above, read 600 s
            // later, gives 3000. Without a date, the cookie keeps HttpCookie's default max-age.
            long timeSec = (date.getTime() - System.currentTimeMillis()) / 1000;
            clientCookie.setMaxAge(timeSec);
        }
        clientCookie.setPath((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
    }

    public HttpCookie getCookie() {
        HttpCookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }
}
