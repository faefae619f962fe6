// Stand-in for gdx-pay's PurchaseManagerGoogleBilling (Google Play billing, not served): it answers
// unpaid. A purchase is cancelled and a restore finds nothing, unless a test's own call to
// setPaidForTest marks an item paid.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PurchaseManagerGoogleBilling implements PurchaseManager {

    private static final Set<String> paidForTest = new LinkedHashSet<>();

    private PurchaseObserver observer;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    /** For tests only: marks an item as paid by the player, or not paid again. */
    public static void setPaidForTest(String identifier, boolean paid) {
        if (paid) {
            paidForTest.add(identifier);
        } else {
            paidForTest.remove(identifier);
        }
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    /**
     * Reports the install at once and ignores config and autoFetchInformation, whereas gdx-pay's
     * Google Billing manager first connects to Play billing and may fetch product information.
     */
    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (observer == null) {
            return;
        }
        if (paidForTest.contains(identifier)) {
            observer.handlePurchase(transaction(identifier));
        } else {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        if (observer == null) {
            return;
        }
        List<Transaction> transactions = new ArrayList<>();
        for (String identifier : paidForTest) {
            transactions.add(transaction(identifier));
        }
        observer.handleRestore(transactions.toArray(new Transaction[0]));
    }

    /**
     * Always UNAVAILABLE here, since nothing is fetched; gdx-pay gives the fetched product
     * details.
     */
    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    private Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setOrderId("test-" + identifier);
        transaction.setPurchaseTime(new Date());
        return transaction;
    }
}
