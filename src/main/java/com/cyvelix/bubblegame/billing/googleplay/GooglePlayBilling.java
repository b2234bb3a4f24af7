/*
 * Sells in-game cash through Google Play in-app billing, while the balance itself stays with
 * BubbleApplication. onCreate creates the IabHelper for the activity and starts its setup. When
 * setup passes, it queries owned purchases, crediting each through addCash, and builds the item
 * list from GooglePlayItemConstants. initialize shows the buy dialog, building the list first if
 * needed. A tap on an entry posts to the application handler and calls purchase with the SKU
 * stored in that BuyMoneyType's tag; a finished purchase also goes through addCash.
 * onActivityResult must be forwarded so the helper sees the purchase flow's result, and onDestroy
 * releases the helper.
 */
package com.cyvelix.bubblegame.billing.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.b;
import com.example.android.trivialdrivesample.util.d;
import com.example.android.trivialdrivesample.util.e;
import com.example.android.trivialdrivesample.util.f;
import com.example.android.trivialdrivesample.util.g;
import com.example.android.trivialdrivesample.util.h;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BuyMoneyType;
import com.cyvelix.bubblegame.billing.NoBilling;
import com.cyvelix.bubblegame.ui.BuyMoneyEntity;
import com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.TouchAreaListener;

/**
 * Google Play store; the balance itself is kept by the application, as in NoBilling.
 */
public class GooglePlayBilling extends NoBilling {

	/**
	 * Set in onCreate and passed to the helper when a purchase starts.
	 */
	Activity activity;
	/**
	 * Created in onCreate and set to null in onDestroy. onActivityResult checks for null, but
	 * purchase, addCash and queryPurchases use it directly, so onCreate must have run before any
	 * of them.
	 */
	private IabHelper iabHelper;

	/**
	 * currency and channel go to the game analysis tool, along with the price and amount, after
	 * each successful purchase.
	 */
	private final String currency = "USD";
	private final String channel = "PandaTap_GooglePlay";
	/**
	 * BuyMoneyType entries, one per SKU in getSkus order. It stays null until loadItems runs, and
	 * that null is how onCreate and initialize decide whether to build it.
	 */
	List items = null;

	/**
	 * Built from items on the first showBuyDialog call and then reused, so a later rebuild of
	 * items does not change the dialog.
	 */
	private BuyMoneyDialog buyMoneyDialog;

	public GooglePlayBilling() {
	}

	private static GooglePlayBilling instance = null;

	/**
	 * Creates the shared instance on first call; the constructor is public too, so other instances
	 * can still exist.
	 */
	public static GooglePlayBilling getInstance() {
		if (instance == null) {
			instance = new GooglePlayBilling();
		}
		return instance;
	}

	private TouchAreaListener createTouchListener(final BuyMoneyType type) {
		return new TouchAreaListener() {
			@Override
			public boolean onAreaTouch(TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY,
					final org.anddev.andengine.a.a pTouchArea) {

				// Only the touch release acts, and it consumes the event by returning true; every
				// other action returns false.
				if (event.isActionUp()) {
					BubbleApplication.playSound("tap.ogg");
					// The purchase is started from a Runnable posted to the application's handler
					// rather than inside the touch callback itself.
					BubbleApplication.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							// NONE entries do nothing; for any other type, the SKU that loadItems
							// put in type.tag picks the product.
							if (type != BuyMoneyType.NONE) {
								AndLog.b("GooglePlayBilling",
										"花费" + type.getPrice() + "元购买" + type.getAmountWithBonus() + "个美钞!");
								if (DeployArgument.debugEnabled) {

								}
								int amount = type.getAmountWithBonus();
								purchase((String)type.tag);
							}
						}
					});
					return true;
				}
				return false;
			}
		};
	}

	/**
	 * Passes the purchase to iabHelper.a with a callback. amount is credited only when result.c()
	 * is true there, and then an event tagged with inv.b() is logged and inv.a() goes to the game
	 * analysis tool. The progress dialog is hidden in the callback whether or not showProgressFlag
	 * opened one.
	 */
	final void addCash(final Purchase purchase, final int amount, boolean showProgressFlag) {
		if (showProgressFlag) {
			BubbleApplication.getInstance().showProgress("Add cash", "adding cash");
		}
		iabHelper.a(purchase, new b() {

			@Override
			public void a(Purchase inv, IabResult result) {
				BubbleApplication.getInstance().hideProgress();
				// Any other result credits nothing and only shows a retry toast.
				if (result.c()) {
					// successfully consumed, so we apply the effects of the
					// item
					AndLog.b("GooglePlayBilling", "消费成功。增加" + amount + "美钞");
					BubbleApplication.getInstance().addMoney(amount);
					BubbleApplication.getInstance().showToastResource(R.string.buy_success);

					String itemCategroy = "EVENT_BUY_MONEY_BY_RMB";
					String itemTag = "SKU：" + inv.b();

					BubbleApplication.getInstance().getAnalysisTool()
							.a(BubbleApplication.getInstance(), itemCategroy, itemTag);

					BubbleApplication.getInstance().getGameAnalysisTool().b(inv.a());
				} else {
					BubbleApplication.getInstance().showToast("Buy cash failed, please check your internet or restart the game.");
				}
			}
		});
	}

	/**
	 * Builds items from local constants only. For example, SKU ms.3 becomes BuyMoneyType(5, 250,
	 * false) tagged with its SKU. The listener, if one is given, is then called with null rather
	 * than the list, on the engine's update thread.
	 */
	private void loadItems(final g listener) {

		// Replaces any earlier list, so a second call rebuilds it from scratch.
		items = new ArrayList();
		for (String sku : GooglePlayItemConstants.getSkus()) {
			float price = GooglePlayItemConstants.getPrice(sku);
			int amount = GooglePlayItemConstants.getAmount(sku);
			AndLog.b("GooglePlayBilling", "设置购买类型.价格:" + price + ",能够购买到的美钞个数:" + amount + ",SKU:" + sku);
			BuyMoneyType type = new BuyMoneyType(price, amount, false);
			type.tag = sku;
			items.add(type);
		}

		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.a(null);
				}
			}

		});

	}

	/**
	 * Starts a flow only when iabHelper.c() is true, using request code 10001. When result.d() is
	 * true, the purchase counts as failed. Otherwise the SKU's amount is credited through addCash
	 * with a progress dialog, and the sale is reported with its price, currency and channel.
	 */
	private void purchase(final String sku) {
		if (iabHelper.c()) {
			iabHelper.a(activity, sku, 10001, new d() {

				@Override
				public void a(IabResult result, Purchase purchase) {
					AndLog.b("GooglePlayBilling", "Purchase finished: " + result + ", purchase: " + purchase);
					if (result.d()) {
						AndLog.b("GooglePlayBilling", "purchase failed!result=" + result.a());
						BubbleApplication.getInstance().showToast("Buy cash failed, please check your internet or retry later...");
					} else {
						AndLog.b("GooglePlayBilling", "Purchase successful.");
						// The amount comes from the SKU that was requested, not from the returned
						// purchase; for example, ms.4 gives 800.
						int amount = GooglePlayItemConstants.getAmount(sku);
						AndLog.b("GooglePlayBilling", "用户剛剛购买了" + sku + ",申请为用户增加" + amount + "美钞");
						addCash(purchase, amount, true);

						float price = GooglePlayItemConstants.getPrice(sku);

						String productId = "花费" + price + "购买" + amount + "美钞";

						BubbleApplication.getInstance().getGameAnalysisTool()
								.a(purchase.a(), productId, price, currency, amount, channel);

					}
				}
			});
		} else {
			BubbleApplication.getInstance().showToast("Your GooglePlay is too old, please update your GooglePlay.");
		}
	}

	/**
	 * Asks the helper for the inventory. On success, every SKU for which inv.b is true is credited
	 * through addCash with the purchase from inv.a, so items owned from earlier sessions are
	 * applied here. On failure, only a warning is logged.
	 */
	private void queryPurchases(final boolean showProgressFlag) {

		AndLog.b("GooglePlayBilling", "GooglePlay计费接口初始化完成，查询用户已经购买到的物品");
		if (showProgressFlag) {
			BubbleApplication.getInstance().showProgress("Query", "querying virtual goods...");
		}

		iabHelper.a(new f() {

			@Override
			public void a(IabResult result, h inv) {

				// Hidden even when showProgressFlag was false; addCash may open it again for each
				// owned SKU.
				BubbleApplication.getInstance().hideProgress();
				if (result.d()) {
					AndLog.warning("GooglePlayBilling", "查询用户已经购买到的物品失败!result=" + result);
				} else {
					AndLog.b("GooglePlayBilling", "查询用户已经购买到的物品成功!");
					for (String sku : GooglePlayItemConstants.getSkus()) {
						// owned items are consumed and credited right away
						if (inv.b(sku)) {
							int amount = GooglePlayItemConstants.getAmount(sku);
							AndLog.b("GooglePlayBilling", "用户已经购买了" + sku + ",申请为用户增加" + amount + "美钞");
							addCash(inv.a(sku), amount, showProgressFlag);
						}
					}
					AndLog.b("GooglePlayBilling", "Initial inventory query finished; enabling main UI.");
				}
			}
		});

	}

	final void showBuyDialog() {

		if (buyMoneyDialog == null) {
			buyMoneyDialog = new BuyMoneyDialog(createEntities(), false);
		}
		buyMoneyDialog.slideIn(0);
	}

	private BuyMoneyEntity[] createEntities() {
		List items = this.items;
		// items must already be loaded, because a null list throws NullPointerException here. Each
		// entry gets its own touch listener bound to its type.
		BuyMoneyEntity[] entities = new BuyMoneyEntity[items.size()];

		for (int i = 0; i < entities.length; i++) {
			entities[i] = new BuyMoneyEntity((BuyMoneyType) items.get(i), createTouchListener((BuyMoneyType) items
					.get(i)));
		}
		return entities;
	}

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;

		// Marked as soon as billing is created, before setup or any purchase has happened.
		BubbleApplication.getInstance().markFirstChargeDone();

		// Create the helper, passing it our context and the public key to
		// verify signatures with

		AndLog.b("GooglePlayBilling", "Creating IAB helper.");
		iabHelper = new IabHelper(this.activity,
				"YOUR_GOOGLE_PLAY_LICENSE_KEY");
		// debug logging stays off
		iabHelper.a(false);

		// Start setup; the listener is called once setup completes.
		AndLog.b("GooglePlayBilling", "Starting setup.");
		try {
			// Setup finishes asynchronously, and the query and item loading run only after a
			// passing result. A failed setup therefore leaves items null until initialize loads
			// them.
			iabHelper.a(new e() {
				@Override
				public void a(IabResult result) {
					AndLog.b("GooglePlayBilling", "Setup finished.");

					if (!result.c()) {
						// Oh noes, there was a problem.
						AndLog.error("GooglePlayBilling", "init google play pay service failed!result is " + result);
						BubbleApplication.getInstance().showToast("GoogleWallet init failed, please update your GooglePlay.");
						BubbleApplication
								.getInstance()
								.getAnalysisTool()
								.a(	GooglePlayBilling.this.activity,
										"EVENT_BILLING_INIT_FAILED",
										"init google play pay service failed!result is " + result);
						return;
					}

					queryPurchases(false);

					// A list already built by initialize is kept.
					if (items == null) {
						loadItems(null);
					}
				}
			});

		} catch (Exception e) {
			// An exception while starting setup is only shown as a toast, and the helper stays
			// assigned.
			BubbleApplication.getInstance().showToast("Please install the Google store");
			return;
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		if (iabHelper != null) {
			// Every activity result is handed on, whatever its request code; nothing is passed
			// before onCreate or after onDestroy.
			iabHelper.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void initialize() {
		// The first call builds the list and shows the dialog from the loadItems callback on the
		// update thread. Later calls show the cached dialog directly.
		if (items == null) {
			BubbleApplication.getInstance().showProgress("Update", "updating item list");
			loadItems(new g() {

				@Override
				public void a(final List listener) {
					BubbleApplication.getInstance().hideProgress();
					showBuyDialog();
				}
			});
		} else {
			showBuyDialog();
		}
	}

	@Override
	public boolean isEnabled() {
		// Always reports billing as available, even when setup failed.
		return true;
	}

	@Override
	public void onDestroy(Activity activity) {
		// Destroy the IabHelper
		if (iabHelper != null) {
			// Set to null after release so that onActivityResult skips it; a later onCreate
			// creates a new helper.
			iabHelper.a();
			iabHelper = null;
		}
	}
}
