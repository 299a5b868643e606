/*
 * Stand-in for the app's server (which can't be had): the reference data that the server holds and
 * the app only reads (subjects, provinces, cities) and the app-version check, computed from the
 * release that State holds for the product.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.StubServer.HttpError;

final class ReferenceEndpoints {

    private ReferenceEndpoints() {
    }

    static void register(StubServer s) {
        s.route("GET", "/tarzan/android/subjects", c -> {
            JsonArray list = new JsonArray();
            for (int id : c.state.phaseSubjects.getOrDefault(c.intParam("phaseId"), List.of())) {
                list.add(StubServer.obj("id", id, "name", c.state.subjects.get(id)));
            }
            return list;
        });
        s.route("GET", "/tarzan/android/provinces", c -> {
            c.intParam("phaseId");
            JsonArray list = new JsonArray();
            c.state.provinces.forEach(list::add);
            return list;
        });
        s.route("GET", "/tarzan/android/cities", c -> {
            c.intParam("phaseId");
            // The app's bundled region list carries its ids negated (regions, not schools).
            JsonObject province = c.state.province(Math.abs(c.intParam("provinceId")));
            if (province == null) {
                throw new HttpError(404, "no such province");
            }
            return province.getAsJsonArray("cities");
        });
        // NewAppVersionVO: the product's latest release, with an alert when the caller's version is
        // older (forced when it is below the release's minimum).
        s.route("GET", "/tutor-app-version/android/app-versions/current", c -> {
            JsonObject release = c.state.releases.get(c.intParam("_productId"));
            if (release == null) {
                throw new HttpError(404, "no such product");
            }
            String version = c.requireParam("version");
            String latest = release.get("version").getAsString();
            JsonObject current = StubServer.obj("version", latest, "url", release.get("url").getAsString(),
                    "url64", release.get("url64").getAsString(),
                    "tencentMarket", release.get("tencentMarket").getAsBoolean());
            JsonObject alert = null;
            if (compareVersions(version, latest) < 0) {
                alert = StubServer.obj("forceUpdate",
                        compareVersions(version, release.get("minVersion").getAsString()) < 0,
                        "alertKey", "upgrade-" + latest, "alertInterval", 24L * 3600 * 1000,
                        "alertText", release.get("changeLog").getAsString(), "alertType", 0);
            }
            JsonObject answer = StubServer.obj("currentVersion", current);
            answer.add("alert", alert);
            return answer;
        });
    }

    /** Dotted numeric versions, text from the first '-' dropped; more parts is newer on a tie. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("-.*", "").split("\\.");
        String[] y = b.replaceAll("-.*", "").split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int d = Integer.compare(number(x[i]), number(y[i]));
            if (d != 0) {
                return d;
            }
        }
        return Integer.compare(x.length, y.length);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
