// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by Maven Central):
// lookups in a FragmentManager's stack and the soft keyboard helpers.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportHelper {

    private SupportHelper() {
    }

    public static void showSoftInput(final View view) {
        if (view == null) return;
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The last added ISupportFragment placed in a container of fm. */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        return getTopFragment(fm, 0);
    }

    public static ISupportFragment getTopFragment(FragmentManager fm, int containerId) {
        List<Fragment> added = fm.getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            if (TransactionDelegate.inContainer(added.get(i), containerId)) return (ISupportFragment) added.get(i);
        }
        return null;
    }

    /** The fragment below fragment in its stack. */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        return fragment.isAdded() ? TransactionDelegate.preOf(fragment) : null;
    }

    /** The last added fragment of exactly this class in fm. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> added = fm.getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).getClass() == fragmentClass) return (T) added.get(i);
        }
        return null;
    }

    /** The deepest resumed, shown ISupportFragment: the one the user is looking at. */
    static ISupportFragment getActiveFragment(FragmentManager fm, ISupportFragment parent) {
        List<Fragment> added = fm.getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f instanceof ISupportFragment && f.isResumed() && !f.isHidden() && f.getUserVisibleHint()) {
                return getActiveFragment(f.getChildFragmentManager(), (ISupportFragment) f);
            }
        }
        return parent;
    }
}
