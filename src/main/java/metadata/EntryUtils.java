package metadata;

import com.monetization.ads.exo.metadata.Metadata;
import com.yandex.mobile.ads.impl.nz;
import com.yandex.mobile.ads.impl.vf0;

/**
 * Helpers for metadata entries; none of them handles any entry type.
 */
public abstract class EntryUtils {

    /**
     * @return always null
     */
    public static nz getEntryInfo(Metadata.Entry entry) {
        // Every entry gets null, so callers must handle a missing info object.
        return null;
    }

    /**
     * Does nothing for any entry.
     *
     * @param entry Entry item instance
     * @param builder Builder that is left unchanged
     */
    public static void applyEntry(Metadata.Entry entry, vf0.a_2 builder) {
    }

    /**
     * @return always null
     */
    public static byte[] getRawPayload(Metadata.Entry entry) {
        // Callers must treat the payload as absent for every entry.
        return null;
    }
}
