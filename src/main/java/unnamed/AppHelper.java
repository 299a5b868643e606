/*
 * Gathers app-wide helpers behind a lazily created singleton and a set of static methods:
 * request-path signing with a salt read from stored JSON config, a sensitive-word check, lookups
 * from permission name to a code and to a reason text, and reflective view injection. Injection
 * runs from injectDialog or injectView through doInject, which takes its fields from getAllFields
 * and fills each @ViewId field from an Activity, Dialog or View. The other statics are small math
 * and message helpers, plus a token built once in the static initializer.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.vallenix.android.solar.util.RequestEncoder;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 工具类单例
 *
 */
public class AppHelper {
    @NotNull
    public static final BracketedString resumeToken;
    public static AppHelper instance;
    public static Encoder cache;


    /**
     * Signs path with the server time in whole seconds and a salt, passing both to
     * RequestEncoder.encode. Without login, the salt comes from the common prefs key
     * "nologin.switch" and stays the literal "salt" when that config is absent, unparsable or
     * lacks the key. With login, it comes from the current user's "key.switch" and falls back to
     * "x".
     */
    public String signPath(String path, boolean isNoLogin) {
        // Milliseconds become seconds and are then narrowed to int: 1,700,000,000,123 ms gives
        // 1,700,000,000.
        int timeStamp = (int) (ServerTimeHelper.getInstance().getServerTime() / 1000L);
        // Throws NullPointerException before any signing when the singleton's listener has not
        // been set.
        Objects.requireNonNull((ServerConfigListener) LazySingleton.getInstance().listener);
        if (isNoLogin) {
            String salt = "salt";
            JsonObject configJ = null;

            String cfg = UniPrefStore.getInstance().getCommonPrefs().getString("nologin.switch", null);
            // A parse failure is swallowed here and leaves configJ null, so the default salt is
            // used.
            try {
                if (cfg != null) {
                    configJ = JsonUtils.parseObject(cfg);
                }
            } catch (Exception e) {
            }
            try {
                if (configJ != null && configJ.has(salt)) {
                    salt = configJ.get("salt").getAsString();
                }
            } catch (Exception e) {
                LogUtils.logException(AppHelper.class, e);
            }

            String sign = RequestEncoder.encode(MainThreadUtils.getAppContext(), path, salt, timeStamp);
            String.format("path: %s, salt: %s, offset: %d, sign: %s", path, salt, timeStamp, sign);
            LogUtils.buildLogTag(this);
            return sign;
        } else {
            String configStr = UniPrefStore.getInstance().getUserIdPrefs().getValue(UniPrefStore.currentUserId(), "key.switch");
            // An absent value becomes empty, so the blank check below skips parsing.
            if (configStr == null) {
                configStr = "";
            }
            JsonObject configJ = null;

            // Parsing in this branch is outside any try, so malformed stored JSON propagates out
            // of signPath.
            if (CommonUtils4.isNotBlank(configStr)) {
                configJ = JsonUtils.parseObject(configStr);
            }
            String salt = "salt";
            try {
                // In this branch a missing key or a failed read gives "x", not the "salt" default
                // of the no-login branch.
                if (configJ != null && configJ.has(salt)) {
                    salt = configJ.get("salt").getAsString();
                } else {
                    salt = "x";
                }
            } catch (Exception e) {
                LogUtils.logException(NetworkUtils.class, e);
                salt = "x";
            }
            String sign = RequestEncoder.encode(MainThreadUtils.getAppContext(), path, salt, timeStamp);
            String.format("path: %s, salt: %s, offset: %d, sign: %s", path, salt, timeStamp, sign);
            LogUtils.buildLogTag(this);
            return sign;
        }

    }

    /**
     * A name or notice the teacher typed, checked against the app's sensitive-word list (the one
     * homework names go through); false while no list is present, and the server's refusal (403/422)
     * is then what the caller's status handler shows.
     */
    public boolean containsForbiddenWord(String text) {
        return SensitiveWordFilter.getInstance().containsSensitiveWord(text);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Matches the name by String hashCode, then confirms it with equals, so a colliding string
     * returns null. Both storage permissions give 2, camera gives 4 and audio gives 8. Both
     * location permissions break out of the switch to the shared 16. Every other name,
     * READ_PHONE_STATE included, gives null.
     */
    @Nullable
    public static final Integer getPermissionCode(@NotNull String perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        Integer ret;
        switch(perms.hashCode()) {
            case -1888586689:
                if (!perms.equals("android.permission.ACCESS_FINE_LOCATION")) {
                    return null;
                }
                break;
            case -406040016:
                if (!perms.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                    return null;
                }

                ret = 2;
                return ret;
            case -63024214:
                if (!perms.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                    return null;
                }
                break;
            case 463403621:
                if (!perms.equals("android.permission.CAMERA")) {
                    return null;
                }

                ret = 4;
                return ret;
            case 1365911975:
                if (!perms.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    return null;
                }

                ret = 2;
                return ret;
            case 1831139720:
                if (!perms.equals("android.permission.RECORD_AUDIO")) {
                    return null;
                }

                ret = 8;
                return ret;
            default:
                return null;
        }

        ret = 16;
        return ret;
    }

    /**
     * Any reflection failure from doInject is rethrown wrapped in an unchecked RuntimeException.
     */
    public static void injectDialog(Object target, Dialog dialog) {
        try {
            doInject(target, dialog);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void injectView(Object target, View view) {
        try {
            doInject(target, view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void doInject(Object target, Object src) throws Exception {
        for (Field f : (List<Field>) getAllFields(target.getClass())) {
            ViewId annotation = f.getAnnotation(ViewId.class);
            if (annotation == null) {
                continue;
            }
            // Annotations that carry neither an id nor a resource name are skipped.
            if (annotation.value() == 0 && annotation.resName().equals("")) {
                continue;
            }

            View view = null;
            int id;
            if (src instanceof Activity) {
                id = annotation.value();
                Activity activity = (Activity) src;
                if (id == 0) {
                    id = activity.getResources().getIdentifier(annotation.resName(), "id", activity.getPackageName());
                }

                if (id != 0) {
                    view = activity.findViewById(id);
                }
            } else if (src instanceof Dialog) {
                Dialog dialog = (Dialog) src;
                id = annotation.value();
                if (id == 0) {
                    id = dialog.getContext().getResources().getIdentifier(annotation.resName(), "id", dialog.getContext().getPackageName());
                }

                if (id != 0) {
                    view = dialog.findViewById(id);
                }
            } else if (src instanceof View) {
                View rootView = (View) src;
                id = annotation.value();
                if (id == 0) {
                    id = rootView.getContext().getResources().getIdentifier(annotation.resName(), "id", rootView.getContext().getPackageName());
                }

                if (id != 0) {
                    view = rootView.findViewById(id);
                }
            }

            if (view != null) {
                // Fields may be private, so access checks are turned off before the write.
                f.setAccessible(true);
                f.set(target, view);
            }
        }
    }

    /**
     * Returns the user-facing reason text for a permission request. The two location permissions
     * share one text, and any permission not listed gets a general text.
     */
    @NotNull
    public static final String permissionReason(@NotNull String perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        String reason;
        switch(perms) {
            case "android.permission.ACCESS_FINE_LOCATION":
                reason = "选择学校需获取设备位置信息";
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
                reason = "上传图片、媒体内容等文件需使用存储权限";
                break;
            case "android.permission.ACCESS_COARSE_LOCATION":
                reason = "选择学校需获取设备位置信息";
                break;
            case "android.permission.READ_PHONE_STATE":
                reason = "登录需获取手机状态和身份权限";
                break;
            case "android.permission.CAMERA":
                reason = "拍摄照片需使用相机权限";
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                reason = "保存图片需使用存储权限";
                break;
            case "android.permission.RECORD_AUDIO":
                reason = "录制音频需使用麦克风权限";
                break;
            default:
                reason = "晨星助手需要申请权限";
        }

        return reason;
    }


    /**
     * Collects the declared fields of clazz and of its superclasses, but only while each class is
     * assignable to ViewHolder. The first class that is not adds nothing and ends the walk. As a
     * result, doInject finds no fields at all on targets outside the ViewHolder hierarchy.
     */
    public static List getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList();
        if (!ViewHolder.class.isAssignableFrom(clazz)) {
            return fields;
        } else {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            if (clazz != Object.class && clazz.getSuperclass() != null) {
                List<Field> fields2 = getAllFields(clazz.getSuperclass());
                fields.addAll(fields2);
            }

            return fields;
        }
    }

    /**
     * Gives the index of the highest set bit: 1 gives 0, 8 and 10 give 3, 0 gives -1, and any
     * negative value gives 31.
     */
    public static final int floorLog2(int x) {
        return 31 - Integer.numberOfLeadingZeros(x);
    }

    @NotNull
    public static final String emptyRangeMessage(@NotNull Object from, @NotNull Object until) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(until, "until");
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    static {
        resumeToken = new BracketedString("RESUME_TOKEN");
    }
}
