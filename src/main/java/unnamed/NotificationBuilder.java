package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Builder whose public fields are read by PlatformNotificationBuilder when build() runs; each
 * build produces a new Notification from the current field values.
 */
public final class NotificationBuilder {
	public ArrayList<NotificationAction> actions = new ArrayList<>();
	public Bundle extras;
	@Deprecated
	public ArrayList<String> people;
    public Notification notification;
	public Context context;
	public CharSequence contentTitle;
	public PendingIntent contentIntent;
	public CharSequence contentText;
	public Bitmap largeIcon;
	public boolean localOnly;
	public boolean showWhen = true;
	public String channelId;
	public ArrayList<NotificationPerson> pendingWearables = new ArrayList<>();
	public ArrayList<NotificationAction> invisibleActions = new ArrayList<>();

	public NotificationBuilder(Context context, String channelId) {
		this.notification = new Notification();
		this.context = context;
		this.channelId = channelId;
		// A fresh builder is stamped with the creation time, and showWhen defaults to true so that
		// time is displayed.
		this.notification.when = System.currentTimeMillis();
		// -1 selects the default audio stream.
		this.notification.audioStreamType = -1;
		this.people = new ArrayList<>();
		this.localOnly = true;
	}

	public final NotificationBuilder setAutoCancel() {
		// 16 is Notification.FLAG_AUTO_CANCEL, ORed in so other flags are kept.
		this.notification.flags |= 16;
		return this;
	}

	/**
	 * Null passes through unchanged; text longer than 5120 chars is cut to its first 5120, e.g.
	 * 6000 chars become 5120.
	 */
	public static CharSequence limitLength(final CharSequence sequence) {
		if (sequence == null || sequence.length() <= 5120) {
			return sequence;
		}
		return sequence.subSequence(0, 5120);
	}

	public final Notification build() {
		PlatformNotificationBuilder platformBuilder = new PlatformNotificationBuilder(this);
		Objects.requireNonNull(platformBuilder.source);
		int i = Build.VERSION.SDK_INT;
		Notification notification;
		if (i >= 26) {
			notification = platformBuilder.builder.build();
		} else if (i >= 24) {
			notification = platformBuilder.builder.build();
		} else {
			platformBuilder.builder.setExtras(platformBuilder.extras);
			notification = platformBuilder.builder.build();
		}
        Objects.requireNonNull(platformBuilder.source);
		return notification;
	}
}
