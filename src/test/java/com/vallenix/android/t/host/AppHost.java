package com.vallenix.android.t.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.zensazo.android.common.network.host.HostSets;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.AppInitializer;

import stubserver.State;
import stubserver.StubServer;
import unnamed.AppPrefs;
import unnamed.CookieStoreProvider;
import unnamed.EditPasswordApi;
import unnamed.GlobalScheduler;
import unnamed.LoginApi;
import unnamed.LogoutManager;
import unnamed.PrefTable;
import unnamed.PrefTableHelper;
import unnamed.RsaUtils;
import unnamed.SessionManager;
import unnamed.SmsVericodeApi;
import unnamed.UrlRewriter;
import unnamed.UserSession;

/**
 * The host's part under Robolectric, as Android would do it: starts the server stand-in and points
 * the app's test environment at it, starts activities (following the ones an activity starts
 * within the app), lets the main looper and background work settle, and reads back what a person
 * would see.
 */
public final class AppHost {
    private static StubServer server;
    /** The Application of the test that freshInstall() last ran for. */
    private static Context installed;

    private AppHost() {
    }

    /**
     * Starts the server stand-in once per sandbox, on a free port, hands the port to the app, and
     * selects the app's test environment through its own switch. Each test is a fresh install:
     * the app's static stores, which outlive one test's Application in this JVM, are emptied.
     */
    public static synchronized StubServer server() {
        freshInstall();
        if (server == null) {
            server = StubServer.start(0);
        }
        // The port property is JVM-wide, but each Robolectric sandbox (a @GraphicsMode(NATIVE) class
        // has its own) loads its own AppHost and starts its own server: point the app at this one.
        System.setProperty(UrlRewriter.PORT_PROPERTY, String.valueOf(server.getPort()));
        // The app encrypts phone, password and code for the stand-in, which holds the private key.
        RsaUtils.publicKey = server.state.keys.getPublic();
        GlobalScheduler.getInstance().switchHost(HostSets.Type.TST.getName());
        return server;
    }

    /** Once per test (per Application), from server() or the first start(). */
    private static void freshInstall() {
        if (installed == context()) {
            return;
        }
        installed = context();
        ProviderPaths.forget();
        for (PrefTable table : new PrefTable[]{UniPrefStore.getInstance().getCommonPrefs(),
                UniPrefStore.getInstance().getUserPrefs(), AppPrefs.getPreferences()}) {
            table.ensureEditor();
            table.editor.clear();
            table.editor.commit();
        }
        CookieStoreProvider.getInstance().removeAll();
        UniMemStore.getInstance().user = null;
        UniMemStore.getInstance().userInfo = null;
        UniMemStore.getInstance().teacherInfo = null;
        AppInitializer.initialized = false;
        unnamed.GroupCache.clear();
        unnamed.DraftStore.getInstance().reset();
        // The frog log's database handle was opened with an earlier test's Application.
        com.zensazo.android.common.frog.data.FrogData.store = null;
        unnamed.PreferenceTables.favoriteSetTable.deleteAll();
        unnamed.PreferenceTables.favoriteTable.deleteAll();
        // No push register task of an earlier test's HomeActivity runs on in a fresh process.
        if (SessionManager.registerFuture != null) SessionManager.registerFuture.cancel(false);
        // An agreement page an earlier test tapped (its 500 ms fallback never ran) no longer blocks the next one.
        unnamed.NetworkUtils.htmlLoading = false;
        // The image loader made its disk cache directory in the first test's app directory only.
        unnamed.ImageLoader2.instance = null;
        // No UBB view of an earlier test (a standalone one has no scroll view) stays the active one.
        unnamed.UbbViewManager.instance = null;
        // The formula renderer's files are put in place again in this test's app directory.
        unnamed.DecodeManager.instance = null;
        // The toast library's queue is a Handler made on the thread of the first toast; a crash
        // test's toast thread (CrashRestartThread) would keep every later toast off the main looper.
        try {
            Field toasts = Class.forName("com.github.johnpersano.supertoasts.ManagerSuperToast").getDeclaredField("mManagerSuperToast");
            toasts.setAccessible(true);
            toasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the toast library's queue has moved", e);
        }
        // A fresh process has not run the version check yet: the earlier test's check task goes.
        try {
            Field task = com.vallenix.android.t.upgrade.NewAppVersionUtil.class.getDeclaredField("taskScope");
            task.setAccessible(true);
            if (task.get(null) != null) kotlinx.coroutines.CoroutineScopeKt.cancel((kotlinx.coroutines.CoroutineScope) task.get(null), null);
            task.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the version check's task has moved", e);
        }
    }

    /**
     * Asks for a login code for this phone as the code login page does (SmsVericodeApi) and returns
     * the code that the stand-in sent; server() comes first.
     */
    public static String askCode(String phone) {
        try {
            new SmsVericodeApi(phone) {
                @Override
                public void onBadRequest() {
                }

                @Override
                public void onForbidden() {
                }
            }.request(null, false);
        } catch (Exception e) {
            throw new AssertionError("no code sent", e);
        }
        return sentCode(phone);
    }

    /** The code that the stand-in last sent to this phone (asked for on a screen), or null. */
    public static String sentCode(String phone) {
        synchronized (server.state) {
            return server.state.sentCode(phone);
        }
    }

    /**
     * Signs in with this phone number as the login screen does: a code asked for, LoginApi with
     * it, then the account, the user and the login type kept. Returns the server's account;
     * server() comes first.
     */
    public static State.Account signIn(String phone) {
        final User[] user = new User[1];
        new LoginApi(ApeRegUtils.AccountType.MOBILE, phone, ApeRegUtils.LoginType.VERICODE, askCode(phone)) {
            @Override
            protected void onSuccess(Object result) {
                user[0] = (User) result;
            }
        }.execute(null);
        if (!settleUntil(() -> user[0] != null)) {
            throw new AssertionError("login failed");
        }
        PrefTableHelper.putString(UniPrefStore.getInstance().getCommonPrefs(), "user.account", phone);
        UserSession.getInstance().setUser(user[0]);
        UserSession.getInstance().setLoginType(ApeRegUtils.LoginType.VERICODE);
        synchronized (server.state) {
            return server.state.accounts.get(user[0].getId());
        }
    }

    /**
     * Gives this phone's account (made on first use) a password as the password screen does:
     * signed in by code, a code asked for the phone, EditPasswordApi with the RSA-encrypted
     * password; then logs out as the settings do (LogoutManager), the account kept for the login
     * page. Returns the server's account.
     */
    public static State.Account setPassword(String phone, String password) {
        State.Account account = signIn(phone);
        try {
            new EditPasswordApi(phone, askCode(phone), RsaUtils.encrypt(password)) {
            }.request(null, false);
        } catch (Exception e) {
            throw new AssertionError("password not set", e);
        }
        LogoutManager.getInstance().clearSession();
        return account;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher intent of the app, as a home screen would build it. */
    public static Intent launcherIntent() {
        Context context = context();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the activity that the intent names, then each activity that it starts in turn. */
    public static Activity start(Intent intent) {
        freshInstall();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
        controller.setup();
        settle();
        return follow(controller.get());
    }

    /** Where the activity started another activity of this app, starts that one, and so on. */
    public static Activity follow(Activity activity) {
        for (int i = 0; i < 10; i++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || !context().getPackageName().equals(next.getComponent().getPackageName())) {
                return activity;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(next), next);
            controller.setup();
            settle();
            activity = controller.get();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(context().getPackageManager());
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity " + component, e);
        }
    }

    /** Runs the main looper until background work (HTTP calls, tasks) has had time to post back. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Settles until done holds, at most ten rounds: the first HTTP call of a run also starts the
     * HTTP stack, and coroutines take longer on their first run. Returns whether it holds.
     */
    public static boolean settleUntil(BooleanSupplier done) {
        return settleFor(() -> done.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    /** Settles until result gives a value, at most ten rounds (as settleUntil); the value, or null. */
    public static <T> T settleFor(Supplier<T> result) {
        T value = result.get();
        for (int i = 0; i < 10 && value == null; i++) {
            settle();
            value = result.get();
        }
        return value;
    }

    /** The texts of the toasts (the app's SuperToast windows) on screen. */
    public static List<String> shownToasts() {
        WindowManager manager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        List<String> texts = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            TextView text = window.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The texts of the visible text views, hints of empty fields included, in screen order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if ((shown == null || shown.length() == 0) && view instanceof EditText) {
                shown = text.getHint();
            }
            if (shown != null && shown.toString().trim().length() > 0) {
                texts.add(shown.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The view with the given id name (as in R.id.name), or null. */
    public static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
    }

    /** The first view of this type under root, depth first; null when there is none. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the visible button labelled label in the dialog of this class that the activity shows. */
    public static void tapDialogButton(Activity activity, Class<?> dialogClass, String label) {
        settle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag(dialogClass.getSimpleName());
        if (dialog == null || dialog.getDialog() == null) {
            throw new AssertionError("no " + dialogClass.getSimpleName() + " shown");
        }
        for (String name : new String[] {"btn_positive", "btn_negative"}) {
            TextView button = dialog.getDialog().findViewById(
                    activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            if (button != null && button.getVisibility() == View.VISIBLE && label.equals(button.getText().toString())) {
                button.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + dialogClass.getSimpleName());
    }

    /** Draws the window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
