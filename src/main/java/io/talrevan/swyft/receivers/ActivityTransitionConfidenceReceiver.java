/*
 * Holds a helper that posts a titled, non-ongoing notification on the "Activity Tracking" channel,
 * and creates that channel first on Android O and later.
 */
package io.talrevan.swyft.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.talrevan.swyft.R;

public class ActivityTransitionConfidenceReceiver extends BroadcastReceiver
{
	NotificationManager notificationManager ;
	/**
	 * The same string serves as the channel id, its visible name and its description.
	 */
	String channelID = "Activity Tracking";
	String activity = "" ;
	String transition = "stopped" ;

	@Override
	public void onReceive( Context context , Intent intent )
	{

	}

	/**
	 * Runs the channel setup on every call on O and above. Creating a channel that already exists
	 * is allowed on Android and keeps any settings the user changed. Posting again with the same
	 * id replaces the earlier notification instead of adding a second one.
	 */
	void showNotification( Context context , int id , String info )
	{

		NotificationCompat.Builder mbuilder;
		mbuilder = new NotificationCompat.Builder(context,channelID);
		mbuilder.setOngoing( false ).setSmallIcon( R.drawable.ic_launcher) ;

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			CharSequence name = channelID ;
			String description = channelID;
			int importancechannel= NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel mchannel=new NotificationChannel(channelID,name,importancechannel);
			mchannel.setDescription( description);
			// A null sound makes the channel silent even though it has high importance.
			mchannel.setSound(null,null);

			notificationManager.createNotificationChannel(mchannel);
		}
		mbuilder.setContentTitle( info);

		notificationManager.notify(id,mbuilder.build());


	}
}
