package com.quadelia.toolbox.Ulit.Result;

import android.text.Html;
import android.text.Spanned;

/**
 * 문자열 검사 / 변환 함수 모음
 */
public class CResultText {

    /**
     * null, or nothing but white space.
     */
    public static boolean isBlankText(String pText) {
        return pText == null || pText.trim().length() == 0;
    }

    /**
     * Hangul syllables, Latin letters and digits only.
     */
    public static boolean isNickName(String pText) {
        return pText != null && pText.matches("[가-힣a-zA-Z0-9]+");
    }

    /**
     * True when the text holds no special character (Latin letters and digits only).
     */
    public static boolean isSpecial(String pText) {
        return pText != null && pText.matches("[a-zA-Z0-9]+");
    }

    public static Spanned getHtmlText(String pText) {
        return Html.fromHtml(pText, Html.FROM_HTML_MODE_LEGACY);
    }
}
