/*
 * Collects notification settings in public fields and copies them into a new
 * NotificationCompat.Builder whenever build() is called. The Notification made in the constructor
 * stores the icon, ticker, time and flags that build() reads back.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.ArrayList;

/**
 * Builder whose public fields are read by build(), through the served NotificationCompat.Builder;
 * each build produces a new Notification from the current field values.
 */
public final class NotificationBuilder {
	public ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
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
	public ArrayList<Person> pendingWearables = new ArrayList<>();
	public ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<>();

	public NotificationBuilder(Context context, String channelId) {
		this.notification = new Notification();
		this.context = context;
		this.channelId = channelId;
		// The time is stamped when the builder is made, not at build(). A later build therefore
		// still shows the creation time unless notification.when is changed.
		this.notification.when = System.currentTimeMillis();
		this.notification.audioStreamType = -1;
		this.people = new ArrayList<>();
		this.localOnly = true;
	}

	public final NotificationBuilder setAutoCancel() {
		// Sets bit 16, which build() tests to decide the argument to setAutoCancel; no method here
		// clears it.
		this.notification.flags |= 16;
		return this;
	}

	public static CharSequence limitLength(final CharSequence sequence) {
		// Null, or text of up to 5120 chars, is returned unchanged; a 6000-char value comes back
		// as its first 5120 chars.
		if (sequence == null || sequence.length() <= 5120) {
			return sequence;
		}
		return sequence.subSequence(0, 5120);
	}

	/**
	 * Builds through the served NotificationCompat.Builder from the current field values: title,
	 * text, tap intent, large icon, icon, ticker, time and flags of the notification, extras and
	 * actions.
	 */
	public final Notification build() {
		NotificationCompat.Builder platformBuilder = new NotificationCompat.Builder(context, channelId)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setContentIntent(contentIntent)
				.setLargeIcon(largeIcon)
				.setLocalOnly(localOnly)
				.setShowWhen(showWhen)
				.setSmallIcon(notification.icon)
				.setTicker(notification.tickerText)
				.setWhen(notification.when)
				.setAutoCancel((notification.flags & 16) != 0);
		// Visible actions are added first, then invisible actions, then people, each list in its
		// own order.
		for (NotificationCompat.Action action : actions) {
			platformBuilder.addAction(action);
		}
		for (NotificationCompat.Action action : invisibleActions) {
			platformBuilder.addInvisibleAction(action);
		}
		for (Person person : pendingWearables) {
			platformBuilder.addPerson(person);
		}
		// A null extras bundle is skipped; otherwise its entries are merged into the builder's
		// extras.
		if (extras != null) {
			platformBuilder.addExtras(extras);
		}
		return platformBuilder.build();
	}
}
