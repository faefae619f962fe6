// Stand-in for the Yandex Mobile Ads SDK's shaded ExoPlayer metadata class (the SDK is not
// served): only the nested Entry type that metadata.EntryUtils names.
package com.monetization.ads.exo.metadata;

public final class Metadata {

    public interface Entry {
    }
}
