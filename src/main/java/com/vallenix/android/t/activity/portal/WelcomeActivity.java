/*
 * Launch screen that decides where the app goes next. It honours an exit request, stores or routes
 * a deep link from the launch intent, and shows a vendor logo for a listed channel. On each resume
 * it routes to visitor mode, the privacy agreement, post-login loading, or a login screen. When a
 * vendor logo is shown, that routing is delayed by two seconds.
 */
package com.vallenix.android.t.activity.portal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.util.HashMap;

import unnamed.ActivityIntentStarter;
import unnamed.AppConstants;
import unnamed.ChannelHelper;
import unnamed.CommonUtils4;
import unnamed.LogUtils;
import unnamed.PendingUrlStore;
import unnamed.StringUtilsKt;
import unnamed.UriRouter;
import unnamed.UrlRouter;
import unnamed.UserSession;
import unnamed.ViewId;

public class WelcomeActivity extends BaseActivity {

    /**
     * Maps a channel name to a logo drawable; one channel is listed here.
     */
    public static final HashMap VENDOR_LOGOS;
    static {
        VENDOR_LOGOS = new HashMap();
        VENDOR_LOGOS.put("zhihuixiaoyuan", R.drawable.welcome_vendor_zhihuixiaoyuan);
    }

    @ViewId(R.id.vendor)
    private ImageView vendorImage;

    public boolean exitRequested;

    @Override
    public final int getLayoutResId() {
        return R.layout.portal_activity_welcome;
    }

    @Override
    public final int getBackgroundResId() {
        return 0;
    }

    @Override
    public final void onInitData() {
    }

    public final void handleLaunchIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // Nothing happens without a data URI or before the privacy agreement is accepted.
        if (uri == null || !UniPrefStore.getInstance().isPrivacyAgreementAccepted()) {
            return;
        }

        final Uri launchUri = uri;
        // Posted to this thread's looper, so routing happens after the current callback. The URI
        // is routed only when logged in, but the router is marked handled either way.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (UserSession.getInstance().isLoggedIn()) {
                    UriRouter.routeUri(launchUri);
                }
                UriRouter.setHandled(true);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An exit extra finishes the activity and skips the rest of onCreate after logging the
        // exit.
        exitRequested = getIntent().getBooleanExtra("com.zensazo.android.common.app.exit.application", false);
        if (exitRequested) {
            finish();
        }

        if (exitRequested) {
            LogUtils.logError(this, "exit onCreate");
            return;
        }

        // When not logged in, any data URI is stored in memory as pendingLaunch together with the
        // value 1.
        if (getIntent() != null && !UserSession.getInstance().isLoggedIn()) {
            Uri uri  = getIntent().getData();
            if (uri != null) {
                UniMemStore.getInstance().pendingLaunch = new Pair<>(uri, 1);
            }
        }

        handleLaunchIntent(getIntent());

        // A second instance launched into an existing task just finishes, after the URI has been
        // handled above.
        if (!isTaskRoot()) {
            finish();
        } else {
            if (VENDOR_LOGOS.containsKey(ChannelHelper.getChannel())) {
                vendorImage.setImageResource((Integer) VENDOR_LOGOS.get(ChannelHelper.getChannel()));
                vendorImage.setVisibility(View.VISIBLE);
            }
            String.format("%dx%d", AppConstants.screenWidth, AppConstants.screenHeight);
            LogUtils.buildLogTag("Display");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can also ask to exit; unlike in onCreate, its URI is still passed to
        // handleLaunchIntent afterwards.
        exitRequested = intent.getBooleanExtra("com.zensazo.android.common.app.exit.application", false);
        if (exitRequested) {
            finish();
        }

        if (exitRequested) {
            LogUtils.logError(this, "exit onNewIntent");
        }

        handleLaunchIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (exitRequested) {
            return;
        }

        // Routing runs on every resume, so coming back to this screen routes again. With a vendor
        // logo, it waits 2000 ms on the logo view so the logo stays visible.
        if (VENDOR_LOGOS.containsKey(ChannelHelper.getChannel())) {
            vendorImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    routeToNextScreen();
                }
            }, 2000L);
        } else {
            routeToNextScreen();
        }
    }

    public final void routeToNextScreen() {
        // Visitor mode wins first. After it come the privacy agreement, a live session, a stored
        // account (login pages), and otherwise the login/register screen.
        if (UniPrefStore.getInstance().getCommonPrefs().getBoolean("is.visitor.mode", false)) {
            startActivity(new Intent(this, HomeVisitorModeActivity.class));
        } else {
            if (!UniPrefStore.getInstance().isPrivacyAgreementAccepted()) {
                ActivityUtils.startUserPrivacyAgreement(this);
            } else if (UserSession.getInstance().isLoggedIn()) {
                // Fetches profiles only when teacher info is incomplete, and always navigates
                // afterwards. The loading runs in the background, so the pending URL below is
                // tried without waiting for it.
                LoginNavigator.loadProfileAndNavigate(this, true, !UserSession.getInstance().isTeacherInfoComplete());
                ActivityIntentStarter starter = new ActivityIntentStarter(this);
                String pendingUrl = PendingUrlStore.url;
                // Null or blank pending URLs are skipped.
                if (!(pendingUrl == null || StringUtilsKt.isBlank(pendingUrl))) {
                    // consume the pending url so it is opened only once
                    String url = PendingUrlStore.url;
                    PendingUrlStore.url = null;
                    UrlRouter.INSTANCE.tryHandleUrl(starter, url);
                }
            } else if (CommonUtils4.isNotBlank(UserSession.getInstance().getAccount())) {
                // A stored but logged-out account goes straight to the login pages; the zero
                // arguments turn off the transition animation.
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(0, 0);
            } else {
                startActivity(new Intent(this, LoginRegisterActivity.class));
                overridePendingTransition(0, 0);
            }
        }
    }
}
