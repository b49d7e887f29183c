/*
 * Reacts to activity-recognition broadcasts and keeps the shared Databackbone.isDriving flag in
 * step with how the rider is moving. It checks three intent shapes in order. Transition events set
 * the flag directly, one event at a time. A recognition result passes its most probable activity
 * to handleUserActivity. Any other intent passes its "type" and "confidence" extras there too.
 * handleUserActivity changes the flag only when confidence clears a threshold and the state would
 * really change; it then adjusts the LocationManager recording distance and announces the new
 * state with an ACTIVITY_CHANGED broadcast.
 */
package io.talrevan.swyft.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import io.talrevan.swyft.Databackbone;
import io.talrevan.swyft.LocationServices.LocationManager;
import io.talrevan.swyft.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public class ActivityTransitionReceiver extends BroadcastReceiver
{
	NotificationManager notificationManager ;
	/**
	 * Used as the channel id, its visible name and its description.
	 */
	String channelID = "Activity Tracking";
	String activity = "" ;
	String transition = "stopped" ;
	@Override
	public void onReceive( Context context , Intent intent )
	{


		System.out.println( ">>> test receiver" );
		// Transition results are checked first, so an intent that carries both kinds of result is
		// read only as transitions.
		if(ActivityTransitionResult.hasResult(intent)) {
			// One delivery can carry several events. They are applied in order, so the last
			// matching event decides the final flag.
			for (ActivityTransitionEvent event : (Objects.requireNonNull (ActivityTransitionResult.extractResult (intent))).getTransitionEvents ())
			{

				switch (event.getActivityType ())
				{
					case DetectedActivity.IN_VEHICLE:
					{

						activity = "Driving";
						break;
					}
					case DetectedActivity.ON_BICYCLE:
					{

						activity = "Cycling";
						break;
					}
					case DetectedActivity.WALKING:
					{

						activity = "Walking";

						break;
					}
					case DetectedActivity.RUNNING:
					{
						activity = "Running";
						break;
					}
					case DetectedActivity.STILL:
					{
						activity = "Still";
						break;
					}

				}

				switch (event.getTransitionType ())
				{
					case ActivityTransition.ACTIVITY_TRANSITION_ENTER:
					{

						transition = "Started";
						break;
					}
					case ActivityTransition.ACTIVITY_TRANSITION_EXIT:
					{
						transition = "Stopped";
						break;
					}

				}




				// Entering a vehicle or a bicycle sets isDriving true. Leaving a bicycle, and
				// entering or leaving running, walking or still, set it false. Leaving a vehicle,
				// or any other pair such as an ON_FOOT event, leaves it unchanged. Unlike
				// handleUserActivity, this path writes the flag without touching LocationManager
				// or sending a broadcast.
				if(event.getActivityType() ==  DetectedActivity.IN_VEHICLE && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
				{
					Databackbone.getinstance().isDriving = true ;

				}
				else
				{
					if(event.getActivityType() ==  DetectedActivity.IN_VEHICLE && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
					{
						// leaving a vehicle keeps the current driving state
					}
					else
					{
						if(event.getActivityType() ==  DetectedActivity.ON_BICYCLE && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
						{
							Databackbone.getinstance().isDriving = true ;
						}
						else
						{
							if(event.getActivityType() ==  DetectedActivity.ON_BICYCLE && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
							{
								Databackbone.getinstance().isDriving = false ;
							}
							else
							{
								if(event.getActivityType() ==  DetectedActivity.RUNNING && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
								{
									Databackbone.getinstance().isDriving = false ;
								}
								else
								{
									if(event.getActivityType() ==  DetectedActivity.RUNNING && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
									{
										Databackbone.getinstance().isDriving = false ;
									}
									else
									{
										if(event.getActivityType() ==  DetectedActivity.WALKING && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
										{
											Databackbone.getinstance().isDriving = false ;
										}
										else
										{
											if(event.getActivityType() ==  DetectedActivity.WALKING && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
											{
												Databackbone.getinstance().isDriving = false ;
											}
											else
												{
													if(event.getActivityType() ==  DetectedActivity.STILL && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
													{
														Databackbone.getinstance().isDriving = false ;
													}
													else
													{
														if(event.getActivityType() ==  DetectedActivity.STILL && event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
														{
															Databackbone.getinstance().isDriving = false ;
														}


													}
												}
										}

									}
								}
							}
						}
					}
				}



				int transitionType = event.getTransitionType ();


				String transitionDate = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(event.getElapsedRealTimeNanos());
				System.out.println( ">>>activity " + event.getActivityType () + " " + event.getTransitionType ()  );



			}
		}
		else if (ActivityRecognitionResult.hasResult (intent))
		{

			// Only the most probable activity is used; Play Services gives its confidence on a 0
			// to 100 scale.
			DetectedActivity detectedActivity = ( Objects.requireNonNull( ActivityRecognitionResult.extractResult( intent ) ) ).getMostProbableActivity();
			int type = detectedActivity.getType ();
			int confidence = detectedActivity.getConfidence ();
			handleUserActivity(context,type,confidence);
		}
		else
		{
			// Covers intents built with plain extras. Without a type extra, -1 matches no case in
			// handleUserActivity, so nothing changes.
			int type = intent.getIntExtra( "type", -1 );
			int confidence = intent.getIntExtra( "confidence", 0 );
			handleUserActivity(context, type, confidence);
			System.out.println( ">>>type " + type );
		}


	}

	/**
	 * Builds a non-ongoing notification titled with info; posting again with the same id replaces
	 * the earlier one.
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
			mchannel.setSound(null,null);

			notificationManager.createNotificationChannel(mchannel);
		}
		mbuilder.setContentTitle( info);

		notificationManager.notify(id,mbuilder.build());


	}

	/**
	 * The thresholds depend on direction. Turning driving on needs at least 70 confidence for
	 * vehicle or bicycle; turning it off needs 60 for walking or on foot but 90 for still. Each
	 * branch acts only on a real change, so repeated readings cause no extra broadcasts. Example:
	 * IN_VEHICLE at 75 while not driving sets the flag true, applies the driving distance and
	 * broadcasts true; a following IN_VEHICLE at 95 does nothing.
	 */
	private void handleUserActivity( Context context , int type , int confidence )
	{
		// RUNNING and any other type match no case and leave the state as it is.
		switch( type )
		{
			case DetectedActivity.IN_VEHICLE:
			{

				if(confidence >= 70)
				{
					if(!Databackbone.getinstance().isDriving)
					{
						Databackbone.getinstance().isDriving = true ;
						// The flag is set before the broadcast, so the broadcast carries the new
						// value, true here.
						LocationManager.getInstance().setMAX_RECORDING_DISTANCE_DRIVING();
						broadcastIntent( context , Databackbone.getinstance().isDriving );
					}

				}

				break ;
			}
			case DetectedActivity.ON_BICYCLE:
			{


				if(confidence >= 70)
				{
					if(!Databackbone.getinstance().isDriving)
					{
						Databackbone.getinstance().isDriving = true ;
						LocationManager.getInstance().setMAX_RECORDING_DISTANCE_DRIVING();
						broadcastIntent( context , Databackbone.getinstance().isDriving );
					}

				}

				break ;
			}
			case DetectedActivity.WALKING:
			{
				if(confidence >= 60 && Databackbone.getinstance().isDriving)
				{
					Databackbone.getinstance().isDriving = false ;
					LocationManager.getInstance().setMAX_RECORDING_DISTANCE( true );
					broadcastIntent( context , Databackbone.getinstance().isDriving );
				}
				break ;
			}
			case DetectedActivity.ON_FOOT:
			{
				if(confidence >= 60 && Databackbone.getinstance().isDriving)
				{
					Databackbone.getinstance().isDriving = false ;
					LocationManager.getInstance().setMAX_RECORDING_DISTANCE( true );
					broadcastIntent( context , Databackbone.getinstance().isDriving );
				}

				break ;
			}
			case DetectedActivity.STILL:
			{

				// STILL at 85 while driving leaves the flag true; only 90 or more turns it off.
				if(confidence >= 90 && Databackbone.getinstance().isDriving)
				{
					Databackbone.getinstance().isDriving = false ;
					LocationManager.getInstance().setMAX_RECORDING_DISTANCE( true );
					broadcastIntent( context , Databackbone.getinstance().isDriving );
				}

				break ;
			}



		}


	}


	/**
	 * The intent names no package or component, so it reaches only receivers registered for the
	 * ACTIVITY_CHANGED action. From Android 8 on, receivers declared in the manifest do not get
	 * such implicit broadcasts.
	 */
	public void broadcastIntent( Context context ,boolean isDriving )
	{
		Intent intent = new Intent();
		intent.setAction("ACTIVITY_CHANGED");
		intent.putExtra( "isDriving" , isDriving );
		context.sendBroadcast(intent);
	}
}
