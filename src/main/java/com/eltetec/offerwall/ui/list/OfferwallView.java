/*
 * Builds and runs an offer list screen on top of a ListView. createView inflates one of three
 * layouts chosen by the view type, then either proceeds through a PermissionChecker or starts a
 * separate permission activity. Offers are fetched through OfferwallLoader, and every response
 * comes back to the shared loaderListener. The offerwalls list holds the loaded items, and
 * sorting, tab filtering, removal and lookups all read or change it. updateLayout builds the
 * adapter, header and footer on its first call and afterwards only swaps items. createView must
 * run before refresh, because refresh uses the close listener that createView sets.
 */
package com.eltetec.offerwall.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.EltetecOfferwallReqCloseListener;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.PointSummary;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.EltetecPermissionActivity;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;
import com.eltetec.offerwall.ui.contact.EltetecContactLandScapeActivity;
import com.eltetec.offerwall.utils.loader.LoaderCallback;
import com.eltetec.offerwall.utils.loader.OfferwallLoader;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.permission.PermissionChecker;
import com.eltetec.offerwall.utils.pref.PrefStore;
import com.eltetec.offerwall.utils.device.IntegrityChecker;
import com.eltetec.offerwall.utils.view.dialog.MessageDialog;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;
import com.eltetec.offerwall.utils.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class OfferwallView {
	
	/**
	 * Log tag passed to every Logger call in this class.
	 */
	static final String TAG = "d";
	
	/**
	 * Values of sortMode that updateSortText compares against; zero and two select the same label,
	 * and any other value selects the other label.
	 */
	private static final int STATE_ZERO = 0;
	private static final int STATE_ONE = 1;
	private static final int STATE_TWO = 2;

	Context context;
	RequestParams userInfo;
	
	/**
	 * When true, updateLayout adds or shows a title header for list and grid view types even if
	 * the view info does not enable one.
	 */
	private boolean forceHeader;
	
	/**
	 * Both start false; refreshOfferwall reads isLoaded to choose between requesting settings and
	 * updating the loaded list.
	 */
	boolean isLoaded;
	boolean isReady;

	/**
	 * Raw list of OfferItem objects, created empty by createView; adapters receive either this
	 * list or a filtered copy of it.
	 */
	ArrayList offerwalls;
	
	/**
	 * Supplies point info to the list adapter; updateLayout dereferences it for non-grid view
	 * types, so it must be assigned before their first updateLayout.
	 */
	PointSummary offerwallHelper;
	private LinearLayout headerLayout;
	private FrameLayout headerCloseLayout;
	private LinearLayout tabLayout;
	private LinearLayout tabLine;
	private LinearLayout gapLayout;
	private LinearLayout sortLayout;
	private TextView headerTitle;
	private TextView tab1View;
	private TextView tab2View;
	private TextView sortText;
	private TextView footerText;
	private TextView emptyText;
	private RelativeLayout footerContainer;
	private EltetecCornerNetImageView cornerImageView;
	
	/**
	 * 0 selects the first tab, which shows offers not yet participated in; any other value shows
	 * participated offers (see filterOfferwalls).
	 */
	private int tabIndex;
	/**
	 * Starts at 0; only updateSortText reads it here, to pick the sort label.
	 */
	int sortMode;
	
	/**
	 * Only one adapter is used for a view: the list adapter for view types above or below 2, the
	 * grid adapter for exactly 2.
	 */
	private OfferwallListAdapter listAdapter;
	private OfferwallGridAdapter gridAdapter;
	ListView listView;

	/**
	 * Set by createView and called to ask the host to close when permissions or the terms flag are
	 * missing.
	 */
	EltetecOfferwallReqCloseListener reqCloseListener;
	
	/**
	 * Created on the first showLoading that gets past its checks, and reused afterwards.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Stores the inputs and resets the tab index and sort mode; it also clears the stored
	 * tried-item key, so refreshOfferwall does not resend a request left over from an earlier
	 * view.
	 */
	public OfferwallView(Context context, RequestParams userInfo, boolean forceHeader) {
		this.context = context;
		this.userInfo = userInfo;
		this.forceHeader = forceHeader;
		
		isLoaded = false;
		isReady = false;
		
		tabIndex = 0;
		
		// 물어볼 ATTP 아이템 정리
		PrefStore.getInstance().putString(context, "offerwall_tried_attp_key", null);
		
		sortMode = 0;
		
		Logger.info(TAG, "new offerwall list : " + userInfo.getViewInfo().toString());
	}
	
	/**
	 * Checks permissions through a PermissionChecker built with a null callback, so only isGranted
	 * is used; if they are denied, it shows a toast and asks the host to close.
	 */
	public void refresh() {
		Logger.debug(TAG, "refresh");
		
		PermissionChecker permissionUtil = new PermissionChecker(context, null);
		if (permissionUtil.isGranted()) {
			refreshOfferwall();
		} else {
			Logger.error(TAG, "onReqClose");
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_permission_denied", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
			reqCloseListener.onReqClose();
		}

	}
	
	/**
	 * The second gate is the stored terms-agreement flag, which createView sets when the view info
	 * does not require terms. With the flag set, an unloaded view reloads userInfo from the
	 * EltetecOfferwall singleton and requests settings. A loaded view with items applies pending
	 * changes, and a loaded view with no items requests the list again with reset true.
	 */
	private void refreshOfferwall() {
		Logger.error(TAG, "refreshOfferwall - offerwallList");
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		
		boolean isPermissionChecked = PrefStore.getInstance().getBoolean(context, "offerwall_terms_agree_key", false);
		Logger.error(TAG, "refresh : checked=" + isPermissionChecked);
		if (isPermissionChecked) {
			// 페이지 리로드가 안된 경우
			if (!isLoaded) {
				// userInfo 갱신
				userInfo = EltetecOfferwall.getInstance().getUserInfo();
				
				requestPopup();
			} else {
				//removedItem
				if (offerwalls != null && offerwalls.size() != 0) {
					// The removal key is read and then cleared right away, so a stored removal is
					// applied at most once even if refresh runs again.
					String appkey = PrefStore.getInstance().getString(context, "offerwall_list_remove_appkey", null);
					PrefStore.getInstance().putString(context, "offerwall_list_remove_appkey", null);
					if (appkey != null) {
						removeOfferwallItem(appkey);
					}
					
					//attpItem
					String tried_attp = PrefStore.getInstance().getString(context, "offerwall_tried_attp_key", null);
					if (tried_attp != null) {
						for (Iterator iterator = offerwalls.iterator(); iterator.hasNext();) {
							OfferItem item = (OfferItem) iterator.next();
							if (tried_attp.equals(item.getAppKey())) {
								if (item.isParticipated()) {
									continue;
								} else {
									requestOfferById(tried_attp);
									break;
								}
							}
						}
					} // end if
					
				} else {
					loadOfferwallList(true);
				}
			}
		} else {
			Logger.error(TAG, "onReqClose");
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_permission_denied", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
			reqCloseListener.onReqClose();
		}
	}

	/**
	 * Does nothing when the view info turns loading off. Casting the context to Activity throws
	 * for other contexts, which the catch absorbs, and no dialog is shown on a finishing activity.
	 */
	private void showLoading(boolean fromCoin) {
		if (userInfo != null && userInfo.getViewInfo() != null && !userInfo.getViewInfo().isLoadingVisible()) {
			return;
		}
		
		try {
			if (!((Activity) context).isFinishing()) {
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(context);
				}
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same gate as showLoading, so when loading is turned off the dialog is neither shown
	 * nor dismissed; a dialog that was never created is skipped.
	 */
	final void hideLoading() {
		if (userInfo != null && userInfo.getViewInfo() != null && !userInfo.getViewInfo().isLoadingVisible()) {
			return;
		}
		
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null without a listener. Otherwise it picks a layout by view type: above 2 the
	 * premium layout, below 2 the plain list layout, and exactly 2 the grid layout. Only the grid
	 * layout binds the gap view, which updateLayout later shows for grid with tabs. The list view
	 * and the move-to-top control are found by the same ids in every layout.
	 */
	public View createView(EltetecOfferwallReqCloseListener listener) {
		if (listener == null) {
			System.out.println("EltetecOfferwallReqCloseListener null");
			return null;
		}
		reqCloseListener = listener;
		
		// A new empty list means refreshOfferwall sees zero items until a load fills it.
		offerwalls = new ArrayList();

		View view = null;
		
		int viewType = userInfo.getViewInfo().getViewType();
		
	
		if (viewType > 2) {
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_premium", "layout", context.getPackageName()), null, false);
			bindTabs(view);
		} else if (viewType < 2) {
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall", "layout", context.getPackageName()), null, false);
			bindTabs(view);
		} else {
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid", "layout", context.getPackageName()), null, false);
			bindTabs(view);
			gapLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_gap", "id", context.getPackageName()));
		}
		
		listView = view.findViewById(context.getResources().getIdentifier("listview_eltetec_offerwall", "id", context.getPackageName()));

		// The move-to-top control starts hidden and gets its click and scroll listeners only when
		// the view info enables it.
		final LinearLayout layoutMoveToTop = view.findViewById(context.getResources().getIdentifier("layout_move_top", "id", context.getPackageName()));
		layoutMoveToTop.setVisibility(View.GONE);
		if (userInfo.getViewInfo().isMoveTopEnabled()) {
			layoutMoveToTop.setOnClickListener(new MoveTopClickListener(this));
			listView.setOnScrollListener(new MoveTopScrollListener(this, layoutMoveToTop));
		}
		
		// permission request
		if (EltetecOfferwall.getInstance().getUserInfo() == null && userInfo != null) {
			EltetecOfferwall.getInstance().setuserInfo(userInfo);
		}
		
		// When terms are not required, agreement is recorded as given, so the check below and
		// refreshOfferwall's check pass on the flag alone.
		if (userInfo != null && userInfo.getViewInfo() != null && !userInfo.getViewInfo().isTermsRequired()) {
			PrefStore.getInstance().putBoolean(context, "offerwall_terms_agree_key", true);
		}
		
		PermissionChecker permissionUtil = new PermissionChecker(context, 
				new PermissionCallback(this));
		boolean isPermissionChecked = PrefStore.getInstance().getBoolean(context, "offerwall_terms_agree_key", false);
		
		// With permissions and agreement both in place, the checker proceeds and reports to
		// PermissionCallback. Otherwise the permission activity is started with userInfo, and the
		// view is still returned.
		if (permissionUtil.isGranted() && isPermissionChecked) {
			permissionUtil.proceed();
		} else {
			Intent intent = new Intent(context, EltetecPermissionActivity.class);
			intent.putExtra("userInfo", userInfo);
			context.startActivity(intent);
		}
		
		return view;
	}
	
	/**
	 * Title header for list and grid layouts. Types below 2 inflate the list header, hide its
	 * close area and paint its container with the theme color; other types inflate the grid
	 * header. The header also carries the sort control, so setupSortHeader runs on it too.
	 */
	private View createHeaderView() {
		View view = null;
		int adapterViewType = userInfo.getViewInfo().getViewType();
		if (adapterViewType < 2) {
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_header", "layout", context.getPackageName()), listView, false);

			FrameLayout headerCloseLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_header_close", "id", context.getPackageName()));
			headerCloseLayout.setVisibility(View.INVISIBLE);
			LinearLayout headerContainer = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_header_container", "id", context.getPackageName()));
			headerContainer.setBackgroundColor(userInfo.getViewInfo().getThemeColor());
		} else {
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid_header", "layout", context.getPackageName()), listView, false);
		}
		TextView header_title = view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_header_title", "id", context.getPackageName()));
		if (header_title != null) {
			header_title.setBackgroundColor(userInfo.getViewInfo().getThemeColor());
			header_title.setText(userInfo.getViewInfo().getTitle());
		}
		setupSortHeader(view);
		return view;
	}
	
	/**
	 * Sort-only header, used where no title header is added.
	 */
	private View createSortHeaderView() {
		View view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_sort_header", "layout", context.getPackageName()), listView, false);
		setupSortHeader(view);
		return view;
	}
	
	/**
	 * Each call rebinds the shared sortText field to the header just built, so updateSortText
	 * changes the label on the most recent header.
	 */
	private void setupSortHeader(View view) {
		if (view == null) {
			return;
		}
		FrameLayout sortLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_sort", "id", context.getPackageName()));
		sortLayout.setOnClickListener(new SortClickListener(this));
		sortText = view.findViewById(context.getResources().getIdentifier("text_eltetec_sort_text", "id", context.getPackageName()));
		if (sortText != null) {
			sortText.setTextColor(userInfo.getViewInfo().getThemeColor());
			updateSortText();
		}
	}
	
	/**
	 * The label depends only on sortMode: 0 or 2 give the high label and anything else the low
	 * label, each with a leading space.
	 */
	final void updateSortText() {
		if (sortText != null) {
			String text = "";
			if (sortMode == STATE_ZERO || sortMode == STATE_TWO) {
				text = " " + context.getString(context.getResources().getIdentifier("eltetec_offerwall_sort_high", "string", context.getPackageName()));
			} else {
				text = " " + context.getString(context.getResources().getIdentifier("eltetec_offerwall_sort_low", "string", context.getPackageName()));
			}
			sortText.setText(text);
			
			if (sortMode == STATE_ZERO || sortMode == STATE_TWO) {
				text = " " + context.getString(context.getResources().getIdentifier("eltetec_offerwall_sort_high", "string", context.getPackageName()));
				sortText.setText(text);
			}
		}
	}
	
	/**
	 * With focused true the current order is only reversed, so items ordered 10, 5, 1 become 1, 5,
	 * 10; with focused false they are sorted by CoinComparator. If either throws, the exception is
	 * caught and the list keeps its order. The result is then shown, through the tab filter when
	 * tabs are on, with reset true so no reset task is posted.
	 */
	void sortOfferwalls(boolean focused) {
		Logger.debug(TAG, "updateSortList : isHigh=" + focused);
		
		try {
			if (focused) {
				Collections.reverse(offerwalls);
			} else {
				Collections.sort(offerwalls, sortComparator);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (offerwalls != null) {
			for (Iterator iterator = offerwalls.iterator(); iterator.hasNext();) {
				OfferItem offerItem = (OfferItem) iterator.next();
				Logger.info(TAG, "title=" + offerItem.getAppName() + ", coin_int=" + offerItem.getCoinInt() + ", coin=" + offerItem.getCoin());
			}
		}

		if (userInfo.getViewInfo().isTabEnabled()) {
			filterOfferwalls(true);
		} else {
			updateLayout(offerwalls, true);
		}
	}
	
	/**
	 * Built with a back reference to this view when the instance is created.
	 */
	private final Comparator sortComparator = new CoinComparator(this);
	
	/**
	 * Uses the grid footer only for view type 2. The container takes the theme color, and the logo
	 * and question areas get click listeners that refer back to this view.
	 */
	private View createFooterView() {
		View view = null;
		if (userInfo.getViewInfo().getViewType() != 2) {
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_footer", "layout", context.getPackageName()), listView, false);
		} else {
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid_footer", "layout", context.getPackageName()), listView, false);
		}
		
		RelativeLayout footerContainer = view.findViewById(context.getResources().getIdentifier("layout_eltetec_footer_container", "id", context.getPackageName()));
		footerContainer.setBackgroundColor(userInfo.getViewInfo().getThemeColor());
		LinearLayout layout_eltetec_footer_logo = view.findViewById(context.getResources().getIdentifier("layout_eltetec_footer_logo", "id", context.getPackageName()));
		layout_eltetec_footer_logo.setOnClickListener(new FooterLogoClickListener(this));
		TextView text_eltetec_footer_title = view.findViewById(context.getResources().getIdentifier("text_eltetec_footer_title", "id", context.getPackageName()));
		text_eltetec_footer_title.setText(userInfo.getViewInfo().getFooterTitle());
		LinearLayout layout_eltetec_footer_question = view.findViewById(context.getResources().getIdentifier("layout_eltetec_footer_question", "id", context.getPackageName()));
		layout_eltetec_footer_question.setOnClickListener(new FooterQuestionClickListener(this));
		
		return view;
	}
	
	/**
	 * Chooses the portrait or landscape contact activity from the view info and passes userInfo as
	 * an extra.
	 */
	public void openContact() {
		Logger.info(TAG, "contact start");
		
		if (userInfo.getViewInfo().isPortrait()) {
			Intent intent = new Intent(context, EltetecContactActivity.class);
			intent.putExtra("userInfo", userInfo);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, EltetecContactLandScapeActivity.class);
			intent.putExtra("userInfo", userInfo);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Caches tab-related views from the inflated layout. The header title is looked up only for
	 * view types below 3, which is the same test updateTabColors uses. The tabs and tab line are
	 * looked up only when tabs are enabled, with each tab given its own click listener and
	 * resource text.
	 */
	private void bindTabs(View view) {
		if (view == null || userInfo.getViewInfo() == null) {
			return;
		}
		
		tabLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_tab", "id", context.getPackageName()));
		
		if (userInfo.getViewInfo().getViewType() < 3) {
			headerTitle = view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_header_title", "id", context.getPackageName()));
		}
		
		if (userInfo.getViewInfo().isTabEnabled()) {
			tab1View = view.findViewById(context.getResources().getIdentifier("text_eltetec_tab1", "id", context.getPackageName()));
			tab1View.setOnClickListener(new FirstTabClickListener(this));
			tab2View = view.findViewById(context.getResources().getIdentifier("text_eltetec_tab2", "id", context.getPackageName()));
			tab2View.setOnClickListener(new SecondTabClickListener(this));
			
			tab1View.setText(context.getString(context.getResources().getIdentifier("eltetec_offerwall_tab1", "string", context.getPackageName())));
			tab2View.setText(context.getString(context.getResources().getIdentifier("eltetec_offerwall_tab2", "string", context.getPackageName())));
			
			tabLine = view.findViewById(context.getResources().getIdentifier("layout_eltetec_tab_line", "id", context.getPackageName()));
		}
	}
	
	/**
	 * Applies the theme color to the header title for types below 3 and, with tabs on, to the
	 * first tab's text and the tab line. It needs the fields that bindTabs sets.
	 */
	final void updateTabColors() {
		if (userInfo == null || userInfo.getViewInfo() == null) {
			return;
		}
		
		if (userInfo.getViewInfo().getViewType() < 3) {
			headerTitle.setBackgroundColor(userInfo.getViewInfo().getThemeColor());
			headerTitle.setText(userInfo.getViewInfo().getTitle());
		}
		
		if (userInfo.getViewInfo().isTabEnabled()) {
			tab1View.setTextColor(userInfo.getViewInfo().getThemeColor());
			tabLine.setBackgroundColor(userInfo.getViewInfo().getThemeColor());
		}
		
	}
	
	/**
	 * Ignores the index that is already selected. Otherwise it resets both tabs to the unselected
	 * look, marks the chosen tab and calls loadOfferwallList with reset false. With items already
	 * loaded, that only refilters locally for the new tab.
	 */
	void selectTab(int index) {
		if (tabIndex != index) {
			tabIndex = index;
			tab1View.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_unselected_tab", "drawable", context.getPackageName()));
			tab2View.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_unselected_tab", "drawable", context.getPackageName()));
			
			tab1View.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("eltetec_offerwall_tab_text_unselected", "color", context.getPackageName())));
			tab2View.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("eltetec_offerwall_tab_text_unselected", "color", context.getPackageName())));
			if (index == 0) {
				tab1View.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_selected_tab", "drawable", context.getPackageName()));
				tab1View.setTextColor(userInfo.getViewInfo().getThemeColor());
				loadOfferwallList(false);
			} else {
				tab2View.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_selected_tab", "drawable", context.getPackageName()));
				tab2View.setTextColor(userInfo.getViewInfo().getThemeColor());
				loadOfferwallList(false);
			}
		}
	}

	private void release() {
	}
	
	private void resetList(boolean focused) {
		new ArrayList();
	}
	
	/**
	 * Builds a new list instead of changing offerwalls, so the raw list keeps every item across
	 * tab switches. Example: A (participated) and B (not) give [B] on tab 0 and [A] on tab 1.
	 */
	void filterOfferwalls(boolean reset) {
		ArrayList filteredList = new ArrayList();
		for (Iterator iterator = offerwalls.iterator(); iterator.hasNext();) {
			OfferItem item = (OfferItem) iterator.next();
			if (tabIndex == 0) {
				if (!item.isParticipated()) {
					filteredList.add(item);
				}
			} else {
				if (item.isParticipated()) {
					filteredList.add(item);
				}
			}
		} // end for
		
		updateLayout(filteredList, reset);
	}
	
	/**
	 * The first call builds the adapter, adds the header and footer views and sets the adapter.
	 * Later calls only pass the new list to the existing adapter.
	 */
	final void updateLayout(ArrayList currentList, boolean reset) {
		
		if (userInfo.getViewInfo() == null) {
			Logger.error(TAG, "updateLayout : viewInfo null");
		} else {
			Logger.debug(TAG, "updateLayout : viewInfo=" + userInfo.getViewInfo().toString());
		}
		
		int viewType = userInfo.getViewInfo().getViewType();
		boolean isTabEnabled = userInfo.getViewInfo().isTabEnabled();
		// Premium type: a sort header is added, never a title header.
		if (viewType > 2) {
			if (listAdapter == null) {
				listAdapter = new OfferwallListAdapter(context, currentList, offerwallHelper.getPointInfo(), userInfo.getViewInfo(), itemClickListener);
				if (isTabEnabled) {
					tabLayout.setVisibility(View.VISIBLE);
				}
				listView.addHeaderView(createSortHeaderView(), null, false);
				listView.addFooterView(createFooterView(), null, false);
				listView.setAdapter(listAdapter);
			} else {
				// With tabs on and reset false, a reset task is posted to the list's handler, so
				// it runs after the current message, and the items are then replaced.
				if (isTabEnabled) {
					if (!reset) {
						listView.getHandler().post(new PremiumListResetTask(this));
					}
				}
				listAdapter.setItems(currentList);
			}
		} else if (viewType < 2) {
			if (listAdapter == null) {
				listAdapter = new OfferwallListAdapter(context, currentList, offerwallHelper.getPointInfo(), userInfo.getViewInfo(), itemClickListener);
				if (isTabEnabled) {
					tabLayout.setVisibility(View.VISIBLE);
					if (this.forceHeader || userInfo.getViewInfo().isHeaderEnabled()) {
						headerTitle.setVisibility(View.VISIBLE);
					}
				}
				// title header only without tabs; otherwise the sort header
				if (!isTabEnabled && (this.forceHeader || userInfo.getViewInfo().isHeaderEnabled())) {
					listView.addHeaderView(createHeaderView(), null, false);
				} else {
					listView.addHeaderView(createSortHeaderView(), null, false);
				}
				listView.addFooterView(createFooterView(), null, false);
				listView.setAdapter(listAdapter);
			} else {
				if (isTabEnabled) {
					if (!reset) {
						listView.getHandler().post(new ListResetTask(this));
					}
				}
				listAdapter.setItems(currentList);
			}
		} else {
			// Grid type without tabs: forceHeader or an enabled header gives the title header, and
			// otherwise the sort header. With tabs: the sort header, visible tab row and gap, and
			// the title shown only when forced or enabled.
			if (gridAdapter == null) {
				gridAdapter = new OfferwallGridAdapter(context, currentList, userInfo.getViewInfo(), itemClickListener);
				if (!isTabEnabled) {
					if (this.forceHeader) {
						listView.addHeaderView(createHeaderView(), null, false);
					} else {
						if (userInfo.getViewInfo().isHeaderEnabled()) {
							listView.addHeaderView(createHeaderView(), null, false);
						} else {
							listView.addHeaderView(createSortHeaderView(), null, false);
						}
					}
				} else {
					listView.addHeaderView(createSortHeaderView(), null, false);
					tabLayout.setVisibility(View.VISIBLE);
					gapLayout.setVisibility(View.VISIBLE);
					
					if (this.forceHeader || userInfo.getViewInfo().isHeaderEnabled()) {
						headerTitle.setVisibility(View.VISIBLE);
					}
				}
				listView.addFooterView(createFooterView(), null, false);
				listView.setAdapter(gridAdapter);
			} else {
				if (isTabEnabled) {
					if (!reset) {
						listView.getHandler().post(new GridResetTask(this));
					}
				}
				gridAdapter.setItems(currentList);
			}
		}
	}
	
	/**
	 * Only settings are requested here; the response goes to loaderListener instead of being
	 * returned.
	 */
	private void requestPopup() {
		Logger.info(TAG, "requestPopup");
		
		OfferwallLoader loader = new OfferwallLoader(context, loaderListener);
		loader.requestSettings(userInfo);
	}
	
	/**
	 * Every loader built in this class reports to this one callback, so settings, list and
	 * per-item responses all arrive in one place.
	 */
	private LoaderCallback loaderListener = new OfferwallLoaderCallback(this);

	/**
	 * Given to whichever adapter is created, so item clicks come back to this view.
	 */
	private OfferwallItemListener itemClickListener = new OfferwallItemHandler(this);
	
	/**
	 * With tabs on, items present and reset false, it refilters locally and sends no request.
	 * Otherwise IntegrityChecker decides: on success loading is shown and offers are requested; on
	 * failure an alert handled by AbusingDialogListener is shown and nothing is loaded.
	 */
	void loadOfferwallList(boolean reset) {
		Logger.info(TAG, "getOfferwallList");

		if (userInfo.getViewInfo().isTabEnabled() && offerwalls != null && offerwalls.size() > 0 && !reset) {
			filterOfferwalls(false);
		} else {
			IntegrityChecker checker = new IntegrityChecker();
			boolean verified = checker.verify(context, userInfo);
			
			if (verified) {
				showLoading(false);
				
				OfferwallLoader loader = new OfferwallLoader(context, loaderListener);
				loader.requestOffers(userInfo);
			} else {
				MessageDialog dialog = new MessageDialog(context, new AbusingDialogListener(this));
				String message = context.getString(context.getResources().getIdentifier("eltetec_abusing_user", "string",context.getPackageName()));
				dialog.showAlert(null, message,
						context.getString(context.getResources().getIdentifier("eltetec_offerwall_confirm", "string", context.getPackageName())));
			}
		}
	}
	
	/**
	 * Linear search by app key: an empty key or an empty list gives null, and if keys repeat the
	 * first match wins.
	 */
	private OfferItem findOfferwall(String appkey) {
		if (TextUtils.isEmpty(appkey)) {
			return null;
		}
		
		if (offerwalls != null && offerwalls.size() > 0) {
			for (Iterator iterator = offerwalls.iterator(); iterator.hasNext();) {
				OfferItem item = (OfferItem) iterator.next();
				if (item.getAppKey().equals(appkey)) {
					return item;
				}
			} // end for
		} // end if
		return null;
	}
	
	/**
	 * Same search as findOfferwall but returns the position, or -1 for an empty key, an empty list
	 * or no match.
	 */
	private int indexOfOfferwall(String appkey) {
		if (TextUtils.isEmpty(appkey)) {
			return -1;
		}
		
		if (offerwalls != null && offerwalls.size() > 0) {
			for (int i = 0; i < offerwalls.size(); i++) {
				OfferItem item = (OfferItem) offerwalls.get(i);
				if (item.getAppKey().equals(appkey)) {
					return i;
				}
			} // end for
		} // end if
		
		return -1;
	}
	
	/**
	 * Removes only the first item with a matching key, then redraws with reset true. With tabs on,
	 * it first copies the tab state from the singleton's view info, so the singleton must hold
	 * userInfo with view info.
	 */
	private void removeOfferwallItem(String appkey) {
		boolean isDeleted = false;
		for (int i = 0; i < offerwalls.size(); i++) {
			OfferItem item = (OfferItem) offerwalls.get(i);
			if (appkey.equals(item.getAppKey())) {
				offerwalls.remove(i);
				isDeleted = true;
				break;
			}
		} //end for
		
		Logger.info(TAG, "removeOfferwallItem : isDeleted=" + isDeleted);
		
		if (isDeleted) {
			if (userInfo.getViewInfo().isTabEnabled()) {
				userInfo.getViewInfo().setTabState(EltetecOfferwall.getInstance().getUserInfo().getViewInfo().getTabState());
				
				filterOfferwalls(true);
			} else {
				updateLayout(offerwalls, true);
			}
		}
	}
	
	/**
	 * Non-CPI items get a confirm dialog that shows the action plan, handled by AttpDialogListener
	 * for this item. CPI items go straight to requestOffer, unless the package is already
	 * installed; then a toast is shown and nothing is requested.
	 */
	void checkAttp(final OfferItem item) {
		Logger.info(TAG, "checkAttp");
		if (!item.getAdFlag().equals("CPI")) {
			MessageDialog dialog = new MessageDialog(context, new AttpDialogListener(this, item));
			try {
				if (!((Activity) context).isFinishing()) {
					dialog.showConfirm(null, item.getActionPlan(), context.getString(context.getResources().getIdentifier("eltetec_offerwall_confirm", "string", context.getPackageName())), context.getString(context.getResources().getIdentifier("eltetec_offerwall_cancel", "string", context.getPackageName())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (item.getAdFlag().equals("CPI") && isInstalled(item.getPackageName())) {
				Toast.makeText(context, context.getResources().getIdentifier("eltetec_already_installed", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
				return;
			} else {
				requestOffer(item);
			}
		}
	}

	/**
	 * Shows loading and sends the item's app key; the outcome arrives at loaderListener.
	 */
	void requestOffer(OfferItem item) {
		showLoading(true);
		OfferwallLoader loader = new OfferwallLoader(context, loaderListener);
		loader.requestAttp(userInfo, item.getAppKey());
	}
	
	/**
	 * A null item is ignored. A CPI item whose package is not installed gets a toast and goes back
	 * through requestOffer instead of a completion request. Every other item shows loading and
	 * sends a completion request.
	 */
	void requestComplete(OfferItem item) {
		Logger.info(TAG, "requestComp");
		if (item == null) {
			return;
		}
		if (item.getAdFlag().equals("CPI") && !isInstalled(item.getPackageName())) {
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_not_installed", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
			requestOffer(item);
		} else {
			showLoading(true);
			OfferwallLoader loader = new OfferwallLoader(context, loaderListener);
			loader.requestComplete(userInfo, item);
		}
	}
	
	/**
	 * Sends a request by app key without showing loading, which requestOffer does show.
	 */
	private void requestOfferById(String appkey) {
		OfferwallLoader loader = new OfferwallLoader(context, loaderListener);
		loader.requestSuccess(userInfo, appkey);
	}
	
	/**
	 * Treats an empty name as not installed; otherwise it asks PackageManager for the package and
	 * maps NameNotFoundException to false.
	 */
	private boolean isInstalled(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		
		PackageManager pm = context.getPackageManager();
		 
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
