/*
 * Stand-in for the app's server (which can't be had): the account area. SMS code, login, current
 * user, password, user info, teacher info, user settings, the switch (signing salt) and the push
 * registration. Phone, e-mail, password and code arrive RSA-encrypted with the public key of this
 * server's key pair (State.keys), which it decrypts: the account is keyed on the phone or e-mail,
 * a login code must be the one last sent to that phone, a password the one set for the account.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

final class AccountEndpoints {

    /** A nickname may change once in this time (UpdateNicknameApi shows 412 as "30 days"). */
    static final long NICKNAME_INTERVAL = 30L * 24 * 3600 * 1000;

    private AccountEndpoints() {
    }

    static void register(StubServer s) {
        s.route("POST", "/verifier/android/sms", c -> {
            String phone = cipher(c, "phone");
            String code = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000));
            long now = System.currentTimeMillis();
            c.state.smsRequests.add(StubServer.obj("phone", phone, "code", code, "createdTime", now));
            // No SMS goes out: the code is printed, for the one who types it in (the start command).
            System.out.println("stub server: login code " + code + " for " + phone);
            return StubServer.obj("createdTime", now);
        });
        s.route("POST", "/accounts/android/safe/login", AccountEndpoints::login);
        s.route("GET", "/accounts/android/current", c -> c.requireUser().toUser());
        s.route("POST", "/accounts/android/password", c -> {
            State.Account account = c.requireUser();
            // The password screen sends phone and code as typed (EditPasswordApi); 403 is its
            // "wrong code".
            if (!c.requireParam("verification").equals(c.state.sentCode(c.requireParam("phone")))) {
                throw new HttpError(403, "wrong code");
            }
            account.password = cipher(c, "password");
            return account.toUser();
        });
        // The profile carries the teacher's phase and subject, as the favorites screens read them.
        s.route("GET", "/profile/android/user-info", c -> withPhase(c.requireUser()));
        s.route("PUT", "/profile/android/user-info", AccountEndpoints::updateUserInfo);
        s.route("POST", "/profile/android/user-info", AccountEndpoints::updateUserInfo);
        s.route("GET", "/gandalf-profile/android/teacher-infos/{teacherId}", c -> {
            State.Account account = teacher(c);
            if (account.teacherInfo == null) {
                throw new HttpError(404, "no teacher info");
            }
            return account.teacherInfo;
        });
        s.route("PUT", "/gandalf-profile/android/teacher-infos/{teacherId}", AccountEndpoints::updateTeacherInfo);
        s.route("GET", "/gandalf-profile/android/user-setting", c -> {
            State.Account account = c.requireUser();
            int type = c.intParam("type");
            JsonObject setting = account.settings.get(type);
            return setting != null ? setting : StubServer.obj("type", type);
        });
        s.route("PUT", "/gandalf-profile/android/user-setting", c -> {
            State.Account account = c.requireUser();
            JsonObject setting = c.json();
            if (!setting.has("type")) {
                throw new HttpError(400, "missing type");
            }
            setting.addProperty("displayName", HomeworkEndpoints.displayName(c.state, setting));
            account.settings.put(setting.get("type").getAsInt(), setting);
            return setting;
        });
        s.route("GET", "/gandalf/android/switch", c -> {
            State.Account account = c.user();
            return StubServer.obj("salt", account != null ? account.salt : c.state.noLoginSalt);
        });
        s.route("POST", "/example-notify-push/android/push/register", c -> {
            State.Account account = c.user();
            String token = c.param("token");
            JsonObject registration = StubServer.obj("token", token, "channel", c.intParam("channel"),
                    "naId", c.param("naId"), "productId", c.param("_productId"),
                    "platform", c.param("platform"), "version", c.param("version"),
                    "vendor", c.param("vendor"), "userId", account != null ? account.id : null,
                    "updatedTime", System.currentTimeMillis());
            c.state.pushRegistrations.put(token != null ? token : "", registration);
            return registration;
        });
    }

    /**
     * phone or email, with password, verification or token (LoginApi.LoginParams). A token is the
     * account's persistent token. A code must be the one last sent to the phone (401 otherwise, as
     * LoginRequest shows a wrong code); it creates the account on first use. A password logs in an
     * account that has one set: 404 for an unknown account, 412 for one without a password, 401
     * for a wrong one (LoginRequest's not-registered and no-password popups, wrong password).
     */
    static Object login(Call c) {
        State.Account account;
        String token = c.param("token");
        if (token != null) {
            account = c.state.accountByPersistentToken(token);
            if (account == null) {
                throw new HttpError(401, "unknown token");
            }
        } else {
            String name = c.param("email") != null ? cipher(c, "email") : cipher(c, "phone");
            String key = (c.param("email") != null ? "email:" : "phone:") + name;
            if (c.param("password") != null) {
                String password = cipher(c, "password");
                account = null;
                for (State.Account known : c.state.accounts.values()) {
                    account = known.key.equals(key) ? known : account;
                }
                if (account == null) {
                    throw new HttpError(404, "no account " + name);
                } else if (account.password == null) {
                    throw new HttpError(412, "no password set");
                } else if (!account.password.equals(password)) {
                    throw new HttpError(401, "wrong password");
                }
            } else {
                if (!cipher(c, "verification").equals(c.state.sentCode(name))) {
                    throw new HttpError(401, "wrong code");
                }
                account = c.state.account(key);
            }
        }
        c.startSession(account);
        return account.toUser();
    }

    /** Partial update: only the fields sent change. */
    static Object updateUserInfo(Call c) {
        State.Account account = c.requireUser();
        JsonObject update = c.json();
        JsonObject info = account.userInfo;
        String nickname = string(update, "nickname");
        if (nickname != null && !nickname.equals(string(info, "nickname"))) {
            for (State.Account other : c.state.accounts.values()) {
                if (other != account && nickname.equals(string(other.userInfo, "nickname"))) {
                    throw new HttpError(409, "nickname taken");
                }
            }
            long now = System.currentTimeMillis();
            long last = info.has("nicknameUpdatedTime") ? info.get("nicknameUpdatedTime").getAsLong() : 0;
            if (last != 0 && now - last < NICKNAME_INTERVAL) {
                throw new HttpError(412, "nickname changed within 30 days");
            }
            info.addProperty("nickname", nickname);
            info.addProperty("nicknameUpdatedTime", now);
        }
        if (string(update, "avatarId") != null) {
            info.addProperty("avatarId", string(update, "avatarId"));
        }
        if (present(update, "phase")) {
            info.add("phase", named(update.get("phase"), c.state.phases, "phase"));
        }
        if (present(update, "subject")) {
            info.add("subject", named(update.get("subject"), c.state.subjects, "subject"));
        }
        return info;
    }

    /**
     * Partial update of phase, subject, major, quiz, courseBook, city, email, schoolPath. Phase,
     * subject and city sent by id come back with their names.
     */
    static Object updateTeacherInfo(Call c) {
        State.Account account = teacher(c);
        JsonObject update = c.json();
        JsonObject info = account.teacherInfo != null ? account.teacherInfo : new JsonObject();
        for (Map.Entry<String, JsonElement> field : update.entrySet()) {
            if (field.getValue().isJsonNull()) {
                continue;
            }
            JsonElement value = field.getValue();
            switch (field.getKey()) {
                case "phase":
                    value = named(value, c.state.phases, "phase");
                    break;
                case "subject":
                    value = named(value, c.state.subjects, "subject");
                    break;
                case "schoolPath":
                    value = SettingEndpoints.schoolPath(c, value);
                    break;
                case "city":
                    JsonObject city = c.state.city(value.getAsJsonObject().get("id").getAsInt());
                    value = city != null ? city : value;
                    break;
                default:
                    break;
            }
            info.add(field.getKey(), value);
        }
        // Every saved teacher info has a major: 0 (none) until the teacher chooses one.
        if (!info.has("major")) {
            info.addProperty("major", 0);
        }
        account.teacherInfo = info;
        return info;
    }

    private static JsonObject withPhase(State.Account account) {
        JsonObject info = account.userInfo.deepCopy();
        for (String key : new String[]{"phase", "subject"}) {
            if (account.teacherInfo != null && account.teacherInfo.has(key)) {
                info.add(key, account.teacherInfo.get(key));
            }
        }
        return info;
    }

    /** The signed-in account, which must be the teacher the path names (403 otherwise). */
    static State.Account teacher(Call c) {
        State.Account account = c.requireUser();
        if (c.id(0) != account.id) {
            throw new HttpError(403, "not this teacher");
        }
        return account;
    }

    /** {id, name} for an object sent with an id; 400 for an unknown id. */
    static JsonObject named(JsonElement given, Map<Integer, String> names, String what) {
        int id = given.getAsJsonObject().get("id").getAsInt();
        String name = names.get(id);
        if (name == null) {
            throw new HttpError(400, "unknown " + what + " " + id);
        }
        return StubServer.obj("id", id, "name", name);
    }

    /**
     * The parameter decrypted with this server's private key (RSA, PKCS#1, as RsaUtils encrypts);
     * 400 when it is no ciphertext of this server's key. A '+' that arrived as a space in a query
     * is put back.
     */
    static String cipher(Call c, String name) {
        String value = c.requireParam(name).replace(' ', '+');
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, c.state.keys.getPrivate());
            return new String(rsa.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new HttpError(400, name + " is not an RSA ciphertext of this server's key");
        }
    }

    static String string(JsonObject o, String name) {
        return present(o, name) ? o.get(name).getAsString() : null;
    }

    static boolean present(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull();
    }
}
