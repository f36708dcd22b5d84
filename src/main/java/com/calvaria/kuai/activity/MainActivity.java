/*
 * Switches kuai's five tabs in one container as the RadioGroup with id root changes. Each tab
 * field starts null and is filled from fragments the manager restored, or is created on first pick
 * and stored. onCreate shows home, hides the masked view and registers for FinishEvent on the
 * default EventBus, which closes the screen; onDestroy unregisters. Each switch runs in one
 * transaction that hides everything and then shows or adds the chosen tab.
 */
package com.calvaria.kuai.activity;

import app.sport.core.event.FinishEvent;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.calvaria.dati.fragment.DateFragment;
import com.calvaria.kuai.R;
import com.calvaria.kuai.base.BaseActivity;
import com.calvaria.kuai.fragment.AdFragment;
import com.calvaria.kuai.fragment.HomeFragment;
import com.calvaria.kuai.fragment.MineFragment;
import com.calvaria.kuai.fragment.run.RunFragment;

/** kuai's tab host, as walk's MainActivity: a tab's fragment is made on first pick, then hidden and shown. */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public HomeFragment homeFragment;
    public RunFragment runFragment;
    public DateFragment dateFragment;
    public AdFragment adFragment;
    public MineFragment mineFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((RadioGroup) findViewById(R.id.root)).setOnCheckedChangeListener(this);
        // A recreated screen takes back the tab fragments its fragment manager restored.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
            if (f instanceof RunFragment) runFragment = (RunFragment) f;
            if (f instanceof DateFragment) dateFragment = (DateFragment) f;
            if (f instanceof AdFragment) adFragment = (AdFragment) f;
            if (f instanceof MineFragment) mineFragment = (MineFragment) f;
        }
        // Calls the handler directly. The group argument is never read, so null is accepted; home
        // is also the fallback branch.
        onCheckedChanged(null, R.id.home);
        // The masked view goes away once the first tab has been queued.
        findViewById(R.id.masked).setVisibility(android.view.View.GONE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so a FinishEvent posted from any thread ends the screen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void init() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment the manager holds, tab or not; showing the chosen tab later in the
        // same transaction overrides its hide.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) transaction.hide(fragment);
        Fragment tab;
        // The assignment inside each ternary creates and stores a tab on first pick: the first
        // run_view tap makes a RunFragment, and later taps reuse it. Any id other than the four
        // listed, R.id.home included, selects home.
        if (checkedId == R.id.run_view) tab = runFragment == null ? runFragment = new RunFragment(this) : runFragment;
        else if (checkedId == R.id.right_side) tab = dateFragment == null ? dateFragment = new DateFragment(this) : dateFragment;
        else if (checkedId == R.id.right_icon) tab = adFragment == null ? adFragment = new AdFragment(this) : adFragment;
        else if (checkedId == R.id.mine) tab = mineFragment == null ? mineFragment = new MineFragment(this) : mineFragment;
        else tab = homeFragment == null ? homeFragment = new HomeFragment(this) : homeFragment;
        // isAdded separates tabs already in the manager, whether restored or added earlier, which
        // are shown, from new ones, which are added. Adding the same fragment twice would throw
        // IllegalStateException.
        if (tab.isAdded()) transaction.show(tab);
        else transaction.add(R.id.fragment_container_view_tag, tab);
        // Applied later on the main thread; committing after the state is saved throws
        // IllegalStateException.
        transaction.commit();
    }
}
