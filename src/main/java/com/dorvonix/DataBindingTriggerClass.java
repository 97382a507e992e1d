package com.dorvonix;

import androidx.databinding.BindingBuildInfo;

/**
 * Empty marker class annotated with {@link BindingBuildInfo} for the data binding build.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
