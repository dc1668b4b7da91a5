package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * The order of addFragment calls is the page order. getItem indexes this list directly, so
     * positions must stay below getCount().
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(androidx.fragment.app.FragmentManager manager) {
        super(manager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
