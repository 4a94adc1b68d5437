/*
 * Supplies the fragments for a three-page view pager and tracks which page fragments are currently
 * attached. instantiateItem records each fragment under its position, and destroyItem removes it.
 * As a result, getRegisteredFragment returns only pages that are live.
 */
package com.cydebex.unleashed.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cydebex.unleashed.fragment.APGroupAPsFragment;
import com.cydebex.unleashed.fragment.APGroupClientsFragment;
import com.cydebex.unleashed.fragment.ApGroupWlansFragment;

/**
 * The three pages of an AP group: 0 its APs, 1 its clients, 2 its WLANs. The pages that exist can
 * be fetched by position.
 */
public class GroupDetailFragmentPager extends FragmentPagerAdapter {

    /**
     * The length of this array sets the page count, so a new page needs both a title here and a
     * case in getItem.
     */
    private static final String[] TITLES = {"APs", "Clients", "WLANs"};

    private final SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public GroupDetailFragmentPager(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new APGroupAPsFragment();
            case 1:
                return new APGroupClientsFragment();
            default:
                // Every position other than 0 and 1 lands here, and with three pages that means
                // only 2.
                return new ApGroupWlansFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may return a fragment restored by the FragmentManager rather than a new
        // one from getItem. Recording the fragment here therefore catches both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page at position, or null while it does not exist.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
