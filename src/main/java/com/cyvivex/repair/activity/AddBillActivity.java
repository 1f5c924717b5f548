/*
 * Lets the user name a new bill, view or extend a grid of categories, and save the bill into a
 * JSON list kept in ACache under "billList". On each resume, initData reloads the categories from
 * "normalSortList" and the saved bills. A "priceChange" broadcast swaps in priced categories from
 * "newSortList". The field list points at whichever category list the grid was last given.
 * Confirming calls addData, which rewrites every bill: only the new one gets the current
 * categories, the rest copy their stored category lists. It then closes the screen.
 */
package com.cyvivex.repair.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvivex.repair.R;
import com.cyvivex.repair.adapter.MySortAdapter;
import com.cyvivex.repair.model.BillEntity;
import com.cyvivex.repair.model.SortEntity;
import com.cyvivex.repair.utils.ACache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBillActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_sure)
    TextView tv_sure;
    @Bind(R.id.et_sort)
    EditText et_sort;
    @Bind(R.id.gv_sort)
    GridView gv_sort;
    @Bind(R.id.riv_add)
    RoundedImageView riv_add;

    /**
     * Category list shown in the grid and saved with a new bill. It is reassigned to aCacheList or
     * newList rather than copied, so adding to it changes that list.
     */
    private List<SortEntity> list = new ArrayList<>();
    private List<SortEntity> aCacheList = new ArrayList<>();
    /**
     * Priced categories from the last "priceChange". While it is non-empty, initData uses it
     * instead of the cached categories.
     */
    private List<SortEntity> newList = new ArrayList<>();
    /**
     * Saved bills in stored order. addData appends the new bill here and relies on index i
     * matching billJsonArray.
     */
    private List<BillEntity> billList = new ArrayList<>();
    private List<List<SortEntity>> listCount = new ArrayList<>();

    private MySortAdapter adapter;
    private ACache aCache;
    private JSONArray normalSortJsonArray;
    private JSONArray jsonArray;
    private JSONArray newJsonArray;
    /**
     * Kept from initData because addData copies each older bill's category list out of it by
     * index.
     */
    private JSONArray billJsonArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bill);
        ButterKnife.bind(this);
        // The cache must be set before onResume runs initData, which reads it.
        aCache = ACache.get(this);
        initView();
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        riv_add.setOnClickListener(this);
        // Starts with an empty list; initData replaces this adapter on the first onResume.
        adapter = new MySortAdapter(this, list);
        gv_sort.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("priceChange");
        registerReceiver(receiver, intentFilter);
        initData();
    }

    private void initData() {
        //商品分类
        aCacheList.clear();
        // Without a cache the method returns before any adapter swap, leaving the grid as it was.
        if (aCache == null) return;
        normalSortJsonArray = aCache.getAsJSONArray("normalSortList");
        if (normalSortJsonArray != null) {
            // An entry missing "id" or "name", or with a non-integer id, throws and is skipped, so
            // aCacheList can be shorter than the cached array.
            for (int i = 0; i < normalSortJsonArray.length(); i++) {
                SortEntity sortEntity = new SortEntity();
                try {
                    sortEntity.setId(normalSortJsonArray.getJSONObject(i).getInt("id"));
                    sortEntity.setName(normalSortJsonArray.getJSONObject(i).getString("name"));
                    aCacheList.add(sortEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Until a "priceChange" fills newList, `list` is the same object as aCacheList, so categories
        // added through the dialog are dropped by the clear in the next initData.
        list = newList.isEmpty() ? aCacheList : newList;
        // A fresh adapter is needed because list may now be a different object from the one the
        // old adapter holds.
        adapter = new MySortAdapter(this, list);
        gv_sort.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Cleared before reloading so repeated resumes do not duplicate bills; aCacheList is
        // cleared above for the same reason.
        billList.clear();
        //方案信息
        billJsonArray = aCache.getAsJSONArray("billList");
        if (billJsonArray != null) {
            for (int i = 0; i < billJsonArray.length(); i++) {
                BillEntity billEntity = new BillEntity();
                try {
                    billEntity.setId(billJsonArray.getJSONObject(i).getInt("id"));
                    billEntity.setTitle(billJsonArray.getJSONObject(i).getString("title"));
                    billList.add(billEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                addData();
                break;
            case R.id.riv_add:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("新分类");
                View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
                final EditText et = view.findViewById(R.id.et_name);
                builder.setView(view);
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = et.getText().toString();
                        SortEntity sortEntity = new SortEntity();
                        // New ids follow the list length, so with four categories shown the next
                        // gets id 5. Price "0" gives it a value for addData to save.
                        sortEntity.setId(list.size() + 1);
                        sortEntity.setName(s);
                        sortEntity.setPrice("0");
                        list.add(sortEntity);
                        adapter.notifyDataSetChanged();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    //添加方案
    private void addData() {
        BillEntity billEntity = new BillEntity();
        billEntity.setTitle(et_sort.getText().toString().trim());
        // The id is the new list size, so with two saved bills the new one gets id 3.
        billEntity.setId(billList.size() + 1);
        billList.add(billEntity);
        jsonArray = new JSONArray();
        for (int i = 0; i < billList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", billList.get(i).getId());
                jsonObject.put("title", billList.get(i).getTitle());
                Log.e("=====", billList.get(i).getId() + "----" + billList.size());
                // Only the entry whose id equals the list size gets the current categories, which
                // assumes stored ids run 1 to n. With bills 1 and 2 saved and the new bill 3,
                // entries 1 and 2 take the else branch.
                if (billList.get(i).getId() == billList.size()) {//添加最新一条数据时
                    JSONArray sortJsonArray = new JSONArray();
                    for (int j = 0; j < list.size(); j++) {
                        JSONObject object = new JSONObject();
                        object.put("id", list.get(j).getId());
                        object.put("name", list.get(j).getName());
                        object.put("price", list.get(j).getPrice());
                        sortJsonArray.put(object);
                    }
                    jsonObject.put("list", sortJsonArray);
                } else {//添加之前的数据时
                    // Older bills reuse their stored "list" from billJsonArray at the same index,
                    // so billList must keep the order of billJsonArray. The ids are copied with
                    // optString, so re-saved entries hold ids as strings.
                    String s = billJsonArray.getJSONObject(i).getString("list");
                    // A bill without a stored "list" key makes getString throw, and that bill is
                    // left out of the saved array.
                    JSONArray storedSortJsonArray = new JSONArray(s);
                    JSONArray sortJsonArray = new JSONArray();
                    for (int j = 0; j < storedSortJsonArray.length(); j++) {
                        JSONObject object = new JSONObject();
                        object.put("id", storedSortJsonArray.getJSONObject(j).optString("id"));
                        object.put("name", storedSortJsonArray.getJSONObject(j).optString("name"));
                        object.put("price", storedSortJsonArray.getJSONObject(j).optString("price"));
                        sortJsonArray.put(object);
                    }
                    jsonObject.put("list", sortJsonArray);
                }
                // Reached only when every put for this bill succeeded; otherwise the catch drops
                // the bill from jsonArray.
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("====", jsonArray.toString());
        // Overwrites the whole "billList" entry with the rebuilt array, then closes the screen.
        aCache.put("billList", jsonArray);
        finish();
    }

    /**
     * On "priceChange" this loads "newSortList", which carries prices, and points `list` at it, so
     * addData saves those priced categories with the new bill, and the grid shows it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //更改分类价格
            switch (action) {
                case "priceChange":
                    newJsonArray = aCache.getAsJSONArray("newSortList");
                    // Cleared first, so a missing "newSortList" leaves newList empty. list then
                    // points at that empty list, and the next initData falls back to the cached
                    // categories.
                    newList.clear();
                    if (newJsonArray != null) {
                        for (int i = 0; i < newJsonArray.length(); i++) {
                            SortEntity sortEntity = new SortEntity();
                            try {
                                sortEntity.setId(newJsonArray.getJSONObject(i).getInt("id"));
                                sortEntity.setName(newJsonArray.getJSONObject(i).getString("name"));
                                // optString reads a missing price as an empty string, while a
                                // missing id or name skips the entry.
                                sortEntity.setPrice(newJsonArray.getJSONObject(i).optString("price"));
                                newList.add(sortEntity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    list = newList;
                    // Rebound for the same reason as in initData, since list now names newList.
                    adapter = new MySortAdapter(AddBillActivity.this, list);
                    gv_sort.setAdapter(adapter);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, no further "priceChange" broadcasts reach this screen.
        unregisterReceiver(receiver);
    }
}
