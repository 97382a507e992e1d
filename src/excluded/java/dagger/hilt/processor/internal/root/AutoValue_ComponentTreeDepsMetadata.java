/*
 * Immutable value holding a ClassName and six sets of type elements, each set recording one kind
 * of dependency. The constructor rejects a null for any of the seven values, so every getter
 * returns a non-null value, and equals, hashCode and toString can call methods on the fields
 * without checks. Equality and hashing both cover all seven fields, so equal objects get equal
 * hash codes when they are used as map keys or set members.
 */
package dagger.hilt.processor.internal.root;

import com.google.common.collect.ImmutableSet;
import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_ComponentTreeDepsMetadata extends ComponentTreeDepsMetadata {

  private final ClassName name;

  private final ImmutableSet<XTypeElement> aggregatedRootDeps;

  private final ImmutableSet<XTypeElement> defineComponentDeps;

  private final ImmutableSet<XTypeElement> aliasOfDeps;

  private final ImmutableSet<XTypeElement> aggregatedDeps;

  private final ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps;

  private final ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps;

  AutoValue_ComponentTreeDepsMetadata(
      ClassName name,
      ImmutableSet<XTypeElement> aggregatedRootDeps,
      ImmutableSet<XTypeElement> defineComponentDeps,
      ImmutableSet<XTypeElement> aliasOfDeps,
      ImmutableSet<XTypeElement> aggregatedDeps,
      ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps,
      ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps) {
    // Checks run in parameter order, and each one throws before the object exists, so with several
    // nulls the message names the first: a null name and a null aliasOfDeps give "Null name".
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (aggregatedRootDeps == null) {
      throw new NullPointerException("Null aggregatedRootDeps");
    }
    this.aggregatedRootDeps = aggregatedRootDeps;
    if (defineComponentDeps == null) {
      throw new NullPointerException("Null defineComponentDeps");
    }
    this.defineComponentDeps = defineComponentDeps;
    if (aliasOfDeps == null) {
      throw new NullPointerException("Null aliasOfDeps");
    }
    this.aliasOfDeps = aliasOfDeps;
    if (aggregatedDeps == null) {
      throw new NullPointerException("Null aggregatedDeps");
    }
    this.aggregatedDeps = aggregatedDeps;
    if (aggregatedUninstallModulesDeps == null) {
      throw new NullPointerException("Null aggregatedUninstallModulesDeps");
    }
    this.aggregatedUninstallModulesDeps = aggregatedUninstallModulesDeps;
    if (aggregatedEarlyEntryPointDeps == null) {
      throw new NullPointerException("Null aggregatedEarlyEntryPointDeps");
    }
    this.aggregatedEarlyEntryPointDeps = aggregatedEarlyEntryPointDeps;
  }

  /**
   * Returns the stored set itself rather than a copy; because it is an ImmutableSet, callers
   * cannot change it.
   */
  @Override
  ImmutableSet<XTypeElement> getAggregatedDeps() {
    return aggregatedDeps;
  }

  @Override
  ImmutableSet<XTypeElement> getAggregatedEarlyEntryPointDeps() {
    return aggregatedEarlyEntryPointDeps;
  }

  @Override
  ImmutableSet<XTypeElement> getAggregatedRootDeps() {
    return aggregatedRootDeps;
  }

  @Override
  ImmutableSet<XTypeElement> getAggregatedUninstallModulesDeps() {
    return aggregatedUninstallModulesDeps;
  }

  @Override
  ImmutableSet<XTypeElement> getAliasOfDeps() {
    return aliasOfDeps;
  }

  @Override
  ImmutableSet<XTypeElement> getDefineComponentDeps() {
    return defineComponentDeps;
  }

  @Override
  ClassName getName() {
    return name;
  }

  /**
   * Lists fields in constructor order, which differs from the alphabetical order of the getters
   * above.
   */
  @Override
  public String toString() {
    return "ComponentTreeDepsMetadata{"
        + "name=" + name + ", "
        + "aggregatedRootDeps=" + aggregatedRootDeps + ", "
        + "defineComponentDeps=" + defineComponentDeps + ", "
        + "aliasOfDeps=" + aliasOfDeps + ", "
        + "aggregatedDeps=" + aggregatedDeps + ", "
        + "aggregatedUninstallModulesDeps=" + aggregatedUninstallModulesDeps + ", "
        + "aggregatedEarlyEntryPointDeps=" + aggregatedEarlyEntryPointDeps
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ComponentTreeDepsMetadata is accepted, not only this class, and the other side is read
    // through its getters, so two objects with the same seven values compare equal. Set comparison
    // ignores element order.
    if (o instanceof ComponentTreeDepsMetadata) {
      ComponentTreeDepsMetadata that = (ComponentTreeDepsMetadata) o;
      return this.name.equals(that.getName())
          && this.aggregatedRootDeps.equals(that.getAggregatedRootDeps())
          && this.defineComponentDeps.equals(that.getDefineComponentDeps())
          && this.aliasOfDeps.equals(that.getAliasOfDeps())
          && this.aggregatedDeps.equals(that.getAggregatedDeps())
          && this.aggregatedUninstallModulesDeps.equals(that.getAggregatedUninstallModulesDeps())
          && this.aggregatedEarlyEntryPointDeps.equals(that.getAggregatedEarlyEntryPointDeps());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in constructor order multiplies by 1000003 and XORs in that
    // field's hash, letting int overflow wrap; after the first field, h$ equals 1000003 ^
    // name.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedRootDeps.hashCode();
    h$ *= 1000003;
    h$ ^= defineComponentDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aliasOfDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedUninstallModulesDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedEarlyEntryPointDeps.hashCode();
    return h$;
  }

}
