package com.callevex.stats;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存服务端下发的配置(data), 上报行为, 展示推荐列表
 */
public class StatsManager {
	private static final String URL = "https://stats.example/wk/action?op=";
	private static StatsManager instance;
	private String data = "";
	private JSONObject kg;

	public static StatsManager getInstance(Context context) {
		if (instance == null) {
			instance = new StatsManager();
		}
		return instance;
	}

	public void init(Context context) {
		data = context.getSharedPreferences("callevex_stats", Context.MODE_PRIVATE).getString("data", "");
	}

	public void saveConfig(Context context, String cfg) {
		data = cfg;
		context.getSharedPreferences("callevex_stats", Context.MODE_PRIVATE).edit().putString("data", cfg).apply();
	}

	public int getVersion() {
		try {
			return new JSONObject(data).optInt("version", 0);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setConfig(JSONObject kg) {
		this.kg = kg;
	}

	public void action(Context context, String actionName) {
		try {
			report(context, "action", "&name=" + URLEncoder.encode(actionName, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void open(Context context, int id) {
		report(context, "open", "&id=" + id);
		JSONObject item = getItem(id);
		if (item == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.optString("url")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onLifecycle(Context context, int state) {
		report(context, "life", "&s=" + state);
	}

	/**
	 * 每个推荐项一个view, 点击打开它的链接
	 */
	public void show(FrameLayout container) {
		final Context context = container.getContext();
		JSONArray items = getItems();
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.length(); i++) {
			final JSONObject item = items.optJSONObject(i);
			TextView view = new TextView(context);
			view.setText(item.optString("title"));
			view.setPadding(20, 20, 20, 20);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open(context, item.optInt("id"));
				}
			});
			list.addView(view);
		}
		container.addView(list);
	}

	private JSONArray getItems() {
		try {
			JSONArray items = new JSONObject(data).optJSONArray("items");
			if (items != null) {
				return items;
			}
		} catch (Exception e) {
		}
		return new JSONArray();
	}

	private JSONObject getItem(int id) {
		JSONArray items = getItems();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && item.optInt("id") == id) {
				return item;
			}
		}
		return null;
	}

	private void report(Context context, String op, String params) {
		String url = URL + op + "&k=" + StatsFacade.appKey + "&c=" + StatsFacade.channel
				+ "&pkg=" + context.getPackageName() + params;
		new Thread(new HttpGetTask(url, null)).start();
	}
}
