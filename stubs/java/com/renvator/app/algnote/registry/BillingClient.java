// Stand-in for the store's billing service, which can't be had here: it answers unpaid. Setup
// succeeds; the inventory holds only what a test's own call to recordOwned has recorded; a
// purchase flow ends unpaid with a failure; consuming an owned article removes it and succeeds.
package com.renvator.app.algnote.registry;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {

	private static final String ITEM_TYPE_INAPP = "inapp";

	private static final Set<String> owned = new HashSet<String>();

	public BillingClient(Activity activity, String publicKey) {
	}

	/**
	 * Records sku as owned; for tests only.
	 */
	public static void recordOwned(String sku) {
		owned.add(sku);
	}

	public void startSetup(SetupListener listener) {
		listener.onSetupFinished(new BillingResult(true, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryListener listener) throws BillingException {
		Catalog inventory = new Catalog();
		for (String sku : owned) {
			inventory.addArticle(new Article(sku, ITEM_TYPE_INAPP));
			inventory.addTag(new Tag(sku));
		}
		listener.onQueryInventoryFinished(new BillingResult(true, "Inventory refreshed."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseListener listener, String extraData) throws BillingException {
		listener.onPurchaseFinished(new BillingResult(false, "Unpaid: no billing service here."), null);
	}

	public void consumeAsync(Article article, ConsumeListener listener) throws BillingException {
		boolean consumed = owned.remove(article.getName());
		listener.onConsumeFinished(article, new BillingResult(consumed, consumed ? "Consumed." : "Not owned."));
	}

	/**
	 * No purchase screen is ever started here, so no result is this client's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() throws BillingException {
	}

	public interface SetupListener {
		void onSetupFinished(BillingResult result);
	}

	public interface QueryInventoryListener {
		void onQueryInventoryFinished(BillingResult result, Catalog inventory);
	}

	public interface PurchaseListener {
		void onPurchaseFinished(BillingResult result, Article purchase);
	}

	public interface ConsumeListener {
		void onConsumeFinished(Article article, BillingResult result);
	}

	public static class BillingException extends Exception {
	}
}
