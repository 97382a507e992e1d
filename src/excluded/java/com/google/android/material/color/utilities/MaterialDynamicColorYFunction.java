/*
 * Binds one MaterialDynamicColors instance into a Function over DynamicScheme, so
 * MaterialDynamicColors.Y can be passed wherever a Function is accepted; andThen and compose reuse
 * the default chaining helpers in Function$_CC.
 */
package com.google.android.material.color.utilities;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class MaterialDynamicColorYFunction implements Function {
    public final MaterialDynamicColors materialDynamicColors;

    public MaterialDynamicColorYFunction(MaterialDynamicColors materialDynamicColors) {
        this.materialDynamicColors = materialDynamicColors;
    }

    @Override
    public final Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a DynamicScheme, or the cast throws ClassCastException.
        return MaterialDynamicColors.Y(this.materialDynamicColors, (DynamicScheme) obj);
    }

    @Override
    public final Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
