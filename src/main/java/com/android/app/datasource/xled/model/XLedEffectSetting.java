/*
 * Effect parameter backed by a V8 object. Every setter writes a named property of the script
 * object, and every getter reads it back, parsing numbers from the value's text. getOptions
 * returns a new array built from the stored options rather than the stored array itself.
 */
package com.android.app.datasource.xled.model;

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

    @Override
    public Integer getMaxValue() {
        // Parsed from text, so the property must hold an integer such as 10; a fractional value
        // like 2.5 makes parseInt throw NumberFormatException.
        return Integer.parseInt(this.get("maxValue").toString());
    }

    @Override
    public void setMaxValue(Integer maxValue) {
        this.add("maxValue", maxValue.intValue());
    }

    @Override
    public Integer getMinValue() {
        return Integer.parseInt(this.get("minValue").toString());
    }

    @Override
    public void setMinValue(Integer minValue) {
        this.add("minValue", minValue.intValue());
    }

    @Override
    public V8Array getOptions() {
        // pushValue puts the stored options value into this new array, then the handle returned by
        // get is released. The caller owns the returned array and must release it.
        V8Array children = new V8Array(getRuntime());
        Object options = this.get("options");
        V8ObjectUtils.pushValue(getRuntime(), children, options);
        if (options instanceof V8Value) {
            ((V8Value) options).release();
        }
        return children;
    }

    @Override
    public void setOptions(V8Array options) {
        // Stores the array as a property; the caller's handle is not released here.
        this.add("options", options);
    }

    @Override
    public Integer getDefaultValue() {
        return Integer.parseInt(this.get("defaultValue").toString());
    }

    @Override
    public void setDefaultValue(Integer defaultValue) {
        this.add("defaultValue", defaultValue.intValue());
    }

    @Override
    public String getParamName() {
        // Returns the text of whatever the property holds, so a number comes back as its string
        // form.
        return this.get("paramName").toString();
    }

    @Override
    public void setParamName(String paramName) {
        this.add("paramName", paramName);
    }

    @Override
    public String getSpace() {
        return this.get("space").toString();
    }

    @Override
    public void setSpace(String space) {
        this.add("space", space);
    }

    @Override
    public String getType() {
        return this.get("type").toString();
    }

    @Override
    public void setType(String type) {
        this.add("type", type);
    }

    @Override
    public String getTitle() {
        return this.get("title").toString();
    }

    @Override
    public void setTitle(String title) {
        this.add("title", title);
    }

    // Returns a new empty setting; the arguments are not applied.
    public XLedEffectSetting settingWithTitle(String title, Integer maxValue, Integer minValue, Integer defaultValue, String type, String space, Array options) {
        XLedEffectSetting setting = new XLedEffectSetting(this.getRuntime());


        return setting;
    }
}
