package com.quadelia.toolbox.Custom.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quadelia.toolbox.R;

/**
 * 커스텀 Fragment 생성시 사용되는 CBaseFragment.
 * Inflates getResourceID(), then calls init() once its views can be found.
 */
public abstract class CBaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getResourceID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected String getAppType() {
        return getString(R.string.app_type);
    }

    protected Activity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Fragment의 View에 등록된 뷰를 검색하는 함수
     */
    protected <T extends View> T findViewById(int nResourceID) {
        return getView().findViewById(nResourceID);
    }

    /**
     * Layout 파일의 ResourceID
     */
    protected abstract int getResourceID();

    /**
     * 변수 초기화 함수
     */
    protected abstract void init();
}
