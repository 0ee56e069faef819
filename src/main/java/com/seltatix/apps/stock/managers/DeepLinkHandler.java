/*
 * Routes a deep-link Bundle received by the dashboard to the matching screen or action.
 * handleDeepLink reads the "type" string and maps it case-insensitively to a DeepLinkType. It then
 * either calls a DashboardActivity method directly or calls one of the private open methods, and
 * any type without its own case shows a fallback dialog. The activity from the latest call is kept
 * in a field that every helper and dialog reads, so handleDeepLink must run before any of them.
 * Product, store-detail and reward-detail links load data through ConnectivityMonitor and return
 * to the main thread to show a screen or an error.
 */
package com.seltatix.apps.stock.managers;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltySummary;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.manager.StoreSearchResult;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.LegalLinks;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.auth.AuthSource;
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.more.SocialReferralActivity;
import com.seltatix.apps.stock.views.order.product.ProductActivity;
import com.seltatix.apps.stock.views.profile.BostonProfileActivity;
import com.seltatix.apps.stock.views.rewards.detail.RewardDetailActivity;
import com.seltatix.apps.stock.views.store.detail.StoreDetailFragment;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.android.location.LocationBounds2;

import java.util.List;

import logging.util.ErrorLogger;
import rx.Observable;
import rx.functions.Func1;

public class DeepLinkHandler {

	/**
	 * Dashboard that received the most recent deep link; set by handleDeepLink and read by every
	 * helper, including callbacks that run later.
	 */
	DashboardActivity activity;

	/**
	 * Deep-link kinds keyed by the string sent in the "type" extra; Unknown has an empty key and
	 * is also the result for any unmatched or null value.
	 */
	public enum DeepLinkType {
		Rewards("rewards"),
		Pay("pay"),
		Stores("stores"),
		Orders("orders"),
		FavoriteOrders("favorite_orders"),
		More("more"),
		StoreDetail("store_detail"),
		Product("product"),
		RewardDetail("reward_detail"),
		SocialReferral("referafriend"),
		SignUp("signup"),
		Profile("profile"),
		Inbox("inbox"),
		Unknown("");

		public String val;

		DeepLinkType(String val) {
			this.val = val;
		}

		/**
		 * Scans every constant in declaration order and returns the first whose key equals value
		 * ignoring case, so "Store_Detail" gives StoreDetail. A null value skips the scan and
		 * gives Unknown, and an empty string matches Unknown's empty key, so it gives Unknown too.
		 */
		public static DeepLinkType fromString(String value) {
			DeepLinkType[] allValues = values();
			if (value != null) {
				for (DeepLinkType val : allValues) {
					if (value.equalsIgnoreCase(val.val)) {
						return val;
					}
				}
			}

			return Unknown;
		}
	}


	/**
	 * Does nothing when the bundle is null or has no "type" key, and in that case leaves the
	 * stored activity unchanged. The "id" extra is read only for Rewards, StoreDetail, Product and
	 * RewardDetail.
	 */
	public void handleDeepLink(DashboardActivity activity, Bundle deepLinkData) {
		if (deepLinkData == null || !deepLinkData.containsKey("type")) {
			return;
		}

		// Stored before dispatch because the helpers and their later callbacks read this field
		// rather than the parameter.
		this.activity = activity;

		String linkTypeValue = deepLinkData.getString("type");
		if (linkTypeValue != null) {
			DeepLinkType deepLinkType = DeepLinkType.fromString(linkTypeValue);
			switch (deepLinkType) {
				case Rewards:
					// An id that is missing or empty falls back to the plain rewards screen
					// instead of a specific reward.
					if (deepLinkData.containsKey("id") && !TextUtils.isEmpty(deepLinkData.getString("id"))) {
						String id = deepLinkData.getString("id");
						activity.openRewards(id);
					} else {
						activity.showRewards();
					}
					break;
				case Stores:
					activity.showLocations();
					break;
				case Orders:
					activity.showOrder();
					break;
				case FavoriteOrders:
					openFavoriteOrders();
					break;
				case More:
					activity.ensureDrawerOpen();
					break;
				case StoreDetail:
					// Bundle.getString returns null for a missing key and Integer.parseInt(null)
					// throws NumberFormatException, so a missing or non-numeric id is only logged
					// and the link does nothing visible; the same holds for Product and
					// RewardDetail below.
					try {
						openStoreDetail(Integer.parseInt(deepLinkData.getString("id")));
					} catch (NumberFormatException e) {
						ErrorLogger.logException(e);
					}
					break;
				case Product:
					try {
						openProduct(Integer.parseInt(deepLinkData.getString("id")));
					} catch (NumberFormatException e) {
						ErrorLogger.logException(e);
					}
					break;
				case RewardDetail:
					try {
						openRewardDetail(Integer.parseInt(deepLinkData.getString("id")));
					} catch (NumberFormatException e) {
						ErrorLogger.logException(e);
					}
					break;
				case SocialReferral:
					openSocialReferral();
					break;
				case SignUp:
					openSignUp();
					break;
				case Profile:
					openProfile();
					break;
				case Inbox:
					activity.showInbox();
					break;

				// Reached by Unknown and also by Pay, which has no case of its own.
				default:
					showFallbackDialog();
			}
		}
	}

	/**
	 * Three-button dialog for links this build cannot handle. Update opens the store listing for
	 * this app's package name, contact us opens the contact page through LegalLinks, and cancel
	 * only closes the dialog. Each button dismisses the dialog itself after its action.
	 */
	private void showFallbackDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The title view is inflated with no parent because the dialog supplies none; the lint
		// warning for that is suppressed.
		@SuppressLint("InflateParams") NomNomTextView customTitle = (NomNomTextView) activity.getLayoutInflater().inflate(R.layout.alert_title, null);
		builder.setCustomTitle(customTitle);
		customTitle.setText(activity.getString(R.string.deeplinkFallback));
		builder.setPositiveButton(R.string.deeplinkFallbackUpdate, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityHelper.openPlayStore(activity, activity.getPackageName());
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.deeplinkFallbackContactUs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LegalLinks.openContactUs(activity);
				dialog.dismiss();
			}
		});
		builder.setNeutralButton(R.string.deeplinkFallbackCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void openSocialReferral() {
		ActivityNavigator.startActivity(activity, SocialReferralActivity.class);
	}

	private void openSignUp() {
		activity.startActivity(BostonSignUpActivity.createIntent(activity, AuthSource.UNKNOWN));
	}

	private void openProfile() {
		ActivityNavigator.startActivity(activity, BostonProfileActivity.class);
	}

	/**
	 * Switches to the order tab first, then after one second broadcasts "OpenFavoriteOrder"
	 * through BroadcastHelper. The no-argument Handler posts on the calling thread's looper, and
	 * the delay lets the order screen come up before the action is sent.
	 */
	private void openFavoriteOrders() {
		activity.showOrder();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BroadcastHelper.sendAction(RealmManager.context, "OpenFavoriteOrder");
			}
		}, 1000);
	}


	/**
	 * Picks a store using cached data only: the first cached store, otherwise the first filtered
	 * cached store, otherwise, when location access is granted, the first cached store near the
	 * current location. Returns null when all three come up empty, or when any step throws, in
	 * which case the exception is logged.
	 */
	private Store findAvailableStore() {
		try {
			//try to find cached store
			List<Store> stores = StoreManager.getInstance().getStores(DataSource.CachedData);
			if ((stores != null) && (!stores.isEmpty())) {
				return stores.get(0);
			}

			//try to find filtered store
			stores = StoreManager.getInstance().getFilteredStores(DataSource.CachedData);
			if ((stores != null) && (!stores.isEmpty())) {
				return stores.get(0);
			}

			if (LocationBounds2.hasLocationAccess(activity)) {
				//if location is available then try to find nearby stores
				StoreSearchResult storeResult = StoreManager.getInstance().findNearbyStores(LocationBounds2.getLocation(activity), DataSource.CachedData);
				if ((storeResult != null) && (!storeResult.stores.isEmpty())) {
					return (storeResult.stores.get(0));
				}
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}

		return null;
	}

	/**
	 * Opens a product by chain product id, which needs a store with a started order. It picks a
	 * store, shows progress, and starts an order there through
	 * ConnectivityMonitor.runInBackground. It then searches that store's menu for a product whose
	 * getChainProductId equals productId and opens ProductActivity on the main thread. The
	 * not-found dialog gets true when a store exists but the product is missing or the lookup
	 * fails, and false when there is no store or the order cannot be started.
	 */
	private void openProduct(final int productId) {
		//find any store
		final Store store = findAvailableStore();
		if (store != null) {
			//try to start an order at the store and load its products
			LegacyProgressDialog.showProgress(activity, activity.getString(R.string.pleaseWait));

			ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
				@Override
				public void run() throws Exception {
					OrderStarter.startStoreOrder(activity, store, new OrderStarter.OrderStartCallback() {
						@Override
						public void onOrderStartCallback(boolean isSuccess) {
							if (isSuccess) {
								//if success then try to find product in menu
								ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
									@Override
									public void run() throws Exception {
										// toBlocking waits on the current thread, and
										// firstOrDefault(null) yields null when nothing matches;
										// for example, productId 42 with no menu item whose chain
										// id is 42 leads to the not-found dialog below.
										final Product productDetail = Observable.from(MenuManager.getInstance().getProducts(store))
												.filter(new Func1<Product, Boolean>() {
													@Override
													public Boolean call(Product productData) {
														return productData.getChainProductId() == productId;
													}
												}).toBlocking()
												.firstOrDefault(null);


										ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
											@Override
											public void run(Throwable error) {
												//hide progress dialog
												LegacyProgressDialog.dismissProgress();

												//show product detail
												if (productDetail != null) {
													// The order tab is shown before ProductActivity is
													// launched over the dashboard.
													activity.showOrder();
													ProductActivity.launcher.start(activity, productDetail, null, activity.getString(R.string.view_info_accessibility_back_to_our_menu));
												} else {
													showProductNotFoundDialog(true);
												}
											}
										});
									}
								}, new ConnectivityMonitor.ConnectivityCallback() {
									@Override
									public void run(Throwable error) {
										// Acts only when an error was reported; the success path
										// dismisses progress itself in the main-thread callback
										// above.
										if (error != null) {
											LegacyProgressDialog.dismissProgress();
											showProductNotFoundDialog(true);
										}
									}
								});
							} else {
								// A failed order start is reported with the no-store variant of
								// the dialog.
								LegacyProgressDialog.dismissProgress();
								showProductNotFoundDialog(false);
							}
						}
					}, false);
				}
			});
		}
		//show warning
		else {
			showProductNotFoundDialog(false);
		}
	}

	/**
	 * isExistsStore chooses between two dialogs. When true, the product is missing at the store:
	 * okay opens the order tab and change store opens the locations screen. When false, no store
	 * was available: start new order opens the order tab and okay only closes the dialog.
	 */
	private void showProductNotFoundDialog(boolean isExistsStore) {
		if (isExistsStore) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			@SuppressLint("InflateParams") NomNomTextView customTitle = (NomNomTextView) activity.getLayoutInflater().inflate(R.layout.alert_title, null);
			builder.setCustomTitle(customTitle);
			customTitle.setText(activity.getString(R.string.productNotFoundAtStore));
			builder.setPositiveButton(R.string.confirmationOkay, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.showOrder();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.deeplinkFallbackChangeStore, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.showLocations();
					dialog.dismiss();
				}
			});
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			@SuppressLint("InflateParams") NomNomTextView customTitle = (NomNomTextView) activity.getLayoutInflater().inflate(R.layout.alert_title, null);
			builder.setCustomTitle(customTitle);
			customTitle.setText(activity.getString(R.string.storeNotFoundForProduct));
			builder.setPositiveButton(R.string.deeplinkStartNewOrder, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.showOrder();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.confirmationOkay, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Looks up the store by id from DataSource.OriginalData inside
	 * ConnectivityMonitor.runWithCallback. It then either shows StoreDetailFragment in the
	 * dashboard's fragment manager on the main thread or shows storeNotFound when the lookup
	 * returns null. The second callback shows the same message only when an error is passed, so a
	 * failed lookup and a missing store look the same to the user.
	 */
	private void openStoreDetail(final int storeId) {
		ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
			@Override
			public void run() throws Exception {

				final Store findStore = StoreManager.getInstance().getStoreById(storeId, DataSource.OriginalData);

				ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
					@Override
					public void run(Throwable error) {
						//if no store found
						if (findStore == null) {
							AppUtils.showErrorMessage(activity, activity.getString(R.string.storeNotFound));
						} else {
							if (AppConstants.defaultSecondaryMenuType == AppConstants.MenuType.NomNom) {
								StoreDetailFragment.show(activity.getSupportFragmentManager(), findStore, false);
							} else {
								StoreDetailFragment.show(activity.getSupportFragmentManager(), findStore, false);
							}
						}


					}
				});
			}
		}, new ConnectivityMonitor.ConnectivityCallback() {
			@Override
			public void run(Throwable error) {
				if (error != null) {
					AppUtils.showErrorMessage(activity, activity.getString(R.string.storeNotFound));
				}
			}
		});

	}

	/**
	 * Requires a logged-in user; otherwise it shows userNotLogged and never starts the progress
	 * dialog. It loads the loyalty summary from OriginalData, looks for a reward whose id equals
	 * rewardId, and opens RewardDetailActivity on the main thread.
	 */
	private void openRewardDetail(final int rewardId) {
		if (!NomNomApplication.isLoggedIn()) {
			AppUtils.showErrorMessage(activity, activity.getString(R.string.userNotLogged));
			return;
		}

		LegacyProgressDialog.showProgress(activity, activity.getString(R.string.pleaseWait));

		ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
			@Override
			public void run() throws Exception {
				// An exception from getSummary is logged and leaves summary null, so it ends in
				// the rewardNotFound message below rather than in the outer error callback.
				LoyaltySummary summary = null;
				try {
					summary = LoyaltyManager.getInstance().getSummary(DataSource.OriginalData);
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}

				// Set when any reward matches; if it stays false, the error message below is shown
				// instead.
				boolean rewardFound = false;
				if (summary != null) {
					for (final LoyaltyReward r : summary.getRewards()) {
						if (r.getRewardId() == rewardId) {
							rewardFound = true;
							ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
								@Override
								public void run(Throwable error) {
									LegacyProgressDialog.dismissProgress();
									RewardDetailActivity.start(activity, r);
								}
							});
						}
					}
				}

				//no matching reward: close the progress dialog and tell the user
				if (!rewardFound) {
					ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
						@Override
						public void run(Throwable error) {
							LegacyProgressDialog.dismissProgress();
							AppUtils.showErrorMessage(activity, activity.getString(R.string.rewardNotFound));
						}
					});
				}
			}
		}, new ConnectivityMonitor.ConnectivityCallback() {
			@Override
			public void run(Throwable error) {
				// Handles errors thrown outside the inner try, giving the same message as a
				// missing reward.
				if (error != null) {
					LegacyProgressDialog.dismissProgress();
					AppUtils.showErrorMessage(activity, activity.getString(R.string.rewardNotFound));
				}
			}
		});

	}
}
