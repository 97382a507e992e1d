/*
 * Tracks which screen (a FragmentList value) is selected, opens screens into the main content
 * container, and works out which screen becomes selected when the back stack is popped.
 * showFragment builds the fragment for a FragmentList value, adds it or replaces the current one
 * on the back stack, and records the new selection. popBackStack first calls updateCurrentFragment
 * to find the fragment lying under the top one and store its id, then pops. The selection and the
 * NavigationEvent listener are shared by every caller of getInstance until onDestroy clears both.
 */
package com.dorvonix.core.navigation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorvonix.R;
import com.dorvonix.DorvonixApplication;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.gui.fragment.BaseFragment;
import com.dorvonix.gui.fragment.DevicesFragment;
import com.dorvonix.gui.fragment.HorizontalEffectListGalleryFragment;
import com.dorvonix.gui.fragment.LayoutFragment;
import com.dorvonix.gui.fragment.MappingLayoutFragment;
import com.dorvonix.gui.fragment.NewEffectFragment;
import com.dorvonix.gui.fragment.OnlineStoreContainerFragment;
import com.dorvonix.gui.fragment.SettingsFragment;
import com.dorvonix.interfaces.IExtraData;
import com.dorvonix.logger.LogLevel;
import com.dorvonix.logger.Logger;
import com.dorvonix.util.TLog;

import java.util.List;

public class NavigationManager {

    private static NavigationManager mNavigationManager;

    private FragmentList mFragmentSelected;

    private NavigationEvent mNavigationEvent;

    public static NavigationManager getInstance() {
        // Creates the shared instance on first use, and again after onDestroy has set it back to
        // null, in which case the new one starts with no selection and no listener.
        return mNavigationManager == null ? mNavigationManager = new NavigationManager() : mNavigationManager;
    }

    private void updateCurrentFragment(FragmentManager fm) {
        updateCurrentFragment(fm, true);
    }



    /**
     * Looks for the fragment one step below the current selection. If the selection is found at an
     * index above 0, it steps back one. If it is not found (-1), it takes the second-from-last
     * entry, which is what lies under the top. For example, with 4 fragments and no match, index
     * becomes 2. Index 0 stays 0.
     */
    private void updateCurrentFragment(final FragmentManager fm, boolean active) {
        List<Fragment> fragments = fm.getFragments();
        int fragmentSize = fragments.size();
        if (fragmentSize > 0) {
            if (fragmentSize == 1) {
                mFragmentSelected = null;
                return;
            }
            int index = GeneralUtils.getIndexById(fragments, mFragmentSelected);
            index = index > 0 ? index - 1 : index == -1 ? fragmentSize - 2 : index;
            final Fragment resumable;
            Fragment fragment = fragments.get(index);
            // A Glide request-manager fragment and then a dialog fragment are each skipped by one
            // step, because they sit in the same list but carry no screen id.
            if (fragment instanceof SupportRequestManagerFragment && index - 1 >= 0) {
                index--;
                fragment = fragments.get(index);
            }
            if (fragment instanceof DialogFragment && index - 1 >= 0) {
                index--;
                fragment = fragments.get(index);
            }
            // For a navigation host, the same search is repeated among its child fragments. A
            // single child is taken directly.
            if (fragment instanceof NavHostFragment) {
                fragments = fragment.getChildFragmentManager().getFragments();
                index = fragments.size() == 1 ? 0 : GeneralUtils.getIndexById(fragments, mFragmentSelected);
                index = index > 0 ? index - 1 : index == -1 ? fragments.size() == 1 ? 0 : fragments.size() - 2 : index;
                fragment = fragments.get(index);
            }
            if (fragment instanceof BaseFragment) {
                FragmentList fragmentId = ((BaseFragment) fragment).getFragmentId();
                // If the chosen fragment is already the selected screen, the previous entry is
                // used instead when it is a BaseFragment. This makes the stored selection move to
                // the screen that the pop will reveal.
                if (fragmentId == mFragmentSelected) {
                    fragment = index - 1 >= 0 && fragments.get(index - 1) instanceof BaseFragment ? fragments.get(index - 1) : fragment;
                    fragmentId = ((BaseFragment) fragment).getFragmentId();
                }
                mFragmentSelected = fragmentId;
                if (mNavigationEvent != null)
                    mNavigationEvent.onSelectedFragment(fragmentId);
            } else
                mFragmentSelected = null;
            // With active true, a one-shot listener is registered. It removes itself and calls
            // onPopBackStackResumeMeEvent on the next back stack change, which is the change
            // caused by the popBackStack that follows in popBackStack.
            if (fragment instanceof PopBackStackEvent) {
                resumable = fragment;
                FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        fm.removeOnBackStackChangedListener(this);
                        ((PopBackStackEvent) resumable).onPopBackStackResumeMeEvent();
                    }
                };
                if (active) {
                    fm.addOnBackStackChangedListener(listener);
                } else {
                    fm.removeOnBackStackChangedListener(listener);
                    ((PopBackStackEvent) fragment).onPopBackStackResumeMeEvent();
                }
            }
        } else
            mFragmentSelected = null;
    }

    /**
     * The last entry of the activity's fragment list is the top fragment. An empty list makes
     * get(-1) throw, which is caught and turned into null.
     */
    public Fragment getCurrentFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        try {
            return fragments.get(fragments.size() - 1);
        } catch (Exception e) {
            return null;
        }
    }

    public FragmentList getFragmentSelected() {
        return mFragmentSelected;
    }

    /**
     * Clearing the static field means the next getInstance call builds a new manager rather than
     * reusing this one.
     */
    public void onDestroy() {
        mNavigationEvent = null;
        mNavigationManager = null;
    }

    public void onStart(FragmentList fragmentSelected) {
        this.mFragmentSelected = fragmentSelected;
        if (mNavigationEvent != null)
            mNavigationEvent.onSelectedFragment(fragmentSelected);
    }

    /**
     * updateCurrentFragment must run before the pop, while the list still holds the top fragment;
     * otherwise the index search would look one level too deep. Any failure is logged together
     * with the stack trace as JSON, and no exception reaches the caller.
     */
    public void popBackStack(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        try {
            updateCurrentFragment(fm);
            fm.popBackStack();
        } catch (Throwable e) {
            Logger.getInstance().log("PopBackStack", "error popBackStack " + e.getMessage() + " " + MappingUtils.toJson(e.getStackTrace()), LogLevel.ERROR);
        }
    }

    public void setFragmentSelected(FragmentList fragmentSelected) {
        this.mFragmentSelected = fragmentSelected;
    }

    public void setOnNavigationEvent(NavigationEvent listener) {
        mNavigationEvent = listener;
    }

    /**
     * Asking for the already selected screen does nothing unless replace is true.
     */
    public void showFragment(AppCompatActivity activity, FragmentList mNewFragmentSelected, Bundle bundle, Object data, boolean replace) {
        if (mFragmentSelected == mNewFragmentSelected && !replace)
            return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragmentSelected = null;
        // Sends an analytics screen hit named "Fragment~" plus the enum name. Any failure here is
        // swallowed so that navigation still goes ahead.
        try {
            DorvonixApplication application = (DorvonixApplication) activity.getApplication();
            Tracker tracker = application.getDefaultTracker();
            tracker.setScreenName("Fragment~" + mNewFragmentSelected.name());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Throwable t) {
            // Do nothing
        }
        // Only seven values build a fragment. Any other value leaves fragmentSelected null, so
        // nothing is committed and the selection stays unchanged.
        switch (mNewFragmentSelected) {
            case ONLINE_STORE:
                fragmentSelected = OnlineStoreContainerFragment.newInstance();
                break;
            case DEVICES:
                fragmentSelected = DevicesFragment.newInstance();
                break;
            case NEW_EFFECT:
                fragmentSelected = NewEffectFragment.newInstance(bundle);
                // NEW_EFFECT reuses the same enter and exit animations for the pop transition.
                transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
                break;
            case SETTINGS:
                fragmentSelected = SettingsFragment.newInstance();
                break;
            case LAYOUT:
                fragmentSelected = LayoutFragment.newInstance();
                break;
            case MAPPING_LAYOUT:
                fragmentSelected = MappingLayoutFragment.newInstance();
                fragmentSelected.setArguments(bundle);
                break;
            case DETAIL_GALLERY_EFFECT:
                fragmentSelected = new HorizontalEffectListGalleryFragment();
                fragmentSelected.setArguments(bundle);
                break;
        }
        if (fragmentSelected != null) {
            // Extra data reaches the fragment only through IExtraData. Other fragments just log a
            // note and open without the data.
            if (data != null) {
                if (fragmentSelected instanceof IExtraData)
                    ((IExtraData) fragmentSelected).setData(data);
                else
                    TLog.log(this, "Fragment doesn't implement IExtraData Interface. Implement it if you want to take extra data to the next fragment");
            }
            if (replace)
                transaction.replace(R.id.content_main_menu, fragmentSelected);
            else
                transaction.add(R.id.content_main_menu, fragmentSelected);
            // Every opened screen goes onto the back stack without a name. commitAllowingStateLoss
            // lets the commit go ahead even after the activity has saved its state.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            this.mFragmentSelected = mNewFragmentSelected;
        }
    }

    /**
     * Receives the screen id each time the selection is set by onStart or by
     * updateCurrentFragment.
     */
    public interface NavigationEvent {
        void onSelectedFragment(FragmentList fragmentSelected);
    }

}
