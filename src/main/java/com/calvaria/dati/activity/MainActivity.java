/*
 * Hosts the quiz's four tabs in one container, switched by the RadioGroup with id root. Each
 * fragment field starts null; onCreate fills it from restored fragments and then selects home
 * directly. onCheckedChanged hides every known tab and lets show either add a new fragment or
 * reveal the existing one, all in one transaction. A FinishEvent posted on the default EventBus
 * closes the screen, and registration lasts from onCreate to onDestroy.
 */
package com.calvaria.dati.activity;

import app.sport.core.event.FinishEvent;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.calvaria.dati.R;
import com.calvaria.dati.fragment.AdFragment;
import com.calvaria.dati.fragment.DateFragment;
import com.calvaria.dati.fragment.HomeFragment;
import com.calvaria.dati.fragment.MineFragment;
import com.calvaria.new_stepn.base.BaseActivity;

/** The quiz's tab screen: each tab's fragment is added on first selection, then hidden and shown. */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * A field stays null until its tab is first chosen or restored; show's return value is stored
     * back, so later picks reuse the same instance.
     */
    public Fragment homeFragment, dateFragment, adFragment, mineFragment;

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((RadioGroup) findViewById(R.id.root)).setOnCheckedChangeListener(this);
        // A recreated screen takes back the tab fragments its fragment manager restored.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homeFragment = f;
            if (f instanceof DateFragment) dateFragment = f;
            if (f instanceof AdFragment) adFragment = f;
            if (f instanceof MineFragment) mineFragment = f;
        }
        // Calls the handler directly. The group argument is never read, so null is accepted.
        onCheckedChanged(null, R.id.home);
        // Registered after the first tab is queued and unregistered in onDestroy, so the bus keeps
        // no reference to a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish runs where UI calls belong, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the four tab fields are hidden; a null field, meaning a tab not yet made, is
        // skipped.
        for (Fragment f : new Fragment[]{homeFragment, dateFragment, adFragment, mineFragment}) {
            if (f != null) transaction.hide(f);
        }
        // An id that matches none of the four leaves every tab hidden.
        if (checkedId == R.id.home) homeFragment = show(transaction, homeFragment, () -> new HomeFragment(this));
        else if (checkedId == R.id.right_side) dateFragment = show(transaction, dateFragment, () -> new DateFragment(this));
        else if (checkedId == R.id.right_icon) adFragment = show(transaction, adFragment, () -> new AdFragment(this));
        else if (checkedId == R.id.mine) mineFragment = show(transaction, mineFragment, () -> new MineFragment(this));
        // commit is applied later on the main thread; once the activity has saved its state, it
        // throws IllegalStateException.
        transaction.commit();
    }

    /**
     * The Supplier delays building the fragment until no instance exists.
     */
    private Fragment show(FragmentTransaction transaction, Fragment fragment, java.util.function.Supplier<Fragment> create) {
        // Adding again to a tab that already exists would stack a second copy in the container, so
        // restored fragments are picked up before the first call.
        if (fragment == null) {
            fragment = create.get();
            transaction.add(R.id.fragment_container_view_tag, fragment);
        } else {
            transaction.show(fragment);
        }
        return fragment;
    }
}
