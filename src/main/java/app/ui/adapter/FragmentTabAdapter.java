/*
 * Serves a caller-supplied list of fragments to a ViewPager, keeping every page fragment attached
 * and toggling its visibility instead of destroying it. instantiateItem lets the base adapter
 * create or reattach the page and then shows the list's fragment at that position, while
 * destroyItem only hides it. The list is held by reference from the caller, and setFragment swaps
 * one entry in place at the same index and has the pager replace that page.
 */
package app.ui.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Fragments
     */
    private ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm) {
        // Only the current page is resumed; this constructor leaves fragments null, so getCount
        // reports 0 pages.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
    }

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Uses the base adapter's default behavior rather than resuming only the current fragment.
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }


    public void setFragment(int position, Fragment fragment) {
        fragments.remove(position);
        fragments.add(position, fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment that setFragment took out of the list has its page destroyed and made again.
        return null == fragments || fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // A replaced fragment goes through the base removal, which drops its cached page.
            if (!fragments.contains(object)) {
                super.destroyItem(container, position, object);
                return;
            }
            // Otherwise the base removal is not called, so the fragment stays in the manager and is
            // only hidden; commitAllowingStateLoss keeps the commit from throwing after the
            // activity has saved its state.
            fragmentManager.beginTransaction().hide(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        try {
            return fragments.get(position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Fragment objItemInstantiate = (Fragment) super.instantiateItem(container, position);

        // show the fragment at this position
        try {
            // A hidden page that setFragment replaced is still cached by the base adapter: drop it
            // and make the page from the list's fragment.
            if (!fragments.contains(objItemInstantiate)) {
                super.destroyItem(container, position, objItemInstantiate);
                objItemInstantiate = (Fragment) super.instantiateItem(container, position);
            }
            // Reverses the hide done in destroyItem so a revisited page becomes visible again.
            fragmentManager.beginTransaction().show(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objItemInstantiate;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void clearFragments() {
        if (null == fragments) return;
        final List<Fragment> fms = fragments;
        for (Fragment fm : fms) {
        }
        fragments = null;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so the pager has no state of this adapter's own to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }


}
