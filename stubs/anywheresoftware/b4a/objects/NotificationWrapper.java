// Stand-in for the B4A runtime's NotificationWrapper: the notification a foreground service shows.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private static final String CHANNEL = "service";
	private Notification.Builder builder;

	public void Initialize() {
		Context ctx = BA.applicationContext;
		ctx.getSystemService(NotificationManager.class)
				.createNotificationChannel(new NotificationChannel(CHANNEL, "Service", NotificationManager.IMPORTANCE_LOW));
		builder = new Notification.Builder(ctx, CHANNEL).setSmallIcon(ctx.getApplicationInfo().icon);
		setObject(builder.build());
	}

	/** The small icon: a drawable resource of the application by name. */
	public void setIcon(String name) {
		Context ctx = BA.applicationContext;
		int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
		if (id != 0)
			setObject(builder.setSmallIcon(id).build());
	}

	/** Title and text; a tap opens the activity (its class, or its module name). */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) throws ClassNotFoundException {
		Context ctx = BA.applicationContext;
		Class<?> c = activity instanceof Class ? (Class<?>) activity
				: Class.forName(BA.packageName + "." + String.valueOf(activity).toLowerCase());
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, new Intent(ctx, c),
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		setObject(builder.setContentTitle(title).setContentText(body).setContentIntent(pi).build());
	}
}
