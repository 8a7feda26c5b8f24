/*
 * Public entry point of the offerwall SDK, used as a lazily created singleton. init builds the
 * RequestParams (userInfo) that most other calls need and registers a one-shot battery receiver
 * that writes battery fields into it. Calls that need userInfo show a "not init" toast when it is
 * null. The setters change userInfo's config, and offerwall types 3 and 4 force landscape and a
 * hidden title. The launch methods pass userInfo to activities as an intent extra, either
 * directly, after a permission request (premium detail), or after a loader round trip (ticket
 * offerwall) handled by the package's callback classes.
 */
package com.eltetec.offerwall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.EltetecOfferwallActivity;
import com.eltetec.offerwall.ui.list.OfferwallView;
import com.eltetec.offerwall.ui.list.OfferwallPanel;
import com.eltetec.offerwall.unity.EltetecOfferwallUnityListener;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.loader.EltetecOfferwallPointListener;
import com.eltetec.offerwall.utils.loader.PointLoader;
import com.eltetec.offerwall.utils.loader.OfferwallLoader2;
import com.eltetec.offerwall.utils.loader.GenericCallback;
import com.eltetec.offerwall.utils.pref.PrefStore;
import com.eltetec.offerwall.utils.permission.PermissionRequester;
import com.eltetec.offerwall.utils.view.dialog.LoadingDialog;

public class EltetecOfferwall {

	static final String TAG = "EltetecOfferwall";

	/**
	 * Created on the first getInstance call and reused after that; the battery receiver and
	 * userInfo live as long as this instance.
	 */
	private static EltetecOfferwall instance;
	/**
	 * Built once per instance and reused on every init. It unregisters itself after the first
	 * battery broadcast, so each init registers it again.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	/**
	 * The last view built by getEltetecOfferwallView; refreshOfferwall acts only on this one.
	 */
	private OfferwallView offerwallView;

	/* package */ RequestParams userInfo;

	private OfferwallPanel offerwallPanel;

	/* package */ boolean ticketProgressVisible = false;

	public static EltetecOfferwall getInstance() {
		if (instance == null) {
			instance = new EltetecOfferwall();
		}
		return instance;
	}

	/**
	 * Registers for the battery-changed broadcast. That broadcast is sticky, so the current
	 * battery state is normally delivered right after registering. Registration errors are printed
	 * and otherwise ignored.
	 */
	private void registerBatteryReceiver(Context context) {
		try {
			if (batteryReceiver != null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_BATTERY_CHANGED);
				context.registerReceiver(batteryReceiver, filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both appCode and uid must be non-empty; otherwise only an error is logged, and any userInfo
	 * from an earlier call stays in place. On success the old params are replaced, initialised
	 * with the context, and the battery receiver is registered.
	 */
	public void init(Context context, String appCode, String uid) {
		if (!TextUtils.isEmpty(appCode) && !TextUtils.isEmpty(uid)) {
			userInfo = new RequestParams(appCode, uid);
			userInfo.init(context);
			registerBatteryReceiver(context);
		} else {
			Logger.error(TAG, "appCode or uid null");
		}
	}

	/**
	 * Changes the user id only after a successful init. It returns false and prints a hint to
	 * standard output when uid is empty or init has not run.
	 */
	public boolean setUserId(String uid) {
		if (!TextUtils.isEmpty(uid) && userInfo != null) {
			userInfo.setUserId(uid);
			return true;
		} else {
			System.out.print("[Eltetec] Call the init(pubKey, userId) method again.");
			return false;
		}
	}

	public void setBirth(String birth) {

	}

	public void setGender(int gender) {

	}

	/**
	 * Replaces userInfo directly, without RequestParams.init or battery registration, so the
	 * caller must supply fully prepared params.
	 */
	public void setuserInfo(RequestParams userInfo) {
		this.userInfo = userInfo;
	}

	public RequestParams getUserInfo() {
		return userInfo;
	}

	public void setOneStoreOnly(String orderId) {

	}

	public void startEltetecOfferwallActivityUnity(Context context, EltetecOfferwallUnityListener listener) {
		Logger.info(TAG, "startEltetecOfferwallActivityUnity");
	}

	/**
	 * Exceptions from the toast resource lookup or startActivity are printed, not thrown. NEW_TASK
	 * lets this start from a non-Activity context.
	 */
	public void startEltetecOfferwallActivity(Context context) {
		Logger.info(TAG, "startEltetecOfferwallActivity");

		try {
			if (null == userInfo) {
				Toast.makeText(context, context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(context, EltetecOfferwallActivity.class);
				intent.putExtra("userInfo", userInfo);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The checks run in order: empty appKey, then missing init, then checkPermission. request runs
	 * only when checkPermission returns true, and PremiumDetailListener then opens the detail
	 * screen or shows an error toast.
	 */
	public void startEltetecOfferwallPremiumDetailActivity(Context context, String appKey) {
		Logger.info(TAG, "startEltetecOfferwallPremiumDetailActivity : appkey=" + appKey);

		if (TextUtils.isEmpty(appKey)) {
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_offerwall_premium_detail_appkey_not_found", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
		} else if (userInfo == null) {
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
		} else {
			PermissionRequester requester = new PermissionRequester(context, null);
			if (requester.checkPermission()) {
				requester.request(new PremiumDetailListener(this, context, appKey));
			} else {
				Toast.makeText(context, context.getResources().getIdentifier("eltetec_permission_denied", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
			}
		}

	}

	public View getEltetecOfferwallMiniView(Context context, EltetecMiniOfferwallListener listener) {
		return null;
	}

	/**
	 * Each call builds a new OfferwallView and replaces the stored one. userInfo is passed as it
	 * is, with no init check here.
	 */
	public View getEltetecOfferwallView(Context context, EltetecOfferwallReqCloseListener listener) {
		offerwallView = new OfferwallView(context, userInfo, false);
		return offerwallView.createView(listener);
	}

	public boolean startContactActivity() {
		Logger.error(TAG, "offerwallList null");
		return false;
	}

	public void refreshOfferwall() {
		Logger.debug(TAG, "refreshOfferwall");
		if(offerwallView != null) {
			offerwallView.refresh();
		}
	}

	public void refreshOfferwallMini() {

	}

	/**
	 * A new PointLoader is made on each call, and the result reaches the caller through listener;
	 * usePoint below takes the same path with the amount to spend.
	 */
	public void getPoint(Context context, EltetecOfferwallPointListener listener) {
		if (userInfo == null) {
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
		} else {
			PointLoader pointy = new PointLoader(context, listener);
			RequestParams params = getUserInfo();
			pointy.loadPoint(params);
		}
	}

	public void usePoint(Context context, int point, EltetecOfferwallPointListener listener) {
		if (userInfo == null) {
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
		} else {
			PointLoader pointy = new PointLoader(context, listener);
			RequestParams params = getUserInfo();
			pointy.usePoint(params, point);
		}
	}

	/**
	 * Offerwall types 3 and 4 keep landscape on whatever isLandscape is; for example, type 4 with
	 * false still sets landscape to true. Together with setOfferwallType, this holds in any order
	 * of these calls.
	 */
	public void setOrientation(boolean isLandscape) {
		try {
			if (userInfo != null && userInfo.getConfig() != null) {
				if (userInfo.getConfig().getOfferwallType() == 3 || userInfo.getConfig().getOfferwallType() == 4) {
					userInfo.getConfig().setLandscape(true);
				} else {
					userInfo.getConfig().setLandscape(isLandscape);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	    
    /**
     * Types 3 and 4 keep the title hidden; other types take flag as given.
     */
    public void setTitleVisible(boolean flag) {
		try {
			if (userInfo != null && userInfo.getConfig() != null) {
				if (userInfo.getConfig().getOfferwallType() == 3 || userInfo.getConfig().getOfferwallType() == 4) {
					userInfo.getConfig().setTitleVisible(false);
				} else {
					userInfo.getConfig().setTitleVisible(flag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public void setTabType(boolean isCashTab) {
		try {
			if (userInfo != null && userInfo.getConfig() != null) {
				userInfo.getConfig().setTabType(isCashTab);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOfferwallType(int type) {
		try {
			if (userInfo != null && userInfo.getConfig() != null) {
				userInfo.getConfig().setOfferwallType(type);

				// Switching to type 3 or 4 at once forces landscape and hides the title, matching
				// what setOrientation and setTitleVisible enforce for these types.
				if (type == 3 || type == 4) {
					userInfo.getConfig().setLandscape(true);
					userInfo.getConfig().setTitleVisible(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public void setOfferwallFullScreen(boolean flag) {
		try {

			if (userInfo != null && userInfo.getConfig() != null) {
				userInfo.getConfig().setFullScreen(flag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public void setShowPermissionPopup(boolean b) {
		try {

			if (userInfo != null && userInfo.getConfig() != null) {
				userInfo.getConfig().setShowPermissionPopup(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowOfferwallProgress(boolean b) {
		try {

			if (userInfo != null && userInfo.getConfig() != null) {
				userInfo.getConfig().setShowProgress(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowMoveTopButton(boolean b) {
		try {

			if (userInfo != null && userInfo.getConfig() != null) {
				userInfo.getConfig().setShowMoveTopButton(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContactPositionTop(boolean b) {

	}

	public void setBarTypeDetail(boolean b) {
		try {

			if (userInfo != null && userInfo.getConfig() != null) {
				userInfo.getConfig().setBarTypeDetail(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read by startEltetecOfferwallActivityTicket to decide whether to show the loading dialog.
	 * TicketCallback reads it again when the load ends to decide whether to dismiss it.
	 */
	public void setTicketOfferwallOpenProgressVisible(boolean show) {
		ticketProgressVisible = show;
	}

	/**
	 * Clearing this flag sends the next ticket launch to the terms screen instead of the ticket
	 * main screen (see TicketCallback).
	 */
	public void resetOfferwallTicketTerms(Context context) {
		PrefStore.getInstance().putBoolean(context, "ticket_offerwall_terms_agree_key", false);
	}

	public void startEltetecOfferwallActivityTicket(Context context) {
		Logger.info(TAG, "startEltetecOfferwallActivityTicket");

		try {
			if (null == userInfo) {

				Toast.makeText(context, context.getResources().getIdentifier("eltetec_offerwall_not_init", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();

			} else {

				// The dialog is always created, so TicketCallback always gets a non-null dialog
				// even when it is never shown.
				LoadingDialog dialog = new LoadingDialog(context);
				// The dialog is shown only for an Activity context that is not finishing. Any other
				// context loads without the dialog.
				if (ticketProgressVisible && context instanceof Activity && !((Activity)context).isFinishing()) {
					dialog.show();
				}

				// The callback gets this instance, the dialog and the context; it stores the
				// loaded display on userInfo and picks the next screen.
				GenericCallback callback = new TicketCallback(this, dialog, context);
				OfferwallLoader2 loader2 = new OfferwallLoader2(context, callback);
				loader2.load(userInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps the plug code from the battery broadcast to text. AC and USB get their names; anything
	 * else, including 0 for unplugged, becomes "Unknown".
	 */
	String pluggedName(int plugged) {
		String pluggedString = "Unknown";
		if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
			pluggedString = "AC";
		} else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
			pluggedString = "USB";
		}
		return pluggedString;
	}
	
}
