package com.quadelia.core.View.TabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.View.CBaseView;
import com.quadelia.toolbox.Ulit.Result.CResultText;

/**
 * A single tab item whose layout is view_tab, holding an icon and an optional title.
 */
public class CTabView extends CBaseView {

    private ImageView   m_pIConImageView;
    private TextView    m_pTitleTextView;

    /**
     * CTabView 객체 생성
     * @param pContext 객체에 의존적인 context
     * @return CTabView 생성된 객체
     */
    public static CTabView create (Context pContext) {
        return new CTabView(pContext);
    }

    /**
     * CTabView 생성자
     * @param pContext 객체에 의존적인 context
     */
    public CTabView(Context pContext) {
        this(pContext, null);
    }

    /**
     * CTabView 생성자
     * @param pContext 객체에 의존적인 context
     * @param pAttrs 속성
     */
    public CTabView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    @Override
    protected void create() {
        // NOP
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_tab;
    }

    /**
     * 아이콘 이미지 뷰를 획득한다.
     * @return ImageView 아이콘 이미지 뷰
     */
    private ImageView getIConImageView () {

        // The child view is looked up once and cached. If the id is not found, nothing is cached
        // and the lookup repeats on every call.
        if ( m_pIConImageView == null ) {
            m_pIConImageView = findViewById(R.id.view_tab_icon_image_view);
        }
        return m_pIConImageView;
    }

    /**
     * 제목 텍스트 뷰를 획득한다.
     * @return TextView 제목 텍스트 뷰
     */
    private TextView getTitleTextView () {

        if ( m_pTitleTextView == null ) {
            m_pTitleTextView = findViewById(R.id.view_tab_title_text_view);
        }
        return m_pTitleTextView;
    }

    /**
     * 아이콘 이미지 아이디를 지정한다.
     * @param nLogoImageResID 이미지 아이디
     */
    public void setIconImage (int nLogoImageResID) {
        getIConImageView().setImageResource(nLogoImageResID);
    }

    /**
     * 제목 텍스트를 지정한다.
     * @param strTitleText 제목 텍스트
     */
    public void setTitleText (String strTitleText) {

        // A blank title hides the title view. The else branch sets the text and shows the view.
        if ( CResultText.isBlankText(strTitleText) == true ) {
            getTitleTextView().setVisibility(View.GONE);
        }
        else {
            getTitleTextView().setText(strTitleText);
            getTitleTextView().setVisibility(View.VISIBLE);
        }
    }
}
