package com.dorvonix.scripting;

import com.eclipsesource.v8.V8Array;

/**
 * Describes one user-adjustable script parameter. In XLedEffectSetting every value is a property
 * on the JS object, so getters return what was last stored there.
 */
public interface IXLedEffectSetting {
    /**
     * Name of the parameter used in the script
     */
    public String getParamName();
    public void setParamName(String paramName);

    /**
     * Display name
     */
    public String getTitle();
    public void setTitle(String title);


    /**
     * Type of control to be represented in UI
     */
    public String getType();
    public void setType(String type);

    /**
     * Minimum value allowed
     */
    public Integer getMinValue();
    public void setMinValue(Integer minValue);

    /**
     * Maximum value allowed
     */
    public Integer getMaxValue();
    public void setMaxValue(Integer maxValue);

    /**
     * Name of the space in which the parameter is being used
     */
    public String getSpace();
    public void setSpace(String space);

    /**
     * Default value of the param
     */
    public Integer getDefaultValue();
    public void setDefaultValue(Integer defaultValue);

    /**
     * List of accepted values
     */
    public V8Array getOptions();
    public void setOptions(V8Array options);

}
