package com.quadelia.core.Activity.Terms;

import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Ulit.Result.CResultFile;

/**
 * Shows the text of one raw terms file, chosen by the type given to create().
 */
public class CTermsFragment extends CBaseFragment {

    public enum E_TERMS_TYPE {
        SERVICE,
        PRIVATE,
        LOCATION
    }

    // region :: Private Variable
    private E_TERMS_TYPE m_eTermsType;
    // endregion;

    // region :: CTermsFragment
    static public CTermsFragment create(E_TERMS_TYPE _eTermsType) {
        // The type lives only in a field set here, so build this fragment through create().
        // Otherwise the type is null when init() runs.
        CTermsFragment pFragment = new CTermsFragment();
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
        // Switching on a null type throws NullPointerException.
        switch (getTermsType()) {
            case PRIVATE:   getContentTextView().setText(CResultFile.getFileText(getContext(), R.raw.terms_01));  break;
            case SERVICE:   getContentTextView().setText(CResultFile.getFileText(getContext(), R.raw.terms_02));  break;
            case LOCATION:  getContentTextView().setText(CResultFile.getFileText(getContext(), R.raw.terms_03));  break;
        }
    }
    // endregion;

    // region :: Getter & Setter
    private E_TERMS_TYPE getTermsType() {
        return m_eTermsType;
    }
    private TextView getContentTextView() {
        // Looked up on every call; nothing is cached.
        return findViewById(R.id.fragment_terms_text_view);
    }
    private void setTermsType(E_TERMS_TYPE _eTermsType) {
        m_eTermsType = _eTermsType;
    }
    // endregion;
}
