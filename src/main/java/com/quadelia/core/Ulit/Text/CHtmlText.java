/*
 * Builds the terms-agreement text as a Spanned by coloring the terms and policy labels with the
 * main color and substituting them into a template string; init must store a Context before
 * getTermsText runs.
 */
package com.quadelia.core.Ulit.Text;

import android.content.Context;
import android.text.Spanned;

import com.quadelia.core.R;
import com.quadelia.toolbox.Ulit.Result.CResultColor;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CHtmlText {

    /**
     * Shared by every call and null until init; getTermsText calls getString on it, so init must
     * come first.
     */
    static private Context m_pContext;

    private final static String KEY_SEARCH_01 = "[*]";
    private final static String KEY_SEARCH_02 = "[**]";
    private final static String KEY_SEARCH_03 = "[***]";


    public static synchronized void init(Context pContext) {
        m_pContext = pContext;
    }

    private static Context getContext() {
        return m_pContext;
    }


    public static Spanned getTermsText() {
        // %X prints the ARGB int in hex and substring(2) drops the alpha pair, e.g. 0xFF3366CC
        // gives "FF3366CC" and then "3366CC" for the font tag.
        String pColor = String.format("%X", CResultColor.getColor(getContext(), R.color.MAIN_COLOR)).substring(2);

        String pTermsOfService = "<font color=\"#" + pColor + "\">" + getContext().getString(R.string.ch_terms_of_service) + "</font>";
        String pPrivatePolicy = "<font color=\"#" + pColor + "\">" + getContext().getString(R.string.ch_terms_private_policy) + "</font>";

        String pText = getContext().getString(R.string.ch_terms_agree_text);
        pText = pText.replace(KEY_SEARCH_01, pTermsOfService);
        pText = pText.replace(KEY_SEARCH_02, pPrivatePolicy);

        return CResultText.getHtmlText(pText);
    }
}
