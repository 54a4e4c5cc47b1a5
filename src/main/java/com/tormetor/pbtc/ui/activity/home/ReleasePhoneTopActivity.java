/*
 * Shows the user's frequently used contacts and returns the tapped one to the calling screen. The
 * list is loaded once from initViews by posting the stored token to Config.getDjInfo. Gson maps
 * the reply's "data" array to Contacts, which are appended to the adapter. A tap puts that
 * contact's name and mobile number in the "name" and "phone" extras, sets RESULT_OK and finishes.
 */
package com.tormetor.pbtc.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.adapter.ContactsAdapter;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.bean.Contacts;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用联系人
 */
public class ReleasePhoneTopActivity extends BaseActivity {
    @BindView(R.id.recyview)
    RecyclerView recyview;
    /**
     * The click handler reads the tapped contact from this list by position, so it has to hold the
     * same items in the same order as the adapter shows.
     */
    private List<Contacts> lists;
    private ContactsAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_release_phone_top;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The title shows the frequent-contacts label.
        init("常用联系人", true);
        recyview.setLayoutManager(new LinearLayoutManager(this));
        lists = new ArrayList<>();
        adapter = new ContactsAdapter(lists, this);
        adapter.openLoadAnimation(3);
        recyview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // getPerName and getPerMobile fill the "name" and "phone" extras that
                // ReleasePhoneActivity reads in its onActivityResult.
                intent.putExtra("name", lists.get(position).getPerName());
                intent.putExtra("phone", lists.get(position).getPerMobile());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The request is sent only after the adapter is attached, so the reply always has an
        // adapter to add to.
        getDjInfo();
    }

    @Override
    public void doOnResume() {

    }

    @Override
    public void doWork() {

    }

    /**
     * 获取常用联系人
     */
    public void getDjInfo() {
        // The request is tagged "getDjInfo" so OkGo can find it by that tag. The token comes from
        // preferences and is an empty string if none is stored.
        OkGo.<String>post(Config.getDjInfo)
                .tag("getDjInfo")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String info) {
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            JSONArray data = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            // The TypeToken keeps the List<Contacts> element type, which erasure
                            // would otherwise lose, so Gson builds Contacts objects rather than
                            // maps.
                            List<Contacts> contacts = gson.fromJson(String.valueOf(data), new TypeToken<List<Contacts>>() {
                            }.getType());
                            adapter.addData(contacts);
                            // An empty reply ends load-more for the adapter; a non-empty one only
                            // marks the current load as complete.
                            if (contacts.size() == 0) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or has no "data" array is only printed, and
                            // the list stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {

                    }
                });
    }
}
