package com.renratro.sensornearcover.vo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands an app link to the KakaoTalk messenger (a separate app) through an ACTION_VIEW intent on
 * a "kakaolink://sendurl" URI. Sharing is possible only when an installed app handles that URI.
 */
public class KakaoLink {

	private static final String LINK_URI = "kakaolink://sendurl";
	private static final String API_VERSION = "2.0";
	private static final String LINK_TYPE = "app";

	private Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	/**
	 * True when some installed app resolves the kakaolink URI.
	 */
	public boolean isAvailableIntent() {
		// MATCH_DEFAULT_ONLY counts only activities that startActivity could open with this
		// intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK_URI));
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// An empty list means no installed app takes the link.
		return list != null && !list.isEmpty();
	}

	/**
	 * Builds the link with every parameter URL-encoded in the given encoding, metaInfo going as a
	 * JSON array of its maps, and starts the messenger from the activity.
	 */
	public void openKakaoAppLink(Activity activity, String url, String msg, String appId,
			String appVer, String appName, String encoding,
			ArrayList<Map<String, String>> metaInfo) {
		try {
			JSONArray metaArray = new JSONArray();
			// A null metaInfo sends an empty array, "[]".
			if (metaInfo != null) {
				for (Map<String, String> map : metaInfo) {
					JSONObject object = new JSONObject();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						// JSONObject.put with a null value removes the key, so null map values are
						// left out.
						object.put(entry.getKey(), entry.getValue());
					}
					metaArray.put(object);
				}
			}

			StringBuilder link = new StringBuilder(LINK_URI).append('?');
			appendParam(link, "msg", msg, encoding);
			appendParam(link, "url", url, encoding);
			appendParam(link, "appid", appId, encoding);
			appendParam(link, "appver", appVer, encoding);
			appendParam(link, "appname", appName, encoding);
			appendParam(link, "apiver", API_VERSION, encoding);
			appendParam(link, "type", LINK_TYPE, encoding);
			appendParam(link, "metainfo", metaArray.toString(), encoding);
			// Drop the '&' after the last parameter.
			link.setLength(link.length() - 1);

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()));
			// If no app takes the URI, or the platform does not know the encoding name, the
			// exception is printed below and nothing opens.
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void appendParam(StringBuilder link, String name, String value, String encoding)
			throws Exception {
		link.append(name).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, encoding))
				.append('&');
	}
}
