/*
 * Receives gdx-pay store events for the game: install, purchase, restore and their errors. A
 * purchase goes to the current screen's handleLogin when that screen is a header, offer or
 * settings screen. Otherwise it is applied directly from a payload saved in Prefs under the SKU.
 * The remove-ads SKU also switches the game to full version and turns ads off. After that the
 * screen is shown again and product information is requested. Restores replay each transaction
 * through handlePurchase.
 */
package billing.purchase;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.screens.BaseScreen;
import app.screens.HeaderScreen;
import app.screens.OfferScreen;
import app.screens.SettingsScreen;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.HashMap;
import java.util.Map;

public class GdxPurchaseObserver implements PurchaseObserver {

  private final YatzyGame app;

  public GdxPurchaseObserver(final YatzyGame app) {
    this.app = app;
  }

  @Override
  public void handleInstall() {

    // Only on Google Play does install start a restore of earlier purchases.
    if (app.purchases.storeName().equals("GooglePlay")) {
      app.purchases.purchaseRestore();
    }

    // We installed the store
    GameUtils.logDebugTagged("GdxPay", "handleInstall");
  }

  @Override
  public void handleInstallError(final Throwable e) {
    GameUtils.logDebugTagged("GdxPay", "handleInstallError: " +
                               e.getMessage());
  }

  @Override
  public void handlePurchase(final Transaction transaction) {

    GameUtils.logDebugTagged("GdxPay", "handlePurchase inapp: " +
                               transaction.toString());

    if (app.getScreen() != null &&
      (app.getScreen() instanceof HeaderScreen ||
         app.getScreen() instanceof OfferScreen ||
         app.getScreen() instanceof SettingsScreen)) {

      // String parameters for the screen; value is set only for the remove-ads SKU.
      final HashMap params = new HashMap();

      params.put("sku", transaction.getIdentifier());
      params.put("success", "1");
      params.put("order_id", transaction.getOrderId());

      if (transaction.getIdentifier().equals(YatzyGame.removeAdsSku)) {

        params.put("value", "remove_ads");
      }

      ((BaseScreen) app.getScreen()).handleLogin(params);
    } else {

      // The payload was kept under the SKU when the purchase started.
      GameUtils.applyPurchase(app, Prefs.getRawString(transaction.getIdentifier()));
      // Clears the saved payload once it has been applied.
      Prefs.setString(transaction.getIdentifier(), "");
    }

    if (transaction.getIdentifier().equals(YatzyGame.removeAdsSku)) {

      app.fullVersion = true;

      Prefs.setBoolean("create_new_acc", true);

      app.adModule.setEnabled(false);
    }

    if (app.getScreen() != null) {

      app.getScreen().show();
    }

    // Refreshes store information for the SKU after every handled purchase.
    app.purchases.getInformation(transaction.getIdentifier());
  }

  @Override
  public void handlePurchaseCanceled() {
    GameUtils.logDebugTagged("GdxPay", "handlePurchaseCanceled");
  }

  @Override
  public void handlePurchaseError(final Throwable e) {
    GameUtils.logDebugTagged("GdxPay", "handlePurchaseError: " + e.getMessage());
  }

  @Override
  public void handleRestore(final Transaction[] transactions) {

    if (transactions != null) {

      for (final Transaction transaction : transactions) {
        // Each restored transaction takes the full purchase path, including the remove-ads switch.
        handlePurchase(transaction);
      }
    }

  }

  @Override
  public void handleRestoreError(final Throwable e) {
    GameUtils.logDebugTagged("GdxPay", "handleRestoreError: " + e.getMessage());
  }
}
