/*
 * Wraps one JSON text held as a string and reads or edits it as either an object or an array.
 * Every read parses the held text afresh through getJSONObject or getJSONArray. Those fall back to
 * an empty object or array when the text is null or does not parse, so lookups on bad text give
 * empty results instead of exceptions. Map and list views are built from the parsed form, with
 * values read as strings. Editing methods that keep their change parse, modify and then write the
 * serialized result back through setResultData, so this string is the only state the methods
 * share.
 */
package com.quadelia.toolbox.Ulit.JSON;

import com.quadelia.toolbox.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJSONData {

    /**
     * The JSON text every method parses; getters treat null and unparseable text alike.
     */
    private String m_pResultData;

    public static CJSONData create() {
        return create("");
    }

    public static CJSONData create(String json) {
        final CJSONData jSONData = new CJSONData();
        jSONData.setResultData(json);
        return jSONData;
    }

    /**
     * Serializes the rows as a JSON array of objects and stores that text, e.g. one row {id=7}
     * gives [{"id":"7"}].
     */
    public static CJSONData create(List<Map<String, String>> list) {
        final CJSONData jSONData = new CJSONData();
        jSONData.setResultData(jSONData.getMapStringListToJSONArray(list).toString());
        return jSONData;
    }

    public String getResultData() {
        return m_pResultData;
    }

    private JSONArray getMapListToJSONArray(List<Map<String, Object>> list) {
        final JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();

                for (String key : list.get(i).keySet()) {
                    jsonObject.put(key, list.get(i).get(key));
                }
                jsonArray.put(i, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Builds the array in list order, one object per map with its keys and string values; a
     * JSONException ends the loop and returns the elements built so far.
     */
    private JSONArray getMapStringListToJSONArray(List<Map<String, String>> list) {
        final JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();

                for (String key : list.get(i).keySet()) {
                    jsonObject.put(key, list.get(i).get(key));
                }
                jsonArray.put(i, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public Map<String, Object> getResultMap() {
        return getResultMap(getJSONObject());
    }

    public Map<String, Object> getResultMap(String object) {
        return getResultMap(getJSONObject(object));
    }

    /**
     * Copies every top-level key with its value read through getString, so a key whose lookup
     * throws JSONException maps to an empty string; names() is null for an object with no keys,
     * which gives an empty map.
     */
    public Map<String, Object> getResultMap(JSONObject jsonObject) {
        final Map<String, Object> data = new HashMap<>();
        JSONArray names = jsonObject.names();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String key = getString(names, i);
                data.put(key, getString(jsonObject, key));
            }
        }
        return data;
    }

    public Map<String, String> getResultStringMap() {
        return getResultStringMap(getJSONObject());
    }

    public Map<String, String> getResultStringMap(String object) {
        return getResultStringMap(getJSONObject(object));
    }

    public Map<String, String> getResultStringMap(JSONObject jsonObject) {
        final Map<String, String> data = new HashMap<>();
        JSONArray names = jsonObject.names();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String key = getString(names, i);
                data.put(key, getString(jsonObject, key));
            }
        }
        return data;
    }

    public List<Map<String, Object>> getResultMapList() {
        return getResultMapList(getJSONArray());
    }

    /**
     * An element that is not an object becomes an empty map, so the list always has one map per
     * array element.
     */
    public List<Map<String, Object>> getResultMapList(JSONArray jsonArray) {
        final List<Map<String, Object>> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(getResultMap(getJSONObject(jsonArray, i)));
        }

        return list;
    }

    public List<Map<String, String>> getResultMapStringList() {
        return getResultMapStringList(getJSONArray());
    }

    public List<Map<String, String>> getResultMapStringList(String array) {
        return getResultMapStringList(getJSONArray(array));
    }

    public List<Map<String, String>> getResultMapStringList(JSONArray jsonArray) {
        final List<Map<String, String>> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(getResultStringMap(getJSONObject(jsonArray, i)));
        }

        return list;
    }

    public List<String> getResultStringList() {
        return getResultStringList(getJSONArray());
    }

    public List<String> getResultStringList(String array) {
        return getResultStringList(getJSONArray(array));
    }

    public List<String> getResultStringList(JSONArray jsonArray) {
        final List<String> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            data.add(getString(jsonArray, i));
        }
        return data;
    }

    /**
     * Text that is null, or is not an object (an array, for instance), yields a new empty object
     * rather than an exception.
     */
    public JSONObject getJSONObject() {
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(getResultData());
        } catch (JSONException e) {
            return new JSONObject();
        } catch (NullPointerException e) {
            return new JSONObject();
        }
        return jsonObject;
    }

    /**
     * A missing key or a value that is not an object gives an empty object.
     */
    public JSONObject getJSONObject(String key) {
        try {
            return getJSONObject().getJSONObject(key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Reads the held text as an array and returns the element at the index; an index out of range
     * or a non-object element gives an empty object.
     */
    public JSONObject getJSONObject(int key) {
        try {
            return getJSONArray().getJSONObject(key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Reads key inside the array element at index, for text shaped like [{"user":{...}}].
     */
    public JSONObject getJSONObject(int index, String key) {
        try {
            return getJSONObject(index).getJSONObject(key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public JSONObject getJSONObject(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // JSON Array
    public JSONArray getJSONArray() {
        // Same fallback as getJSONObject: null text or text that is not an array gives an empty
        // array.
        final JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(getResultData());
        } catch (JSONException e) {
            return new JSONArray();
        } catch (NullPointerException e) {
            return new JSONArray();
        }
        return jsonArray;
    }

    public JSONArray getJSONArray(String key) {
        try {
            return getJSONObject().getJSONArray(key);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public JSONArray getJSONArray(int key) {
        try {
            return getJSONArray().getJSONArray(key);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public JSONArray getJSONArray(int key, String getKey) {
        try {
            return getJSONObject(key).getJSONArray(getKey);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    // Get Result
    public Object get(int get) {
        // Indexes the list from getResultMapList, so an index outside the array throws
        // IndexOutOfBoundsException.
        return getResultMapList().get(get);
    }

    public Object get(String get) {
        // Gives null when the key is absent.
        return getResultMap().get(get);
    }

    public Object get(String get, int pointer) {
        return getResultMapList().get(pointer).get(get);
    }

    public int getInt(String get) {
        final String data = getString(get);
        // A blank value counts as 0; any other text must parse as an int, or Integer.valueOf
        // throws NumberFormatException.
        return CResultText.isBlankText(data) ? 0 : Integer.valueOf(data);
    }

    public int getInt(String get, int pointer) {
        // There is no blank check here, so an empty or non-numeric value throws
        // NumberFormatException.
        return Integer.valueOf(getString(get, pointer));
    }

    public String getString(String get) {
        // String.valueOf turns a missing key into the text "null", not null, which equality checks
        // then see.
        return String.valueOf(get(get));
    }

    public String getString(String get, int pointer) {
        return String.valueOf(get(get, pointer));
    }

    private String getString(JSONObject object, String key) {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    private String getString(JSONArray array, int index) {
        try {
            return (String) array.get(index);
        } catch (JSONException e) {
            return "";
        }
    }

    // Set Method
    public void setResultData(String getData) {
        m_pResultData = getData;
    }

    public boolean isBoolean(String get) {
        // True only for "true" in any letter case; a missing key reads as "null" and gives false.
        return Boolean.valueOf(getString(get));
    }

    // Compare
    public boolean isCompare(String key, boolean compare) {
        return isBoolean(key) == compare;
    }

    public boolean isCompare(String key, int compare) {
        return getInt(key) == compare;
    }

    public boolean isCompare(String key, String compare) {
        return getString(key).equals(compare);
    }

    // Set Result
    public JSONObject set(String key, Object value) {
        // Parses, adds or replaces the key, then stores the new text, e.g. {"a":1} with set("b",
        // 2) stores an object holding both a and b.
        final JSONObject jsonObject = set(getJSONObject(), key, value);
        setResultData(jsonObject.toString());
        return jsonObject;
    }

    public JSONObject set(JSONObject jsonObject, String key, Object value) {
        try {
            // put returns the same object, so a failed put leaves it unchanged and still returns
            // it.
            jsonObject = jsonObject.put(key, value);
        } catch (JSONException e) {
            // Nothing
        }
        return jsonObject;
    }

    public JSONObject set(String key, JSONObject content) {
        try {
            // The change exists only in the returned object; the held text is not rewritten.
            return getJSONObject().put(key, content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public JSONArray add(Object value) {
        // If the held text is an object, getJSONArray falls back to an empty array, so the stored
        // text becomes a one-element array.
        final JSONArray jsonArray = getJSONArray().put(value);
        setResultData(jsonArray.toString());
        return jsonArray;
    }

    public JSONArray add(JSONObject object) {
        final JSONArray jsonArray = getJSONArray().put(object);
        setResultData(jsonArray.toString());
        return jsonArray;
    }

    public JSONArray add(int index, JSONObject object) {
        try {
            // Like set(String, JSONObject), the held text stays as it was; on failure a fresh
            // parse of it is returned.
            return getJSONArray().put(index, object);
        } catch (JSONException e) {
            return getJSONArray();
        }
    }

    public JSONArray add(String key, Object value) {
        try {
            // Wraps key and value in a new one-key object and appends it to a parsed copy, e.g.
            // add("id", 7) on [] returns [{"id":7}].
            return getJSONArray().put(new JSONObject().put(key, value));
        } catch (JSONException e) {
            return getJSONArray();
        }
    }

    public void remove(String key) {
        // Rebuilds the object without key; each kept value comes from get, so it is the string
        // getResultMap read for it, and the text is reparsed once per key.
        final JSONObject jsonObject = new JSONObject();
        Iterator iterator = getJSONObject().keys();
        while (iterator.hasNext()) {
            String getKey = (String) iterator.next();
            if (!getKey.equals(key)) {
                set(jsonObject, getKey, get(getKey));
            }
        }
        setResultData(jsonObject.toString());
    }

    public void remove(int number) {
        JSONArray jsonArray = getJSONArray();
        JSONArray newJsonArray = new JSONArray();
        // Keeps every element except the one at number; elements that are not objects make
        // getJSONObject throw and are dropped too.
        for (int i = 0; i < jsonArray.length(); i++) {
            if (number != i) {
                try {
                    newJsonArray.put(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    // Nothing.
                }
            }
        }
        setResultData(newJsonArray.toString());
    }

    public String objectToString() {
        return getJSONObject().toString();
    }

    public String arrayToString() {
        return getJSONArray().toString();
    }
}
