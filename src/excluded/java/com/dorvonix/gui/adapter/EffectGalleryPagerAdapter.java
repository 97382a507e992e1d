/*
 * Supplies pager pages, one per EffectsGallery entry, building a DetailEffectGalleryFragmentNative
 * when the entry is native and a DetailEffectGalleryFragment otherwise. Built pages are cached by
 * position until the pager destroys them. The adapter is also the streaming listener handed to
 * every page: it records whether streaming started and forwards each event to the listener given
 * at construction. The device must be set before pages are built, since getItem passes it only at
 * creation.
 */
package com.dorvonix.gui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.fxwizard.ui.widget.FxPreview;
import com.dorvonix.gui.fragment.DetailEffectGalleryFragment;
import com.dorvonix.gui.fragment.DetailEffectGalleryFragmentNative;
import com.dorvonix.gui.fragment.StreamingListener;
import com.dorvonix.interfaces.IHorizontalEffectListGalleryPresenter;
import com.dorvonix.model.EffectsGallery;
import com.dorvonix.model.DorvonixDevice;

import java.util.List;

import kotlin.Unit;

public class EffectGalleryPagerAdapter extends FragmentStatePagerAdapter implements StreamingListener {

    private final FragmentManager fragmentManager;
    /**
     * Holds only pages built by getItem and not yet destroyed, so lookups by position return null
     * for pages the pager has dropped.
     */
    private SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    private List<EffectsGallery> mEffectsGalleryList;
    private IHorizontalEffectListGalleryPresenter mPresenter;
    private DorvonixDevice dorvonixDevice;
    private final StreamingListener mStreamingListener;
    private boolean isStreamingAlreadyStarted = false;

    /**
     * Set by addEffect so that getItem marks only the newly appended last entry as current;
     * cleared once that page is built.
     */
    private boolean isAddingEffect = false;

    public EffectGalleryPagerAdapter(FragmentManager fragmentManager, List<EffectsGallery> effectsGalleryList, IHorizontalEffectListGalleryPresenter popMenuOutputView, StreamingListener streamingListener) {
        // With this behaviour only the page on screen reaches the resumed state; the other built
        // pages stop at started.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
        this.mEffectsGalleryList = effectsGalleryList;
        this.mPresenter = popMenuOutputView;
        mStreamingListener = streamingListener;
    }

    static Unit pauseFragment(Fragment fragment) {
        try {
            fragment.onPause();
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * With three entries, the new one lands at index 3 and all four are unmarked; when pages are
     * rebuilt, positions 0 to 2 stay unmarked and position 3 becomes current.
     */
    public void addEffect(EffectsGallery effectsGallery) {
        mEffectsGalleryList.add(effectsGallery);
        for (int i = 0; i < mEffectsGalleryList.size(); i++) {
            mEffectsGalleryList.get(i).setCurrent(false);
        }
        isAddingEffect = true;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // A native page stops rendering at once; the fragment manager pauses the fragment itself.
        pauseNativeAnimation(position);
        // Must follow pauseNativeAnimation, which finds the page through this cache.
        fragmentSparseArray.remove(position);
    }

    @Override
    public int getCount() {
        return mEffectsGalleryList != null ? mEffectsGalleryList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every page as gone on notifyDataSetChanged, so it destroys all
        // pages and rebuilds them through getItem.
        return POSITION_NONE;
    }

    public Fragment getFragment(int position) {
        return fragmentSparseArray.get(position);
    }

    /**
     * Returns null for a page that is not native, not currently built, or whose lookup throws.
     */
    public FxPreview getFxPreview(int position) {
        try {
            final Fragment fragment = getFragment(position);
            if (fragment instanceof DetailEffectGalleryFragmentNative) {
                return ((DetailEffectGalleryFragmentNative) fragment).getFxPreview();
            }
            else {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        // A cached page is returned as is, without touching the entry's current flag.
        if (fragmentSparseArray.get(position) != null) {
            return fragmentSparseArray.get(position);
        }

        EffectsGallery effectsGallery = mEffectsGalleryList.get(position);
        // Outside an add, every page built here marks its entry current; during an add, only the
        // last position does.
        if (!isAddingEffect || position == mEffectsGalleryList.size() - 1) {
            effectsGallery.setCurrent(true);
            isAddingEffect = false;
        }

        if (!effectsGallery.isNativeEffect()) {
            f = DetailEffectGalleryFragment.newInstance(effectsGallery, dorvonixDevice, this);
        } else {
            f = DetailEffectGalleryFragmentNative.newInstance(effectsGallery, dorvonixDevice, this, mPresenter);
        }

        fragmentSparseArray.put(position, f);
        return f;
    }

    @Override
    public boolean isStreamingStarted() {
        return isStreamingAlreadyStarted;
    }

    /**
     * Each page calls back into this adapter; the flag is updated before the event is passed to
     * the outer listener.
     */
    @Override
    public void onStreamingInterrupted() {
        setStreamingAlreadyStarted(false);
        mStreamingListener.onStreamingInterrupted();
    }

    @Override
    public void onStreamingStarted() {
        setStreamingAlreadyStarted(true);
        mStreamingListener.onStreamingStarted();
    }

    public boolean pauseNativeAnimation(int index) {
        try {
            final Fragment fragment = getFragment(index);
            if (fragment instanceof DetailEffectGalleryFragmentNative) {
                ((DetailEffectGalleryFragmentNative) fragment).pauseRendering();
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Clears only the streaming flag; cached pages and the list are left as they are.
     */
    public void reset() {
        setStreamingAlreadyStarted(false);
    }

    /**
     * Replaces the list reference without notifying, so the pager keeps the old count until
     * notifyDataSetChanged is called.
     */
    public void setEffectsList(List<EffectsGallery> effectsGalleryList) {
        mEffectsGalleryList = effectsGalleryList;
    }

    public void setStreamingAlreadyStarted(boolean streamingAlreadyStarted) {
        isStreamingAlreadyStarted = streamingAlreadyStarted;
    }

    /**
     * Pages already built keep the device they were created with until the pager rebuilds them.
     */
    public void setDorvonixDevice(DorvonixDevice dorvonixDevice) {
        this.dorvonixDevice = dorvonixDevice;
    }

    @Override
    public void restoreState(@Nullable Parcelable parcelable, @Nullable ClassLoader classLoader) {
        // The saved state is not used: the pages the fragment manager restored lack their device
        // and listener, so they are removed and getItem builds fresh ones.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (String key : bundle.keySet()) {
                // The parent adapter saves each page under a key starting with "f", which is how
                // restored pages are found here.
                Fragment restored = key.startsWith("f") ? fragmentManager.getFragment(bundle, key) : null;
                if (restored != null) {
                    transaction.remove(restored);
                }
            }
            // This commit skips the check for already saved host state, so it does not throw when
            // that state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Drops the saved per-page states but keeps the "f" page entries that restoreState
            // uses to remove those pages.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
