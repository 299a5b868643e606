/*
 * Keeps HTTP cookies in memory for java.net cookie handling, grouped by domain, and mirrors each
 * change into the table_cookie table so they survive restarts. Each domain has one row holding the
 * comma-joined keys of its cookies. Each cookie has a row named cookie_ plus its key, holding its
 * serialized SerializableCookie as hex. The constructor rebuilds the map from those rows, add and
 * remove update map and rows and then commit, and get returns cookies whose domain matches the
 * host. getInstance supplies one shared instance, which cookieManager wraps.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.android.common.network.http.SerializableCookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class CookieStoreProvider implements CookieStore {
    public static CookieStoreProvider instance;
    /**
     * The outer key is the domain string from getDomain, and the inner key is getCookieKey's
     * name;domain. get, getCookies and getURIs read only this map.
     */
    public final HashMap<String, ConcurrentHashMap<String, HttpCookie>> domainCookies = new HashMap<>();

    public CookieStoreProvider() {
        PrefTable table = getCookieTable();
        ArrayList<StringPair> entries = (ArrayList<StringPair>) table.queryList(table.query(table.getTableName(), null, null, 0), table.entryReader);
        for (StringPair entry : entries) {
            if (entry.value != null) {
                // Rows whose key starts with cookie_ are cookie bodies and are skipped here. Every
                // other row is taken as a domain index, and its cookies are fetched by key below.
                if (!entry.key.startsWith("cookie_")) {
                    LogUtils.buildLogTag("PersistentCookieStore");
                    // Splits the key list written by add and remove. An index left empty after its
                    // last cookie was removed yields no names, so that domain gets no map entry.
                    String[] encodedCookies = TextUtils.split(entry.value, ",");

                    for (String name : encodedCookies) {
                        String encoded = getCookieTable().getString("cookie_" + name, null);
                        LogUtils.buildLogTag("PersistentCookieStore");
                        if (encoded != null) {
                            // Stored cookies are hex-encoded serialized SerializableCookie objects
                            byte[] bytes = new byte[encoded.length() / 2];
                            for (int i = 0; i < encoded.length(); i += 2) {
                                // Each pair of hex digits makes one byte, high digit first: "AC"
                                // gives 10 << 4 plus 12 = 172, which the byte cast stores as -84.
                                // Character.digit accepts either case, so the upper-case text from
                                // add decodes as is.
                                bytes[i / 2] = (byte) ((Character.digit(encoded.charAt(i), 16) << 4) + Character.digit(encoded.charAt(i + 1), 16));
                            }

                            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                            HttpCookie decodedCookie = null;
                            ObjectInputStream ois;
                            try {
                                ois = new ObjectInputStream(bis);
                                decodedCookie = ((SerializableCookie) ois.readObject()).getCookie();
                            } catch (IOException | ClassNotFoundException e) {
                            }

                            // A body that fails to deserialize leaves decodedCookie null and is
                            // left out. The inner map is created only once a cookie decodes, so a
                            // domain whose cookies all fail gets no entry.
                            if (decodedCookie != null) {
                                if (!domainCookies.containsKey(entry.key)) {
                                    domainCookies.put(entry.key, new ConcurrentHashMap<String, HttpCookie>());
                                }

                                domainCookies.get(entry.key).put(name, decodedCookie);
                            }
                        }
                    }
                }
            }
        }
    }

    public static CookieStoreProvider getInstance() {
        if (instance == null) {
            synchronized (CookieStoreProvider.class) {
                if (instance == null) {
                    // Built on the first call only, and the constructor loads the whole table, so
                    // that cost falls on the first caller.
                    instance = new CookieStoreProvider();
                }
            }
        }

        return instance;
    }

    /**
     * A cookie handler over this store that takes cookies only from the host that sets them, as
     * HttpClients has for the okhttp 2 stack; ApiClient hands it to JavaNetCookieJar.
     */
    public static CookieManager cookieManager() {
        return new CookieManager(getInstance(), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public PrefTable getCookieTable() {
        if (NetworkDatabase.instance == null) {
            synchronized (NetworkDatabase.class) {
                if (NetworkDatabase.instance == null) {
                    NetworkDatabase.instance = new NetworkDatabase();
                }
            }
        }
        return (PrefTable) NetworkDatabase.instance.getTable("table_cookie", PrefTable.class);
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String path = uri.getPath();
        // Matches a fragment anywhere in the path. Example: an empty g_sess_web cookie set from
        // /tutor-room/enter is dropped and any stored g_sess_web stays. The same cookie with a
        // value, or from another path, goes on to the checks below.
        Boolean is_hubble = path.contains("/orion-hubble-config/android/keys/v2") || path.contains("/tutor-") ||
                path.contains("/live-");
        // Empty session cookies from these endpoints must not overwrite the stored ones
        if (is_hubble && (cookie.getValue()).isEmpty() && (cookie.getName().contains("g_sess")
                || cookie.getName().contains("g_loc") || "sess".equals(cookie.getName())
                || "userid".equals(cookie.getName()) || cookie.getName().contains("persistent"))) {
            return;
        }

        uri.toString();
        cookie.hasExpired();
        cookie.getMaxAge();
        cookie.getName();
        LogUtils.buildLogTag("PersistentCookieStore");

        // An expired cookie counts as a deletion. java.net.HttpCookie treats a max-age of 0 as
        // expired, so a server clearing a cookie removes the stored copy through remove.
        if (!cookie.hasExpired()) {
            if (!domainCookies.containsKey(cookie.getDomain())) {
                domainCookies.put(cookie.getDomain(), new ConcurrentHashMap());
            }

            // The key is name;domain, so a later cookie with the same name and domain replaces the
            // stored one in the map and in its cookie_ row, whatever its path.
            String key = this.getCookieKey(cookie);
            ((ConcurrentHashMap) this.domainCookies.get(cookie.getDomain())).put(key, cookie);
            PrefTable table = this.getCookieTable();
            table.ensureEditor();
            PrefTable.PrefsEditor editor = table.editor;

            editor.putString(cookie.getDomain(), TextUtils.join(",", ((AbstractMap) this.domainCookies.get(cookie.getDomain())).keySet()));
            String cookieName = "cookie_" + key;
            SerializableCookie sCookie = new SerializableCookie(cookie);
            String result = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream bosBuffer = new ObjectOutputStream(bos);
                bosBuffer.writeObject(sCookie);
                byte[] bytes = bos.toByteArray();
                StringBuilder sb = new StringBuilder(bytes.length * 2);

                for (byte b : bytes) {
                    // b & 0xFF maps the signed byte to 0..255, and values under 16 get a leading
                    // zero so each byte takes exactly two characters. Byte 10 becomes "0a", then
                    // "0A" after upper-casing, which the constructor's two-character decoding
                    // relies on.
                    int v = b & 0xFF;
                    if (v < 16) {
                        sb.append('0');
                    }
                    sb.append(Integer.toHexString(v));
                }

                result = sb.toString().toUpperCase(Locale.US);
            } catch (IOException ex) {
            }

            editor.putString(cookieName, result);
            editor.commit();
        } else {
            remove(uri, cookie);
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        uri.toString();
        LogUtils.buildLogTag("PersistentCookieStore");

        ArrayList<HttpCookie> cookies = new ArrayList<>();
        Iterator iterator = this.domainCookies.keySet().iterator();

        while (iterator.hasNext()) {
            String domain = (String) iterator.next();
            // Domain match on the host: a stored domain matches that host and its subdomains. Path,
            // secure flag and expiry are not checked here.
            if (hostMatches(uri.getHost(), domain)) {
                cookies.addAll(((ConcurrentHashMap) this.domainCookies.get(domain)).values());
            }
        }

        return cookies;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        ArrayList<HttpCookie> cookies = new ArrayList<>();
        Iterator iterator = this.domainCookies.keySet().iterator();

        while (iterator.hasNext()) {
            String domain = (String) iterator.next();
            cookies.addAll(((ConcurrentHashMap) this.domainCookies.get(domain)).values());
        }

        return cookies;
    }

    @Override
    public synchronized List<URI> getURIs() {
        ArrayList<URI> uris = new ArrayList<>();
        Iterator iterator = this.domainCookies.keySet().iterator();

        while (iterator.hasNext()) {
            String domain = (String) iterator.next();

            try {
                uris.add(new URI(domain));
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
            }
        }

        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        uri.toString();
        LogUtils.buildLogTag("PersistentCookieStore");

        String key = this.getCookieKey(cookie);
        // Writes nothing and returns false unless both the domain and the key are in memory.
        // Otherwise it deletes the body row and rewrites the index from the remaining keys,
        // possibly as an empty string.
        if (this.domainCookies.containsKey(cookie.getDomain()) && ((ConcurrentHashMap) this.domainCookies.get(cookie.getDomain())).containsKey(key)) {
            ((ConcurrentHashMap) this.domainCookies.get(cookie.getDomain())).remove(key);
            PrefTable table = this.getCookieTable();
            table.ensureEditor();
            PrefTable.PrefsEditor editor = table.editor;
            if (this.getCookieTable().contains("cookie_" + key)) {
                editor.remove("cookie_" + key);
            }

            editor.putString(cookie.getDomain(), TextUtils.join(",", ((AbstractMap) this.domainCookies.get(cookie.getDomain())).keySet()));
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public synchronized boolean removeAll() {
        LogUtils.buildLogTag("PersistentCookieStore");
        PrefTable table = this.getCookieTable();
        table.ensureEditor();
        PrefTable.PrefsEditor editor = table.editor;
        // Clears every row of the cookie table, then the map, and always reports true.
        editor.clear();
        editor.commit();
        this.domainCookies.clear();
        return true;
    }

    public String getCookieKey(HttpCookie cookie) {
        return cookie.getName() + ";" + cookie.getDomain();
    }

    private static boolean hostMatches(String host, String domain) {
        String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.US);
        String h = host.toLowerCase(Locale.US);
        // One leading dot is dropped and both sides are lower-cased. Host api.example.com matches
        // .example.com and example.com. badexample.com matches neither, because the suffix must
        // begin with a dot.
        return h.equals(d) || h.endsWith("." + d);
    }
}
