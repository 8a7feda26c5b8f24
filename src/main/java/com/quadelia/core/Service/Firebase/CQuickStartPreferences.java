/*
 * String constants shared by the push service and its receivers: local broadcast actions, the
 * extra keys put on those broadcasts, and the push type names matched against the incoming push
 * title.
 */
package com.quadelia.core.Service.Firebase;

public class CQuickStartPreferences
{
    //--------------------------------------------------------------------------------------------//
    // Registration Key.
    //--------------------------------------------------------------------------------------------//
    public static final String REGISTRATION_MESSAGING      = "REGISTRATION_MESSAGING";
    /**
     * Sent after a message was counted, or for an exit from a room that isn't open.
     * REGISTRATION_MESSAGING is tried first for every message push and is used for exits from the
     * open room.
     */
    public static final String REGISTRATION_MESSAGE_RELOAD = "REGISTRATION_MESSAGE_RELOAD";
    //--------------------------------------------------------------------------------------------//
    // Access
    //--------------------------------------------------------------------------------------------//
    public static final String KEY_PUSH_TYPE    = "PUSH_TYPE";
    /**
     * Extra keys that receivers read for the push type and the unparsed JSON string.
     */
    public static final String KEY_MESSAGE_DATA = "MESSAGE_DATA";
    public static final String KEY_DEVICE_TOKEN = "TOKEN";
    //--------------------------------------------------------------------------------------------//
    // Push Type
    //--------------------------------------------------------------------------------------------//
    public static final String KEY_PUSH_MESSAGE_TYPE      = "MESSAGE";
    public static final String KEY_PUSH_MESSAGE_EXIT_TYPE = "MESSAGE_EXIT";
    /**
     * sendNotification has no case for this or any type below, so such pushes cause no action
     * there.
     */
    public static final String KEY_PUSH_REPORT_EVENT      = "REPORT_EVENT";
    public static final String KEY_PUSH_POINT_TYPE        = "POINT";
    public static final String KEY_PUSH_LIKE_TYPE         = "LIKE";
    public static final String KEY_PUSH_CAM_RECEIVE       = "CAM_RECEIVE";
    public static final String KEY_PUSH_CAM_RESULT        = "CAM_RESULT";
    public static final String KEY_PUSH_CAM_SERVICE       = "CAM_SERVICE";
    public static final String KEY_PUSH_CAM_GIFT_SEND     = "CAM_GIFT_SEND";
    public static final String KEY_PUSH_CAM_GIFT_CANCEL   = "CAM_GIFT_CANCEL";

}
