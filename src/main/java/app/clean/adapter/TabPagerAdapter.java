/*
 * Serves a fixed list of fragments to a ViewPager. Pages that leave the window are hidden instead
 * of removed, and they are shown again when they return. Both transactions use
 * commitAllowingStateLoss and catch any exception, printing it. The two-argument constructor
 * supplies the list; with the one-argument constructor, or after releaseFragments, the list is
 * null and the pager sees zero pages.
 */
package app.clean.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Skips the superclass removal, so the fragment stays attached and keeps its state, and a bad
     * position or a null list only prints the exception. A fragment that replaceFragment took out
     * of the list goes through the superclass removal, which drops its cached page.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            if (!fragments.contains(object)) {
                super.destroyItem(container, position, object);
                return;
            }
            fragmentManager.beginTransaction().hide(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment that replaceFragment took out of the list has its page destroyed and made again.
        if (fragments == null || fragments.contains(object)) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        try {
            return fragments.get(position);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass adds or reuses the fragment, and showing it afterwards undoes an earlier
        // hide from destroyItem. A reused fragment that replaceFragment took out of the list is
        // dropped, and the page is made from the list's fragment.
        Fragment item = (Fragment) super.instantiateItem(container, position);
        // 判空不用，因为肯定不为空
        try {
            if (!fragments.contains(item)) {
                super.destroyItem(container, position, item);
                item = (Fragment) super.instantiateItem(container, position);
            }
            fragmentManager.beginTransaction().show(fragments.get(position)).commitAllowingStateLoss();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return item;
    }

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void releaseFragments() {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
            }
            this.fragments = null;
        }
    }

    /**
     * Removing and then inserting keeps the list size and the other indices unchanged, and an
     * index outside the list throws. The pager is then told, so it shows the new fragment.
     */
    public void replaceFragment(int index, Fragment mainFragment) {
        fragments.remove(index);
        fragments.add(index, mainFragment);
        notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
