/*
 * Maps a gender, given as an enum constant or as its exact constant name, to a drawable resource
 * ID in three sizes; each String overload converts the name with valueOf and delegates to its enum
 * overload.
 */
package com.quadelia.core.Ulit.Image;

import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;

public class CGenderIconImage {


    /**
     * valueOf needs the exact constant name, e.g. "MAN"; an unknown name throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static int getGenderIConImage(String pGenderType) {
        return getGenderIConImage(CAppEnum.E_GENDER.valueOf(pGenderType));
    }
    public static int getGenderIConImage(CAppEnum.E_GENDER pGenderType) {
        switch (pGenderType) {
            case MAN:
                return R.drawable.image_icon_man;

            case FEMALE:
                return R.drawable.image_icon_woman;
        }

        // Reached for NONE and for any other constant without a case, so callers get 0 rather than
        // a drawable.
        return 0;
    }


    public static int getGenderSmallImage(String pGenderType) {
        return getGenderSmallImage(CAppEnum.E_GENDER.valueOf(pGenderType));
    }
    public static int getGenderSmallImage(CAppEnum.E_GENDER pGenderType) {
        switch (pGenderType) {
            case MAN:
                return R.drawable.image_icon_man_small;

            case FEMALE:
                return R.drawable.image_icon_woman_small;

            case NONE:
                return R.drawable.image_profile_none_small;
        }

        return 0;
    }


    public static int getGenderBigImage(String pGenderType) {
        return getGenderBigImage(CAppEnum.E_GENDER.valueOf(pGenderType));
    }

    public static int getGenderBigImage(CAppEnum.E_GENDER pGenderType) {
        switch (pGenderType) {
            case MAN:
                return R.drawable.image_icon_man_big;

            case FEMALE:
                return R.drawable.image_icon_woman_big;

            case NONE:
                return R.drawable.image_profile_none;
        }

        return 0;
    }
}
