/*
 * Accessors for one effect parameter: integer maximum, minimum and default, a script array of
 * options, and text fields for parameter name, space, type and title.
 */
package com.android.app.datasource.xled.model;

import com.eclipsesource.v8.V8Array;

public interface IXLedEffectSetting {
    Integer getMaxValue();

    void setMaxValue(Integer maxValue);

    Integer getMinValue();

    void setMinValue(Integer minValue);

    V8Array getOptions();

    void setOptions(V8Array options);

    Integer getDefaultValue();

    void setDefaultValue(Integer defaultValue);

    String getParamName();

    void setParamName(String paramName);

    String getSpace();

    void setSpace(String space);

    String getType();

    void setType(String type);

    String getTitle();

    void setTitle(String title);

}
