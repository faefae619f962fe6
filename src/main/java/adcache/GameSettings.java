package adcache;

/**
 * The game and device facts for the ad module, set by the platform once the device id is known.
 */
public class GameSettings {
    public static String gameId, appVersion, deviceType, deviceId, orientation, platform;
}
