/*
 * Posts a tappable status-bar notification that says how many people viewed the user's resume,
 * with name used as the count text. It vibrates with the default pattern, disappears when tapped,
 * and launches the given PendingIntent.
 */
package app.cft.com.tool;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import app.cft.com.cft.R;

public class NotificationUtils {
	@SuppressWarnings("deprecation")
	public static void showNotification(Activity context,String name, PendingIntent intent) {  

	    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
	    Notification.Builder builder = new Notification.Builder(context)  
	        .setAutoCancel(true)  //点击后让通知将消失 
	        .setContentTitle("求职助手")  
	        .setContentText("有"+name+"人看过了您的简历") 
	       .setSmallIcon(R.mipmap.logo_tepinyihao)  //设置状态栏里面的图标（小图标） 可以继承自R
	        .setWhen(System.currentTimeMillis())  
	        .setDefaults(Notification.DEFAULT_VIBRATE)//设置默认的振动   
	        .setContentIntent(intent);  
	    Notification notification = builder.getNotification();//兼容 16以下  
	    // The fixed id 1 makes each new notification replace the previous one instead of adding
	    // another.
	    mNotificationManager.notify(1, notification);  
	}  
}
