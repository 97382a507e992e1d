/*
 * Exposes an effect setting to scripts with no Java-side fields. Each setter writes a property on
 * the underlying V8 object with add, and each getter reads that property back with get and
 * converts its text form. Values a script assigns are therefore seen by Java, and the reverse.
 */
package com.dorvonix.scripting;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;

import java.lang.reflect.Array;

public class XLedEffectSetting extends V8Object implements IXLedEffectSetting {
    public XLedEffectSetting(V8 runtime) {
        super(runtime, IXLedEffectSetting.class);
    }

    /**
     * The integer getters parse the property's string form, so a value that is not an integer,
     * such as 2.5, throws NumberFormatException.
     */
    @Override
    public Integer getDefaultValue() {
        return Integer.parseInt(get("defaultValue").toString());
    }

    @Override
    public Integer getMaxValue() {
        return Integer.parseInt(get("maxValue").toString());
    }

    @Override
    public Integer getMinValue() {
        return Integer.parseInt(get("minValue").toString());
    }

    /**
     * Builds a new array on the same runtime and copies the options value into it. The handle
     * returned by get is released in finally even if the copy throws, and the caller owns the
     * returned array.
     */
    @Override
    public V8Array getOptions() {
        V8Array v8Array = new V8Array(this.getRuntime());
        Object options = this.get("options");
        try {
            V8ObjectUtils.pushValue(this.getRuntime(), v8Array, options);
        } finally {
            if (options instanceof V8Value) {
                ((V8Value) options).release();
            }
        }

        return v8Array;
    }

    @Override
    public String getParamName() {
        return get("paramName").toString();
    }

    @Override
    public String getSpace() {
        return get("space").toString();
    }

    @Override
    public String getTitle() {
        return get("title").toString();
    }

    @Override
    public String getType() {
        return get("type").toString();
    }

    @Override
    public void setDefaultValue(Integer defaultValue) {
        this.add("defaultValue", defaultValue.intValue());
    }

    @Override
    public void setMaxValue(Integer maxValue) {
        this.add("maxValue", maxValue.intValue());
    }

    @Override
    public void setMinValue(Integer minValue) {
        this.add("minValue", minValue.intValue());
    }

    @Override
    public void setOptions(V8Array options) {
        this.add("options", options);
    }

    @Override
    public void setParamName(String paramName) {
        this.add("paramName", paramName);
    }

    @Override
    public void setSpace(String space) {
        this.add("space", space);
    }

    @Override
    public void setTitle(String title) {
        this.add("title", title);
    }

    @Override
    public void setType(String type) {
        this.add("type", type);
    }

    /**
     * Creates and returns a new setting on the same runtime as this one.
     */
    public XLedEffectSetting settingWithTitle(String title, Integer defaultValue, Integer minValue, Integer maxValue, String space, String type, final Array options) {
        XLedEffectSetting setting = new XLedEffectSetting(this.getRuntime());

        return setting;
    }
}
