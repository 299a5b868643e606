/*
 * Stand-in for the app's server (which can't be had): the server's in-memory state. Callers hold
 * the StubServer's lock on this object (StubServer.dispatch), so nothing here locks again. Reference
 * data that the real server holds (phases, subjects, provinces and cities, app releases) is seeded
 * in the constructor; everything else is created by the calls.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** One account, keyed on the phone or e-mail it first logged in with ("phone:138..."). */
    public static final class Account {
        public final int id;
        public final String key;
        public final long createdTime = System.currentTimeMillis();
        public final String persistentToken = token();
        /** Salt for signing requests, handed out by the switch endpoint. */
        public final String salt = token();
        /** Password as last set (decrypted); null until one is set. */
        public String password;
        /** UserInfo fields: nickname, nicknameUpdatedTime, avatarId, phase, subject. */
        public JsonObject userInfo = new JsonObject();
        /** TeacherInfo fields; null until the teacher first saves them. */
        public JsonObject teacherInfo;
        /** UserSetting by its type. */
        public final Map<Integer, JsonObject> settings = new HashMap<>();

        Account(int id, String key) {
            this.id = id;
            this.key = key;
        }

        /** As the User model reads it. */
        public JsonObject toUser() {
            return StubServer.obj("id", id, "originUserId", id, "createdTime", createdTime);
        }
    }

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> accountsByKey = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> persistentTokens = new HashMap<>();
    private int lastAccountId = 0;

    /** Salt for requests signed before login. */
    public final String noLoginSalt = token();
    /** When set, the server is down for maintenance: every request is answered 519 with this message. */
    public volatile String maintenance;
    /** SMS code requests, in order: phone, code, createdTime; no SMS is really sent. */
    public final List<JsonObject> smsRequests = new ArrayList<>();
    /**
     * This server's RSA key pair (1024 bits, as the app's own key): the app encrypts phone, e-mail,
     * password and code with the public key (the test host hands it to RsaUtils), this server
     * decrypts them with the private one.
     */
    public final KeyPair keys;
    /** Push registrations by push token. */
    public final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();

    /** Phase id to name (ids as TeacherInfo.Phase has them). */
    public final Map<Integer, String> phases = new LinkedHashMap<>();
    /** Subject id to name. */
    public final Map<Integer, String> subjects = new LinkedHashMap<>();
    /** Subject ids taught in each phase. */
    public final Map<Integer, List<Integer>> phaseSubjects = new HashMap<>();
    /** Provinces as the Province model reads them, each with its cities. */
    public final List<JsonObject> provinces = new ArrayList<>();
    /** Latest app release by product id: version, minVersion, url, url64, tencentMarket, changeLog. */
    public final Map<Integer, JsonObject> releases = new HashMap<>();

    public State() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, RANDOM);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        phases.put(3, "小学");
        phases.put(1, "初中");
        phases.put(2, "高中");
        String[] names = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"};
        for (int i = 0; i < names.length; i++) {
            subjects.put(i + 1, names[i]);
        }
        phaseSubjects.put(3, List.of(1, 2, 3));
        phaseSubjects.put(1, List.of(1, 2, 3, 4, 5, 6, 7, 8, 9));
        phaseSubjects.put(2, List.of(1, 2, 3, 4, 5, 6, 7, 8, 9));
        addProvince(110000, "北京市", 110100, "北京市", "北京");
        addProvince(310000, "上海市", 310100, "上海市", "上海");
        addProvince(440000, "广东省", 440100, "广州市", "广州", 440300, "深圳市", "深圳");
        addProvince(330000, "浙江省", 330100, "杭州市", "杭州", 330200, "宁波市", "宁波");
        addProvince(320000, "江苏省", 320100, "南京市", "南京", 320500, "苏州市", "苏州");
        releases.put(116, StubServer.obj("version", "1.0.0", "minVersion", "0",
                "url", "https://api-test.host.example/m/teacher?download",
                "url64", "https://api-test.host.example/m/teacher?download&arm64",
                "tencentMarket", false, "changeLog", "1.0.0"));
    }

    /** cities: id, name, shortName, repeated. */
    private void addProvince(int id, String name, Object... cities) {
        JsonArray list = new JsonArray();
        for (int i = 0; i + 2 < cities.length; i += 3) {
            list.add(StubServer.obj("id", cities[i], "name", cities[i + 1], "shortName", cities[i + 2]));
        }
        JsonObject province = StubServer.obj("id", id, "name", name);
        province.add("cities", list);
        provinces.add(province);
    }

    public JsonObject province(int id) {
        for (JsonObject p : provinces) {
            if (p.get("id").getAsInt() == id) {
                return p;
            }
        }
        return null;
    }

    public JsonObject city(int id) {
        for (JsonObject p : provinces) {
            for (int i = 0; i < p.getAsJsonArray("cities").size(); i++) {
                JsonObject c = p.getAsJsonArray("cities").get(i).getAsJsonObject();
                if (c.get("id").getAsInt() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The account with this key, created on first use. */
    public Account account(String key) {
        Account account = accountsByKey.get(key);
        if (account == null) {
            account = new Account(++lastAccountId, key);
            accounts.put(account.id, account);
            accountsByKey.put(key, account);
            persistentTokens.put(account.persistentToken, account);
        }
        return account;
    }

    /** The code last sent to this phone (or e-mail), or null. */
    public String sentCode(String phone) {
        for (int i = smsRequests.size() - 1; i >= 0; i--) {
            if (smsRequests.get(i).get("phone").getAsString().equals(phone)) {
                return smsRequests.get(i).get("code").getAsString();
            }
        }
        return null;
    }

    public String newSession(Account account) {
        String sess = token();
        sessions.put(sess, account);
        return sess;
    }

    public Account accountBySession(String sess) {
        return sess == null ? null : sessions.get(sess);
    }

    public Account accountByPersistentToken(String token) {
        return token == null ? null : persistentTokens.get(token);
    }

    public static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
