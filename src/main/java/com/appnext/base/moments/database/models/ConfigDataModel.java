/*
 * Holds one configuration record as plain string fields plus an optional JSON payload, and reads
 * typed values from that payload with a fallback chosen by the caller. The constructor parses the
 * payload string once. Each typed getter checks the key through isKeyExists before reading, and
 * returns the given default when the payload is absent, the key is missing or null, or the value
 * cannot be converted.
 */
package com.appnext.base.moments.database.models;

import android.text.TextUtils;

import com.appnext.base.database.models.DatabaseModel;

import org.json.JSONObject;

public class ConfigDataModel extends DatabaseModel {
    private String mCycle;
    private String mCycleType;
    private JSONObject mData;
    private String mKey;
    private String mSample;
    private String mSampleType;
    private String mServiceKey;
    private String mStatus;

    public ConfigDataModel(String status, String sample, String sampleType, String cycle, String cycleType, String key, String serviceKey, String data) {
        this.mStatus = status;
        this.mSample = sample;
        this.mSampleType = sampleType;
        this.mCycle = cycle;
        this.mCycleType = cycleType;
        this.mKey = key;
        this.mServiceKey = serviceKey;
        // A null or empty data string skips parsing and leaves mData null, so every typed getter
        // returns its default.
        if (TextUtils.isEmpty(data)) {
            this.mData = null;
            return;
        }
        try {
            this.mData = new JSONObject(data);
        } catch (Throwable e) {
            // Malformed JSON leaves the model without extra data
            this.mData = null;
        }
    }

    public String getStatus() {
        return this.mStatus;
    }

    public String getSample() {
        return this.mSample;
    }

    public String getSampleType() {
        return this.mSampleType;
    }

    public String getCycle() {
        return this.mCycle;
    }

    public String getCycleType() {
        return this.mCycleType;
    }

    public String getKey() {
        return this.mKey;
    }

    public String getServiceKey() {
        return this.mServiceKey;
    }

    public JSONObject getData() {
        return this.mData;
    }

    /**
     * A key holding JSON null counts as absent, so getters return the default instead of trying to
     * convert null.
     */
    private boolean isKeyExists(String key) {
        return this.mData != null && this.mData.has(key) && !this.mData.isNull(key);
    }

    public String getStringData(String key, String defaultData) {
        String result = defaultData;
        if (isKeyExists(key)) {
            try {
                result = this.mData.getString(key);
            } catch (Throwable e) {
            }
        }
        return result;
    }

    public long getLongData(String key, long defaultData) {
        long result = defaultData;
        if (isKeyExists(key)) {
            try {
                // A value that cannot be read as a long throws, and the exception is swallowed;
                // for example, with {"t":"abc"}, getLongData("t", 5) returns 5.
                result = this.mData.getLong(key);
            } catch (Throwable e) {
            }
        }
        return result;
    }

    public int getIntData(String key, int defaultData) {
        int result = defaultData;
        if (isKeyExists(key)) {
            // A failed conversion here also keeps the caller's default rather than throwing.
            try {
                result = this.mData.getInt(key);
            } catch (Throwable e) {
            }
        }
        return result;
    }

    public boolean getBoolData(String key, boolean defaultData) {
        boolean result = defaultData;
        if (isKeyExists(key)) {
            try {
                // A value that cannot be read as a boolean leaves defaultData as the result.
                result = this.mData.getBoolean(key);
            } catch (Throwable e) {
            }
        }
        return result;
    }
}
