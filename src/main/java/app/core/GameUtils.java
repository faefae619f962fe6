/*
 * Static helpers shared across the game: number and countdown formatting, density scaling, masked
 * sprite drawing, a lazily seeded random source, debug logging, and conversion between purchase
 * JSON and wallet grants. formatWithSeparators and formatDuration reuse one StringBuilder,
 * clearing it at the start of each call. offerToJson and rewardToJson produce the two JSON shapes
 * that applyPurchase reads back: a single type/count object, or an object holding an "offers"
 * array of them. applyPurchase turns each entry into a Wallet grant and then re-shows the current
 * screen.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.RandomXS128;

import app.assets.YatzyGame;
import app.dice.PlayerRecord;
import app.dice.Wallet;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.table.ShopItem;
import app.table.StoreItemWidget;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GameUtils {
	
	public enum RandomChance {
		RANDOM_50,
		RANDOM_25,
		RANDOM_12;
	}
	
	/**
	 * Shared scratch buffer for both formatting methods; each one resets it before use and returns
	 * a new String, so the buffer's contents do not outlive a call.
	 */
	private static StringBuilder builder = new StringBuilder();
	/**
	 * Seeded with the current time by whichever of getRandom, randomBoolean or randomFloat runs
	 * first; later calls reuse the same generator.
	 */
	private static RandomXS128 random;
	
	/**
	 * returns value formatted with separators, e.g. 121,232
	 * @param value number to format
	 * @param groupSize number of digits per group between separators
	 * @return String with formatted number
	 */
	public static String formatWithSeparators(int value, int groupSize) {
		boolean positive = value >= 0;
		builder.setLength(0);
		builder.append(String.valueOf(Math.abs(value)));
		// No separator is needed when the digit count is at most groupSize; for example, 999 with
		// groupSize 3 returns "999", or "-999" for a negative value.
		if (groupSize >= builder.length()) {
			return (positive ? "" : "-") + builder.toString();
		}
		int startIndex = builder.length();
		// Inserts commas from the right end leftwards, so each insert leaves the positions still
		// to be visited unchanged; for 1234567 with groupSize 3, the length 7 gives inserts at 4
		// ("1234,567") and at 1 ("1,234,567"), then -2 ends the loop.
		while (true) {
			startIndex -= groupSize;
			if (startIndex > 0) {
				builder.insert(startIndex, ",");
			} else
				break;
		}
		if (!positive) {
			builder.insert(0, "-");
		}
		return builder.toString();
	}
	
	/**
	 * Takes milliseconds, clamping negatives to zero; under one day it returns zero-padded
	 * hh:mm:ss, so 3,725,000 ms gives "01:02:05", while 25 hours (90,000,000 ms) gives just "1"
	 * followed by the localized day abbreviation.
	 */
	public static String formatDuration(long timeLeft) {
		if (timeLeft < 0) {
			timeLeft = 0;
		}
		builder.setLength(0);
		final int seconds = (int) ((timeLeft / 1000) % 60);
		final int minutes = (int) ((timeLeft / (1000 * 60)) % 60);
		final int hours = (int) (((timeLeft / (1000 * 60 * 60)) % 24));
		final int days = (int) (((timeLeft / (1000 * 60 * 60)) / 24));
		
		if (days > 0) {
			builder.append(String.valueOf(days)).append(Strings.get(LocalizedStrings.dayAbbreviations));
			return builder.toString();
		}
		//hours
		if (hours > 9) {
			builder.append(String.valueOf(hours)).append(":");
		} else {
			builder.append("0").append(hours).append(":");
		}
		//minutes
		if (minutes > 9) {
			builder.append(String.valueOf(minutes)).append(":");
		} else {
			builder.append("0").append(String.valueOf(minutes)).append(":");
		}
		//seconds
		if (seconds > 9) {
			builder.append(String.valueOf(seconds));
		} else {
			builder.append("0").append(String.valueOf(seconds));
		}
		
		return builder.toString();
	}
	
	/**
	 * Multiplies by the libGDX display density and rounds, so 10 at density 1.5 becomes 15.
	 */
	public static int scaleForDensity(int original) {
		float density = Gdx.graphics.getDensity();
		return Math.round(original * density);
	}
	
	/**
	 * draws image through the alpha of mask; an image 134 wide is drawn without masking
	 */
	public static void drawMasked(Batch batch, Sprite mask, Sprite image, float x, float y, float originX, float originY, float width, float height, 
			float scaleX, float scaleY, float rotation) {
		if (image.getWidth() == 134) {
			
			// The offset centres the scaled sprite within the width-by-height box: width 100 at
			// scaleX 0.5 shifts x right by 25.
			batch.draw(image, x + (width - width * scaleX) / 2, y + (height - height * scaleY) / 2, 
					originX, originY, width, height, scaleX, scaleY, rotation);
			
		} else {
			// The caller's blend functions are saved here and restored after the two masked
			// passes.
			int dstFunc = batch.getBlendDstFunc();
			int srcFunc = batch.getBlendSrcFunc();
			// The batch is ended before each GL state change so that sprites already queued are
			// flushed under the old state rather than the new one.
			batch.end();
			// First pass writes only alpha, and ONE/ZERO blending replaces the framebuffer alpha
			// with the mask's alpha.
			Gdx.gl.glColorMask(false, false, false, true);
			batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);

			batch.begin();
			float bx = x + (width - width * scaleX) / 2;
			float by = y + (height - height * scaleY) / 2;
			batch.draw(mask, bx, by, originX, originY, width, height, scaleX, scaleY, rotation);
			
			batch.end();
			Gdx.gl.glColorMask(true, true, true, true);
			// Second pass weights the image colour by the destination alpha the mask left, so the
			// image shows only where the mask was opaque.
			batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
			
			batch.begin();
			batch.draw(image, bx, by, originX, originY, width, height, scaleX, scaleY, rotation);

			batch.end();
			// Blending is restored and the batch is left begun, so the caller must have begun the
			// batch before calling and can keep drawing afterwards.
			batch.setBlendFunction(srcFunc, dstFunc);
			batch.begin();
		}
	}
	
	public static RandomXS128 getRandom() {
		if (random == null) {
			random = new RandomXS128(System.currentTimeMillis());
		}
		return random;
	}
	public static boolean randomBoolean() {
		if (random == null) {
			random = new RandomXS128(System.currentTimeMillis());
		}
		return random.nextBoolean();
	}
	public static float randomFloat(float min, float max) {
		if (random == null) {
			random = new RandomXS128(System.currentTimeMillis());
		}
		// Scales a [0,1) value into [min,max); for example min 2, max 6 and a draw of 0.25 give 3.
		return min + random.nextFloat() * (max - min);
	}
	
	/**
	 * @return false if jsonString is empty or incorrect
	 */
	public static boolean applyPurchase(YatzyGame game, String jsonString) {
		if (jsonString.isEmpty())
			return false;
		try {
			JSONObject offer = new JSONObject(jsonString);
			if (!offer.isNull("offers")) {
				JSONArray offers = offer.getJSONArray("offers");
				for (int n = 0; n < offers.length(); n++) {
					JSONObject object = offers.getJSONObject(n);
					final String type = object.getString("type");
					final int cost = object.getInt("count");
					if (type.equals("chips")) {
						Wallet.getInstance().grantChips(cost, "iap_chips_WO_SCREEN");
					} else if (type.equals("addrolls")) {
						Wallet.getInstance().grantAddRolls(cost, "iap_addrolls_WO_SCREEN");
					} else {
						Wallet.getInstance().grantChips(cost, type);
					}
				}
			} else {
				final String type = offer.getString("type");
				final int cost = offer.getInt("count");
				
				if (type.equals("chips")) {
					Wallet.getInstance().grantChips(cost, "iap_chips");
				} else if (type.equals("addrolls")) {
					Wallet.getInstance().grantAddRolls(cost, "iap_addrolls");
				} else {
					Wallet.getInstance().grantChips(cost, type);
				}
			}
			
		} catch (JSONException e) {
			logDebug(e.getMessage());
			return false;
		}
		
		// Runs only after every grant has succeeded; the current screen, if there is one, is shown
		// again.
		if (game.getScreen() != null) 
			game.getScreen().show();
		
		return true;
	}
	
	/**
	 * Builds the single {"type","count"} shape that the non-array branch of applyPurchase parses.
	 */
	public static String rewardToJson(StoreItemWidget item) {
		JSONObject offer = new JSONObject();
		try {
			offer.put("type", item.type);
			offer.put("count", item.count);
		} catch (JSONException e) {
			logDebug(e.getMessage());
		}
		return offer.toString();
	}
	
	/**
	 * When item is null, the offer argument is written as an "offers" array; otherwise
	 * item.resourceType decides the shape, and the offer argument is replaced by item.offer.
	 */
	public static String offerToJson(ShopItem item, PlayerRecord offer) {
		ShopItem.ResourceType type;
		if (item == null) {
			type = ShopItem.ResourceType.OFFER;
		} else {
			type = item.resourceType;
			offer = item.offer;
		}
		
		JSONObject value = new JSONObject();
		try {
			switch (type) {
				case ADDROLLS:
				case CHIPS: {
					value.put("type", item.type);
					value.put("count", item.count);
					break;
				}

				case OFFER: {
					JSONArray array = new JSONArray();
					for (int n = 0; n < offer.entries.size; n++) {
						JSONObject offerJson = new JSONObject();
						offerJson.put("type", offer.entries.get(n).label);
						offerJson.put("count", offer.entries.get(n).count);
						array.put(offerJson);
					}
					value.put("offers", array);
					break;
				}
				
				case CUPS:
				case DICES: {
					value.put("type", item.type);
					value.put("count", item.count);
					break;
				}
					
				// Any other resource type leaves the object empty, so the result is "{}".
				default:
					break;
					
			}
		} catch (JSONException e) {
			GameUtils.logDebug(e.getMessage());
		}
		
		return value.toString();
	}
	
	public static void logDebug(String message) {
		if (YatzyGame.debugMode) {
			Gdx.app.log(YatzyGame.appName, message);
		}
	}
	
	/**
	 * The tag is appended to the app name with an underscore, for example appName_tag.
	 */
	public static void logDebugTagged(String tag, String message) {
		if (YatzyGame.debugMode) {
			Gdx.app.log(YatzyGame.appName + "_" + tag, message);
		}
	}
	
}
