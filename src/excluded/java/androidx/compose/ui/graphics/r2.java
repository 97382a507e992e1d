/*
 * Wraps a Kotlin Function1 as a java.util.function.DoubleUnaryOperator: applyAsDouble passes the
 * stored function and the input to ColorSpaceVerificationHelper.a and returns its double, and
 * andThen and compose delegate to static default-method helpers from the j$ function library.
 */
package androidx.compose.ui.graphics;

import j$.util.function.DoubleUnaryOperator$_CC;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class r2 implements DoubleUnaryOperator {
    public final Function1 a;

    public r2(Function1 function1) {
        this.a = function1;
    }

    public DoubleUnaryOperator andThen(DoubleUnaryOperator doubleUnaryOperator) {
        return DoubleUnaryOperator$_CC.$default$andThen(this, doubleUnaryOperator);
    }

    @Override
    public final double applyAsDouble(double d) {
        // No result is cached, so each call runs the helper again with the same stored function.
        return ColorSpaceVerificationHelper.a(this.a, d);
    }

    public DoubleUnaryOperator compose(DoubleUnaryOperator doubleUnaryOperator) {
        return DoubleUnaryOperator$_CC.$default$compose(this, doubleUnaryOperator);
    }
}
