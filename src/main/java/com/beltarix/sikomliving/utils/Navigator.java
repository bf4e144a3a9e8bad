/*
 * Swaps and stacks screens inside the single content_frame container and keeps a fixed list of
 * tags that mark sub-screens. replaceFragment either runs doReplace at once or posts it to a
 * Handler after a delay. doReplace skips the change when a fragment of the same class already
 * fills the container. Otherwise it picks an animation and decides by tag whether to clear the
 * back stack first. Sub-screens slide in on top of the existing history, while any other tag fades
 * in after every back-stack entry is popped. The public currentFragmentTag is only read here, by
 * isCurrentFragment and isControlPanelFragment.
 */
package com.beltarix.sikomliving.utils;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltarix.sikomliving.R;

public class Navigator {

    private static final String TAG = "com.beltarix.sikomliving.utils.Navigator";

    /**
     * Shared by all callers; it must never be set to null, because isCurrentFragment and
     * isControlPanelFragment call equals on it.
     */
    public static String currentFragmentTag = "";
    /**
     * Tags in this list count as sub-screens: doReplace keeps the back stack for them and slides
     * them in, and isCurrentFragmentSubFragment looks each one up. Matching is exact and
     * case-sensitive, so any tag not listed is handled as a top-level screen.
     */
    private static final String[] SUB_FRAGMENT_TAGS = new String[] {"DEVICE_SETTINGS_FRAGMENT", "WEEK_PROGRAM_FRAGMENT", "ADD_EVENT_FRAGMENT",
            "DEVICE_INFORMATION_FRAGMENT", "ADD_DEVICE_FRAGMENT", "ADD_DEVICE_INSTRUCTIONS_FRAGMENT", "SELECT_HOME_DEVICES_FRAGMENT",
            "HIDE_DEVICES_FRAGMENT", "NOTIFICATION_HISTORY_FRAGMENT", "WEATHER_FRAGMENT", "MAP_FRAGMENT",
            "REQUEST_RESET_CODE_FRAGMENT", "VALIDATE_RESET_CODE_FRAGMENT", "SET_PASSWORD_FRAGMENT", "NOTIFICATION_RECIPIENTS_FRAGMENT",
            "LOG_FRAGMENT", "CONTROL_PANEL_FRAGMENT", "INSTALLATION_TYPE_FRAGMENT", "ADD_BLUETOOTH_DEVICES_FRAGMENT",
            "INSTALLATIONS_FRAGMENT", "CONFIG_FRAGMENT", "SELECT_GROUP_DEVICES_FRAGMENT", "SELECT_ENERGY_DEVICES_FRAGMENT",
            "SELECT_HAO_DEVICES_FRAGMENT", "QUICK_CONTROL_FRAGMENT", "InstallationsFragment", "HIDDEN_SETTINGS_FRAGMENT", "PAIR_EASEE_DEVICE_FRAGMENT",
            "LINK_EASEE_ACCOUNT_FRAGMENT", "POWER_PRICE_INPUT_FRAGMENT", "POWER_PRICE_HIGH_THRESHOLD_FRAGMENT", "POWER_THRESHOLD_INPUT_FRAGMENT",
            "PAIR_ZAPTEC_CHARGER_FRAGMENT", "SCHEDULER_FRAGMENT", "PROGRAMS_FRAGMENT", "SELECT_WEEK_PROGRAM_DEVICES_FRAGMENT", "CLOUD_WEEK_PROGRAM_FRAGMENT"};

    public static void replaceFragment(FragmentManager fragmentManager, Fragment newFragment, final String newFragmentTag, final Animation animation, int delayMillis){
        // A positive delay posts the replacement for later; zero or a negative delay runs it
        // during this call.
        if(delayMillis > 0) {
            final FragmentManager finalFragmentManager = fragmentManager;
            final Fragment finalNewFragment = newFragment;

            // The no-argument Handler binds to the calling thread's Looper, so a delayed call must
            // come from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doReplace(finalFragmentManager, finalNewFragment, newFragmentTag, animation);
                }
            }, delayMillis);
        } else {
            doReplace(fragmentManager, newFragment, newFragmentTag, animation);
        }
    }

    private static void doReplace(FragmentManager fragmentManager, Fragment newFragment, String newFragmentTag, Animation animation) {
        // Only classes are compared, so a new instance of the screen already shown is dropped even
        // if its arguments differ.
        if(isCurrentFragment(fragmentManager, newFragment)) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Top-level screens default to a fade and reset history; sub-screens default to a slide
        // and keep it.
        if(!Navigator.isSubFragment(newFragmentTag)) {
            setAnimation(animation == null ? Animation.FADE : animation, transaction);
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            // popBackStack only queues each pop, and these are queued before the commit below, so
            // they run ahead of the new transaction. With three entries, three pops are queued and
            // the new screen ends up as the only entry.
            for(int i = 0; i < backStackEntryCount; i++) {
                fragmentManager.popBackStack();
            }
            transaction.replace(R.id.content_frame, newFragment, newFragmentTag);
        } else {
            setAnimation(animation == null ? Animation.SLIDE : animation, transaction);
            transaction.replace(R.id.content_frame, newFragment, newFragmentTag);
        }

        // Every replacement, top-level ones included, is pushed under its tag, so even the first
        // screen shown can be popped.
        transaction.addToBackStack(newFragmentTag);
        // This commit does not throw when the host has already saved its state, which matters for
        // the delayed path; the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment newFragment,
                                       String tag) {
        // Immediate replacement with the tag-based default animation.
        replaceFragment(fragmentManager, newFragment, tag, null, 0);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag, Animation animation) {
        // Adds on top of whatever is in content_frame instead of replacing it, so the earlier
        // fragment stays attached underneath; the default here is a fade whatever the tag.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(animation != null) {
            setAnimation(animation, transaction);
        } else {
            setAnimation(Animation.FADE, transaction);
        }
        transaction.add(R.id.content_frame, fragment, tag);
        transaction.addToBackStack(tag);
        // Unlike doReplace, a plain commit throws IllegalStateException if the host has already
        // saved its state.
        transaction.commit();
        // Runs the committed transaction synchronously, so the fragment is attached when this
        // method returns.
        fragmentManager.executePendingTransactions();
    }

    public static void goBack(FragmentManager fm) {
        if (fm == null) {
            return;
        }

        // An empty stack is left alone; the pop is only queued, so it takes effect after this
        // returns.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
		}
    }

    public static void popEntireBackStackExceptMain(FragmentManager fragmentManager) {
        if(fragmentManager == null) {
            return;
        }

        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Loops count - 1 times so the bottom entry survives: with four entries three are popped,
        // and with zero or one nothing happens. Each pop runs immediately.
        for(int i = 0; i < backStackEntryCount - 1; i++) {
            fragmentManager.popBackStackImmediate();
        }
    }

    private static void printBackStack(FragmentManager fragmentManager) {
        StringBuilder fragmentsBackStack = new StringBuilder();

        Log.d("SL", "Printing back stack");

        // Names are joined bottom first, each followed by ", ".
        for (int i=0; i<fragmentManager.getBackStackEntryCount();i++){
            fragmentsBackStack.append(fragmentManager.getBackStackEntryAt(i).getName()).append(", ");
        }
        Log.d("SL", "Fragments: " + fragmentsBackStack);
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }

        // Pops whatever entry is on top, synchronously; with an empty back stack nothing changes.
        fragmentManager.popBackStackImmediate();
    }

    private static boolean isSubFragment(String tag) {
        // A null tag is never a sub-screen, so doReplace treats it as top-level.
        if(tag != null) {
            for (String subFragmentTag : SUB_FRAGMENT_TAGS) {
                if (subFragmentTag.equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCurrentFragment(FragmentManager fragmentManager, Fragment newFragment) {
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_frame);
        // While the shared tag holds this literal the duplicate check is bypassed and every
        // replacement goes through.
        if(currentFragmentTag.equals("1337")) {
            return false;
        }
        // False when the container is empty; otherwise true only for an exact class match, not a
        // subclass.
        return currentFragment != null && newFragment.getClass().equals(currentFragment.getClass());
    }

    public static boolean isCurrentFragmentSubFragment(FragmentManager fragmentManager) {
        // True as soon as any listed tag resolves to a visible fragment.
        for (String subFragmentTag : SUB_FRAGMENT_TAGS) {
            Fragment fragment = fragmentManager.findFragmentByTag(subFragmentTag);
            if (fragment != null && fragment.isVisible()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isControlPanelFragment() {
        return currentFragmentTag.equals("CONTROL_PANEL_FRAGMENT");
    }

    public static void setAnimation(Animation animationType, FragmentTransaction transaction) {
        // A null type would make this switch throw NullPointerException, which is why doReplace
        // and addFragment substitute a default first. The four resources are enter, exit,
        // pop-enter and pop-exit.
        switch (animationType) {
            case SLIDE:
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                break;
            case FADE:
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
                break;
            case FADE_FAST:
                transaction.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast, R.anim.fade_in_fast, R.anim.fade_out_fast);
                break;
        }


    }

    public enum Animation {
        SLIDE, FADE, FADE_FAST
    }
}
