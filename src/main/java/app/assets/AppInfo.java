/*
 * Holds device and build details as mutable static fields with fixed defaults; any code can
 * overwrite them, and setupScreen in YatzyGame sets largeScreen.
 */
package app.assets;

public abstract class AppInfo {
    public static String version = "1.0.0";
    public static String machineName = "my_pc";
    public static String osVersion = "win7";
    public static String deviceType = "pc";

    public static String brand = "brand";
    public static float density;
    public static String bundleId = "bundle_id";
    public static String vendorId = "vendor_id";
    public static String store = "store";
    public static boolean isTablet;

    public static boolean largeScreen = false;


}
