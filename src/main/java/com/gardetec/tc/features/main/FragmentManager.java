/*
 * Keeps a process-wide static cache of the main screen fragments, keyed by tab position. The
 * fragment for positions 0, 1 and 2 is created on first request and then reused. Any other
 * position yields null, which is also cached. clear() drops every cached instance, and
 * currentSize() counts the entries, nulls included.
 */
package com.gardetec.tc.features.main;

import androidx.fragment.app.Fragment;

import com.gardetec.tc.features.exam.ExamEntryFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment缓存
 */
public class FragmentManager {

    private static Map<Integer, Fragment> mainPool = new HashMap<>();

    public static Fragment getFragment(int position) {
        Fragment fragment = mainPool.get(position);
        if (fragment != null)
            return fragment;

        switch (position) {
            case 0:
                fragment = new ExamEntryFragment();
                break;
            case 1:
                fragment = new HomeFragment();
                break;
            case 2:
                fragment = new PersonalFragment();
                break;
        }
        mainPool.put(position, fragment);
        return fragment;
    }

    public static void clear() {
        mainPool.clear();
    }

    public static int currentSize() {
        return mainPool.size();
    }
}
