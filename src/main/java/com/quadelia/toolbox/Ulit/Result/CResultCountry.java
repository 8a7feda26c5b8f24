/*
 * Keeps one process-wide instance that loads the raw country resource once. It parses that
 * resource as a JSON object and keeps a map from each key to the string of that country's entry.
 * Name and group lookups parse the entry again and read one field from it. It also reports the
 * language of the locale the current configuration matches.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.quadelia.toolbox.R;
import com.quadelia.toolbox.Ulit.JSON.CJSONData;

import java.util.Locale;
import java.util.Map;

public class CResultCountry extends CBaseResult {

    private static final String COUNTRY_NAME = "name";
    private static final String COUNTRY_GROUP = "group";
    private static CResultCountry m_pResultCountry;
    private Map<String, String> m_pCountryData;

    /**
     * Synchronized so only one instance is built; the context of the first call is kept and later
     * contexts are ignored.
     */
    public static synchronized CResultCountry create(Context context) {
        if (m_pResultCountry == null) {
            m_pResultCountry = new CResultCountry();
            m_pResultCountry.setContext(context);
            m_pResultCountry.create();
        }
        return m_pResultCountry;
    }

    private void create() {
        setCountryData(CJSONData.create(CResultFile.getFileText(getContext(), R.raw.country)).getResultStringMap());
    }

    public Map<String, String> getCountryData() {
        return m_pCountryData;
    }

    public void setCountryData(Map<String, String> countryData) {
        m_pCountryData = countryData;
    }

    public String getCountryName(String key) {
        // A key not in the map passes null to CJSONData, whose getters treat null as an empty
        // object, so the result is the text "null".
        return CJSONData.create(getCountryData().get(key)).getString(COUNTRY_NAME);
    }

    public String getCountryGroup(String key) {
        return CJSONData.create(getCountryData().get(key)).getString(COUNTRY_GROUP);
    }

    public String getCountryLanguage() {
        Locale locale;
        final Resources resources = getContext().getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Picks the first configured locale that the app's assets support; the null check
            // below turns no locale into an empty language.
            locale = resources.getConfiguration().getLocales().getFirstMatch(resources.getAssets().getLocales());
        } else {
            locale = resources.getConfiguration().locale;
        }
        return locale == null ? "" : locale.getLanguage();
    }
}
