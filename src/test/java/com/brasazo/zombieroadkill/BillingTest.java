/*
 * Drives in-app purchases through the Store stub. callBilling starts a purchase for a result, and
 * pay() hands that request back with a chosen result code and a chosen intent whose SKU extra must
 * match. Only a RESULT_OK carrying the pending product's SKU may reach Unity and Flurry.
 */
package com.brasazo.zombieroadkill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

public class BillingTest extends GameScripts {

	private IntentForResult buy(int index) throws Exception {
		call("callBilling", index);
		// Returns null when the call started no activity, as after disposeIAP.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private void pay(IntentForResult purchase, int resultCode, IntentForResult sku) {
		shadowOf(activity).receiveResult(purchase.intent, resultCode, sku.intent);
		idle();
	}

	@Test
	public void aPaidPurchaseReachesUnityAndFlurryAndDisposeEndsTheStore() throws Exception {
		start();
		call("creatBilling");
		IntentForResult purchase = buy(2);
		// Index 2 buys SKU product_3, while Flurry logs it as product2.
		assertEquals("product_3", purchase.intent.getStringExtra("sku"));
		assertEquals(List.of(), logs("Unity", "Platform.onPurcase"));
		pay(purchase, Activity.RESULT_OK, purchase);
		assertEquals(List.of("Platform.onPurcaseSuccess(product_3)"), logs("Unity", "Platform.onPurcase"));
		assertEquals(List.of("event Buy {Product=product2}"), logs("Flurry", "event"));

		call("disposeIAP");
		assertNull(buy(0));
	}

	@Test
	public void cancelledOtherProductOrOtherRequestPaysNothing() throws Exception {
		start();
		call("creatBilling");
		IntentForResult first = buy(0);
		pay(first, Activity.RESULT_CANCELED, first);
		// The pending product is product_2 but the data carries product_1, so it stays unpaid.
		pay(buy(1), Activity.RESULT_OK, first);
		IntentForResult sixth = buy(5);
		// The Store stub returns early on another request code without clearing its pending
		// product, so the pay() below still succeeds.
		call("onActivityResult", sixth.requestCode + 1, Activity.RESULT_OK, sixth.intent);
		assertEquals(List.of(), logs("Unity", "Platform.onPurcase"));
		pay(sixth, Activity.RESULT_OK, sixth);
		assertEquals(List.of("Platform.onPurcaseSuccess(product_6)"), logs("Unity", "Platform.onPurcase"));
	}
}
