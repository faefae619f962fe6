/*
 * Provides device helpers for the game: dp-to-pixel conversion, random GUIDs, a tablet test and a
 * persistent device id. fetchDeviceId answers at once from the "devID" value in Prefs when one is
 * stored. Otherwise it resolves an id on a background thread, stores it and then reports it. That
 * id is the advertising id when ad tracking is not limited, or else getFallbackDeviceId's result.
 * getFallbackDeviceId tries a hash of the Android ID, then a hash of the build names plus the
 * wlan0 MAC address, then a hash salted with the time and a random value, each with its own
 * prefix. Sha1Hex supplies the uppercase hex SHA-1 used by all three.
 */
package net.lannetec.yatzy.dice;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.core.GameUtils;
import app.core.Prefs;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public abstract class DeviceUtils {

    /**
     * When the id has to be resolved, onDeviceId runs on the background thread that resolved it,
     * not on the caller's thread.
     */
    public interface DeviceIdCallback {
        void onDeviceId(String id);
    }

    /**
     * Seeded once when the class loads. Its only use is the Gaussian sample in the last-resort id,
     * so ids made in the same millisecond still differ.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * Multiplies by the display density and rounds to the nearest pixel, e.g. 10 dp at density
     * 2.625 gives 26.25, which rounds to 26 px.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return  Math.round(dp * scale);
    }

    public static String generateGuid() {
        return "guid:"+UUID.randomUUID().toString();
    }

    /**
     * An empty stored "devID" means no id has been saved yet. Two calls made before the first
     * thread finishes each start a lookup, and the later write to Prefs is the one kept.
     */
    public static void fetchDeviceId(final DeviceIdCallback callback, final Context context) {
        if(Prefs.getRawString("devID").isEmpty()) {
            // getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread, so
            // the lookup runs on its own thread.
            Thread deviceIdThread = new Thread() {
                @Override
                public void run() {
                    String result = null;
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        // When the user limits ad tracking, the advertising id is not used and the
                        // fallback id is taken instead.
                        if (!adInfo.isLimitAdTrackingEnabled()) {
                            result = adInfo.getId();
                        } else {
                            result = getFallbackDeviceId(context);
                        }
                    } catch (IOException e) {
                        // Every catch below, including the catch-all, also falls back, so a failed
                        // lookup still produces an id.
                        result = getFallbackDeviceId(context);
                        GameUtils.logDebug("error io: "+e.getMessage());
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        result = getFallbackDeviceId(context);
                        GameUtils.logDebug("error gps not available: "+e.getMessage());
                    } catch (IllegalStateException e) {
                        result = getFallbackDeviceId(context);
                        GameUtils.logDebug("error illegalstate: "+e.getMessage());
                    } catch (GooglePlayServicesRepairableException e) {
                        result = getFallbackDeviceId(context);
                        GameUtils.logDebug("error gps some ... : "+e.getMessage());
                    } catch (Exception e) {
                        result = getFallbackDeviceId(context);
                        GameUtils.logDebug("error some ... : "+e.getMessage());
                    }
                    // Stored before the callback, so any later call is answered straight from
                    // Prefs without starting a thread.
                    Prefs.setString("devID", result);
                    if(callback != null) {
                        callback.onDeviceId(result);
                    }
                }
            };
            deviceIdThread.start();
        } else {
            if(callback != null) {
                callback.onDeviceId(Prefs.getRawString("devID"));
            }
        }
    }

    /**
     * Returns "id:" plus the SHA-1 hex of ANDROID_ID. It returns null when context or the id is
     * null or anything throws, which tells getFallbackDeviceId to try its next source.
     */
    private static String getAndroidIdHash(Context context) {
        String result = null;
        try {
            if(context != null) {
                final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null) {
                    result = "id:"+Sha1Hex.sha1(androidId);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Tries three sources in turn. Only the first two give the same value on repeated calls; the
     * "ts:" result changes every time, so only the copy stored in Prefs keeps it stable.
     */
    public static String getFallbackDeviceId(Context context) {
        String result = getAndroidIdHash(context);
        if(result != null) {
            return result;
        }
        // Declared outside the try so the last-resort hash can still use the build names if
        // listing interfaces throws afterwards.
        String deviceName = "";
        try {
            deviceName = Build.MANUFACTURER + Build.BRAND + Build.MODEL;
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is used.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // With no hardware address the search ends and control falls through to the
                // time-based id.
                if (macBytes == null) {
                    break;
                }

                StringBuilder mac = new StringBuilder();
                // Integer.toHexString does not pad, so bytes 0A and 1B become "a:1b", not "0a:1b".
                for (byte b : macBytes) {
                    mac.append(Integer.toHexString(b & 0xFF) + ":");
                }

                // Zero address bytes leave the builder empty, and that case also falls through to
                // the time-based id.
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                    deviceName += mac.toString();
                    return "wl:"+Sha1Hex.sha1(deviceName);
                }
                break;
            }
        } catch (Exception e) {
            //NOP
        }

        // Reached when there is no Android ID and no usable wlan0 address. The build names here
        // may be empty.
        return "ts:"+Sha1Hex.sha1(deviceName + System.currentTimeMillis() + random.nextGaussian());
    }

    public static boolean isTablet(Context context) {
        // Uses the smallest width in dp, which does not change with orientation: 800 dp counts as
        // a tablet, 600 dp does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 728;
    }

    abstract static class Sha1Hex {
        protected final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

        /**
         * Writes two uppercase digits per byte, high nibble first, so a 20-byte SHA-1 digest
         * becomes 40 characters.
         */
        protected static String toHex(byte[] bytes) {
            char[] c = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Masking turns the signed byte into 0..255, e.g. -1 becomes 255, which gives
                // "FF".
                int x = bytes[i] & 0xff;
                c[i * 2 + 0] = HEX_DIGITS[x >>> 4];
                c[i * 2 + 1] = HEX_DIGITS[x & 0xf];
            }
            return new String(c);
        }

        // Returns the input unchanged if hashing is unavailable.
        static String sha1 (String text) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                // The text is hashed as its UTF-8 bytes.
                byte[] input = text.getBytes("UTF-8");
                md.update(input, 0, input.length);
                return toHex(md.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return text;
        }
    }
}
