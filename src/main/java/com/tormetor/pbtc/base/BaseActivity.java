/*
 * Gives every screen a common lifecycle: onCreate sets the content view from getLayoutID, then
 * calls initViews and doWork in that order, and onResume calls doOnResume each time the screen
 * returns. Subclasses supply the layout ID and these three hooks. It also keeps at most one
 * loading dialog in progressBar. showProgressBar replaces that dialog, and hideProgressBar and
 * onDestroy close it. Further helpers set up the toolbar title and back arrow and hide the soft
 * keyboard.
 */
package com.tormetor.pbtc.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tormetor.pbtc.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The loading dialog owned by this activity. It is null before the first show and after it was
     * hidden while visible.
     */
    private Dialog progressBar;

    protected abstract int getLayoutID();

    /**
     * 初始化View
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 执行具体操作
     */
    public abstract void doWork();


    /**
     * 在onResume中调用
     */
    public abstract void doOnResume();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero layout ID logs a stack trace and aborts setup: no content view is set, and
        // neither initViews nor doWork runs, though onResume still calls doOnResume.
        if(getLayoutID() == 0){
            new Exception("please set layoutId").printStackTrace();
            return;
        }
        setContentView(getLayoutID());
        // initViews runs first, so views prepared there exist when doWork uses them.
        initViews(savedInstanceState);
        doWork();
    }


    @Override
    protected void onResume() {
        super.onResume();
        doOnResume();
    }


    @Override
    protected void onDestroy() {
        // Closes a still-visible dialog before the activity is torn down.
        hideProgressBar();
        super.onDestroy();
    }



    /**
     * 显示 编辑标题栏
     */
    public void init(String title, boolean showIcon) {
        // Set Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The built-in title is blanked because the text goes into the layout's own title_name
        // view, so the layout must contain both toolbar and title_name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        // showIcon only toggles the back arrow; tapping it reaches onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(showIcon);
        ((TextView) findViewById(R.id.title_name)).setText(title);
    }

    public void showProgressBar(String msg) {
        // Closes any visible dialog first, so repeated calls leave a single dialog on screen.
        hideProgressBar();
        progressBar = new Dialog(this, R.style.progress_dialog);
        progressBar.setContentView(R.layout.dialog);
        // Cancelable, so the user can dismiss it; the field then keeps the closed dialog until the
        // next show.
        progressBar.setCancelable(true);
        progressBar.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msgText = progressBar.findViewById(R.id.id_tv_loadingmsg);
        msgText.setText(msg);

        progressBar.show();
    }

    public void hideProgressBar() {
        // Only a dialog that is still showing is dismissed and released; one already closed some
        // other way stays referenced.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
            progressBar = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 触摸点是否在EditText之外*/
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns false for anything that is not an EditText, including null.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict. With the field at (100, 200) and 300×50 px, a touch at x 250,
            // y 220 is inside and gives false. A touch at y 250, exactly on the bottom edge,
            // counts as outside and gives true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when a view has focus and that view has a window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
