/*
 * Runs the "Me" screen with four cells: profile, favorites, notifications and about. initViews
 * starts the avatar load and gives each cell a click handler that opens its screen, all but
 * notifications logging the click first. Each time the fragment is shown it refreshes the nickname
 * and red-dot badges and requests the feedback list again, while avatar, feedback and message-stat
 * broadcasts refresh just the affected cell. A badge is set by passing the dot drawable id to
 * setLabelColor, or 0 to clear it.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.t.activity.setting.AboutActivity;
import com.vallenix.android.t.activity.setting.MessageListActivity;
import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.t.favorate.FavoriteSetListActivity;
import com.vallenix.android.t.ui.setting.ProfileSectionItemTextCell;
import com.vallenix.android.t.ui.setting.SectionItemTextCell;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.feedback.api.FeedbackApi;
import com.zensazo.android.common.feedback.storage.FeedbackStore;

import java.util.Objects;

public class SettingsFragment extends BaseFragment2 {
    public static final int DEFAULT_INDEX = 0;
    @ViewId(R.id.setting_about)
    private ProfileSectionItemTextCell settingAbout;
    @ViewId(R.id.setting_favorite)
    private ProfileSectionItemTextCell settingFavorite;
    @ViewId(R.id.setting_notification)
    private ProfileSectionItemTextCell settingNotification;
    @ViewId(R.id.setting_profile)
    private ProfileSectionItemTextCell settingProfile;

	@Override
	public final void initViews() {
        FragmentActivity activity = getActivity();
        ImageView imageView = this.settingProfile.getImageView();
        // Avatar loads as a task on AvatarLoader.EXECUTOR into the profile cell's image view;
        // onBroadcast repeats this for update.avatar.
        new AvatarLoader.AvatarTask(activity, imageView).executeOnExecutor(AvatarLoader.EXECUTOR, new Void[0]);
        this.settingProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrogLogger2.getInstance().logClick("Me", "userinfo");
                ActivityUtils.startActivity(SettingsFragment.this.getActivity(), PersonalInfoActivity.class);
            }
        });
        this.settingFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrogLogger2.getInstance().logClick("Me", "favorite");
                // Opens the favorite set list in LOOK mode.
                ActivityUtils.startFavoriteSetList(SettingsFragment.this.getActivity(), FavoriteSetListActivity.FavoriteSetShowStatus.LOOK);
            }
        });
        this.settingNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity fragmentActivity = SettingsFragment.this.getActivity();
                fragmentActivity.startActivity(new Intent(fragmentActivity, MessageListActivity.class));
            }
        });
        this.settingAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrogLogger2.getInstance().logClick("Me", "about");
                ActivityUtils.startActivity(SettingsFragment.this.getActivity(), AboutActivity.class);
            }
        });
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false: the view is returned unattached, for the fragment machinery to
        // add to the container.
        return layoutInflater.inflate(R.layout.fragment_setting, viewGroup, false);
    }

    @Override
    public final void onFragmentShown(boolean z) {
		int i = 0;
		super.onFragmentShown(z);
        // The enter event is logged only when z is true; the refresh below runs for either value.
        if (z) {
            FrogLogger2.getInstance().logEvent("Me", "enter");
        }
        ProfileSectionItemTextCell profileCell = this.settingProfile;
        // getNickname is given a fixed default text; the result is stored in the cell's label
        // field and shown in its label view.
        String nickname = profileCell.label = UserSession.getInstance().getUserInfo().getNickname("\u5c0f\u733f\u8001\u5e08");
        profileCell.labelView.setText(nickname);
        // Profile badge shows when AppSettings reports a setting tip.
        this.settingProfile.setLabelColor(AppSettings.getInstance().hasSettingTip() ? R.drawable.shape_new_dot_middle : 0);
        ProfileSectionItemTextCell profileSectionItemTextCell = this.settingNotification;
        // i keeps 0, no badge, unless there are unread messages.
        if (!MessageStatHelper.INSTANCE.hasUnread()) {
            i = 0;
        } else {
            i = R.drawable.shape_new_dot_middle;
        }
        profileSectionItemTextCell.setLabelColor(i);
        refreshFeedbackDot();
        Objects.requireNonNull(WebUtils.getInstance());
        FeedbackListCallback callback = new FeedbackListCallback(false);
        // Requested on every show through the shared ApiContext caller; FeedbackListCallback
        // handles the reply.
        FeedbackApi.buildListFeedbackCall().enqueue(ApiContext.getInstance().caller, callback);
    }

	@Override
    public final BroadcastRegistry registerEventActions() {
        // Keeps the receivers super registers and adds three actions; onBroadcast handles these
        // and hands others to super.
        BroadcastRegistry broadcastRegistry = super.registerEventActions();
        broadcastRegistry.addReceiver("update.avatar", this);
        broadcastRegistry.addReceiver("sync.new.feedback", this);
        broadcastRegistry.addReceiver("sync.message.stat", this);
        return broadcastRegistry;
    }

    @Override 
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.avatar")) {
            FragmentActivity activity = getActivity();
            ImageView imageView = this.settingProfile.getImageView();
            new AvatarLoader.AvatarTask(activity, imageView).executeOnExecutor(AvatarLoader.EXECUTOR, new Void[0]);
        } else if (intent.getAction().equals("sync.new.feedback")) {
            refreshFeedbackDot();
        } else if (intent.getAction().equals("sync.message.stat")) {
            // Recomputes the notification badge exactly as onFragmentShown does.
            this.settingNotification.setLabelColor(MessageStatHelper.INSTANCE.hasUnread() ? R.drawable.shape_new_dot_middle : 0);
        } else {
            super.onBroadcast(intent);
        }
    }

	/**
	 * Sets the about cell's badge; called on every show and on sync.new.feedback.
	 */
	public final void refreshFeedbackDot() {
        SectionItemTextCell aboutCell = this.settingAbout;
        Objects.requireNonNull(AppSettings.getInstance());
        boolean hasUpdate = McsUtils.hasNewVersion();
        // store is assigned inside the condition below, so the feedback flag is read only when no
        // new version is reported.
        FeedbackStore store;
        // The dot shows for an update or for new feedback replies.
        boolean showDot = hasUpdate
                || (store = FeedbackStore.getInstance()).getPrefs().getBoolean(store.getUserId(), "kf5-feedback.has.new");
        aboutCell.setLabelColor(showDot ? R.drawable.shape_new_dot_middle : 0);
    }
}
