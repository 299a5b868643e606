/*
 * Builds the app's server URLs from the host sets in the static hostConfig field, which the
 * host-based methods read on every call, so it must be set before they run. Most URLs are built by
 * chaining. The CDN host leads to its android path and then the tarzan path, and the gandalf path
 * leads to teachers and then homeworks. Portal and gallery URLs switch to their staging forms when
 * the ape host equals the staging host string. Several methods return another method's URL under a
 * second name.
 */
package unnamed;

import com.zensazo.android.common.ape.api.ApeGalleryApi;
import com.zensazo.android.common.network.host.HostSets;

import java.util.Objects;

/**
 * Api 的 url 配置
 */
public final class ApiConfig {

    /**
     * Not cached by this class: replacing it changes the hosts for every later URL built from it.
     */
    public static HostSets hostConfig;

    public static String getAndroidBaseUrl() {
        return  StringUtils.appendAndBuild(new StringBuilder(), "/android");
    }

    public static String getSvgBatchUrl() {
        // Ends with the query key and an equals sign, so callers append the image ids directly.
        return getTarzanUrl() + "/svgs/batch?imageIds=";
    }

    public static String getBaseUrl() {
        // Plain concatenation of the https scheme and the ape host, with no trailing slash.
        return StringUtils.newBuilder("https://").append(getApeHost()).toString();
    }

    /**
     * The base URL under the name some callers use.
     */
    public static String getRootUrl() {
        return getBaseUrl();
    }

    /**
     * Both branches build the scheme-plus-ape-host string, so the result is the same for either
     * value of secure.
     */
    public static String getHostUrl(boolean secure) {
        String url;
        if (secure) {
            url = StringUtils.newBuilder("https://").append(ApiConfig.getApeHost()).toString();
        } else {
            url = getBaseUrl();
        }
        return url;
    }

    public static String getXystUrl() {
        String suffix;
        // An exact string match against the staging ape host selects the staging portal suffix.
        // Any other host gets the production suffix.
        if (ApiConfig.getApeHost().equals("staging.example")) {
            suffix = "-staging.example";
        } else {
            suffix = ".example";
        }
        // The result joins the https scheme, the literal portal prefix and the chosen suffix with
        // no separators between them.
        return StringUtils.newBuilder("https://").append(StringUtils.newBuilder("portal").append(suffix).toString()).toString();
    }

    public static String getImageUrl(String url) {
        // url is appended as given, with no encoding, after the images segment under the tarzan
        // path.
        return ApiConfig.getTarzanUrl() + "/images/" + url;
    }

    public static String getCdnUrl() {
        // Looks up the cdn entry in the current host set on each call. The latex URLs and the
        // tarzan chain build on this result.
        return StringUtils.newBuilder("https://").append(hostConfig.getHostSet().getValue("cdn")).toString();
    }

    public static String getTeacherGroupsUrl() {
        return getTeachersUrl() + "/groups";
    }

    public static String getTeachersUrl() {
        // Teacher URLs nest under the gandalf path: teachers, then groups, homeworks or per-item
        // homework PDFs.
        return getGandalfUrl() + "/teachers";
    }

    public static String getTarzanUrl() {
        // The chain is the CDN host, then /android, then /tarzan. getImageUrl and getSvgBatchUrl
        // extend it.
        return getCdnAndroidUrl() + "/tarzan";
    }

    public static String getNewUserAgreementUrl() {
        return getXystUrl() + "/common/new-user-agreement-app-teacher";
    }

    public static String getPrivacyUrl() {
        return getXystUrl() + "/common/user-privacy-app-teacher";
    }

    public static String getGandalfCommentUrl() {
        return  StringUtils.appendAndBuild(new StringBuilder(), "/gandalf-comment/android");
    }

    public static String getGandalfUrl() {
        return  StringUtils.appendAndBuild(new StringBuilder(), "/gandalf/android");
    }

    public static String getUserInfoUrl() {
        return  StringUtils.appendAndBuild(new StringBuilder(), "/profile/android/user-info");
    }


    public static String getHomeworkPdfUrl(int itemId) {
        // For example, itemId 42 yields the teachers URL followed by /42/homeworks/pdf.
        return getTeachersUrl() + "/" + itemId + "/homeworks/pdf";
    }

    public static String getTeacherDownloadUrl() {
        String url = getBaseUrl();
        // Only checks that the InstanceProvider instance is non-null and throws
        // NullPointerException otherwise. The instance plays no part in the URL.
        Objects.requireNonNull(InstanceProvider.getInstance());
        return url + "/m/teacher?download";
    }

    /**
     * Where a new version is downloaded, as Accounts.startUpgrade opens it.
     */
    public static String getUpgradeUrl() {
        return getTeacherDownloadUrl();
    }

    /**
     * Root of the push service, under which PushRegisterRequest registers.
     */
    public static String getSolarRootUrl() {
        return getXystUrl();
    }

    public static String getPublicImageUrl(String imageId) {
        // Delegates to ApeGalleryApi, passing the default avatar width as the width.
        return ApeGalleryApi.getPublicImageUrl(imageId, AvatarConstants.DEFAULT_AVATAR_WIDTH, true);
    }


    public static String getCancelAccountUrl() {
        return getXystUrl() + "/common/cancel-account-instruction-app-teacher";
    }

    public static String getAccountsUrl() {
        return  StringUtils.appendAndBuild(new StringBuilder(), "/accounts/android");
    }

    public static String getGalleryImagesUrl() {
        String apeHost = getApeHost();
        String url;
        // Uses the same exact-match rule as getXystUrl to pick the staging or production gallery
        // base. Both bases end with a slash, so an image id can follow directly.
        if (apeHost.equals("staging.example")) {
            url = "https://gallery-staging.example/android/ape/images/";
        } else {
            url = "https://gallery.example/android/ape/images/";
        }

        return url;
    }

    public static String getDraftsUrl() {
        return getGandalfUrl() + "/drafts";
    }

    public static String getLatexUrl() {
        return getCdnUrl() + "/latex";
    }

    public static String getLatexBatchUrl() {
        return getCdnUrl() + "/latex/batch";
    }

    public static String getChildPrivacyUrl() {
        return getXystUrl() + "/common/child-privacy-app-teacher";
    }

    public static String getPaperUrl() {
        return  StringUtils.appendAndBuild(new StringBuilder(), "/gandalf-paper/android");
    }

    /**
     * Sets are deleted at the sets URL itself (DELETE with their ids).
     */
    public static String deleteFavoriteSetsUrl() {
        return getFavoriteSetsUrl();
    }

    public static String getFavoriteSetsUrl() {
        return  StringUtils.appendAndBuild(new StringBuilder(), "/gandalf-favorite/android/sets");
    }

    public static String getGroupsUrl() {
        return getGandalfUrl() + "/groups";
    }

    public static String getHomeworksUrl() {
        return getTeachersUrl() + "/homeworks";
    }

    public static String getTeacherInfoUrl(int groupId) {
        // Built on getBaseUrl directly rather than on the gandalf path, with groupId as the last
        // path segment.
        return getBaseUrl() + "/gandalf-profile/android/teacher-infos/" + groupId;
    }

    public static String getGroupReportUrl() {
        return StringUtils.appendAndBuild(new StringBuilder(), "/ape-group-user-report/android/groups");
    }

    public static String getApeHost() {
        // Looks up the ape entry in the current host set. getBaseUrl, getHostUrl, getXystUrl and
        // getGalleryImagesUrl all depend on it.
        return hostConfig.getHostSet().getValue("ape");
    }

    public static String getAnswerImagesUrl(int homeworkId, int userReportId) {
        // For example, homeworkId 5 and userReportId 9 give the gandalf URL plus
        // /homeworks/5/students/9/answer-images/, keeping the trailing slash.
        return getGandalfUrl() + "/homeworks/" + homeworkId + "/students/" + userReportId + "/answer-images/";
    }

    public static String getCdnAndroidUrl() {
        return getCdnUrl() + "/android";
    }
}
