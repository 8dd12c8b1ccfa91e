/*
 * Main must list ten SKUs and own none after start-up; a purchase that Billing hands back must
 * still be absent from mOwnedSkus after initGooglePlay queries again.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.stub.Billing;

import org.junit.Test;

public class BillingTest extends GameTest {
	@Test
	public void billingIsSetUpAndAnUnverifiedPurchaseIsNotOwned() {
		assertEquals(10, main.sku_list.size());
		assertTrue(main.mBilling != null && main.mOwnedSkus.isEmpty());
		Billing.addOwned(new Billing.Purchase("wedo1_deathroad3_gift1", "{\"productId\":\"wedo1_deathroad3_gift1\"}", "c2lnbmVk"));
		main.initGooglePlay();
		assertTrue(main.mOwnedSkus.isEmpty());
	}
}
