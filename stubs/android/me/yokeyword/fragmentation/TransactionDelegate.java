// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by Maven Central):
// the fragment stack itself, kept in the FragmentManager's own list of added fragments.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Each container of a FragmentManager holds a stack of ISupportFragments in the order they were
 * added: start() adds on top of the visible one and hides it, pop() removes the top and shows the one
 * it was started from. Fragments loaded by loadMultipleRootFragment (tabs) are switched with
 * showHideFragment and never popped. Transactions run at once; when the FragmentManager is busy
 * running another transaction, right after it.
 */
final class TransactionDelegate {
    private static final String TAG = "Fragmentation";
    private static final String ARG_MULTIPLE_ROOT = "fragmentation_arg_multiple_root";

    private TransactionDelegate() {
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to) {
        commit(fm, fm.beginTransaction().add(containerId, (Fragment) to, tag(to)));
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment f = (Fragment) tos[i];
            Bundle args = f.getArguments();
            if (args == null) {
                args = new Bundle();
                f.setArguments(args);
            }
            args.putBoolean(ARG_MULTIPLE_ROOT, true);
            ft.add(containerId, f, tag(tos[i]));
            if (i != showPosition) ft.hide(f);
        }
        commit(fm, ft);
    }

    /** Shows show and hides hide; with hide null, hides every other fragment of show's container. */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        Fragment showF = (Fragment) show;
        FragmentTransaction ft = fm.beginTransaction();
        if (hide != null) {
            ft.hide((Fragment) hide);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != showF && inContainer(f, showF.getId())) ft.hide(f);
            }
        }
        commit(fm, ft);
        commit(fm, fm.beginTransaction().show(showF));
    }

    /**
     * Adds to on top of the visible fragment of from's container (of the whole FragmentManager when
     * from is null) and hides that one.
     */
    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, int launchMode) {
        Fragment top = visibleTop(fm, from == null ? 0 : ((Fragment) from).getId());
        if (top == null) {
            Log.e(TAG, "There is no Fragment in the FragmentManager, maybe you need to call loadRootFragment()!");
            return;
        }
        if (launchMode != ISupportFragment.STANDARD) {
            Bundle newBundle = to.getSupportDelegate().mNewBundle;
            if (newBundle == null) newBundle = ((Fragment) to).getArguments();
            Fragment existing = null;
            if (launchMode == ISupportFragment.SINGLETOP && top.getClass() == to.getClass()) {
                existing = top;
            } else if (launchMode == ISupportFragment.SINGLETASK) {
                existing = (Fragment) SupportHelper.findFragment(fm, to.getClass());
                if (existing != null && existing.getId() == top.getId()) popTo(fm, existing, false, null);
                else existing = null;
            }
            if (existing != null) {
                ((ISupportFragment) existing).onNewBundle(newBundle);
                return;
            }
        }
        to.getSupportDelegate().mPreFragment = (ISupportFragment) top;
        // two steps, so the hidden one hears onSupportInvisible before the new one onSupportVisible
        commit(fm, fm.beginTransaction().hide(top));
        commit(fm, fm.beginTransaction().add(top.getId(), (Fragment) to, tag(to)));
    }

    /** Removes the visible fragment of from's container (or from itself) and puts to in its place. */
    static void startWithPop(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        Fragment target = from != null ? (Fragment) from : visibleTop(fm, 0);
        if (target == null) {
            Log.e(TAG, "There is no Fragment in the FragmentManager, maybe you need to call loadRootFragment()!");
            return;
        }
        popTo(fm, target, true, to);
    }

    /** Removes the top of the stack and shows the fragment it was started from. */
    static void pop(FragmentManager fm) {
        Fragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (isStacked(f, 0)) top = f;
        }
        if (top == null) return;
        ISupportFragment pre = preOf(top);
        FragmentTransaction ft = fm.beginTransaction().remove(top);
        if (pre != null) ft.show((Fragment) pre);
        commit(fm, ft);
    }

    /**
     * Removes every stacked fragment above target in its container (and target when include), then
     * shows the new top, or, when startAfter is given, puts startAfter on top instead.
     */
    static void popTo(FragmentManager fm, Fragment target, boolean include, ISupportFragment startAfter) {
        if (target == null) {
            Log.e(TAG, "Pop failure! Can't find the target Fragment in the FragmentManager");
            return;
        }
        int containerId = target.getId();
        ISupportFragment newTop = include ? preOf(target) : (ISupportFragment) target;
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> added = fm.getFragments();
        for (int i = added.indexOf(target) + (include ? 0 : 1); i < added.size(); i++) {
            if (isStacked(added.get(i), containerId)) ft.remove(added.get(i));
        }
        if (startAfter == null && newTop != null) ft.show((Fragment) newTop);
        commit(fm, ft);
        if (startAfter != null) {
            startAfter.getSupportDelegate().mPreFragment = newTop;
            commit(fm, fm.beginTransaction().add(containerId, (Fragment) startAfter, tag(startAfter)));
        }
    }

    /** Number of fragments back can pop in this FragmentManager (tabs not counted). */
    static int stackSize(FragmentManager fm) {
        int n = 0;
        for (Fragment f : fm.getFragments()) {
            if (isStacked(f, 0)) n++;
        }
        return n;
    }

    /** The fragment f was started from, or after a restore the one added before it in its container. */
    static ISupportFragment preOf(Fragment f) {
        ISupportFragment pre = ((ISupportFragment) f).getSupportDelegate().mPreFragment;
        if (pre != null && ((Fragment) pre).isAdded() && !((Fragment) pre).isRemoving()) return pre;
        List<Fragment> added = f.getParentFragmentManager().getFragments();
        for (int i = added.indexOf(f) - 1; i >= 0; i--) {
            if (inContainer(added.get(i), f.getId())) return (ISupportFragment) added.get(i);
        }
        return null;
    }

    /** ISupportFragment placed in a container (containerId 0: in any container). */
    static boolean inContainer(Fragment f, int containerId) {
        return f instanceof ISupportFragment && f.getId() != 0 && (containerId == 0 || f.getId() == containerId);
    }

    private static boolean isStacked(Fragment f, int containerId) {
        return inContainer(f, containerId)
                && (f.getArguments() == null || !f.getArguments().getBoolean(ARG_MULTIPLE_ROOT));
    }

    /** The last added shown fragment of the container, else the last added one. */
    private static Fragment visibleTop(FragmentManager fm, int containerId) {
        Fragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (inContainer(f, containerId) && (top == null || !f.isHidden() || top.isHidden())) top = f;
        }
        return top;
    }

    private static String tag(ISupportFragment f) {
        return f.getClass().getName();
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // the FragmentManager is running a transaction now; it runs this one right after
        }
    }
}
