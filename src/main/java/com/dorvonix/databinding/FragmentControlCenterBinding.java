/*
 * Binds the fragment_control_center layout to typed, non-null references. inflate builds the view
 * tree from the layout resource and hands its root to bind, which looks up every required
 * descendant by ID and passes them all to the private constructor. A missing view stops bind at
 * the first absent ID and becomes a NullPointerException naming that ID, so a returned object
 * always holds all of its views. The root stays private behind getRoot, while the child views and
 * a nested binding for the included toolbar are public final fields that callers read directly.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.view.controlcentre.ControlsTabsView;
import com.android.app.ui.widget.LockableScrollView;
import com.android.app.ui.widget.DorvonixWheelPicker;
import com.dorvonix.R;

/**
 * Holds one field per required view in the layout; the fields are final and set only in the
 * constructor, so they never change after bind returns and stay tied to the one view tree that was
 * bound.
 */
public final class FragmentControlCenterBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts whatever root it receives to ConstraintLayout, so a
   * root of another type fails with ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView animations;

  @NonNull
  public final ConstraintLayout animationsContainer;

  @NonNull
  public final TextView animationsError;

  @NonNull
  public final TextView brightnessTitle;

  /**
   * The three ComposeView fields are hosts for Compose content; nothing here sets that content, so
   * they show nothing until callers supply it.
   */
  @NonNull
  public final ComposeView buttonOnOff;

  @NonNull
  public final ComposeView buttonOnOffMusic;

  @NonNull
  public final ComposeView buttonTimer;

  @NonNull
  public final RecyclerView colors;

  @NonNull
  public final ControlsTabsView controlsTabs;

  @NonNull
  public final TextView driverTitle;

  @NonNull
  public final ConstraintLayout fullColorContainer;

  @NonNull
  public final View fullColorSeparator;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final ImageView musicButtonNext;

  @NonNull
  public final ImageView musicButtonPrev;

  @NonNull
  public final ConstraintLayout musicContainer;

  @NonNull
  public final TextView musicDriverTitle;

  @NonNull
  public final RecyclerView musicEffects;

  @NonNull
  public final Guideline musicGuideline;

  @NonNull
  public final RecyclerView musicMoods;

  @NonNull
  public final View musicSeparator;

  @NonNull
  public final TextView musicTitle;

  @NonNull
  public final ConstraintLayout onOffContainer;

  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayout panelTimer;

  @NonNull
  public final LinearLayout panelTimerOff;

  /**
   * Each of the four wheel pickers is resolved by its own ID, so any one of them can be absent on
   * its own, and the resulting error names that picker's ID.
   */
  @NonNull
  public final DorvonixWheelPicker pickerTimeOffHour;

  @NonNull
  public final DorvonixWheelPicker pickerTimeOffMinute;

  @NonNull
  public final DorvonixWheelPicker pickerTimeOnHour;

  @NonNull
  public final DorvonixWheelPicker pickerTimeOnMinute;

  @NonNull
  public final Guideline powerGuideline;

  @NonNull
  public final TextView powerTitle;

  @NonNull
  public final TextView recentlyPlayed;

  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final SeekBar seekbarBrightness;

  @NonNull
  public final TextView seekbarPercentage;

  @NonNull
  public final Guideline timerGuideline;

  @NonNull
  public final TextView timerTitle;

  /**
   * Unlike the other fields this is a binding rather than a view: the included toolbar is found by
   * the toolbarView ID and wrapped by ViewToolbarSelectedDeviceBinding.bind, so its inner views
   * are reached through this object and its root through toolbarView.getRoot().
   */
  @NonNull
  public final ViewToolbarSelectedDeviceBinding toolbarView;

  /**
   * Private so every instance comes through bind; the parameter order must match the argument
   * order of the new call in bind exactly, and because many neighbouring parameters share a type
   * (several TextView, Guideline, RecyclerView and DorvonixWheelPicker) a swapped pair still
   * compiles and silently wires the wrong view to a field.
   */
  private FragmentControlCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView animations, @NonNull ConstraintLayout animationsContainer,
      @NonNull TextView animationsError, @NonNull TextView brightnessTitle,
      @NonNull ComposeView buttonOnOff, @NonNull ComposeView buttonOnOffMusic,
      @NonNull ComposeView buttonTimer, @NonNull RecyclerView colors,
      @NonNull ControlsTabsView controlsTabs, @NonNull TextView driverTitle,
      @NonNull ConstraintLayout fullColorContainer, @NonNull View fullColorSeparator,
      @NonNull Guideline guideline, @NonNull LinearLayoutCompat linearLayoutCompat2,
      @NonNull ImageView musicButtonNext, @NonNull ImageView musicButtonPrev,
      @NonNull ConstraintLayout musicContainer, @NonNull TextView musicDriverTitle,
      @NonNull RecyclerView musicEffects, @NonNull Guideline musicGuideline,
      @NonNull RecyclerView musicMoods, @NonNull View musicSeparator, @NonNull TextView musicTitle,
      @NonNull ConstraintLayout onOffContainer, @NonNull View overlay,
      @NonNull LinearLayout panelTimer, @NonNull LinearLayout panelTimerOff,
      @NonNull DorvonixWheelPicker pickerTimeOffHour, @NonNull DorvonixWheelPicker pickerTimeOffMinute,
      @NonNull DorvonixWheelPicker pickerTimeOnHour, @NonNull DorvonixWheelPicker pickerTimeOnMinute,
      @NonNull Guideline powerGuideline, @NonNull TextView powerTitle,
      @NonNull TextView recentlyPlayed, @NonNull LockableScrollView scrollView,
      @NonNull SeekBar seekbarBrightness, @NonNull TextView seekbarPercentage,
      @NonNull Guideline timerGuideline, @NonNull TextView timerTitle,
      @NonNull ViewToolbarSelectedDeviceBinding toolbarView) {
    this.rootView = rootView;
    this.animations = animations;
    this.animationsContainer = animationsContainer;
    this.animationsError = animationsError;
    this.brightnessTitle = brightnessTitle;
    this.buttonOnOff = buttonOnOff;
    this.buttonOnOffMusic = buttonOnOffMusic;
    this.buttonTimer = buttonTimer;
    this.colors = colors;
    this.controlsTabs = controlsTabs;
    this.driverTitle = driverTitle;
    this.fullColorContainer = fullColorContainer;
    this.fullColorSeparator = fullColorSeparator;
    this.guideline = guideline;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.musicButtonNext = musicButtonNext;
    this.musicButtonPrev = musicButtonPrev;
    this.musicContainer = musicContainer;
    this.musicDriverTitle = musicDriverTitle;
    this.musicEffects = musicEffects;
    this.musicGuideline = musicGuideline;
    this.musicMoods = musicMoods;
    this.musicSeparator = musicSeparator;
    this.musicTitle = musicTitle;
    this.onOffContainer = onOffContainer;
    this.overlay = overlay;
    this.panelTimer = panelTimer;
    this.panelTimerOff = panelTimerOff;
    this.pickerTimeOffHour = pickerTimeOffHour;
    this.pickerTimeOffMinute = pickerTimeOffMinute;
    this.pickerTimeOnHour = pickerTimeOnHour;
    this.pickerTimeOnMinute = pickerTimeOnMinute;
    this.powerGuideline = powerGuideline;
    this.powerTitle = powerTitle;
    this.recentlyPlayed = recentlyPlayed;
    this.scrollView = scrollView;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarPercentage = seekbarPercentage;
    this.timerGuideline = timerGuideline;
    this.timerTitle = timerTitle;
    this.toolbarView = toolbarView;
  }

  /**
   * Returns the same root instance that bind received, so for inflate callers it is the inflated
   * layout root to place on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * use the three-argument form when a parent's params matter.
   */
  @NonNull
  public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, since it is dereferenced
   * to add the root.
   */
  @NonNull
  public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build layout params suited to it, but attachment is
    // always false here so the inflater returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_control_center, parent, false);
    // Attaching by hand after inflation keeps the returned root the layout root in both cases; for
    // example, with attachToParent true the root becomes the parent's last child and bind still
    // gets the ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind an already inflated tree whose root is this layout's ConstraintLayout; every
   * lookup searches the views below rootView by resource ID.
   */
  @NonNull
  public static FragmentControlCenterBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is assigned before each search so that, on a
    // break, it still names the view that was not found.
    int id;
    // Labelled block used as a single exit: any missing view breaks out to the error code after
    // it, and finishing all lookups returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.animations;
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest one in this sequence is reported.
      RecyclerView animations = ViewBindings.findChildViewById(rootView, id);
      if (animations == null) {
        break missingId;
      }

      id = R.id.animationsContainer;
      ConstraintLayout animationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationsContainer == null) {
        break missingId;
      }

      id = R.id.animationsError;
      TextView animationsError = ViewBindings.findChildViewById(rootView, id);
      if (animationsError == null) {
        break missingId;
      }

      id = R.id.brightnessTitle;
      TextView brightnessTitle = ViewBindings.findChildViewById(rootView, id);
      if (brightnessTitle == null) {
        break missingId;
      }

      id = R.id.buttonOnOff;
      ComposeView buttonOnOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnOff == null) {
        break missingId;
      }

      id = R.id.buttonOnOffMusic;
      ComposeView buttonOnOffMusic = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnOffMusic == null) {
        break missingId;
      }

      id = R.id.buttonTimer;
      ComposeView buttonTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimer == null) {
        break missingId;
      }

      id = R.id.colors;
      RecyclerView colors = ViewBindings.findChildViewById(rootView, id);
      if (colors == null) {
        break missingId;
      }

      id = R.id.controlsTabs;
      ControlsTabsView controlsTabs = ViewBindings.findChildViewById(rootView, id);
      if (controlsTabs == null) {
        break missingId;
      }

      id = R.id.driverTitle;
      TextView driverTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverTitle == null) {
        break missingId;
      }

      id = R.id.fullColorContainer;
      ConstraintLayout fullColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullColorContainer == null) {
        break missingId;
      }

      id = R.id.fullColorSeparator;
      View fullColorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fullColorSeparator == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.musicButtonNext;
      ImageView musicButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (musicButtonNext == null) {
        break missingId;
      }

      id = R.id.musicButtonPrev;
      ImageView musicButtonPrev = ViewBindings.findChildViewById(rootView, id);
      if (musicButtonPrev == null) {
        break missingId;
      }

      id = R.id.musicContainer;
      ConstraintLayout musicContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicContainer == null) {
        break missingId;
      }

      id = R.id.musicDriverTitle;
      TextView musicDriverTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicDriverTitle == null) {
        break missingId;
      }

      id = R.id.musicEffects;
      RecyclerView musicEffects = ViewBindings.findChildViewById(rootView, id);
      if (musicEffects == null) {
        break missingId;
      }

      // The resource ID uses an underscore name while the field is camelCase; the same holds for
      // power_guideline, scroll_view, seekbar_percentage and timer_guideline, so searching the
      // layout for the field name will not find these IDs.
      id = R.id.music_guideline;
      Guideline musicGuideline = ViewBindings.findChildViewById(rootView, id);
      if (musicGuideline == null) {
        break missingId;
      }

      id = R.id.musicMoods;
      RecyclerView musicMoods = ViewBindings.findChildViewById(rootView, id);
      if (musicMoods == null) {
        break missingId;
      }

      id = R.id.musicSeparator;
      View musicSeparator = ViewBindings.findChildViewById(rootView, id);
      if (musicSeparator == null) {
        break missingId;
      }

      id = R.id.musicTitle;
      TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      id = R.id.onOffContainer;
      ConstraintLayout onOffContainer = ViewBindings.findChildViewById(rootView, id);
      if (onOffContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.panelTimer;
      LinearLayout panelTimer = ViewBindings.findChildViewById(rootView, id);
      if (panelTimer == null) {
        break missingId;
      }

      id = R.id.panelTimerOff;
      LinearLayout panelTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (panelTimerOff == null) {
        break missingId;
      }

      id = R.id.pickerTimeOffHour;
      DorvonixWheelPicker pickerTimeOffHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerTimeOffHour == null) {
        break missingId;
      }

      id = R.id.pickerTimeOffMinute;
      DorvonixWheelPicker pickerTimeOffMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerTimeOffMinute == null) {
        break missingId;
      }

      id = R.id.pickerTimeOnHour;
      DorvonixWheelPicker pickerTimeOnHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerTimeOnHour == null) {
        break missingId;
      }

      id = R.id.pickerTimeOnMinute;
      DorvonixWheelPicker pickerTimeOnMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerTimeOnMinute == null) {
        break missingId;
      }

      id = R.id.power_guideline;
      Guideline powerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (powerGuideline == null) {
        break missingId;
      }

      id = R.id.powerTitle;
      TextView powerTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerTitle == null) {
        break missingId;
      }

      id = R.id.recentlyPlayed;
      TextView recentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (recentlyPlayed == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      LockableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekbarBrightness;
      SeekBar seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar_percentage;
      TextView seekbarPercentage = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPercentage == null) {
        break missingId;
      }

      id = R.id.timer_guideline;
      Guideline timerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerGuideline == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // The include is looked up as a plain View because only its root is needed here; its own
      // children are resolved by the nested binding below.
      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs only after every outer lookup has succeeded; the constructor stores the resulting
      // binding, not the raw included view.
      ViewToolbarSelectedDeviceBinding binding_toolbarView = ViewToolbarSelectedDeviceBinding.bind(toolbarView);

      // Reached only when every lookup returned non-null, which is what makes the @NonNull fields
      // hold; the cast assumes the root is a ConstraintLayout.
      return new FragmentControlCenterBinding((ConstraintLayout) rootView, animations,
          animationsContainer, animationsError, brightnessTitle, buttonOnOff, buttonOnOffMusic,
          buttonTimer, colors, controlsTabs, driverTitle, fullColorContainer, fullColorSeparator,
          guideline, linearLayoutCompat2, musicButtonNext, musicButtonPrev, musicContainer,
          musicDriverTitle, musicEffects, musicGuideline, musicMoods, musicSeparator, musicTitle,
          onOffContainer, overlay, panelTimer, panelTimerOff, pickerTimeOffHour,
          pickerTimeOffMinute, pickerTimeOnHour, pickerTimeOnMinute, powerGuideline, powerTitle,
          recentlyPlayed, scrollView, seekbarBrightness, seekbarPercentage, timerGuideline,
          timerTitle, binding_toolbarView);
    }
    // getResourceName turns the last attempted ID into its full resource name, for example one
    // ending in :id/colors when the colors list is absent, so the message points at the exact
    // layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // object; it is unchecked and also propagates out of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
