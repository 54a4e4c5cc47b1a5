/*
 * Gives fragments the same lifecycle skeleton. onCreateView inflates getLayoutID without attaching
 * it to the container, onActivityCreated then runs initView and doWork, and onResume runs
 * doOnResume. The fragment holds one loading dialog in progressBar, which can be shown as
 * cancelable or non-cancelable, and offers shortcuts for finding child views.
 */
package com.tormetor.pbtc.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.pbtc.R;

public abstract class BaseFragment extends Fragment {

    /**
     * One dialog per fragment, created with the host activity as its context.
     */
    private Dialog progressBar;

    protected abstract int getLayoutID();

    /**
     * 初始化View
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 执行具体操作
     */
    public abstract void doWork();

    /**
     * 在onResume中调用
     */
    public abstract void doOnResume();

    public BaseFragment() {
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int layoutId = getLayoutID();
        // A zero ID logs a stack trace and returns no view, yet onActivityCreated still calls
        // initView and doWork, which then run with no root view.
        if(layoutId == 0){
            new Exception("please set layoutId").printStackTrace();
            return null;
        }else{
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(layoutId, container , false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, so getActivity is available to initView and doWork.
        initView(savedInstanceState);
        doWork();
    }

    @Override
    public void onResume() {
        super.onResume();
        doOnResume();
    }

    /**
     * Searches inside the given view, so it works on a view the caller already holds.
     */
    public View getView(View view, int id) {
        return view.findViewById(id);
    }

    public View getView(int id) {
        // Needs the root view from onCreateView; before then, or when the layout ID was zero,
        // getView() is null.
        return getView().findViewById(id);
    }

    public void showProgressBar(String msg) {
        hideProgressBar();
        // Uses the host activity as context, so it must be called while the fragment is attached.
        progressBar = new Dialog(getActivity(), R.style.progress_dialog);
        progressBar.setContentView(R.layout.dialog);
        progressBar.setCancelable(true);
        progressBar.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msgText = progressBar.findViewById(R.id.id_tv_loadingmsg);
        msgText.setText(msg);
        progressBar.show();
    }

    public void showProgressBar2(String msg) {
        hideProgressBar();
        progressBar = new Dialog(getActivity(), R.style.progress_dialog);
        progressBar.setContentView(R.layout.dialog);
        // This is the only difference from showProgressBar: the user cannot dismiss this dialog,
        // so hideProgressBar must be called.
        progressBar.setCancelable(false);
        progressBar.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msgText = progressBar.findViewById(R.id.id_tv_loadingmsg);
        msgText.setText(msg);
        progressBar.show();
    }

    public void hideProgressBar() {
        // Leaves the reference in place if the dialog was already closed.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
            progressBar = null;
        }
    }
}
