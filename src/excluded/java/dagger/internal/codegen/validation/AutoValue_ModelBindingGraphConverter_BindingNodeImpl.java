/*
 * Holds an unchanging record of one binding node: its key, owning component path, dependency
 * requests, optional binding element, contributing module and scope, three flags, a kind, and the
 * internal Binding it was built from. The constructor rejects a null for any reference argument
 * and stores every value as given. The accessors return the stored values unchanged. equals and
 * hashCode cover all eleven values, including the wrapped Binding, so nodes behave consistently as
 * set members or map keys.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.Binding;
import dagger.model.BindingKind;
import dagger.model.ComponentPath;
import dagger.model.DependencyRequest;
import dagger.model.Key;
import dagger.model.Scope;

import java.util.Optional;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

final class AutoValue_ModelBindingGraphConverter_BindingNodeImpl
    extends ModelBindingGraphConverter.BindingNodeImpl {

  private final Key key;

  private final ComponentPath componentPath;

  private final ImmutableSet<DependencyRequest> dependencies;

  /**
   * An absent element is Optional.empty(), never null, because the constructor rejects null; two
   * empty values compare equal and hash to 0.
   */
  private final Optional<Element> bindingElement;

  private final Optional<TypeElement> contributingModule;

  private final boolean requiresModuleInstance;

  private final Optional<Scope> scope;

  private final boolean isNullable;

  private final boolean isProduction;

  private final BindingKind kind;

  /**
   * This is the internal Binding the node wraps, readable only inside this package through
   * delegate(). It takes part in equality, so two nodes with identical public values but different
   * wrapped bindings are unequal.
   */
  private final Binding delegate;

  AutoValue_ModelBindingGraphConverter_BindingNodeImpl(
      Key key,
      ComponentPath componentPath,
      ImmutableSet<DependencyRequest> dependencies,
      Optional<Element> bindingElement,
      Optional<TypeElement> contributingModule,
      boolean requiresModuleInstance,
      Optional<Scope> scope,
      boolean isNullable,
      boolean isProduction,
      BindingKind kind,
      Binding delegate) {
    // Each reference argument is checked before it is assigned, and a null throws a
    // NullPointerException that names the argument. Because of this, the accessors, equals and
    // hashCode can dereference fields without further checks. The three boolean flags are
    // primitives and need no check.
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
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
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
  public Optional<Element> bindingElement() {
    return bindingElement;
  }

  @Override
  public Optional<TypeElement> contributingModule() {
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
  Binding delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The check is against the abstract parent type, and the other side is read through its
    // accessors. Any subclass instance holding the same eleven values is therefore equal. Anything
    // else, including null, falls through to false.
    if (o instanceof ModelBindingGraphConverter.BindingNodeImpl) {
      ModelBindingGraphConverter.BindingNodeImpl that = (ModelBindingGraphConverter.BindingNodeImpl) o;
      // Fields are compared in declaration order and the comparison stops at the first mismatch.
      // dependencies is compared as a set, so the order of the requests does not matter.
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
           && (this.delegate.equals(that.delegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Every field is folded into one int in the same order as equals: the running value is
    // multiplied by 1000003, then the field's hash is XORed in. Products overflow and wrap
    // silently, which is harmless for hashing.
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
    // A boolean adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses. For
    // example, a true flag XORs 1231 into the running value before the next multiply.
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
    h$ ^= this.delegate.hashCode();
    return h$;
  }

}
