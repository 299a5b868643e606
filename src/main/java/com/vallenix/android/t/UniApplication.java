/*
 * Bootstraps the app process. onCreate keeps a static reference for getInstance, registers an
 * app-wide local broadcast receiver, wires each module singleton to its delegate and registers URL
 * handlers, and starts crash reporting. It then registers JSON deserializers, builds host sets per
 * environment, runs one-time upgrade migrations keyed on the stored version code, and finally
 * registers share converters and share SDKs. Order matters in places: initSingletons sets the
 * scheduler's host type before the host sets reach its host manager, and CookieSyncManager is
 * created before the upgrade path may rewrite cookies; onTerminate unregisters the receiver.
 */
package com.vallenix.android.t;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.CookieSyncManager;

import com.vallenix.android.solar.share.ShareKit;
import com.vallenix.android.solar.share.qq.QQShareSdk;
import com.vallenix.android.solar.share.wechat.WeChatShareSdk;
import com.vallenix.android.t.data.homework.QuestionReportInfo;
import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.Answer;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.gallery.GalleryAttachmentDeserializer;
import com.vallenix.android.t.share.data.MiniProgramShareInfoToQQMiniProgramShareDataConverter;
import com.vallenix.android.t.share.data.MiniProgramShareInfoToQZoneMiniProgramShareDataConverter;
import com.vallenix.android.t.share.data.MiniProgramShareInfoToWeChatMiniProgramShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToQQImageShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToQQTextShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToQZoneImageShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToQZoneTextShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToWeChatImageShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToWeChatTextShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToWeChatTimeLineImageShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToWeChatTimeLineTextShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToWeiBoImageShareDataConverter;
import com.vallenix.android.t.share.data.ShareInfoToWeiBoTextShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToQQImageShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToQQTextShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToQZoneImageShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToQZoneTextShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToWeChatImageShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToWeChatTextShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToWeChatTimeLineImageShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToWeChatTimeLineTextShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToWeiBoImageShareDataConverter;
import com.vallenix.android.t.share.data.WebAppShareInfoToWeiBoTextShareDataConverter;
import com.vallenix.android.t.util.AppInitializer;
import org.apache.commons.validator.routines.UrlValidator;
import com.zensazo.android.common.imgactivity.data.GalleryAttachment;
import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.theme.ThemeSettings;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.Accounts;
import unnamed.ApiConfig;
import unnamed.AppInfo;
import unnamed.AppPrefs;
import unnamed.AppRoute;
import unnamed.AppSingleton;
import unnamed.AppUpgradeState;
import unnamed.BaseContextHelper;
import unnamed.BaseTable;
import unnamed.CommonUtils3;
import unnamed.CommonUtils;
import unnamed.CommonUtils4;
import unnamed.CookieStoreProvider;
import unnamed.CrashRestartHandler;
import unnamed.DbUtils;
import unnamed.GlobalScheduler;
import unnamed.HostSetsBuilder;
import unnamed.ImageModule;
import unnamed.InstanceProvider;
import unnamed.JsonUtils;
import unnamed.LazySingleton;
import unnamed.ListDividerThemePlugin;
import unnamed.LocalBroadcast;
import unnamed.MainThreadUtils;
import unnamed.ModuleDelegates;
import unnamed.ModuleRoute;
import unnamed.NativeSchemeHandler;
import unnamed.NetworkErrorHandler;
import unnamed.PageDelegateConfig;
import unnamed.PageDelegateCreators;
import unnamed.PrefTableHelper;
import unnamed.QuestionModule;
import unnamed.ServiceLocator;
import unnamed.SvgBitmapLoader;
import unnamed.UiModule;
import unnamed.UriMatcher;
import unnamed.UriRouter;
import unnamed.UrlRouter;
import unnamed.UserModule;
import unnamed.UserSession;
import unnamed.VisitorModeSwitchRoute;
import unnamed.WeChatConfig;
import unnamed.WeChatModule;
import unnamed.WebPageRoute;
import unnamed.WebUtils;
import unnamed.WebViewModule;
import unnamed.WrapperSchemeHandler;
import unnamed.ZensazoDatabase;

public class UniApplication extends Application {

    /**
     * Assigned in onCreate; until then getInstance returns null.
     */
    private static Application me;
    /**
     * Kept in a field so onTerminate can unregister the very receiver object that initBroadcast
     * registered.
     */
    private BroadcastReceiver appScopeReceiver;

    /**
     * Compares the installed versionCode with the one stored under "version" (-1 when none is
     * stored) and runs migrations keyed on the old code. Example: old 2060050, new 2140100, user
     * logged in: the first block resets the salt token and homework count, stores 2140100 and
     * marks the app upgraded; then the cached user info is dropped, the common prefs table is
     * re-imported, and cookies are rewritten, since 2060050 is below all three thresholds.
     */
    private synchronized void checkIfNewVersionInstalled() {
        int version = AppInfo.getPackageInfo().versionCode;
        UniPrefStore.getInstance();
        int oldVersion = AppPrefs.getPreferences().getInt("version", -1);
        // Runs only when the stored code is lower, including the -1 first-install case; the checks
        // further down still compare against oldVersion as read above, not the value just stored.
        if (oldVersion < version) {
            UniPrefStore.getInstance().setSaltToken(null);
            PrefTableHelper.putInt(AppPrefs.getPreferences(), "publish.homework.count", 0);
            UniPrefStore.getInstance();
            PrefTableHelper.putInt(AppPrefs.getPreferences(), "version", version);
            // A missing stored version means a fresh install, which is flagged as not upgraded;
            // any real older code flags an upgrade.
            if (oldVersion == -1) {
                AppUpgradeState.getInstance().setUpgraded(false);
            } else {
                AppUpgradeState.getInstance().setUpgraded(true);
            }
        }
        // 旧版本升级：清除已缓存的登录用户信息
        if (oldVersion < 2060099 && UserSession.getInstance().isLoggedIn()) {
            Objects.requireNonNull(UserSession.getInstance());
            UniMemStore.getInstance().userInfo = null;
            PrefTableHelper.remove(UniPrefStore.getInstance().getUserPrefs(), "login.user.info");
        }
        // The table's data is exported before DbUtils.check runs on its writable database and
        // imported back after it, so the rows present before the check are written again.
        if (oldVersion < 2060199) {
            BaseTable table = UniPrefStore.getInstance().getCommonPrefs();
            String data = table.exportData();
            DbUtils.check(table.getWritableDatabase());
            table.importData(data);
        }
        // oldVersion >= 0 excludes fresh installs (-1), so only upgrades from a code below 2140099
        // rewrite cookie domains.
        if (oldVersion >= 0 && oldVersion < 2140099) {
            syncCookieForTutorDomain();
        }
    }

    /**
     * Drops the first label of the ape host. Example: host "api.school.example" gives pos 3, so
     * the dotted form is ".school.example" and the other "school.example". With no dot pos is -1:
     * the dotted form throws StringIndexOutOfBoundsException and the undotted form returns the
     * whole host.
     */
    private static String getHostDomainUrl(boolean startsWithDot) {
        String apeHost = ApiConfig.getApeHost();
        int pos = apeHost.indexOf(".");
        return apeHost.substring(startsWithDot ? pos : pos + 1);
    }

    /**
     * Registers through LocalBroadcast, so only broadcasts sent through the same LocalBroadcast
     * reach this receiver.
     */
    private void initBroadcast() {
        appScopeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("start.update.client")) {
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Id 1 must match the id the update notification was posted with, or nothing
                    // is cancelled.
                    nm.cancel(1);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("start.update.client");
        LocalBroadcast.getInstance(this).registerReceiver(appScopeReceiver, filter);
    }

    /**
     * Appends converters to ShareKit's shared list, one per source type and target channel with
     * format: QQ, QZone, WeChat, WeChat timeline and Weibo get text and image converters for both
     * ShareInfo and WebAppShareInfo. Only QQ, QZone and WeChat get a MiniProgramShareInfo
     * converter, and DingDing gets only WebAppShareInfo converters.
     */
    private void initShareChannel() {
        ShareKit.Config.appendDataConverter(new ShareInfoToQQTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToQQTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new ShareInfoToQZoneTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToQZoneTextShareDataConverter());

        ShareKit.Config.appendDataConverter(new ShareInfoToQQImageShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToQQImageShareDataConverter());
        ShareKit.Config.appendDataConverter(new ShareInfoToQZoneImageShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToQZoneImageShareDataConverter());

        ShareKit.Config.appendDataConverter(new MiniProgramShareInfoToQQMiniProgramShareDataConverter());
        ShareKit.Config.appendDataConverter(new MiniProgramShareInfoToQZoneMiniProgramShareDataConverter());

        ShareKit.Config.appendDataConverter(new ShareInfoToWeChatTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToWeChatTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new ShareInfoToWeChatTimeLineTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToWeChatTimeLineTextShareDataConverter());

        ShareKit.Config.appendDataConverter(new ShareInfoToWeChatImageShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToWeChatImageShareDataConverter());
        ShareKit.Config.appendDataConverter(new ShareInfoToWeChatTimeLineImageShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToWeChatTimeLineImageShareDataConverter());

        ShareKit.Config.appendDataConverter(new MiniProgramShareInfoToWeChatMiniProgramShareDataConverter());

        ShareKit.Config.appendDataConverter(new ShareInfoToWeiBoTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToWeiBoTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new ShareInfoToWeiBoImageShareDataConverter());
        ShareKit.Config.appendDataConverter(new WebAppShareInfoToWeiBoImageShareDataConverter());

        ShareKit.Config.appendDataConverter(new com.vallenix.android.t.share.data.WebAppShareInfoToDingDingTextShareDataConverter());
        ShareKit.Config.appendDataConverter(new com.vallenix.android.t.share.data.WebAppShareInfoToDingDingImageShareDataConverter());
    }

    /**
     * Initializes the QQ, WeChat and DingDing share SDKs with their config objects; only the QQ
     * config needs the Application, to read the app name.
     */
    private void initShareKit(Application application) {
        QQShareSdk.INSTANCE.init(new QqShareConfigImpl(application));
        WeChatShareSdk.INSTANCE.init(new WeChatShareConfigImpl());
        com.vallenix.android.solar.share.dingding.DingDingShareSdk.INSTANCE.init(new DingDingShareConfigImpl());
    }

    /**
     * Points each module singleton at its delegate from ModuleDelegates, sets the page delegate
     * creator, prepares the SVG table and registers URL handlers. Most assignments sit behind a
     * static flag, but LazySingleton's listener, UserModule's delegate and the page delegate
     * creator are assigned on every call.
     */
    private void initSingletons() {
        // 各模块的委托只注入一次
        ServiceLocator.Provider provider = ModuleDelegates.serviceLocatorProvider;
        if (!ServiceLocator.providerSet) {
            ServiceLocator.getInstance().provider = provider;
            ServiceLocator.providerSet = true;
        }
        ServiceLocator.Callback callback = ModuleDelegates.serviceLocatorCallback;
        if (!ServiceLocator.callbackSet) {
            ServiceLocator.getInstance().callback = callback;
            // Double-checked locking on the class, so racing threads still create a single
            // CrashRestartHandler; it then becomes the default handler for uncaught exceptions,
            // once, under the callbackSet flag.
            if (CrashRestartHandler.instance == null) {
                synchronized (CrashRestartHandler.class) {
                    if (CrashRestartHandler.instance == null) {
                        CrashRestartHandler.instance = new CrashRestartHandler();
                    }
                }
            }
            CrashRestartHandler crashRestartHandler = CrashRestartHandler.instance;
            Objects.requireNonNull(crashRestartHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashRestartHandler);
            ServiceLocator.callbackSet = true;
        }
        // Results are discarded; these calls only make each singleton's getInstance run at this
        // point, before the delegates below are assigned.
        InstanceProvider.getInstance();
        Accounts.getInstance();
        NetworkErrorHandler.getInstance();
        UniPrefStore.getInstance();
        ThemeSettings.Provider themeDelegate = ModuleDelegates.themeDelegate;
        if (!ThemeSettings.initialized) {
            ThemeSettings.getInstance().provider = themeDelegate;
            ThemeSettings.initialized = true;
        }
        ListDividerThemePlugin.getInstance();
        UiModule.Delegate uiDelegate = ModuleDelegates.uiDelegate;
        if (!UiModule.initialized) {
            UiModule.getInstance().delegate = uiDelegate;
            UiModule.initialized = true;
        }
        GlobalScheduler.Delegate schedulerDelegate = ModuleDelegates.schedulerDelegate;
        if (!GlobalScheduler.initialized) {
            GlobalScheduler.getInstance().delegate = schedulerDelegate;
            GlobalScheduler.initialized = true;
        }
        // The host type is set here, before onCreate adds the host sets to this scheduler's host
        // manager.
        GlobalScheduler globalScheduler = GlobalScheduler.getInstance();
        Objects.requireNonNull(InstanceProvider.getInstance());
        String defaultHostType = HostSets.Type.OL.getName();
        Objects.requireNonNull(globalScheduler);
        // 优先使用已保存的环境，否则使用线上环境
        String savedHostType = PrefTableHelper.getHostSetName(AppPrefs.getPreferences());
        globalScheduler.setHostType(CommonUtils4.isNotEmpty(savedHostType) ? savedHostType : defaultHostType);
        LazySingleton.Listener lazySingletonDelegate = ModuleDelegates.lazySingletonDelegate;
        LazySingleton.getInstance().listener = lazySingletonDelegate;
        WebViewModule.Delegate webViewDelegate = ModuleDelegates.webViewDelegate;
        if (!WebViewModule.initialized) {
            WebViewModule.getInstance().delegate = webViewDelegate;
            WebViewModule.initialized = true;
        }
        UserModule.Delegate userDelegate = ModuleDelegates.userDelegate;
        UserModule.getInstance().delegate = userDelegate;
        WeChatModule.Delegate weChatDelegate = ModuleDelegates.weChatDelegate;
        if (!WeChatModule.initialized) {
            WeChatModule.getInstance().delegate = weChatDelegate;
            // Built once under the WeChatModule flag and kept in the static WeChatConfig.config;
            // the app id string matches the one WeChatShareConfigImpl returns, so both must be
            // changed together.
            WeChatConfig.Builder builder = new WeChatConfig.Builder();
            Objects.requireNonNull(InstanceProvider.getInstance());
            Objects.requireNonNull(InstanceProvider.getInstance());
            builder.appId = "YOUR_WECHAT_APP_ID";
            builder.appKey = "YOUR_APP_KEY";
            WeChatConfig.config = new WeChatConfig(builder);
            WeChatModule.initialized = true;
        }
        ImageModule.Delegate imageDelegate = ModuleDelegates.imageDelegate;
        if (!ImageModule.initialized) {
            ImageModule.getInstance().delegate = imageDelegate;
            ImageModule.initialized = true;
        }
        QuestionModule.Delegate questionDelegate = ModuleDelegates.questionDelegate;
        if (!QuestionModule.initialized) {
            QuestionModule.getInstance().delegate = questionDelegate;
            QuestionModule.initialized = true;
        }
        AppSingleton.Listener appSingletonDelegate = ModuleDelegates.appSingletonDelegate;
        if (!AppSingleton.initialized) {
            AppSingleton.getInstance().listener = appSingletonDelegate;
            AppSingleton.initialized = true;
        }
        // The activities' page delegate: the app's creator, so a refused permission shows the
        // app's PermissionSettingDialog.
        PageDelegateConfig.getInstance().delegateCreator = new PageDelegateCreators.AppCreator();

        // Runs a query on the SVG data table, checks its writable database and opens a readable
        // one, all before SvgBitmapLoader.getInstance is first called.
        BaseTable table = ZensazoDatabase.getInstance().getSvgData();
        table.query(table.getTableName(), null, null, 1);
        DbUtils.check(table.getWritableDatabase());
        table.database.getReadableDatabase();
        SvgBitmapLoader.getInstance();
        UrlValidator urlValidator = UriRouter.validator;
        UrlRouter r = UrlRouter.INSTANCE;
        // The web page and module routes are wrapped in WrapperSchemeHandler, while the app routes
        // and the visitor-mode switch route are registered bare; UriMatcher is registered last.
        r.registerHandler(new NativeSchemeHandler(new AppRoute()));
        r.registerHandler(new WrapperSchemeHandler(new NativeSchemeHandler(new WebPageRoute())));
        r.registerHandler(new WrapperSchemeHandler(new NativeSchemeHandler(new ModuleRoute())));
        r.registerHandler(new NativeSchemeHandler(new VisitorModeSwitchRoute()));
        r.registerHandler(new UriMatcher());
    }


    /**
     * Casts the stored Application, so it returns null before onCreate and assumes the process
     * runs this class as its Application.
     */
    public static UniApplication getInstance() {
        return  (UniApplication) me;
    }

    /**
     * Android calls this before onCreate, so BaseContextHelper holds the context before any other
     * setup here runs.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        BaseContextHelper.attach(newBase);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so code run later in onCreate can already call getInstance.
        me = this;
        // Set only when nothing has set it yet; an earlier value is kept.
        if (CommonUtils.appContext == null) {
            CommonUtils.appContext = this;
        }
        initBroadcast();
        initSingletons();
        CrashReporterProxy crashReporterProxy = CrashReporterProxy.INSTANCE;
        crashReporterProxy.init();

        // Deserializers are registered per class, for four types, one of them GalleryAttachment
        // from the common image module.
        JsonUtils.registerDeserializer(Answer.class, new Answer.Deserializer());
        JsonUtils.registerDeserializer(Accessory.class, new Accessory.Deserializer());
        JsonUtils.registerDeserializer(QuestionReportInfo.class, new QuestionReportInfo.Deserializer());
        JsonUtils.registerDeserializer(GalleryAttachment.class, new GalleryAttachmentDeserializer());

        // Created here, before checkIfNewVersionInstalled may rewrite cookies and call
        // WebUtils.syncCookies.
        CookieSyncManager.createInstance(MainThreadUtils.getAppContext());

        // Builds host sets for the DEV, TST, PRE and OL environments: the addXxxHosts helpers add
        // their groups, and "cdn", "cdn_alt" and "content" are added per environment, with DEV and
        // TST getting the test hosts and PRE and OL the live ones. Every entry passes the same two
        // false flags.
        HostSetsBuilder hostSetsBuilder = new HostSetsBuilder();
        hostSetsBuilder.addApeHosts();
        hostSetsBuilder.buildersByType.get(HostSets.Type.DEV.getName()).put("cdn", "cdn-test.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.TST.getName()).put("cdn", "cdn-test.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.PRE.getName()).put("cdn", "cdn.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.OL.getName()).put("cdn", "cdn.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.DEV.getName()).put("cdn_alt", "cdn-alt-test.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.TST.getName()).put("cdn_alt", "cdn-alt-test.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.PRE.getName()).put("cdn_alt", "cdn-alt.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.OL.getName()).put("cdn_alt", "cdn-alt.example", false, false);
        hostSetsBuilder.addGalleryHosts();
        hostSetsBuilder.addPlanetHosts();
        hostSetsBuilder.buildersByType.get(HostSets.Type.DEV.getName()).put("content", "content-test.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.TST.getName()).put("content", "content-test.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.PRE.getName()).put("content", "content.example", false, false);
        hostSetsBuilder.buildersByType.get(HostSets.Type.OL.getName()).put("content", "content.example", false, false);

        // Kept in ApiConfig.hostConfig and also added to the scheduler's host manager, whose host
        // type initSingletons chose earlier.
        ApiConfig.hostConfig = hostSetsBuilder.build();
        GlobalScheduler.getInstance().getHostManager().addHostSets(ApiConfig.hostConfig);

        // Runs after the host sets are built.
        checkIfNewVersionInstalled();
        // The return value is discarded; Android creates the app's external files directory on
        // this call if it does not exist yet.
        getApplicationContext().getExternalFilesDir(null);
        if (UniPrefStore.getInstance().shouldInitOnLaunch()) {
            // Runs at launch only when UniPrefStore asks for it, with a null argument.
            AppInitializer.init(null);
        }
        Objects.requireNonNull(InstanceProvider.getInstance());
        // Share setup runs last, after the singletons and host configuration are in place.
        initShareChannel();
        initShareKit(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Uses the same LocalBroadcast as initBroadcast; Android calls onTerminate only in
        // emulated processes.
        LocalBroadcast.getInstance(MainThreadUtils.getAppContext()).unregisterReceiver(appScopeReceiver);
    }

    /**
     * Rewrites a non-empty domain to the ape host minus its first label, keeping a leading dot
     * only if the old domain had one. Example: ape host "api.school.example", domain
     * ".old.example" becomes ".school.example", and "old.example" becomes "school.example". A null
     * or empty domain is left as it is; the same cookie object is changed and returned.
     */
    private static HttpCookie resetCookieDomain(HttpCookie cookie) {
        String domain = cookie.getDomain();
        if (CommonUtils4.isNotEmpty(domain)) {
            cookie.setDomain(getHostDomainUrl(domain.startsWith(".")));
        }
        return cookie;
    }

    /**
     * Moves every stored cookie onto the current ape host's domain: it copies the cookies, clears
     * the store, then adds each rewritten cookie back under a URI built from the dotted domain.
     */
    private static void syncCookieForTutorDomain() {
        // Cookies are copied into a new list before removeAll, so they survive the clearing of the
        // store.
        List<HttpCookie> httpCookies = new ArrayList<HttpCookie>();
        httpCookies.addAll(CookieStoreProvider.getInstance().getCookies());
        CookieStoreProvider.getInstance().removeAll();
        if (!CommonUtils3.isCollectionEmpty(httpCookies)) {
            URI uri = URI.create(getHostDomainUrl(true));
            for (int i = 0; i < httpCookies.size(); i ++) {
                HttpCookie cookie = resetCookieDomain(httpCookies.get(i));
                httpCookies.set(i, cookie);
                CookieStoreProvider.getInstance().add(uri, cookie);
            }
        }
        // Runs even when the store held no cookies.
        WebUtils.syncCookies();
    }
}
