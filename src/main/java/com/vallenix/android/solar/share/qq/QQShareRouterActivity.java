/*
 * Runs a QQ share inside a short-lived activity. A caller passes a share action to
 * toQQShareRouterActivity, which stores it in the static doShare and starts this activity.
 * onCreate runs that action with this activity, or finishes at once if none is set.
 * onActivityResult relays results to the Tencent SDK and finishes, and onDestroy clears doShare,
 * so at most one pending action is held at a time.
 */
package com.vallenix.android.solar.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;
import unnamed.UnaryFunction;

public final class QQShareRouterActivity extends Activity {
    /**
     * Static handoff between the launching caller and onCreate; a second launch before onCreate
     * runs replaces the earlier action.
     */
    private static UnaryFunction<? super Activity, Unit> doShare = null;


    public static final class Companion {
        public final void toQQShareRouterActivity(@NotNull Activity context,
                                                  @NotNull UnaryFunction<? super Activity, Unit> sharePerform) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sharePerform, "sharePerform");

            Intent intent = new Intent(context, QQShareRouterActivity.class);
            // Set before startActivity so the action is in place by the time onCreate reads it.
            QQShareRouterActivity.doShare = sharePerform;
            context.startActivity(intent);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    /** The form the Kotlin channels call (a companion function seen from Kotlin). */
    public static void toQQShareRouterActivity(@NotNull Activity context,
                                               @NotNull UnaryFunction<? super Activity, Unit> sharePerform) {
        Companion.toQQShareRouterActivity(context, sharePerform);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel reaches the QQ SDK even without data; other empty results are not passed on.
        // The activity finishes either way.
        if (resultCode == Activity.RESULT_CANCELED || data != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UnaryFunction<? super Activity, Unit> function = QQShareRouterActivity.doShare;
        if (function != null) {
            function.invoke(this);
        } else {
            // No pending action, for example when the activity is recreated after onDestroy
            // cleared it, so there is nothing to do and the activity closes.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        QQShareRouterActivity.doShare = null;
    }
}
