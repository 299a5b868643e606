/*
 * Finds the install channel by reading channel info from the app's own installed package file. It
 * parses that info as a flat JSON object, takes its "channel" value and caches it in a static
 * field. A missing path, absent info or a JSON error leaves the result null, and callers then
 * receive an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelHelper extends AppInfo {

	/**
	 * Only a non-null result sticks. After a failed lookup this stays null, so each later
	 * getChannel call repeats the file read.
	 */
	public static String channelName;

	// 获得渠道名
	public static String getChannel() {
		if (channelName == null) {
			// 读取 apk 文件路径
			String apkPath = null;
			// 获得渠道
			Pair<String, HashMap> entry = null;
			Context context = MainThreadUtils.getAppContext();
			try {
				ApplicationInfo appInfo = context.getApplicationInfo();
				if (appInfo != null) {
					apkPath = appInfo.sourceDir;
				}
			} catch (Throwable th) {
				// 取不到安装包路径时按无渠道处理
			}
			if (!TextUtils.isEmpty(apkPath)) {
				File file = new File(apkPath);
				HashMap map = null;
				try {
					String channelInfo = CommonUtils.readChannelInfo(file);
					if (channelInfo != null) {
						JSONObject jsonObject = new JSONObject(channelInfo);
						Iterator<String> keys = jsonObject.keys();
						map = new HashMap();
						while (keys.hasNext()) {
							String next = keys.next().toString();
							// A JSONException here discards every entry already collected, so that
							// call reports no channel at all.
							map.put(next, jsonObject.getString(next));
						}
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
					map = null;
				}
				if (map != null) {
					String channel = (String) map.get("channel");
					map.remove("channel");
					entry = new Pair<String, HashMap>(channel, map);
				}
			}
			channelName = entry != null ? entry.first : null;
		}
		String name = channelName;
		// Callers never see null; a missing channel comes back as an empty string.
		return name != null ? name : "";
	}

}
