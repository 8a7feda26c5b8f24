/*
 * Base for helper objects tied to one activity of type T. It stores the activity given at
 * construction and gives subclasses the activity, its application context and the member and
 * setting store singletons.
 */
package com.quadelia.core.Temp;

import android.content.Context;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;

public class CBaseTemp<T extends CAppActivity>
{
    //--------------------------------------------------------------------------------------------//
    // Member Variable
    //--------------------------------------------------------------------------------------------//
    private T m_pActivity;
    //--------------------------------------------------------------------------------------------//
    // Constructors
    //--------------------------------------------------------------------------------------------//
protected  CBaseTemp (T pActivity) { setActivity(pActivity);}
    //--------------------------------------------------------------------------------------------//
    // Get Method
    //--------------------------------------------------------------------------------------------//
protected T              getActivity()          { return m_pActivity;}
/**
 * Returns the application context, not the activity, so it is not bound to the activity's
 * lifecycle or theme.
 */
protected Context        getContext()           { return getActivity().getApplicationContext();}
/**
 * Each call fetches the shared singleton; nothing is cached in this object.
 */
protected CMemberFileStory getMemberFileStory()  { return CMemberFileStory.getInstance(); }
protected CSettingFileStory getSettingFileStory() { return CSettingFileStory.getInstance(); }
    //--------------------------------------------------------------------------------------------//
    // Set Method
    //--------------------------------------------------------------------------------------------//
private  void    setActivity(T pActivity){m_pActivity = pActivity;}
}
