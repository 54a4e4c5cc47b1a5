/*
 * Hosts the main screen: a three-tab bottom navigation bar above a frame, with one fragment
 * swapped into the frame per tab. doWork reads the stored "type" preference. A value of "U"
 * selects the HomeFragment/OrderFragment set, and any other value selects the
 * HomeDFragment/OrderDFragment set; both sets end with PersonalFragment. List indexes match tab
 * positions. The first fragment is placed by a replace transaction, and later tab changes hide the
 * previous fragment and then add or show the next, with tag remembering the last shown index. A
 * second back press within two seconds ends the process.
 */
package com.tormetor.pbtc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.ui.fragment.HomeDFragment;
import com.tormetor.pbtc.ui.fragment.HomeFragment;
import com.tormetor.pbtc.ui.fragment.OrderDFragment;
import com.tormetor.pbtc.ui.fragment.OrderFragment;
import com.tormetor.pbtc.ui.fragment.PersonalFragment;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    FrameLayout frameLayout;

    BottomNavigationBar bottomNavigationBar;

    HomeFragment homeFragment;
    OrderFragment orderFragment;
    PersonalFragment personalFragment;

    HomeDFragment homeDFragment;
    OrderDFragment orderDFragment;

    /**
     * Index in list of the fragment currently shown. It starts at 0 to match
     * setFirstSelectedPosition(0) and the default fragment, and onTabSelected reads it as the
     * fragment to hide before overwriting it.
     */
    int tag=0;
    private ArrayList<Fragment> list;

    /**
     * Label of the first tab, chosen in doWork from the same "type" preference that picks the
     * fragment set, so the label and the fragments stay in step.
     */
    private String home="";
    @Nullable
    TextBadgeItem numberBadgeItem;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        frameLayout = findViewById(R.id.mframe);
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        if (numberBadgeItem != null){
            numberBadgeItem.toggle();
        }
    }

    @Override
    public void doWork() {
        if (MyPreferenceManager.getString("type","").equals("U")){
            home="发布中心";
        }else {
            home="接单中心";
        }
        //底部导航
        bottomNavigationBar
                .setActiveColor(R.color.white)
                .setInActiveColor("#c8c8c8")
                .setBarBackgroundColor(R.color.color_e3c522);

        bottomNavigationBar
                .setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_RIPPLE);
        bottomNavigationBar.setAutoHideEnabled(true);
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.tab_home02, home).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.tab_home01)))
                .addItem(new BottomNavigationItem(R.drawable.tab_order02, "我的订单").setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.tab_order01)).setBadgeItem(numberBadgeItem))
                .addItem(new BottomNavigationItem(R.drawable.tab_person02, "个人中心").setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.tab_person01)))
                .setFirstSelectedPosition(0)
                .initialise();

        // getFragments or getFragments2 must run before its matching setDefault method, because
        // that method commits the field the list builder has just assigned.
        if (MyPreferenceManager.getString("type","").equals("U")){
            list = getFragments();
            setDefaultFragment();
        }else {
            list = getFragments2();
            setDefaultFragment2();
        }
        // onTabSelected and onTabUnselected also return early while list is still null.
        bottomNavigationBar.setTabSelectedListener(this);
    }

    @Override
    public void doOnResume() {

    }

    /**
     * Builds fresh fragment instances and also stores them in the fields, so each call replaces
     * what the fields point to; positions 0, 1 and 2 match the home, order and personal tabs.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        homeFragment=HomeFragment.newInstance();
        orderFragment=OrderFragment.newInstance();
        personalFragment=PersonalFragment.newInstance();

        fragments.add(homeFragment);
        fragments.add(orderFragment);
        fragments.add(personalFragment);
        return fragments;
    }

    private ArrayList<Fragment> getFragments2() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        homeDFragment=HomeDFragment.newInstance();
        orderDFragment=OrderDFragment.newInstance();
        personalFragment=PersonalFragment.newInstance();

        fragments.add(homeDFragment);
        fragments.add(orderDFragment);
        fragments.add(personalFragment);
        return fragments;
    }

    //设置默认的Fragment
    private void setDefaultFragment() {
        // replace removes anything already in mframe. The default fragment then counts as added,
        // so onTabSelected shows it instead of adding it again when its tab comes back.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.mframe, homeFragment);
        transaction.commit();
    }

    //设置默认的Fragment
    private void setDefaultFragment2() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.mframe, homeDFragment);
        transaction.commit();
    }

    //点击事件切换Fragment
    @Override
    public void onTabSelected(int position) {
        // Guards against a callback that arrives before doWork has built list, or a position
        // beyond its three entries.
        if (list == null || position>=list.size()) {
            return;
        }
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment nextFragment = list.get(position);
        Fragment prevFragment = list.get(tag);


        // A fragment added once stays attached and is only hidden and shown afterwards, so each
        // tab keeps its state. Example: moving from tab 0 to tab 1 for the first time hides
        // list[0] and adds list[1], then tag becomes 1.
        if (nextFragment.isAdded()) {
            ft.hide(prevFragment)
                    .show(nextFragment);
        } else {
            ft.hide(prevFragment)
                    .add(R.id.mframe, nextFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, at the cost that the change may not survive a restore.
        ft.commitAllowingStateLoss();
        tag=position;
    }

    //设置没选中
    @Override
    public void onTabUnselected(int position) {
        // Hides the fragment of the tab being left; onTabSelected also hides prevFragment, so both
        // hides target the same fragment.
        if (list == null || position>=list.size()) {
            return;
        }
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = list.get(position);
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onTabReselected(int position) {

    }
    //退出程序
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)){
            // Example: with exitTime 0, a press at 5000 ms gives a gap over 2000, so the hint
            // shows and 5000 is stored. A press at 6500 ms then gives 1500, so the activity
            // finishes and System.exit ends the process. A press after the window restarts the
            // cycle.
            if((System.currentTimeMillis()-exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not also
            // close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
