/*
 * Mutable holder for the app's current selections across seven enum kinds, each starting at a
 * fixed default and changed through plain setters. Nothing is static, so every instance from
 * create() or the constructor starts with the defaults and shares no state.
 */
package com.quadelia.core.Ulit.Enum;

import com.quadelia.toolbox.Ulit.Enum.CBaseEnum;

public class CAppEnum extends CBaseEnum
{
    //--------------------------------------------------------------------------------------------//
    // Member Variable
    //--------------------------------------------------------------------------------------------//
    private E_GENDER       m_eGender       = E_GENDER.NONE;
    /**
     * Defaults: no gender, writing a new story, searching stories, profile category, the title
     * comment item and join archives.
     */
    private E_STORY_EDIT   m_eStoryEdit    = E_STORY_EDIT.WRITE;
    private E_SEARCH       m_eSearch       = E_SEARCH.STORY;
    private E_CATEGORY     m_eCategory     = E_CATEGORY.PROFILE;
    private E_COMMENT_ITEM m_eCommentItem  = E_COMMENT_ITEM.TITLE;
    private E_ARCHIVES     m_eArchives     = E_ARCHIVES.JOIN;
    /**
     * Every other default is its enum's first constant, but NICK_NAME is the second constant of
     * E_BUY_ITEM.
     */
    private E_BUY_ITEM     m_eBuyItem      = E_BUY_ITEM.NICK_NAME;
    //--------------------------------------------------------------------------------------------//
    // Constructors
    //--------------------------------------------------------------------------------------------//
    public  CAppEnum (){}
    //--------------------------------------------------------------------------------------------//
    // Static Create Methods
    //--------------------------------------------------------------------------------------------//
    public  static CAppEnum create(){ return new CAppEnum();}
    //--------------------------------------------------------------------------------------------//
    // Get Method
    //--------------------------------------------------------------------------------------------//
    public  E_GENDER       getGender()       { return m_eGender;      }
    /**
     * Getters return the field as it is, so a value set to null comes back null.
     */
    public  E_STORY_EDIT   getStoryEdit()    { return m_eStoryEdit;   }
    public  E_SEARCH       getSearch()       { return m_eSearch;      }
    public  E_CATEGORY     getCategory()     { return m_eCategory;    }
    public  E_COMMENT_ITEM getCommentItem()  { return m_eCommentItem; }
    public  E_ARCHIVES     getArchives()     { return m_eArchives;    }
    public  E_BUY_ITEM     getBuyItem()      { return m_eBuyItem;     }
    //--------------------------------------------------------------------------------------------//
    // Set Method
    //--------------------------------------------------------------------------------------------//
    public  void setGender      (E_GENDER       eGender)       { this.m_eGender       = eGender;      }
    /**
     * Setters accept any value, including null, without checks.
     */
    public  void setStoryEdit   (E_STORY_EDIT   eStoryEdit)    { this.m_eStoryEdit    = eStoryEdit;   }
    public  void setSearch      (E_SEARCH       eSearch)       { this.m_eSearch       = eSearch;      }
    public  void setCategory    (E_CATEGORY     eCategory)     { this.m_eCategory     = eCategory;    }
    public  void setCommentItem (E_COMMENT_ITEM eCommentItem)  { this.m_eCommentItem  = eCommentItem; }
    public  void setArchives    (E_ARCHIVES     eArchives)     { this.m_eArchives     = eArchives;    }
    public  void setBuyItem     (E_BUY_ITEM     eBuyItem)      { this.m_eBuyItem      = eBuyItem;     }
    //--------------------------------------------------------------------------------------------//
    // Enumeration
    //--------------------------------------------------------------------------------------------//
    public enum E_GENDER{ NONE, MAN, FEMALE }
    public enum E_STORY_EDIT{ WRITE, MODIFY }
    public enum E_SEARCH{ STORY, MEMBER }
    public enum E_CATEGORY{ PROFILE, STORY, COMMENT, ROOM }
    public enum E_COMMENT_ITEM { TITLE, REPLY }
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() and
     * compareTo results.
     */
    public enum E_ARCHIVES{ JOIN, PROFILE_LIKE, STORY_LIST, STORY_LIKE }
    public enum E_BUY_ITEM{ ROOM, NICK_NAME }
}
