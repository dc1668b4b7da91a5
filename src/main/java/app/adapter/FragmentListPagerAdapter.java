package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends b.o.a.r {
    /**
     * The order of addFragment calls is the page order. v indexes this list directly, so positions
     * must stay below e().
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(b.o.a.m manager) {
        super(manager);
    }

    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
