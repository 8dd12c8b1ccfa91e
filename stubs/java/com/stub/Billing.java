package com.stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play billing (a billing service, not rebuilt): it connects at once and owns
 * nothing; only a test's own call to addOwned gives it a purchase.
 */
public class Billing {
	public static final int OK = 0;

	public static class Purchase {
		public final String sku, json, signature;

		public Purchase(String sku, String json, String signature) {
			this.sku = sku;
			this.json = json;
			this.signature = signature;
		}
	}

	public interface Listener {
		void onSetupFinished(int responseCode);

		void onPurchases(List<Purchase> purchases);
	}

	/**
	 * Static, so a purchase added once is returned by every Billing instance.
	 */
	private static final List<Purchase> sOwned = new ArrayList<Purchase>();

	public static void addOwned(Purchase purchase) {
		sOwned.add(purchase);
	}

	public void startConnection(Listener listener) {
		listener.onSetupFinished(OK);
	}

	public void queryPurchases(List<String> skus, Listener listener) {
		List<Purchase> owned = new ArrayList<Purchase>();
		for (Purchase p : sOwned) {
			if (skus.contains(p.sku)) {
				owned.add(p);
			}
		}
		listener.onPurchases(owned);
	}
}
