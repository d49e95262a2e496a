/*
 * Wraps each card of the list in a new SlideFragment page for a view pager.
 */
package com.sylatix.e027763.ppay;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SlideAdapter extends FragmentPagerAdapter {

    private int PAGES = 0;
    private int LOOPS = 1;
    public int FIRST_PAGE = 0;
    private final List<Card> list;

    public SlideAdapter(FragmentManager fm, List<Card> list) {
        super(fm);
        this.list = list;
        PAGES = list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Choose your page here. like if (position % PAGES == 0)...
        final int page = position % PAGES;

        return SlideFragment.newInstance(Integer.toString(page), list.get(page));
    }

    @Override
    public int getCount() {
        return PAGES * LOOPS;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 88% of the pager's width.
        return(0.88f);
    }

}
