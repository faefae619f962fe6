/*
 * Builds the explicit intent that the advertising-id client resolves and binds; setPackage limits
 * it to one package.
 */
package ads.identifier;

import android.content.Intent;

final class IntentFactory {
  // Google Play services' Advertising-ID service.
  Intent createIntent() {
    Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
    intent.setPackage("com.google.android.gms");
    return intent;
  }
}
