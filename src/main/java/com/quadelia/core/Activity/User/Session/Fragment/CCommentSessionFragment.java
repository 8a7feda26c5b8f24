package com.quadelia.core.Activity.User.Session.Fragment;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;

public class CCommentSessionFragment extends CBaseFragment
{
    // 처음 시작을 관리하는 함수
    @Override
    protected void init()
    {

    }

    // 리소스 레이아웃 아이디를 반환하는 함수
    @Override
    protected int getResourceID() { return R.layout.fragment_session_comment; }
}
