/*
 * Base for the app's screens. The lifecycle calls are forwarded to a PageDelegate created first in
 * onCreate, and that delegate also backs dialogs and fragment-type tracking. applyTheme resets the
 * window background, the status bar and the page's own colours. It runs at creation and on an
 * "update.theme" broadcast, and while the screen is paused the request waits in
 * pendingThemeRecreate until onResume. Broadcasts pass through a chain of overridable hooks that
 * ends in reportEcho. Runtime permissions for phone state and storage use request codes 1, 2 and 3
 * as bits, and a denial opens a PermissionSettingDialog.
 */
package com.zensazo.android.common.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.teacher.R;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeSettings;
import com.zensazo.android.common.theme.ThemeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import unnamed.Accounts;
import unnamed.AppHelper;
import unnamed.ApiTask;
import unnamed.BaseDialogFragment2;
import unnamed.BroadcastRegistry;
import unnamed.CustomPageDelegate;
import unnamed.LogUtils;
import unnamed.Navigable;
import unnamed.PageDelegate;
import unnamed.PageDelegateConfig;
import unnamed.PageDelegateCreators;
import unnamed.PermissionSettingDialog;
import unnamed.PermissionUtils;
import unnamed.SmsCallback;
import unnamed.StreamEncoder;
import unnamed.ViewHolder;

public abstract class YtkActivity extends FragmentActivity
        implements SmsCallback, BroadcastRegistry.ActionHandler, ViewHolder,
        Navigable, PermissionUtils.PermissionCallbacks {

    /**
     * onCreate inflates a layout only when this is non-zero.
     */
    public int getLayoutResId() {
        return getLayoutId();
    }

    /** The layout under its other name; 0 means none. */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * onCreate clears this flag, as do onNewIntent and the permission.setting broadcast, so the
     * prompt in onResume runs only if the flag is set true again after creation.
     */
    public boolean permissionCheckPending = true;
    /** The requests this screen started; cancelled together when the screen gives them up. */
    public unnamed.StreamEncoder statisticsHolder = new unnamed.StreamEncoder();
    public PageDelegate<? extends YtkActivity> pageDelegate;
    /** The same delegate as pageDelegate, under the names some pages use for it. */
    public PageDelegate<? extends YtkActivity> dialogManager;
    public PageDelegate<? extends YtkActivity> contextDelegate;
    /**
     * True between onPause and onResume; theme requests made in that window are deferred.
     */
    public boolean paused = false;
    public boolean stopped = false;
    /**
     * Set when a theme change arrives while paused; onResume applies the change and then clears
     * this flag.
     */
    public boolean pendingThemeRecreate = false;
    public StreamEncoder pageTracker = new StreamEncoder();

    public int getBackgroundResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout and theme steps; every later lifecycle hook and dialog call
        // goes through this delegate.
        pageDelegate = createPageDelegate();
        dialogManager = contextDelegate = pageDelegate;
        pageDelegate.onCreate(savedInstanceState);
        // This sets the raw resource; when canRetry holds, applyTheme below replaces it with the
        // themed variant from ThemeUtils.getColorRes.
        if (getBackgroundResId() != 0) {
            getWindow().setBackgroundDrawableResource(
                    getBackgroundResId());
        }
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // canRetry is true in this class, so the theme is applied at creation with activityCreate
        // true, which skips the decor refresh.
        if (canRetry()) {
            if (paused) {
                pendingThemeRecreate = true;
            }
            else {
                applyTheme(true);
            }
        }

        // Runs the configured permission check, then clears the flag so onResume does not prompt
        // again.
        PageDelegateConfig.getInstance().checkPermissions();
        permissionCheckPending = false;


    }

    public void onFragmentAttached(Fragment fragment) {

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        onFragmentAttached(fragment);
    }

    @Deprecated
    public PageDelegate<? extends YtkActivity> createPageDelegate() {
        PageDelegateConfig config = PageDelegateConfig.getInstance();
        PageDelegate<? extends YtkActivity> delegate = null;
        // A configured delegate creator selects CustomPageDelegate; otherwise the plain
        // PageDelegate is used.
        if (config.delegateCreator != null) {
            delegate = new CustomPageDelegate<YtkActivity>(this);
        }
        if (delegate == null) {
            delegate = new PageDelegate<YtkActivity>(this);
        }
        return delegate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the inverse of the delegate's instanceStateSaved flag under the delegate's own
        // key.
        outState.putBoolean(PageDelegate.SAVED_STATE_KEY, !pageDelegate.instanceStateSaved);
    }

    @Override
    public boolean canRetry() {
        ThemeSettings.ThemeMode themeMode = ThemeSettings.getInstance().themeMode;
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        pageDelegate.getClass();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageDelegate.onDestroy();
    }

    @Override
    public BroadcastRegistry getOwner() {
        return createBroadcastRegistry();
    }

    // The registry hook under the names that pages override; each falls through to the next.
    public BroadcastRegistry createBroadcastRegistry() {
        return getBroadcastRegistry();
    }

    public BroadcastRegistry getBroadcastRegistry() {
        return createEventHandler();
    }

    public BroadcastRegistry createEventHandler() {
        return createBroadcastConfig();
    }

    public BroadcastRegistry createBroadcastConfig() {
        return getBroadcastConfig();
    }

    public BroadcastRegistry getBroadcastConfig() {
        return onCreateBroadcastConfig();
    }

    /**
     * Registers this activity for the three actions that reportEcho handles; an override higher in
     * the chain that builds its own registry without reaching this method stops receiving them.
     */
    public BroadcastRegistry onCreateBroadcastConfig() {
        BroadcastRegistry broadcastRegistry = new BroadcastRegistry();
        broadcastRegistry.addReceiver("kill_activity", this);
        broadcastRegistry.addReceiver("update.theme", this);
        broadcastRegistry.addReceiver("permission.setting", this);
        return broadcastRegistry;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // A new intent re-runs the permission check and clears the pending flag.
        PageDelegateConfig.getInstance().checkPermissions();
        permissionCheckPending = false;

    }

    @Override
    public void onReceive2(Intent intent) {
        onReceive(intent);
    }

    // The broadcast hook under the names that pages override; each falls through to the next.
    public void onReceive(Intent intent) {
        onReceiveBroadcast(intent);
    }

    public void onReceiveBroadcast(Intent intent) {
        onBroadcast(intent);
    }

    public void onBroadcast(Intent intent) {
        onBroadcastReceived(intent);
    }

    public void onBroadcastReceived(Intent intent) {
        onReceiveIntent(intent);
    }

    public void onReceiveIntent(Intent intent) {
        reportEcho(intent);
    }

    public void reportEcho(Intent intent) {
        // Example: an intent with action kill_activity whose activity extra equals this class's
        // simple name finishes this screen, and any other name leaves it open. Matching uses the
        // simple name only, so classes with the same name in different packages both finish.
        if (intent.getAction().equals("kill_activity")) {
            String activity = intent.getStringExtra("activity");
            String myActivity = getClass().getSimpleName();
            if (activity.equals(myActivity)) {
                LogUtils.buildLogTag(getSelf());
                finish();
            }
        }
        else if (intent.getAction().equals("update.theme")) {
            {
                // While paused, the change is only recorded and is applied in onResume; otherwise
                // it is applied at once, with a decor refresh.
                if (canRetry()) {
                    if (paused) {
                        pendingThemeRecreate = true;
                    }
                    else {
                        applyTheme(false);
                    }
                }
            }
        }
        else if (intent.getAction().equals("permission.setting")) {


            PageDelegateConfig.getInstance().checkPermissions();
            permissionCheckPending = false;


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        pageDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this as the current activity each time it comes to the front.
        Accounts.getInstance().currentActivity = this;
        paused = false;
        pageDelegate.onResume();
        if (pendingThemeRecreate) {
            applyTheme(false);
            pendingThemeRecreate = false;
        }

        if (permissionCheckPending) {
            permissionCheckPending = false;
            boolean grantedPhoneState = PermissionUtils.hasPermissions(getSelf(),
                    "android.permission.READ_PHONE_STATE");
            boolean grantedStorage = PermissionUtils.hasPermissions(getSelf(),
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // If both permissions are missing, the request uses code 3; if only one is missing, it
            // uses 1 for phone state or 2 for storage. The permission callbacks read these codes
            // back as bits.
            if (!grantedPhoneState && !grantedStorage) {
                PermissionUtils.requestPermissions(getSelf(), "", 3, "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
            }
            else if (!grantedPhoneState) {
                PermissionUtils.requestPermissions(getSelf(), "", 1, "android.permission.READ_PHONE_STATE");
            }
            else if (!grantedStorage) {
                PermissionUtils.requestPermissions(getSelf(), "", 2, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }

    }

    /**
     * Order: the window background, the status bar through onSent, then the page's own applyTheme.
     * Except at creation, ThemeUtils.refreshTheme then runs over the whole decor view.
     */
    public final void applyTheme(boolean activityCreate) {
        if (getBackgroundResId() != 0) {
            getWindow().setBackgroundDrawableResource(
                    ThemeUtils.getColorRes(getSelf(), getBackgroundResId()));
        }
        onSent();
        applyTheme();

        if (!activityCreate) {
            ThemeUtils.refreshTheme(getSelf(), getWindow().getDecorView());
        }
    }

    /** The page's own colours for the current theme; pages override it. */
    public void applyTheme() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        stopped = false;
        pageDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        pageDelegate.onStop();
    }

    @Override
    public final void addFragmentType(Class<? extends ApiTask> fragmentType) {
        // Only BaseDialogFragment2 types are passed to the delegate; any other ApiTask type is
        // ignored.
        if (BaseDialogFragment2.class.isAssignableFrom(fragmentType)) {
            pageDelegate.addFragmentType(fragmentType.asSubclass(BaseDialogFragment2.class));
        }
    }

    @Override
    public final void removeFragmentType(Class<? extends ApiTask> fragmentType) {
        if (BaseDialogFragment2.class.isAssignableFrom(fragmentType)) {
            pageDelegate.removeFragmentType(fragmentType.asSubclass(BaseDialogFragment2.class));
        }
    }

    public YtkActivity getSelf() {
        return this;
    }


    @Override
    public void onSent() {
        // Status bar styling runs only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ThemeUtils.getColor2(getSelf(),
                    R.color.ytkbase_status_bar_bg));
            // dark here means dark status bar icons and is chosen for the DAY theme. It sets
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and any other theme clears that flag.
            final boolean dark = ThemePlugin.getInstance().theme
                    == ThemePlugin.THEME.DAY;
            int statusBarStyle = getWindow().getDecorView().getSystemUiVisibility();
            statusBarStyle = dark ? statusBarStyle | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                    statusBarStyle & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().getDecorView().setSystemUiVisibility(statusBarStyle);

            // MIUI: dark status bar icons via reflection
            try {
                // Where the class, field or method cannot be found, the exception is swallowed and
                // the window keeps its flags.
                Window window = getWindow();
                Class<?> miuiLayoutParamsClass = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = miuiLayoutParamsClass
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(miuiLayoutParamsClass);
                Method extraFlagField = window.getClass()
                        .getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                }
                else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
            }


            // Meizu: dark status bar icons via reflection
            try {
                // Toggles one bit of a vendor field in the window attributes and writes them back;
                // on devices without these fields the lookup throws and the block is skipped.
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                }
                else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // Codes 1 and 2 each name a single permission, so the settings dialog opens with the same
        // code. Code 3 is narrowed by what was denied: if only storage was denied, code 2 is used.
        if (requestCode == 1 || requestCode == 2) {
            requestPermission(requestCode);
        }
        else if (requestCode == 3) {
            if (perms.contains("android.permission.READ_PHONE_STATE") &&
                    perms.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestPermission(requestCode);
            }
            else if (perms.contains("android.permission.READ_PHONE_STATE")) {
                requestPermission(1);
            }
            else if (perms.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestPermission(2);
            }
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {

        // Bit 1 of the request code marks the phone-state permission.
        int phoneStateBit = requestCode & 1;
        if ((phoneStateBit <= 0 || perms.contains("android.permission.READ_PHONE_STATE"))
                && phoneStateBit > 0) {
            perms.contains("android.permission.READ_PHONE_STATE");
        }


    }

    /**
     * Throws if no delegate creator is configured or it is not a PageDelegateCreators.AppCreator;
     * otherwise the code reaches the dialog in its arguments under permission.request.code.
     */
    public final void requestPermission(int requestCode) {
        Bundle args = new Bundle();
        args.putInt("permission.request.code", requestCode);
        Objects.requireNonNull(
                (PageDelegateCreators.AppCreator) PageDelegateConfig.getInstance().delegateCreator);
        pageDelegate.getOrAddFragmentWithArgs(PermissionSettingDialog.class, args);


    }

    @Override
    public final StreamEncoder getPageTracker() {
        return pageTracker;
    }

    @Override
    public final boolean isPageFinishing() {
        return pageDelegate.finishing;
    }

    @Override
    public void onBackPressed() {
        try {
            // A failure in the platform's back handling is logged and swallowed, so it does not
            // crash the screen.
            super.onBackPressed();
        } catch (Exception e) {
            LogUtils.logException(this,
                    "super.onBackPressed failed", e);
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // After inflation, views are injected into this activity unless it is a YtkAaActivity; an
        // injection failure is rethrown unchecked, so the caller, usually onCreate, fails.
        try {
            if (!(this instanceof YtkAaActivity)) {
                AppHelper.doInject(this, this);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils with this activity as the callback target.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final boolean shouldShowRequestPermissionRationale(String perm) {
        // Throws when no delegate creator is configured, before the platform is asked.
        Objects.requireNonNull(PageDelegateConfig.getInstance().delegateCreator);
        return super.shouldShowRequestPermissionRationale(perm);
    }

}
