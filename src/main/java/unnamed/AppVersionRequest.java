/*
 * Asks the server for the current app version and stores the reply. The constructor builds the
 * request URL through buildUrl before handing it to the FormApi constructor. parseResult turns the
 * JSON into a NewAppVersionVO or throws. onDataLoaded saves the VO in UniPrefStore and zeroes the
 * update-dialog timestamp whenever the alert key differs from the one stored before.
 */
package unnamed;

import android.os.Build;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.exception.DataIllegalException;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class AppVersionRequest extends FormApi {
    /**
     * Fills four query values into the single URL template and returns the first URL in the
     * result; the LinkedHashMap keeps the values in insertion order.
     */
    private static String buildUrl() {
        Objects.requireNonNull(InstanceProvider.getInstance());
        List urls = Collections.singletonList("https://api.example/tutor-app-version/android/app-versions/current");
        Pair[] pairs = new Pair[4];
        String userId = String.valueOf(DeviceIdentity.getInstance().rawHash);
        pairs[0] = new Pair<>("YFD_U", userId);
        Objects.requireNonNull(InstanceProvider.getInstance());
        String productId = String.valueOf(116);
        pairs[1] = new Pair<>("_productId", productId);
        String version = AppInfo.getVersion();
        pairs[2] = new Pair<>("version", version);
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        Intrinsics.checkNotNullExpressionValue(abis, "SUPPORTED_64_BIT_ABIS");
        // True when the device reports at least one 64-bit ABI, false when it reports none.
        Boolean isArm64 = !(abis.length == 0);
        pairs[3] = new Pair<>("isArm64", isArm64);
        LinkedHashMap params = new LinkedHashMap<>(CollectionSizing.mapCapacity(4));
        kotlin.collections.MapsKt.putAll(params, pairs);
        List b = UrlParamUtils.replaceParams(urls, params);
        Intrinsics.checkNotNullExpressionValue(b, "setParametersInUrls(\n   …          false\n        )");
        // Guards the read of the first element, raising NoSuchElementException if the substitution
        // returned no URLs.
        if (b.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        Object first = b.get(0);
        Intrinsics.checkNotNullExpressionValue(first, "setParametersInUrls(\n   …  false\n        ).first()");
        return (String) first;
    }

    @Override
    public final void onDataLoaded(Object result) {
        NewAppVersionVO newAppVersionVO2 = (NewAppVersionVO) result;
        Intrinsics.checkNotNullParameter(newAppVersionVO2, "newAppVersionVO");
        super.onDataLoaded(newAppVersionVO2);
        // The previous alert key must be read before saveNewAppVersionInfo overwrites it; read
        // afterwards, the comparison below would always see equal keys.
        UniPrefStore prefStore = getPrefStore();
        NewAppVersionVO v = prefStore.getNewAppVersionInfo();
        // With nothing stored, the old key is null, so any non-null new key counts as changed. For
        // example, stored "a" and received "b" zero the timestamp, while "a" and "a" leave it
        // untouched.
        String alertKey = v != null ? v.getAlertKey() : null;
        getPrefStore().saveNewAppVersionInfo(newAppVersionVO2);
        // A new alert key resets the update dialog timer so the dialog can show again.
        if (!Intrinsics.areEqual(newAppVersionVO2.getAlertKey(), alertKey)) {
            PrefTable h = getPrefStore().getCommonPrefs();
            h.ensureEditor();
            PrefTable.PrefsEditor prefsEditor = h.editor;
            prefsEditor.putLong("last.time.show.update.dialog", 0L);
            prefsEditor.commit();
        }
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DataIllegalException {
        NewAppVersionVO newAppVersionVO = (NewAppVersionVO) JsonUtils.fromJson(jsonObject, NewAppVersionVO.class);
        boolean z = false;
        // Null from the JSON conversion and a VO whose isValid is false both end in the
        // DataIllegalException below.
        if (newAppVersionVO != null && newAppVersionVO.isValid()) {
            z = true;
        }
        if (z) {
            return newAppVersionVO;
        }
        throw new DataIllegalException(String.valueOf(NewAppVersionVO.class) + " is null or invalid");
    }

    @NotNull
    public final UniPrefStore getPrefStore() {
        UniPrefStore p = UniPrefStore.getInstance();
        Intrinsics.checkNotNullExpressionValue(p, "getInstance()");
        return p;
    }

    /**
     * buildUrl is static because it has to run before the superclass constructor receives the URL.
     */
    public AppVersionRequest() {
        super(buildUrl(), SharedInstanceHolder.INSTANCE);
    }

    @Override
    @NotNull
    public final String getApiPath() {
        return "/tutor-app-version/{client}/app-versions/current::GET";
    }
}
