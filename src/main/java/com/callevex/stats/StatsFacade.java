package com.callevex.stats;

import android.content.Context;

public class StatsFacade {
	public static String channel = "";
	public static String appKey = "";
	private static InitReporter reporter = new InitReporter();
	static android.content.Context context;
	
	public static void action(final android.content.Context context, String actionName) {
		StatsFacade.context = context.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		StatsManager.getInstance(context).action(context, actionName);
	}

	public static void open(android.content.Context context, final int id) {
		StatsFacade.context = context.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		StatsManager.getInstance(context).open(context, id);
	}

	public static final void show(android.content.Context context, android.widget.FrameLayout container) {
		StatsFacade.context = context.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		StatsManager.getInstance(StatsFacade.context).show(container);
	}

	public static void init(Context context,String appKey,String channel) {
		StatsFacade.appKey = appKey;
		StatsFacade.channel = channel;
		StatsFacade.context = context.getApplicationContext();
		
		StatsManager.getInstance(context).init(context);
		InitReporter.sendInit(context, reporter);
	}

	public static void onResume(android.content.Context context) {
		StatsFacade.context = context.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		StatsManager.getInstance(context).onLifecycle(context, 2);
	}

	public static void onPause(android.content.Context context) {
		StatsFacade.context = context.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		StatsManager.getInstance(context).onLifecycle(context, 1);
	}

	public static void onDestory(android.content.Context context) {
		StatsFacade.context = context.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		StatsManager.getInstance(context).onLifecycle(context, 4);
	}

	public static void onFinish(android.content.Context context) {
		StatsFacade.context = context.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		StatsManager.getInstance(context).onLifecycle(context, 3);
	}
	
}
