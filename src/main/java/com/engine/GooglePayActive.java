/*
 * initGooglePlay connects to billing, and once setup reports OK it queries purchases for sku_list.
 * mOwnedSkus is then rebuilt from the purchases whose signatures verify. sku_list and IabPublicKey
 * must be filled before the call, because the query and verify read them at that point.
 */
package com.engine;

import android.util.Base64;
import android.util.Log;

import com.stub.Billing;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity with Play billing: it finds which of sku_list the player owns, counting a
 * purchase only when its signature verifies against IabPublicKey.
 */
public class GooglePayActive extends EngineActive {
	public ArrayList<String> sku_list = new ArrayList<String>();
	public String IabPublicKey = "";
	protected final List<String> mOwnedSkus = new ArrayList<String>();
	protected Billing mBilling;

	public void initGooglePlay() {
		mBilling = new Billing();
		mBilling.startConnection(new Billing.Listener() {
			@Override
			public void onSetupFinished(int responseCode) {
				if (responseCode != Billing.OK) {
					Log.e("In-App Error", "billing setup failed: " + responseCode);
					return;
				}
				mBilling.queryPurchases(sku_list, this);
			}

			@Override
			public void onPurchases(List<Billing.Purchase> purchases) {
				// The list is cleared first, so a SKU that is missing from this answer, or that
				// fails the check, no longer counts as owned.
				mOwnedSkus.clear();
				for (Billing.Purchase p : purchases) {
					if (verify(p.json, p.signature)) {
						mOwnedSkus.add(p.sku);
					}
				}
			}
		});
	}

	protected boolean verify(String data, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(IabPublicKey, Base64.DEFAULT))));
			sig.update(data.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e("In-App Error", "purchase not verified: " + e);
			return false;
		}
	}
}
