/*
 * Stand-in for the billing service: it answers unpaid. No item is sold, restore finds no purchase,
 * and ads show until a purchase is recorded, which only a test's own call does.
 */
package com.make.framework.app.iap;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public class InAppBilling {
	/** Purchase state of one category of items. */
	public static class Category {
		public final boolean purchased;
		/** Positions of the items that are for sale: none. */
		private final HashSet<Integer> sold = new HashSet<Integer>();

		Category(boolean purchased) {
			this.purchased = purchased;
		}

		public boolean isLocked(int position) {
			return !purchased && sold.contains(position);
		}
	}

	public interface OnRestoreListener {
		void onRestoreFinished(boolean found);
	}

	private static final InAppBilling instance = new InAppBilling();
	private static final HashSet<String> purchases = new HashSet<String>();
	private OnRestoreListener restoreListener;
	private int restoreRequests;

	public static InAppBilling getInstance() {
		return instance;
	}

	public static boolean isShowADs() {
		return purchases.isEmpty();
	}

	public static Category getCategory(String name) {
		return new Category(purchases.contains(name));
	}

	/** Records a purchase; for tests only. */
	public static void recordPurchase(String item) {
		purchases.add(item);
	}

	/** Forgets every purchase; for tests only. */
	public static void clearPurchases() {
		purchases.clear();
	}

	public void setOnRestoreListener(OnRestoreListener l) {
		restoreListener = l;
	}

	public int getRestoreRequests() {
		return restoreRequests;
	}

	/** Asks for the purchases made before; the answer (none) comes on the main Looper. */
	public void restore(boolean debug) {
		restoreRequests++;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (restoreListener != null)
					restoreListener.onRestoreFinished(false);
			}
		});
	}
}
