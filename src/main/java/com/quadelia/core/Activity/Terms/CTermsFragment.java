/*
 * Shows the text of one terms document, loaded from a raw resource picked by the fragment's type.
 * create() stores the type both in the arguments bundle and in a field. When the field is empty,
 * getTermsType() reads the type back from the arguments, as it must for a fragment the system
 * recreated from its saved arguments. init() maps the type to its resource and sets the text.
 */
package com.quadelia.core.Activity.Terms;

import android.os.Bundle;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Ulit.Result.CResultFile;

public class CTermsFragment extends CBaseFragment {

    public enum E_TERMS_TYPE {
        SERVICE,
        PRIVATE,
        LOCATION
    }

    // region :: Private Variable
    private static final String ARG_TERMS_TYPE = "terms_type";
    /**
     * Cached type, null until create() sets it or getTermsType() reads it back from the arguments.
     */
    private E_TERMS_TYPE m_eTermsType;
    // endregion;

    // region :: CTermsFragment
    static public CTermsFragment create(E_TERMS_TYPE _eTermsType) {
        // The type is kept in the arguments set here, so build this fragment through create().
        // Otherwise the type is null when init() runs.
        CTermsFragment pFragment = new CTermsFragment();
        Bundle pArgs = new Bundle();
        pArgs.putSerializable(ARG_TERMS_TYPE, _eTermsType);
        pFragment.setArguments(pArgs);
        pFragment.setTermsType(_eTermsType);
        return pFragment;
    }
    // endregion;

    // region :: BaseFragment
    @Override
    protected int getResourceID() { return R.layout.fragment_terms; }
    @Override
    protected void init() {
        createTextView();
    }
    // endregion;

    // region :: Method
    private void createTextView() {
        // This needs a type stored by create(): if getTermsType() returns null, switching on it
        // throws a NullPointerException.
        switch (getTermsType()) {
            case PRIVATE:   getContentTextView().setText(CResultFile.getFileText(getContext(), R.raw.terms_01));  break;
            case SERVICE:   getContentTextView().setText(CResultFile.getFileText(getContext(), R.raw.terms_02));  break;
            case LOCATION:  getContentTextView().setText(CResultFile.getFileText(getContext(), R.raw.terms_03));  break;
        }
    }
    // endregion;

    // region :: Getter & Setter
    private E_TERMS_TYPE getTermsType() {
        // After the system recreates the fragment, the field starts out null, so the type is read
        // once from the arguments and then cached.
        if (m_eTermsType == null && getArguments() != null) {
            m_eTermsType = (E_TERMS_TYPE) getArguments().getSerializable(ARG_TERMS_TYPE);
        }
        return m_eTermsType;
    }
    private TextView getContentTextView() {
        // The view is not cached and is looked up again on each call through the base fragment's
        // findViewById.
        return findViewById(R.id.fragment_terms_text_view);
    }
    private void setTermsType(E_TERMS_TYPE _eTermsType) {
        m_eTermsType = _eTermsType;
    }
    // endregion;
}
