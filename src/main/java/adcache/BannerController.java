package adcache;

/**
 * Where a banner goes on a screen.
 */
public class BannerController {

    public enum BannerPlacement {
        HIDE, PLACE
    }
}
