/*
 * Static helpers for location data. Distance values are formatted as metres or kilometres, and
 * coordinates and place names are resolved through the Android Geocoder with a Korean locale.
 * Korean region names are shortened or grouped. getAddress and getAdminArea both go through
 * getGeocoderAddressList and read only its first result, while getDistance computes a great-circle
 * distance straight from two coordinate pairs. A Geocoder IOException is printed and gives a null
 * list, which the address readers turn into an empty string.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CResultLocation {

    /**
     * <p>거리 문자열을 변환해준다. 비어 있으면 0으로 처리한다.</p>
     *
     * @param szDistance
     * @return
     */
    public static String getChangeDistance(String szDistance) {
        // Blank text, as judged by CResultText.isBlankText, becomes "0" so the parse below gives
        // 0.0; any other non-numeric text still makes Float.valueOf throw NumberFormatException.
        if (CResultText.isBlankText(szDistance)) {
            szDistance = "0";
        }

        return getChangeDistance(Float.valueOf(szDistance));
    }

    /**
     * <p>거리에 따라 알맞은 m, km로 변환해준다.</p>
     *
     * @param fltDistance
     * @return
     */
    public static String getChangeDistance(float fltDistance) {
        // The value is read as kilometres, so anything below 1 is scaled to metres: 0.25 gives
        // "250.0m", while 3.456 gives "3.5Km".
        if (fltDistance < 1) {
            return String.format("%.1f", fltDistance * 1000) + "m";
        } else {
            return String.format("%.1f", fltDistance) + "Km";
        }
    }

    /**
     * <p>위도 / 경도 -> 주소정보</p>
     *
     * @param context
     * @param fltLatitude
     * @param fltLongitude
     * @return
     */
    public static String getAddress(Context context, float fltLatitude, float fltLongitude) {
        List<Address> pAddressList = getGeocoderAddressList(context, fltLatitude, fltLongitude);

        // The list is null when the Geocoder threw and empty when nothing was found; both fall
        // through to the empty string.
        if (pAddressList != null && pAddressList.size() > 0) {
            Address pAddress = pAddressList.get(0);

            return pAddress.getAddressLine(0).toString();
        }

        return "";
    }

    public static String getAdminArea(Context context, float fltLatitude, float fltLongitude) {
        List<Address> pAddressList = getGeocoderAddressList(context, fltLatitude, fltLongitude);

        if (pAddressList != null && pAddressList.size() > 0) {
            Address pAddress = pAddressList.get(0);

            // Address.getAdminArea may itself return null, so callers can get null here as well as
            // the empty string.
            return pAddress.getAdminArea();
        }

        return "";
    }

    public static List<Address> getAddressList(Context context, String szLocation) {
        Geocoder pGeoCoder = new Geocoder(context, Locale.KOREA);
        List<Address> pAddressList = null;

        try {
            // Forward lookup by place name, capped at 5 candidates; an IOException leaves the
            // result null.
            pAddressList = pGeoCoder.getFromLocationName(szLocation, 5);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pAddressList;
    }

    /**
     * <p>주소에 대한 정보 </p>
     *
     * @param context
     * @param fltLatitude
     * @param fltLongitude
     * @return
     */
    public static List<Address> getGeocoderAddressList(Context context, float fltLatitude, float fltLongitude) {
        Geocoder pGeoCoder = new Geocoder(context, Locale.KOREA);
        List<Address> pAddressList = null;

        try {
            // Reverse lookup capped at one result, so the address readers only ever need index 0.
            pAddressList = pGeoCoder.getFromLocation(
                    fltLatitude,
                    fltLongitude,
                    1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pAddressList;
    }

    /**
     * <p>거리를 가져온다.</p>
     *
     * @param context
     * @param dLatitude
     * @param dLongitude
     * @param dLatitude2
     * @param dLongitude2
     * @return
     */
    public static double getDistance(Context context, double dLatitude, double dLongitude, double dLatitude2, double dLongitude2) {
        double radius = 6371000; // Earth radius

        // Spherical law of cosines with a radius in metres, so the result is in metres. The cosine
        // is clamped to [-1, 1] because rounding can push it just past 1 for nearly equal points,
        // and acos would then give NaN. For two equal points the value is 1, acos gives 0, and the
        // distance is 0.
        double dResult = Math.acos(Math.min(1.0, Math.max(-1.0, Math.sin(Math.toRadians(dLatitude)) * Math.sin(Math.toRadians(dLatitude2))
                + Math.cos(Math.toRadians(dLatitude)) * Math.cos(Math.toRadians(dLatitude2)) * Math.cos((Math.toRadians(dLongitude - dLongitude2)))))) * radius;

        return dResult;
    }

    public static String getKoreaAreaChange(String szArea) {
        // Shortens full metropolitan-city and province names, for example "서울특별시" to "서울".
        // Unlisted names come back unchanged, and a null argument makes the String switch throw
        // NullPointerException.
        switch (szArea) {
            case "서울특별시":
                szArea = "서울";
                break;
            case "인천광역시":
                szArea = "인천";
                break;
            case "대전광역시":
                szArea = "대전";
                break;
            case "광주광역시":
                szArea = "광주";
                break;
            case "대구광역시":
                szArea = "대구";
                break;
            case "울산광역시":
                szArea = "울산";
                break;
            case "부산광역시":
                szArea = "부산";
                break;
            case "경기도":
                szArea = "경기";
                break;
            case "강원도":
                szArea = "강원";
                break;
            case "충청북도":
                szArea = "충북";
                break;
            case "충청남도":
                szArea = "충남";
                break;
            case "전라북도":
                szArea = "전북";
                break;
            case "전라남도":
                szArea = "전남";
                break;
            case "경상북도":
                szArea = "경북";
                break;
            case "경상남도":
                szArea = "경남";
                break;
            case "제주특별자치도":
                szArea = "제주";
                break;
        }

        return szArea;
    }

    public static String getKoreaGroupAreaChange(String szArea) {
        // Folds each metropolitan city into its surrounding province group, so "인천광역시" joins "경기도"
        // and "부산광역시" becomes "경상도". Seoul and Jeju keep short names of their own, and unlisted
        // names pass through unchanged.
        switch (szArea) {
            case "서울특별시":
                szArea = "서울";
                break;
            case "인천광역시":
            case "경기도":
                szArea = "경기도";
                break;
            case "대전광역시":
            case "충청북도":
            case "충청남도":
                szArea = "충청도";
                break;
            case "광주광역시":
            case "전라북도":
            case "전라남도":
                szArea = "전라도";
                break;
            case "대구광역시":
            case "울산광역시":
            case "부산광역시":
            case "경상북도":
            case "경상남도":
                szArea = "경상도";
                break;
            case "강원도":
                szArea = "강원도";
                break;
            case "제주특별자치도":
                szArea = "제주";
                break;
        }

        return szArea;
    }


}
