/*
 * Hosts an ad list screen inside a host activity, configured through the argument keys that the
 * factory methods store. On creation it compares the decrypted ad id with an id kept in default
 * shared preferences and removes itself when they differ. The id "999" skips that setup and every
 * request and shows a cancelled message instead. On first resume it fetches a package list from
 * the server, reports which of those packages are installed, and then loads the ad list into a
 * RecyclerView adapter; later resumes only reload the list. The adapter calls back through
 * HolderInterface, where setCpi sends a request and, after an optional age confirmation,
 * startDetailWeb opens the detail activity with the session values.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.brabelor.http.HttpManager;
import com.brabelor.http.api.AdItem;
import com.brabelor.http.api.AdSyncApiService;
import com.brabelor.http.api.BaseResult;
import com.brabelor.http.api.ResAdList;
import com.brabelor.http.api.ResGetPackages;
import com.brabelor.http.util.DialogUtil;

import java.net.URLDecoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdSyncFragment extends Fragment implements HolderInterface {
    // fragment initialization parameters
    private static final String ARG_AD_ID = "ad_id";
    private static final String ARG_PARTNER_ID = "partner_id";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_PUB_IDX = "pub_idx";
    private static final String ARG_DEVICE_ID = "device_id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CUST_ID = "cust_id";
    private static final String ARG_TEST = "test";

    /**
     * Filled from the arguments in onCreate; when the ad id is "999" only mAdId is read and the
     * rest stay null or false.
     */
    private String mAdId;
    private String mPartnerId;
    private String mUid;
    private String mPubIdx;
    private String mDevId;
    private String mTitle;
    private String mCustomerId;
    private boolean mTest;
    /**
     * Six-digit hex RGB string taken from the manifest's title_bar_color meta-data, or null when
     * that value is absent or zero; passed on to the detail activity.
     */
    private String mTitleColor;
    /**
     * True until the first onResume, which picks the package-report path instead of a plain
     * reload.
     */
    private boolean mIsStart = true;

    private OnFragmentInteractionListener mListener;

    private RecyclerView mRvAdList;
    /**
     * Created on the first successful list response and reused afterwards, so later loads only
     * swap its data.
     */
    private AdAdapter mAdAdapter;

    public AdSyncFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AdSyncFragment.
     */
    public static AdSyncFragment newInstance(String adId, String partnerId,
                                          String userId, String pubIdx, String deviceId,
                                          String title, String customerId, boolean test) {
        AdSyncFragment fragment = new AdSyncFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AD_ID, adId);
        args.putString(ARG_PARTNER_ID, partnerId);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_PUB_IDX, pubIdx);
        args.putString(ARG_DEVICE_ID, deviceId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CUST_ID, customerId);
        args.putBoolean(ARG_TEST, test);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the ad id, so for any id other than "999" onCreate reads the remaining keys as
     * null and the test flag as false.
     */
    public static AdSyncFragment newInstance(String adId) {
        AdSyncFragment fragment = new AdSyncFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AD_ID, adId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAdId = getArguments().getString(ARG_AD_ID);
            // The "999" id bypasses argument loading and the advertiser-id check entirely;
            // onCreateView and the network methods test the same value.
            if (!mAdId.equals("999")) {
                mPartnerId = getArguments().getString(ARG_PARTNER_ID);
                mUid = getArguments().getString(ARG_USER_ID);
                mPubIdx = getArguments().getString(ARG_PUB_IDX);
                mDevId = getArguments().getString(ARG_DEVICE_ID);
                mTitle = getArguments().getString(ARG_TITLE);
                mCustomerId = getArguments().getString(ARG_CUST_ID);
                mTest = getArguments().getBoolean(ARG_TEST);

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Falls back to an empty string when nothing was saved, which then goes through
                // the same decode and decrypt steps as a real value.
                String savedAdverId = preferences.getString("pref_key_adver_id", "");
                try {
                    // Both values are URL-decoded before being passed to AES_Util.decrypt, so the
                    // comparison below is made on the decrypted forms.
                    String encodedAdId = URLDecoder.decode(mAdId, "UTF-8");
                    String encodedAdverId = URLDecoder.decode(savedAdverId, "UTF-8");
                    String decodedAdId = AES_Util.decrypt(encodedAdId);
                    String decodedAdverId = AES_Util.decrypt(encodedAdverId);
                    // the ad id no longer matches the stored advertiser id
                    if (!decodedAdverId.equals(decodedAdId)) {
                        Toast.makeText(getActivity(), "속성변경으로 광고가 종료됩니다", Toast.LENGTH_LONG).show();
                        // Only commits the removal of this fragment; onCreate keeps running, so
                        // the session flag below is still cleared.
                        finish();
                    }
                } catch (Exception e) {
                    // Any decode or decrypt exception is only logged, and the fragment then stays
                    // shown as if the ids matched.
                    e.printStackTrace();
                }

                BrabelorSession.setIsStartedAdList(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.as2_sdk_fragment_ad_list, container, false);

        mRvAdList = v.findViewById(R.id.as2_sdk_ad_list);
        mRvAdList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Bundle.getInt returns 0 for a missing key, so 0 doubles as the value meaning no color
        // was configured.
        int color = 0;
        try {
            ApplicationInfo applicationInfo = requireActivity().getPackageManager()
                    .getApplicationInfo(requireActivity().getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                color = applicationInfo.metaData.getInt("title_bar_color");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (color != 0) {
            // The mask drops the alpha byte and %06X zero-pads, so 0xFF3366CC becomes "3366CC" and
            // 0xFF0000FF becomes "0000FF".
            mTitleColor = String.format("%06X", (0xFFFFFF & color));
        }

        // Replaces the list with the empty-state text; the RecyclerView stays without an adapter
        // because reload returns early for this id.
        if (mAdId.equals("999")) {
            TextView emptyState = v.findViewById(R.id.as2_sdk_empty_state);
            emptyState.setVisibility(View.VISIBLE);
            emptyState.setText(R.string.adid_cancelled);
            mRvAdList.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume reports installed packages, and that flow calls reload() once it is
        // done. Later resumes reload directly. mIsStart drops to false before any response
        // arrives. The "999" fragment makes no request, as in reload().
        if (mIsStart && !mAdId.equals("999")) {
            checkPackages("61");
            mIsStart = false;
        } else {
            reload();
        }
    }

    private void reload() {
        // Guard for the "999" fragment, which must never request the ad list.
        if (mAdId.equals("999")) return;

        HttpManager.getInstance().getApiService().getAdList(mPartnerId, mUid, mPubIdx).enqueue(new Callback<ResAdList>() {
            @Override
            public void onResponse(@NonNull Call<ResAdList> call, @NonNull Response<ResAdList> response) {
                ResAdList res = response.body();
                if (res != null && res.getResult()) {
                    // Builds the adapter once and afterwards refreshes the same instance in place,
                    // so scroll state and the listener survive reloads.
                    if (mAdAdapter == null) {
                        mAdAdapter = new AdAdapter(getActivity(), res.getAdList(), res.getBannerList(),
                                res.getCompleteList(), res.getSavePoint(), res.getPointName());
                        mRvAdList.setAdapter(mAdAdapter);
                    } else {
                        mAdAdapter.setData(res.getAdList(), res.getBannerList(),
                                res.getCompleteList(), res.getSavePoint(), res.getPointName());
                        mAdAdapter.notifyDataSetChanged();
                    }
                    String csUrl = res.getCsUrl();
                    // Rebinds the click listener and support URL after every successful load,
                    // because the URL can change between responses.
                    mAdAdapter.setHolderListener(AdSyncFragment.this, csUrl);
                } else if (res == null) {
                    LogUtil.e("Get AdList API Error : " + response.code());
                    Toast.makeText(getActivity(), R.string.err_network, Toast.LENGTH_SHORT).show();
                } else {
                    LogUtil.e("Get AdList API Error : " + res.getResultMesg());
                    Utils.showErrorToast(getActivity(), res);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResAdList> call, @NonNull Throwable t) {
                LogUtil.e("get AdList API Fail : " + t.getMessage());
                Toast.makeText(getActivity(), R.string.err_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Launches FreePangPang with the detail URL and ad number plus the session values; mTitleColor
     * may be null when no color was configured.
     */
    @Override
    public void startDetailWeb(String detailUrl, int adNo) {
        Intent intent = new Intent(getActivity(), FreePangPang.class);
        intent.putExtra("com.brabelor.det_url", detailUrl);
        intent.putExtra("com.brabelor.cust_id", mCustomerId);
        intent.putExtra("com.brabelor.pub_idx", mPubIdx);
        intent.putExtra("com.brabelor.uid_num", mUid);
        intent.putExtra("com.brabelor.title", mTitle);
        intent.putExtra("com.brabelor.ad_no", adNo);
        intent.putExtra("com.brabelor.title_color", mTitleColor);
        intent.putExtra("com.brabelor.test", mTest);
        startActivity(intent);
    }

    /**
     * Sends the ad number with the user, partner, device and ad ids, then opens the detail page
     * when the server accepts it or returns a result code of 3000 or higher. Other result codes
     * show the server's error toast; a null body shows the network error and stops.
     */
    @Override
    public void setCpi(final AdItem item) {
        Call<BaseResult> call = HttpManager.getInstance().getApiService().setCpi(String.valueOf(item.getAdNo()), mUid, mPartnerId, mDevId, mAdId);
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(@NonNull Call<BaseResult> call, @NonNull Response<BaseResult> response) {
                BaseResult res = response.body();
                if (res == null) {
                    LogUtil.e("Set CPI API Failed : " + response.code());
                    Toast.makeText(getActivity(), R.string.err_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtil.d("set cpi API Res = " + res.getResult());
                if (res.getResult() || res.getResultCode() >= 3000) {
                    checkAgeLimitAndStartDetail(item);
                } else {
                    LogUtil.e("Set CPI API Failed : " + res.getResultMesg());
                    Utils.showErrorToast(getActivity(), res);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResult> call, @NonNull Throwable t) {
                LogUtil.e("set cpi API Failed : " + t.getMessage());
                // A transport failure still continues to the detail page, unlike a response with a
                // null body, which stops.
                checkAgeLimitAndStartDetail(item);
            }
        });
    }

    /**
     * Items with a positive age limit first show their alert message in a confirm dialog, and the
     * detail page opens only from the positive button, since null is passed as the other listener.
     * Items with a limit of 0 or less open directly.
     */
    private void checkAgeLimitAndStartDetail(final AdItem item) {
        if (item.getAgeLimit() > 0) {
            DialogUtil.getInsance(getActivity()).showMessageConfirm(item.getAlertMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDetailWeb(item.getDetailUrl(), item.getAdNo());
                }
            }, null);
        } else {
            startDetailWeb(item.getDetailUrl(), item.getAdNo());
        }
    }

    /**
     * Removes only this fragment, not the activity. requireActivity throws IllegalStateException
     * once detached, and commit does so after the activity saved its state; both are caught and
     * logged.
     */
    private void finish() {
        try {
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains two requests: getPackages returns package names and a package number, then
     * setPackages reports which of those names are installed. A null body, a false result or a
     * failed getPackages call removes the fragment. Once setPackages is sent, its success and
     * failure both continue the same way, finishing when target is null and otherwise reloading
     * the list.
     */
    private void checkPackages(final String target) {
        AdSyncApiService service = HttpManager.getInstance().getApiService();
        service.getPackages(mUid, mAdId, target).enqueue(new Callback<ResGetPackages>() {
            @Override
            public void onResponse(@NonNull Call<ResGetPackages> call, @NonNull Response<ResGetPackages> response) {
                ResGetPackages res = response.body();
                if (res == null) {
                    LogUtil.e("get packages API Failed : " + response.code());
                    finish();
                    return;
                }
                if (res.getResult()) {
                    String installed = checkInstallPackage(res.getData());
                    // Echoes back the package number from the first response so the server can
                    // match the installed flags to the list it sent.
                    service.setPackages(res.getPackageNum(), mUid, mAdId, installed)
                            .enqueue(new Callback<BaseResult>() {
                                @Override
                                public void onResponse(@NonNull Call<BaseResult> call, @NonNull Response<BaseResult> response) {
                                    LogUtil.d("set packages success");
                                    // The success callback does not read the response body, so any
                                    // HTTP response counts as done.
                                    if (target == null) {
                                        finish();
                                    } else {
                                        reload();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<BaseResult> call, @NonNull Throwable t) {
                                    LogUtil.e("set packages API Failed : " + t.getMessage());
                                    if (target == null) {
                                        finish();
                                    } else {
                                        reload();
                                    }
                                }
                            });
                } else {
                    LogUtil.e("get packages API Failed : " + res.getResultMesg());
                    // Shows the server's error toast before removing the fragment, so the user
                    // sees why the list is gone.
                    Utils.showErrorToast(getActivity(), res);
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResGetPackages> call, @NonNull Throwable t) {
                LogUtil.e("get packages API Failed : " + t.getMessage());
                finish();
            }
        });
    }

    // one character per package: "1" if installed, "0" if not
    private String checkInstallPackage(List<String> data) {
        // A null list reports an empty string, the same result as an empty list.
        if (data == null) return "";
        String installed = "";
        PackageManager pm = requireActivity().getPackageManager();
        // Flags follow list order: for ["a", "b", "c"] with only "b" installed the result is
        // "010".
        for (String p : data) {
            try {
                pm.getPackageInfo(p, PackageManager.GET_ACTIVITIES);
                installed += "1";
            } catch (PackageManager.NameNotFoundException e) {
                installed += "0";
            }
        }
        return installed;
    }

}
