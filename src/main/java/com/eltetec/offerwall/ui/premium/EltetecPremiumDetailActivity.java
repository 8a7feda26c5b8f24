/*
 * Shows one premium offer in detail and takes the user through trying it and then completing it.
 * onCreate reads the offer, the user options and the progress flags from saved state or from the
 * launching intent, then picks a layout by theme type. It then builds the views or, in direct
 * mode, first loads the detail by appkey. DetailLoadListener writes completeFlag, tryFlag,
 * beforeText and afterText into this activity and calls updateConfirmButton. JoinClickListener
 * reads the same fields through getButtonState to choose requestTracking or requestComplete, whose
 * results reach RequestResultListener.
 */
package com.eltetec.offerwall.ui.premium;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.BaseActivity;
import com.eltetec.offerwall.utils.loader.net.cache.CachedRequestQueue;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.eltetec.offerwall.utils.loader.OfferDetailCallback;
import com.eltetec.offerwall.utils.loader.OfferDetailLoader;
import com.eltetec.offerwall.utils.loader.OfferwallLoader;
import com.eltetec.offerwall.utils.loader.LoaderCallback;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.pref.PrefStore;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class EltetecPremiumDetailActivity extends BaseActivity {
	static final String TAG = "EltetecPremiumDetailActivity";
	/**
	 * Set by the server; only "Y" marks the offer as done in getButtonState. It is package-private
	 * so the listeners can write it.
	 */
	String completeFlag;
	/**
	 * 0 means not tried and 1 means tried; getButtonState treats any other value like 0.
	 */
	int tryFlag;
	/**
	 * The offer being shown. In direct mode it starts as a new item that carries only the appkey,
	 * until the detail load replaces it.
	 */
	OfferItem offerwall;
	private ArrayList items;
	/**
	 * Optional button labels from the detail response, used for the untried state and for the
	 * tried CPI state; when they are empty, string resources are used instead.
	 */
	String beforeText;
	String afterText;
	/**
	 * User request parameters and display options. onCreate finishes the activity when this or its
	 * options are missing, so later code calls getOptions() without checks.
	 */
	private RequestParams userInfo;
	private LinearLayout backLayout;
	private TextView titleView, titleText, subtitleView, categoryView, priceView;
	private TextView joinButton;
	private TextView warningView;
	private EltetecCornerNetImageView detailImage, bannerImage;
	/**
	 * True when the activity is launched with only an appkey; the detail is then fetched with
	 * requestDetailView before any view is built.
	 */
	private boolean direct;
	/**
	 * Each callback is created once and holds this activity, so every loader started here reports
	 * into the same fields.
	 */
	private OfferDetailCallback detailCallback = new DetailLoadListener(this);
	private LoaderCallback requestCallback = new RequestResultListener(this);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves exactly the keys that onCreate restores. Null fields are skipped and read back as
		// null, and tryFlag is always written.
		outState.putBoolean("direct", direct);
		if (offerwall != null) {
			outState.putSerializable("offerwall", offerwall);
		}
		if (completeFlag != null) {
			outState.putString("complete", completeFlag);
		}
		if (beforeText != null) {
			outState.putString("before", beforeText);
		}
		if (afterText != null) {
			outState.putString("after", afterText);
		}

		if (userInfo != null) {
			outState.putSerializable("userInfo", userInfo);
		}

		outState.putInt("try", tryFlag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items = new ArrayList();
		// Saved state takes priority over the intent, so after recreation the offer and flags
		// loaded earlier are kept instead of being reset.
		Bundle extras = savedInstanceState;
		if (extras != null) {
			direct = extras.getBoolean("direct", false);
			offerwall = (OfferItem) extras.getSerializable("offerwall");
			completeFlag = extras.getString("complete");
			tryFlag = extras.getInt("try");
			beforeText = extras.getString("before");
			afterText = extras.getString("after");
			userInfo = (RequestParams) extras.getSerializable("userInfo");

		} else {
			Intent intent = getIntent();
			if (intent != null) {
				direct = intent.getBooleanExtra("direct", false);
				offerwall = (OfferItem) intent.getSerializableExtra("offerwall");
				userInfo = (RequestParams) intent.getSerializableExtra("userInfo");

				// A direct launch discards any serialized offer and keeps only the appkey extra;
				// the detail response fills in the rest.
				if (direct) {
					offerwall = new OfferItem();
					offerwall.setAppKey(intent.getStringExtra("appkey"));
				}
			}

			// A fresh start always begins incomplete and untried, which is button state 1, until
			// the server answers.
			completeFlag = "N";
			tryFlag = 0;
		}

		if (offerwall != null) {
			Logger.info(TAG, "appkey=" + offerwall.getAppKey());
		}

		// Clears the appkey that RequestResultListener.onFailure may store under this key, so no
		// value from an earlier screen is left there.
		PrefStore.getInstance().putString(this, "offerwall_list_remove_appkey", null);
		//AD_ERROR
		if(offerwall == null && !direct){
			showToastResId(getResources().getIdentifier("eltetec_error_premium_ad", "string", getPackageName()), Toast.LENGTH_SHORT);
			finish();
			return;
        }

		// The return after finish() matters: without it, the option reads below would run with no
		// userInfo.
		if (userInfo == null || userInfo.getOptions() == null) {
			System.out.println("[ELTETEC] userInfo failed");
			showToastResId(getResources().getIdentifier("eltetec_error_user_info_fail", "string", getPackageName()), Toast.LENGTH_SHORT);
			finish();
			return;
		}

		//FullScreen
		if (userInfo.getOptions().isFullScreen()) {
			// Window features must be requested before setContentView, which is why this block
			// comes before the layout is chosen.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		//Theme
		if (userInfo.getOptions().getThemeType() == 3) {
			// Theme types 3 and 4 get their own premium layouts. Every other value uses the normal
			// layout, and isSpecialLayout relies on that.
			setContentView(getResources().getIdentifier("activity_eltetec_premium1_detail", "layout", getPackageName()));

		} else if (userInfo.getOptions().getThemeType() == 4) {
			setContentView(getResources().getIdentifier("activity_eltetec_premium2_detail", "layout", getPackageName()));

		} else {
			setContentView(getResources().getIdentifier("activity_eltetec_normal_detail", "layout", getPackageName()));

		}

		// In direct mode the views are not built yet; DetailLoadListener.onDetailView calls
		// refreshViews once the offer arrives.
		if (direct) {
			requestDetailDirect();
			
		} else {
			setupViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs right after onCreate and again on every return to the screen, for example from
		// the browser or from the app opened by RequestResultListener, so the flags and the button
		// are reloaded each time.
		if (offerwall != null) {
			if (direct) {
				requestDetailDirect();
				
			} else {
				requestDetail();
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * True only for the normal layout with the detail card option on; theme types 3 and 4 never
	 * count. It decides icon versus large image, app name versus detail title, and whether the
	 * button is tinted through its GradientDrawable.
	 */
	private boolean isSpecialLayout() {
		if (userInfo != null && userInfo.getOptions() != null && userInfo.getOptions().isDetailCard() && userInfo.getOptions().getThemeType() != 3 && userInfo.getOptions().getThemeType() != 4) {
			return true;
		}

		return false;
	}

	/**
	 * Binds the offer to whichever layout onCreate inflated, finding each view by resource name
	 * through getIdentifier. It reads offerwall without a null check, so it must only run after an
	 * offer is set.
	 */
	private void setupViews() {
		// 프리미엄 상세 뷰
		((LinearLayout) findViewById(getResources().getIdentifier("layout_ad_detail_back", "id", getPackageName()))).setOnClickListener(new BackClickListener(this));

		if (isSpecialLayout()) {
			titleView = ((TextView) findViewById(getResources().getIdentifier("text_ad_detail_title", "id", getPackageName())));
			titleView.setText(getString(getResources().getIdentifier("eltetec_offerwall_detail_title", "string", getPackageName())));
		}

		//Width Root View
		int width = 0;
		// Screen width in pixels. It stays 0 if the window service is unavailable, and that turns
		// off the theme 3 sizing below.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		}

		// image
		detailImage = findViewById(getResources().getIdentifier("image_ad_detail", "id", getPackageName()));
		// The ApiRequest is built with a null callback here only to get its CachedRequestQueue for
		// the image loads.
		ApiRequest apiRequest = new ApiRequest(this, null);
		CachedRequestQueue requestQueue = apiRequest.getQueue(this);
		
		if (isSpecialLayout()) {
			// The card layout shows the app icon with rounded corners, and the coin reward in the
			// user's main color.
			detailImage.setCornerRadius(5);
			detailImage.setImageUrl(offerwall.getAppIcon(), requestQueue);

			// reward
			TextView rewardView = findViewById(getResources().getIdentifier("text_detail_ad_reward", "id", getPackageName()));
			// The pattern #,##0 groups thousands, so a coin value of 12345 appears as 12,345
			// inside the reward string resource.
			DecimalFormat format = new DecimalFormat("#,##0");
			String rewardText = String.format(getString(getResources().getIdentifier("eltetec_offerwall_normal_detail_reward", "string", getPackageName())), format.format(offerwall.getCoinInt()));
			rewardView.setText(rewardText);
			rewardView.setTextColor(userInfo.getOptions().getMainColor());
			
		} else {
			try {
				// Theme 3 sizes the image and the gradient overlay to 1.083 times the screen
				// width; on a 1080 px screen that is (int)1169.64 = 1169 px. Any exception is
				// printed, and the views keep their layout sizes.
				if (width > 0 && userInfo.getOptions().getThemeType() == 3) {
					int imageHeight = (int) (width * 1.083f);
					
					ViewGroup.LayoutParams imageParams = detailImage.getLayoutParams();
					imageParams.height = imageHeight;
					detailImage.setLayoutParams(imageParams);

					LinearLayout gradientLayout = findViewById(getResources().getIdentifier("layout_gradient", "id", getPackageName()));
					ViewGroup.LayoutParams gradientParams = gradientLayout.getLayoutParams();
					gradientParams.height = imageHeight;
					gradientLayout.setLayoutParams(gradientParams);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The non-card layouts show the detail image with square corners instead of the app
			// icon.
			detailImage.setCornerRadius(0);
			detailImage.setImageUrl(offerwall.getDetailImageUrl(), requestQueue);
			Logger.debug(TAG, "detail image=" + offerwall.getDetailImageUrl());

			// category
			if (userInfo.getOptions().getThemeType() == 3) {
				try {
					Logger.error(TAG, "type");
					LinearLayout categoryLayout = findViewById(getResources().getIdentifier("layout_detail_ad_type", "id", getPackageName()));

					DisplayMetrics metrics = getResources().getDisplayMetrics();
					// Places the category label 68 dp above the bottom of the image and 20 dp from
					// the left, converting dp as densityDpi / 160. Example: width 1080 and
					// densityDpi 480 give a top of (int)(1169.64 - 204) = 965 px and a left of 60
					// px.
					int topMargin = (int) (width * 1.083f - metrics.densityDpi / 160.0f * 68.0f);
					int leftMargin = (int) (metrics.densityDpi / 160.0f * 20.0f);
					Logger.error(TAG, "margin : top=" + topMargin + ", left=" + leftMargin + ", dpi=" + metrics.densityDpi);

					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) categoryLayout.getLayoutParams();
					params.setMargins(leftMargin, topMargin, 0, 0);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Both non-card layouts show the category text, with a background color chosen by
			// setCategoryColor.
			TextView typeView = findViewById(getResources().getIdentifier("text_detail_ad_type", "id", getPackageName()));
			typeView.setText(offerwall.getAdCategory());
			setCategoryColor(typeView, offerwall);
		}

		// title
		titleText = findViewById(getResources().getIdentifier("text_detail_ad_title", "id", getPackageName()));
		// The card layout uses the app name as the title and the others use the detail title; an
		// empty title leaves the text view unchanged.
		String titleStr = isSpecialLayout() ? offerwall.getAppName() : offerwall.getDetailTitle();
		if (!TextUtils.isEmpty(titleStr)) {
			// Text between the first and the last '|' is colored once the pipes are removed.
			// Example: in "Get |500| coins" the start is 4 and the end is 8 minus 1 = 7, so "500"
			// at 4..7 of "Get 500 coins" is highlighted. With a single pipe, the text is shown as
			// it is, pipe included.
			int startHighlight = titleStr.indexOf('|');
			int lastHighlight = titleStr.lastIndexOf('|') - 1;
			if (lastHighlight > 0 && lastHighlight > startHighlight) {
				titleStr = titleStr.replaceAll("\\|", "");

				Spannable spannable = new SpannableStringBuilder(titleStr);
				int color = getResources().getColor(getResources().getIdentifier("eltetec_offerwall_premium_reward", "color", getPackageName()));
				spannable.setSpan(new ForegroundColorSpan(color), startHighlight, lastHighlight, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				titleText.setText("");
				titleText.append(spannable);

			} else {
				titleText.setText(titleStr);
			}

		}

		// warning
		warningView = findViewById(getResources().getIdentifier("text_detail_ad_warning", "id", getPackageName()));
		// The card layout shows the offer description, and the other layouts show the detail
		// notice.
		if (isSpecialLayout()) {
			warningView.setText(offerwall.getDescription());
			
		} else {
			warningView.setText(offerwall.getDetailNotice());
		}

		// button
		joinButton = findViewById(getResources().getIdentifier("text_detail_ad_join", "id", getPackageName()));
		// The listener reads this activity's flags when it is clicked, so it does not need
		// rebuilding when the flags change.
		joinButton.setOnClickListener(new JoinClickListener(this));
	}

	/**
	 * Rebuilds every view from the current offerwall by running setupViews again, which also
	 * attaches new click listeners; DetailLoadListener.onDetailView calls it.
	 */
	final void refreshViews(String info) {
		setupViews();
	}

	/**
	 * For theme 3 with an offer, strips the pipes for titleView and highlights the other fields
	 * through setHighlightedText. Each image loads only when its URL is non-empty, and the banner
	 * uses corner radius 10. For other themes or a null offer, it does nothing.
	 */
	private void bindPremiumViews() {
		if (userInfo.getOptions().getThemeType() == 3 && offerwall != null) {
			titleView.setText(offerwall.getDetailTitle().replaceAll("\\|", ""));

			setHighlightedText(titleText, offerwall.getDetailTitle());
			setHighlightedText(subtitleView, offerwall.getDetailSubtitle());
			setHighlightedText(categoryView, offerwall.getDetailCategory());
			setHighlightedText(priceView, offerwall.getDetailPrice());

			ApiRequest apiRequest = new ApiRequest(this, null);
			CachedRequestQueue requestQueue = apiRequest.getQueue(this);

			if (!TextUtils.isEmpty(offerwall.getDetailImageUrl())) {
				detailImage.setCornerRadius(0);
				detailImage.setImageUrl(offerwall.getDetailImageUrl(), requestQueue);
			}

			if (!TextUtils.isEmpty(offerwall.getBannerImageUrl())) {
				bannerImage.setCornerRadius(10);
				bannerImage.setImageUrl(offerwall.getBannerImageUrl(), requestQueue);
			}

			warningView.setText(offerwall.getDetailNotice());
		}
	}

	/**
	 * Uses the same pipe highlighting as the title in setupViews, with a different color resource.
	 * A null view or empty text does nothing, and any exception is printed instead of thrown.
	 */
	private void setHighlightedText(TextView pointView, String info) {
		if (pointView != null && !TextUtils.isEmpty(info)) {
			try {
				int startHighlight = info.indexOf('|');
				int lastHighlight = info.lastIndexOf('|') - 1;
				if (lastHighlight > 0 && lastHighlight > startHighlight) {
					info = info.replaceAll("\\|", "");

					Spannable spannable = new SpannableStringBuilder(info);
					int color = getResources().getColor(getResources().getIdentifier("toomics_point", "color", getPackageName()));
					spannable.setSpan(new ForegroundColorSpan(color), startHighlight, lastHighlight, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					pointView.setText("");
					pointView.append(spannable);

				} else {
					pointView.setText(info);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Maps the flags to the states used by updateConfirmButton and JoinClickListener. completeFlag
	 * "Y" gives 0 whatever tryFlag is; otherwise tryFlag 1 gives 2, and tryFlag 0 or any other
	 * value gives 1. Example: "N" with tryFlag 1 gives 2.
	 */
	final int getButtonState() {
		int state = 0;

		// 완료, 시도완료
		if (!TextUtils.isEmpty(completeFlag) && completeFlag.equals("Y")) {
			state = 0;

		} else {
			if (tryFlag == 0) {
				// 미시도
				state = 1;
				
			} else if (tryFlag == 1) {
				// 시도
				state = 2;
				
			} else {
				// 기본
				state = 1;
			}

		}

		return state;
	}

	/**
	 * Sets the join button's label and color for the current state. On the card layout the
	 * background is cast to GradientDrawable and tinted, so that layout's button needs a shape
	 * drawable. Ids from getIdentifier go through setText(int), which loads the string resource.
	 */
	final void updateConfirmButton() {
		Logger.info(TAG, "updateConfirmButton");
		int buttonState = getButtonState();

		switch (buttonState) {
			case 0:
				// 완료, 시도완료
				joinButton.setText(getResources().getIdentifier("eltetec_offerwall_premium_complete", "string", getPackageName()));
				
				if (isSpecialLayout()) {
					GradientDrawable drawable = (GradientDrawable) joinButton.getBackground();
					drawable.setColor(getResources().getColor(getResources().getIdentifier("eltetec_default_cancel", "color", getPackageName())));
					
				} else {
					joinButton.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_default_cancel", "color", getPackageName())));
				}
				break;

			case 1:
				// 미시도
				if (!TextUtils.isEmpty(beforeText)) {
					joinButton.setText(beforeText);
					
				} else {
					joinButton.setText(getResources().getIdentifier("eltetec_offerwall_premium_join", "string", getPackageName()));
				}
				
				if (isSpecialLayout()) {
					GradientDrawable drawable = (GradientDrawable) joinButton.getBackground();
					drawable.setColor(userInfo.getOptions().getMainColor());
					// On the card layout this case returns here, so the setVisibility call at the
					// end runs only on this case's other path.
					return;
					
				} else {
					joinButton.setBackgroundResource(getResources().getIdentifier("selector_eltetec_premium_confirm", "drawable", getPackageName()));
				}
				break;
				
			// A CPI offer, meaning category 1, asks the user to confirm the install, using
			// afterText when it is given. Other categories show the complete label.
			case 2:
				// 시도
				if (offerwall != null && offerwall.getAdCategoryInt() == 1) {
					// CPI 시도
					if (!TextUtils.isEmpty(afterText)) {
						joinButton.setText(afterText);
						
					} else {
						joinButton.setText(getResources().getIdentifier("eltetec_offerwall_premium_install_confirm", "string", getPackageName()));
					}
					
					if (isSpecialLayout()) {
						GradientDrawable drawable = (GradientDrawable) joinButton.getBackground();
						drawable.setColor(userInfo.getOptions().getMainColor());
						return;
						
					} else {
						joinButton.setBackgroundResource(getResources().getIdentifier("selector_eltetec_premium_confirm", "drawable", getPackageName()));
					}
					
				} else {
					joinButton.setText(getResources().getIdentifier("eltetec_offerwall_premium_complete", "string", getPackageName()));
					
					if (isSpecialLayout()) {
						GradientDrawable drawable = (GradientDrawable) joinButton.getBackground();
						drawable.setColor(userInfo.getOptions().getMainColor());
						
					} else {
						joinButton.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_cancel_color", "color", getPackageName())));
					}
					
				}
				break;

			default:
				// 완료, 시도완료
				joinButton.setText(getResources().getIdentifier("eltetec_offerwall_premium_complete", "string", getPackageName()));
				
				if (isSpecialLayout()) {
					GradientDrawable drawable = (GradientDrawable) joinButton.getBackground();
					drawable.setColor(getResources().getColor(getResources().getIdentifier("eltetec_default_cancel", "color", getPackageName())));
					
				} else {
					joinButton.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_default_cancel", "color", getPackageName())));
				}
				break;

		}

		// Reached by state 0, by the default case, by non-CPI state 2, and on the normal layout
		// for every state.
		joinButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps lpoint categories 0 to 7 to their strings; any other value falls back to the text for
	 * category 0.
	 */
	private void setCategoryText(TextView categoryView, OfferItem item) {
		String categoryStr = null;

		switch (item.getLpointCategory()) {
			case 0:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_0", "string", getPackageName()));
				break;
				
			case 1:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_1", "string", getPackageName()));
				break;
			
			case 2:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_2", "string", getPackageName()));
				break;
			
			case 3:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_3", "string", getPackageName()));
				break;
			
			case 4:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_4", "string", getPackageName()));
				break;
			
			case 5:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_5", "string", getPackageName()));
				break;
			
			case 6:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_6", "string", getPackageName()));
				break;
			
			case 7:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_7", "string", getPackageName()));
				break;

			default:
				categoryStr = getString(getResources().getIdentifier("eltetec_offerwall_lpoint_category_0", "string", getPackageName()));
				break;
		}

		categoryView.setText(categoryStr);
	}

	/**
	 * Formats positive prices with thousands grouping, for example 25000 as 25,000; zero and
	 * negative prices are shown as "0".
	 */
	private void setPriceText(TextView priceView, int price) {
		String priceText = null;

		if (price > 0) {
			DecimalFormat format = new DecimalFormat("#,##0");
			priceText = String.format(getString(getResources().getIdentifier("eltetec_offerwall_cps_price", "string", getPackageName())), format.format(price));
			
		} else {
			priceText = String.format(getString(getResources().getIdentifier("eltetec_offerwall_cps_price", "string", getPackageName())), "0");
		}

		priceView.setText(priceText);
	}

	/**
	 * Colors the label by ad categories 1 to 6. An unknown value is logged, and the background
	 * stays as the layout set it.
	 */
	private void setCategoryColor(TextView categoryView, OfferItem offer) {
		switch (offer.getAdCategoryInt()) {
			case 1:
				categoryView.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_cpi", "color", getPackageName())));
				break;
				
			case 2:
				categoryView.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_cpe", "color", getPackageName())));
				break;
				
			case 3:
				categoryView.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_cps", "color", getPackageName())));
				break;
				
			case 4:
				categoryView.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_cpc", "color", getPackageName())));
				break;
				
			case 5:
				categoryView.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_cpa", "color", getPackageName())));
				break;
				
			case 6:
				categoryView.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_cpm", "color", getPackageName())));
				break;

			default:
				Logger.error(TAG, "------ not found category!! : " + offer.getAdCategory());
				break;
		}
	}

	/**
	 * Asks PackageManager for the package, and a NameNotFoundException means it is not installed.
	 * An empty name returns false without a lookup.
	 */
	final boolean isPackageInstalled(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}

		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;

		} catch (PackageManager.NameNotFoundException e) {
			// not installed
		}

		return false;
	}

	/**
	 * Every load shows the progress indicator, and DetailLoadListener hides it on success or
	 * error. This call passes the full offer, while the direct variant calls requestDetailView
	 * with the item that holds only the appkey.
	 */
	private void requestDetail() {
		Logger.info(TAG, "requestDetail");
		showProgress();

		OfferDetailLoader detailLoader = new OfferDetailLoader(this, detailCallback);
		detailLoader.requestDetail(userInfo, offerwall);
	}

	private void requestDetailDirect() {
		Logger.info(TAG, "requestDetailDirect");
		showProgress();

		OfferDetailLoader detailLoader = new OfferDetailLoader(this, detailCallback);
		detailLoader.requestDetailView(userInfo, offerwall);
	}

	/**
	 * Starts the try step for the offer's appkey, and RequestResultListener opens the returned
	 * URL. offerwall must be set, which JoinClickListener checks before calling.
	 */
	final void requestTracking() {
		Logger.info(TAG, "requestAttp");
		showProgress();

		OfferwallLoader requestLoader = new OfferwallLoader(this, requestCallback);
		requestLoader.requestAttp(userInfo, offerwall.getAppKey());
	}

	/**
	 * Reports completion with the whole offer. RequestResultListener then shows the returned
	 * message and launches the offer's app.
	 */
	final void requestComplete() {
		Logger.info(TAG, "requestComp");
		showProgress();

		OfferwallLoader requestLoader = new OfferwallLoader(this, requestCallback);
		requestLoader.requestComplete(userInfo, offerwall);
	}

}
