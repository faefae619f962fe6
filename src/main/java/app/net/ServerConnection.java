/*
 * Sends JSON requests to the game server and delivers the parsed results to a ResponseListener on
 * the render thread via Gdx.app.postRunnable. postRequest can add device, account and pending
 * points history to the payload, then encodes it with encodeText as a form field. The answer is
 * decoded and passed through parseAnswer, which also applies side effects: storing chips and
 * add-rolls, clearing stored source info, recording consent and loading offers. Points history
 * moves from the history preference to history_temp while a request is in flight, and is either
 * dropped on confirmation or appended back on failure. sendHandshake and fetchSprite are separate
 * requests for reachability and images.
 */
package app.net;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.assets.AppInfo;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.screens.OfferScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Base64Coder;

public class ServerConnection {
	/**
	 * Created lazily by sendRequest and reused for every later request.
	 */
	private static ServerConnection instance;

	/**
	 * Adds device and account fields to data and returns the same object. A JSONException thrown while
	 * adding stops the remaining fields, but whatever was added so far is still sent.
	 */
	private static JSONObject addDeviceInfo(JSONObject data) {
		try {
			// The pending history is parked in history_temp and cleared from history before
			// sending; the answer or failure handling later drops or restores it. It is wrapped in
			// brackets to parse as a JSON array, so the stored string must hold comma-separated
			// JSON values.
			String history = Prefs.getSecureString("history");
			if (!history.isEmpty()) {
				try {
					// Appended rather than set, so history still parked from an earlier unanswered
					// request is kept.
					Prefs.appendString("history_temp", history);
					Prefs.setString("history", "");
					data.put("points_sync", new JSONArray("[" + history + "]"));
				} catch (JSONException e) {
					GameUtils.logDebug(e.getMessage());
				}
			}

			String sourceInfoString = Prefs.getRawString("source_info");
			if (!sourceInfoString.isEmpty()) {
				try {
					JSONObject sourceInfo = new JSONObject(sourceInfoString);
					data.put("source_info", sourceInfo);
				} catch (JSONException e) {
					GameUtils.logDebug(e.getMessage());
				}
			}

			data.put("idfa", Prefs.getRawString("devID"));
			if (!Prefs.getRawString("internalID").isEmpty())
				data.put("internal_id", Prefs.getRawString("internalID"));

			// Only FB and NATIVE_LOGIN add account ids; other account types add none.
			switch (Prefs.getAccountType()) {
				case FB:
					data.put("fb_id", Prefs.getAccountId());
					data.put("icon", Prefs.getFbIcon());
					break;
				case NATIVE_LOGIN:
					data.put("fb_id", Prefs.getAccountId());
					data.put("native_id", Prefs.getAccountId());
					break;
			}

			if (!Prefs.getEmail().isEmpty())
				data.put("email", Prefs.getEmail());
			data.put("version", AppInfo.version);
			data.put("store", AppInfo.store);
			data.put("device", AppInfo.deviceType);
			data.put("model", AppInfo.machineName);
			data.put("brand", AppInfo.brand);
			data.put("os", AppInfo.osVersion);
			data.put("appid", YatzyGame.gameId);
			data.put("vendor_id", AppInfo.vendorId);
			data.put("package_name", AppInfo.bundleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	// Reverses encodeText: Base64-decode, reverse, Base64-decode again.
	public static String decodeText(String text) {
		String newText = "";
		if (text == null)
			return "";
		try {
			// Any exception, including bad Base64, is logged, and the method returns whatever
			// newText held at that point: empty, or a partly decoded string.
			newText = new String(Base64Coder.decode(text), "UTF-8");
			newText = new StringBuilder(newText).reverse().toString();
			newText = new String(Base64Coder.decode(newText), "UTF-8");
		} catch (Exception e) {
			GameUtils.logDebug("decode error: " + e + "\n source text: " + text);
			e.printStackTrace();
		}
		return newText;
	}

	// Base64-encodes, reverses the result and Base64-encodes it again.
	public static String encodeText(String text) {
		if (text == null)
			return "";
		// For example, ab encodes to YWI=, which is reversed to =IWY and encoded once more.
		text = Base64Coder.encodeString(text);
		text = new StringBuilder(text).reverse().toString();
		text = Base64Coder.encodeString(text);

		return text;
	}

	// Posts random bytes to the given url to check that the server can be reached.
	public static void sendHandshake(String url, final ResponseListener listener) {
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl(url);
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-Type", "application/x-www-form-urlencoded");
		request.setTimeOut(20000);

		byte[] noise = new byte[64];
		GameUtils.getRandom().nextBytes(noise);
		request.setContent("data=" + new String(noise));

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void cancelled() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(new Response(new JSONObject(), ResultType.CANCEL));
					}
				});
			}

			@Override
			public void failed(Throwable e) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(new Response(new JSONObject(), ResultType.INTERNET_ERROR));
					}
				});
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// Any HTTP response reports VALID_SUCCESS, whatever its status or body; a null
				// response reports nothing.
				if (httpResponse == null)
					return;
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(new Response(new JSONObject(), ResultType.VALID_SUCCESS));
					}
				});
			}
		});
	}

	/**
	 * addDeviceInfo adds its fields into the caller's data object before it is serialized.
	 */
	public static void sendRequest(String url, ResponseListener listener, JSONObject data, boolean addDeviceInfo) {
		if (instance == null)
			instance = new ServerConnection();
		instance.postRequest(url, listener, data, addDeviceInfo);
	}

	public static void sendRequestDefault(ResponseListener listener, JSONObject data) {
		// Posts to the game's default url and always adds device info.
		sendRequest(YatzyGame.gdprUrl, listener, data, true);
	}

	public static void fetchSprite(String url, final float width, final float height, final SpriteCallback callback) {
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setTimeOut(10000);

		// SpriteFetchListener builds a sprite of the given size; the callback receives null if
		// anything fails.
		Gdx.net.sendHttpRequest(request, new SpriteFetchListener(width, height, callback));
	}

	public interface SpriteCallback {
		void onSprite(Sprite sprite);
	}

	public interface ResponseListener {
		void onResponse(Response response);
	}

	/**
	 * VALID_SUCCESS and VALID_FAIL mean the server body parsed as JSON, with success non-zero or
	 * not. INVALID means parsing failed. INTERNET_ERROR and CANCEL come from the transport.
	 */
	public enum ResultType {
		INVALID,
		VALID_SUCCESS,
		VALID_FAIL,
		INTERNET_ERROR,
		CANCEL
	}

	public static class Response {
		public JSONObject data;
		public ResultType type;
		public String message;
		public boolean show;

		/**
		 * The default message comes from the localized error list: index 1 for INVALID and
		 * VALID_FAIL, index 0 for INTERNET_ERROR. parseAnswer may overwrite it with the server's
		 * own message.
		 */
		public Response(JSONObject data, ResultType type) {
			this.data = data;
			this.type = type;
			show = false;
			message = "";
			switch (type) {
				case VALID_SUCCESS:
					break;
				case INVALID:
					message = Strings.getAt(LocalizedStrings.networkErrorMessages, 1);
					break;
				case VALID_FAIL:
					message = Strings.getAt(LocalizedStrings.networkErrorMessages, 1);
					break;
				case INTERNET_ERROR:
					message = Strings.getAt(LocalizedStrings.networkErrorMessages, 0);
					break;
				case CANCEL:
					message = "Canceled Request";
			}
		}
	}

	/**
	 * Turns the decoded body into a Response. Any JSONException while parsing, or while reading the failure
	 * message, yields INVALID with empty data.
	 */
	private Response parseAnswer(String response) {
		GameUtils.logDebug("answer\n" + response);

		try {
			JSONObject responseData = new JSONObject(response);
			// A missing, null or zero success field counts as failure. For example, success 1
			// gives VALID_SUCCESS, while success 0 gives VALID_FAIL.
			if (!responseData.isNull("success") && responseData.getInt("success") != 0) {
				Response result = new Response(responseData, ResultType.VALID_SUCCESS);
				// On success, message and show are optional. A missing message keeps the empty
				// default and skips reading show, which stays false.
				try {
					result.message = responseData.getString("message");
					result.show = !responseData.isNull("show") && responseData.getInt("show") == 1;
				} catch (JSONException ignored) {
				}

				// The server confirmed source_info, so the stored copy is cleared and
				// addDeviceInfo stops sending it.
				if(!result.data.isNull("source_info_synced"))
					try {
						if(result.data.getJSONObject("source_info_synced").getInt("success") == 1){
							Prefs.setString("source_info", "");
						}
					} catch (JSONException ignored) {
					}

				if(!result.data.isNull("consent_granted"))
					try {
						if(result.data.getInt("consent_granted") == 1){
							Prefs.setBoolean("server_aprove", true);
						}
					} catch (Exception ignored) {
					}

				// Settles the history parked by addDeviceInfo: success 1 drops history_temp, while
				// any other value or a missing field appends it back to history for the next
				// request. The wallet values are read first, and a missing one only skips the
				// wallet update.
				if(!result.data.isNull("points_synced")) {
					try {
						JSONObject pointsSync = result.data.getJSONObject("points_synced");
						try{
							Wallet.getInstance().setChips(pointsSync.getInt("user_chips"));
							Wallet.getInstance().setAddRolls(pointsSync.getInt("user_addrolls"));
						}catch (JSONException ignored){}

						if(pointsSync.getInt("success") == 1){
							Prefs.setString("history_temp", "");
						}else {
							Prefs.appendString("history", Prefs.getSecureString("history_temp"));
							Prefs.setString("history_temp", "");
						}
					} catch (JSONException ignored) {
						Prefs.appendString("history", Prefs.getSecureString("history_temp"));
						Prefs.setString("history_temp", "");
					}
				}

				if(!result.data.isNull("offer")) {
					try {
						JSONObject offer = result.data.getJSONObject("offer");
						OfferScreen.loadOffer(ServerApi.game, offer);
					} catch (JSONException ignored) {
					}
				}

				return result;
			}
			// On failure the message is required: a missing message throws here, and the result
			// becomes INVALID.
			Response failure = new Response(responseData, ResultType.VALID_FAIL);
			failure.show = !responseData.isNull("show") && responseData.getInt("show") == 1;
			failure.message = responseData.getString("message");
			return failure;

		} catch (JSONException e) {
			GameUtils.logDebug(e.getMessage());
			GameUtils.logDebug("server answer\n==============================");
			GameUtils.logDebug(response);
			GameUtils.logDebug("==============================\nend server answer");
			return new Response(new JSONObject(), ResultType.INVALID);
		}
	}

	/**
	 * listener may be null; the request is still sent and the history bookkeeping still runs.
	 */
	public void postRequest(String url, final ResponseListener listener, JSONObject data, boolean addDeviceInfo) {
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl(url);
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-Type", "application/x-www-form-urlencoded");
		request.setTimeOut(20000);

        // Must run before data.toString() below, so the added fields are both logged and sent.
        if (addDeviceInfo) {
            ServerConnection.addDeviceInfo(data);
        }

		GameUtils.logDebug("request\n" + data.toString());
		request.setContent("data=" + encodeText(data.toString()));

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void cancelled() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Cancel and failure append the parked copy back to "history", as
						// parseAnswer does.
						Prefs.appendString("history", Prefs.getSecureString("history_temp"));
						Prefs.setString("history_temp", "");
						if (listener != null)
							listener.onResponse(new Response(new JSONObject(), ResultType.CANCEL));
					}
				});
			}

			@Override
			public void failed(Throwable e) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						GameUtils.logDebug("http failed: " + e.getMessage());
						Prefs.appendString("history", Prefs.getSecureString("history_temp"));
						Prefs.setString("history_temp", "");
						if (listener != null)
							listener.onResponse(new Response(new JSONObject(), ResultType.INTERNET_ERROR));
					}
				});
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				if (httpResponse == null)
					return;
				try {
					// Decoding runs on the network thread, while parsing and its preference and
					// wallet side effects run on the render thread. An exception while reading the
					// body is swallowed, and the listener is not called.
					final String decoded = decodeText(httpResponse.getResultAsString());
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							Response response = parseAnswer(decoded);
							if (listener != null)
								listener.onResponse(response);
						}
					});
				} catch(Exception e){}
			}
		});
	}
}
