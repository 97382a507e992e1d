/*
 * Adapts a fixed Hct into a Function over DynamicScheme; apply passes the stored Hct and the
 * scheme to DynamicColor.b, and andThen and compose delegate to Function$_CC.
 */
package com.google.android.material.color.utilities;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class HctColorFunction implements Function {
    public final Hct hct;

    public HctColorFunction(Hct hct) {
        this.hct = hct;
    }

    @Override
    public final Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // An argument that is not a DynamicScheme fails this cast.
        return DynamicColor.b(this.hct, (DynamicScheme) obj);
    }

    @Override
    public final Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
