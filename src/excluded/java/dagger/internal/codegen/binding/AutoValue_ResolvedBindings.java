/*
 * Holds the bindings resolved for one key in one owning component: contribution bindings by type
 * element, members-injection bindings, and multibinding, subcomponent and optional declarations,
 * all handed to the superclass. On top of that, it caches the contribution-binding set and the
 * hash code lazily under a lock, and it uses the cached hash as a quick reject in equals.
 */
package dagger.internal.codegen.binding;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.errorprone.annotations.concurrent.LazyInit;

import dagger.internal.codegen.model.ComponentPath;
import dagger.internal.codegen.model.Key;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_ResolvedBindings extends $AutoValue_ResolvedBindings {

  @LazyInit
  private transient volatile ImmutableSet<ContributionBinding> contributionBindings;

  @LazyInit
  private transient volatile int hashCode;
  @LazyInit
  private transient volatile boolean hashCodeMemoized;

  AutoValue_ResolvedBindings(
      ComponentPath owningComponent,
      Key key,
      ImmutableSetMultimap<XTypeElement, ContributionBinding> contributionBindingsMap,
      ImmutableMap<XTypeElement, MembersInjectionBinding> membersInjectionBindingsMap,
      ImmutableSet<MultibindingDeclaration> multibindingDeclarations,
      ImmutableSet<SubcomponentDeclaration> subcomponentDeclarations,
      ImmutableSet<OptionalBindingDeclaration> optionalBindingDeclarations) {
    super(
        owningComponent,
        key,
        contributionBindingsMap,
        membersInjectionBindingsMap,
        multibindingDeclarations,
        subcomponentDeclarations,
        optionalBindingDeclarations);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Only this exact class can be equal, so the o.hashCode() call below reads o's own memoized
    // hash.
    if (!(o instanceof AutoValue_ResolvedBindings)) {
      return false;
    }
    // Unequal hashes prove inequality without the superclass's field-by-field comparison. Equal
    // hashes still fall through to it, because different values can collide.
    return hashCode() == o.hashCode()
        && super.equals(o);
  }

  @Override
  ImmutableSet<ContributionBinding> getContributionBindings() {
    if (contributionBindings == null) {
      synchronized (this) {
        if (contributionBindings == null) {
          contributionBindings = super.getContributionBindings();
          if (contributionBindings == null) {
            throw new NullPointerException("contributionBindings() cannot return null");
          }
        }
      }
    }
    return contributionBindings;
  }

  @Override
  public int hashCode() {
    // A separate flag marks the hash as computed, because 0 is a valid hash and so cannot mean
    // "not yet".
    if (!hashCodeMemoized) {
      synchronized (this) {
        if (!hashCodeMemoized) {
          // The hash is written before the flag, and both are volatile, so a thread that sees the
          // flag as true also sees the stored hash.
          hashCode = super.hashCode();
          hashCodeMemoized = true;
        }
      }
    }
    return hashCode;
  }
}
