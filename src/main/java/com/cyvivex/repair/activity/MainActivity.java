/*
 * Builds the home screen and routes each button tap to a screen. onCreate binds the views, seeds
 * the category list in ACache if none is stored, adds the two fragments on a fresh start and then
 * wires the buttons. The order matters: the button fields stay null until ButterKnife.bind runs,
 * so listeners can only be set after it. onClick chooses the screen by the tapped view's id.
 */
package com.cyvivex.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvivex.repair.R;
import com.cyvivex.repair.fragment.PurchaseFragment;
import com.cyvivex.repair.fragment.TabFragment;
import com.cyvivex.repair.utils.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: shows the repairs of type 1 and the repairs by status, opens the other screens,
 * and on the first start stores the default categories as "normalSortList".
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.bt_repair)
    Button bt_repair;
    @Bind(R.id.bt_bill)
    Button bt_bill;
    @Bind(R.id.bt_notice)
    Button bt_notice;
    @Bind(R.id.bt_feedback)
    Button bt_feedback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills the @Bind fields; setting listeners before this line would throw
        // NullPointerException on the still-null buttons.
        ButterKnife.bind(this);
        initSort();
        // After recreation the fragment manager restores the fragments itself, so adding them
        // again would put a second copy in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_tab, TabFragment.newInstance(1))
                    .add(R.id.fl_purchase, new PurchaseFragment())
                    .commit();
        }
        bt_repair.setOnClickListener(this);
        bt_bill.setOnClickListener(this);
        bt_notice.setOnClickListener(this);
        bt_feedback.setOnClickListener(this);
    }

    //默认商品分类
    private void initSort() {
        ACache aCache = ACache.get(this);
        // An existing array is kept as it is, so a category list replaced later is never
        // overwritten on the next start; a file that can't be read also yields null and is seeded
        // again.
        if (aCache.getAsJSONArray("normalSortList") != null) return;
        String[] names = getResources().getStringArray(R.array.default_sorts);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Ids count from 1 in resource order, e.g. the third name in default_sorts gets id
                // 3.
                jsonObject.put("id", i + 1);
                jsonObject.put("name", names[i]);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        aCache.put("normalSortList", jsonArray);
    }

    @Override
    public void onClick(View v) {
        // A tap on any id other than these four does nothing.
        switch (v.getId()) {
            case R.id.bt_repair:
                // The extra is the string "1", not an int, so a reader must fetch it as a string.
                startActivity(new Intent(this, AddRepairActivity.class).putExtra("type", "1"));
                break;
            case R.id.bt_bill:
                startActivity(new Intent(this, AddBillActivity.class));
                break;
            case R.id.bt_notice:
                startActivity(new Intent(this, AddNoticeActivity.class).putExtra("type", "add"));
                break;
            case R.id.bt_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }
}
