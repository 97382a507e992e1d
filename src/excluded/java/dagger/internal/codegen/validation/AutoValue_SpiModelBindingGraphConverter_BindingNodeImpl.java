/*
 * Keeps an unchanging record of one binding node expressed in the dagger.spi.model types: key,
 * component path, dependency requests, an optional DaggerElement and DaggerTypeElement, an
 * optional scope, three flags, a kind, and the internal Binding behind it. The constructor refuses
 * null references and stores each value as passed. equals and hashCode take in all eleven values,
 * including the internal Binding, so nodes stay consistent in hash-based sets and maps.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.Binding;
import dagger.spi.model.BindingKind;
import dagger.spi.model.ComponentPath;
import dagger.spi.model.DaggerElement;
import dagger.spi.model.DaggerTypeElement;
import dagger.spi.model.DependencyRequest;
import dagger.spi.model.Key;
import dagger.spi.model.Scope;

import java.util.Optional;

final class AutoValue_SpiModelBindingGraphConverter_BindingNodeImpl
    extends SpiModelBindingGraphConverter.BindingNodeImpl {

  private final Key key;

  private final ComponentPath componentPath;

  private final ImmutableSet<DependencyRequest> dependencies;

  /**
   * Absence is represented by Optional.empty(), because null is rejected at construction; empty
   * optionals compare equal and hash to 0.
   */
  private final Optional<DaggerElement> bindingElement;

  private final Optional<DaggerTypeElement> contributingModule;

  private final boolean requiresModuleInstance;

  private final Optional<Scope> scope;

  private final boolean isNullable;

  private final boolean isProduction;

  private final BindingKind kind;

  /**
   * This is the internal Binding this node stands for, readable only inside this package through
   * internalDelegate(). Because it is part of equality, nodes with matching public values but
   * different internal bindings are not equal.
   */
  private final Binding internalDelegate;

  AutoValue_SpiModelBindingGraphConverter_BindingNodeImpl(
      Key key,
      ComponentPath componentPath,
      ImmutableSet<DependencyRequest> dependencies,
      Optional<DaggerElement> bindingElement,
      Optional<DaggerTypeElement> contributingModule,
      boolean requiresModuleInstance,
      Optional<Scope> scope,
      boolean isNullable,
      boolean isProduction,
      BindingKind kind,
      Binding internalDelegate) {
    // Every reference argument is checked in declaration order before assignment, and the first
    // null throws a NullPointerException naming it. This lets the accessors, equals and hashCode
    // use fields without checks. The three primitive flags are stored directly.
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    if (componentPath == null) {
      throw new NullPointerException("Null componentPath");
    }
    this.componentPath = componentPath;
    if (dependencies == null) {
      throw new NullPointerException("Null dependencies");
    }
    this.dependencies = dependencies;
    if (bindingElement == null) {
      throw new NullPointerException("Null bindingElement");
    }
    this.bindingElement = bindingElement;
    if (contributingModule == null) {
      throw new NullPointerException("Null contributingModule");
    }
    this.contributingModule = contributingModule;
    this.requiresModuleInstance = requiresModuleInstance;
    if (scope == null) {
      throw new NullPointerException("Null scope");
    }
    this.scope = scope;
    this.isNullable = isNullable;
    this.isProduction = isProduction;
    if (kind == null) {
      throw new NullPointerException("Null kind");
    }
    this.kind = kind;
    if (internalDelegate == null) {
      throw new NullPointerException("Null internalDelegate");
    }
    this.internalDelegate = internalDelegate;
  }

  @Override
  public Key key() {
    return key;
  }

  @Override
  public ComponentPath componentPath() {
    return componentPath;
  }

  @Override
  public ImmutableSet<DependencyRequest> dependencies() {
    return dependencies;
  }

  @Override
  public Optional<DaggerElement> bindingElement() {
    return bindingElement;
  }

  @Override
  public Optional<DaggerTypeElement> contributingModule() {
    return contributingModule;
  }

  @Override
  public boolean requiresModuleInstance() {
    return requiresModuleInstance;
  }

  @Override
  public Optional<Scope> scope() {
    return scope;
  }

  @Override
  public boolean isNullable() {
    return isNullable;
  }

  @Override
  public boolean isProduction() {
    return isProduction;
  }

  @Override
  public BindingKind kind() {
    return kind;
  }

  @Override
  Binding internalDelegate() {
    return internalDelegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The check accepts any instance of the abstract parent type and reads its values through
    // accessors, so objects of different concrete subclasses can be equal. A null or unrelated
    // object gives false.
    if (o instanceof SpiModelBindingGraphConverter.BindingNodeImpl) {
      SpiModelBindingGraphConverter.BindingNodeImpl that = (SpiModelBindingGraphConverter.BindingNodeImpl) o;
      // The comparison runs field by field and stops at the first mismatch. dependencies uses set
      // equality, so request order is irrelevant.
      return (this.key.equals(that.key()))
           && (this.componentPath.equals(that.componentPath()))
           && (this.dependencies.equals(that.dependencies()))
           && (this.bindingElement.equals(that.bindingElement()))
           && (this.contributingModule.equals(that.contributingModule()))
           && (this.requiresModuleInstance == that.requiresModuleInstance())
           && (this.scope.equals(that.scope()))
           && (this.isNullable == that.isNullable())
           && (this.isProduction == that.isProduction())
           && (this.kind.equals(that.kind()))
           && (this.internalDelegate.equals(that.internalDelegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash combines fields in equals order: multiply the running value by 1000003, then XOR in
    // the next field's hash. Overflow wraps in int arithmetic without error.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.key.hashCode();
    h$ *= 1000003;
    h$ ^= this.componentPath.hashCode();
    h$ *= 1000003;
    h$ ^= this.dependencies.hashCode();
    h$ *= 1000003;
    h$ ^= this.bindingElement.hashCode();
    h$ *= 1000003;
    h$ ^= this.contributingModule.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 when true and 1237 when false, matching Boolean.hashCode. For
    // example, requiresModuleInstance set to false XORs 1237 into the value at this step.
    h$ ^= this.requiresModuleInstance ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.scope.hashCode();
    h$ *= 1000003;
    h$ ^= this.isNullable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isProduction ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.kind.hashCode();
    h$ *= 1000003;
    h$ ^= this.internalDelegate.hashCode();
    return h$;
  }

}
