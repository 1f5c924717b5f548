/*
 * Screen listing saved sort entries, each with an id and a name, read from the ACache key
 * normalSortList. onResume rebuilds the list from the cache and shows either the list or an
 * empty-state image. A broadcast receiver keeps the screen in step with the rest of the app. On
 * updateSort it renames the entry whose id matches the one stored in the sort preferences and
 * writes the whole list back to the cache; on chooseSort it closes the screen. The adapter shares
 * the same list object, so changes appear after a notify call.
 */
package com.cyvivex.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvivex.repair.R;
import com.cyvivex.repair.adapter.ChooseSortAdapter;
import com.cyvivex.repair.model.SortEntity;
import com.cyvivex.repair.utils.ACache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSortActivity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.iv_null)
    ImageView iv_null;
    /**
     * Rebuilt from list on each updateSort before being written to the cache.
     */
    private JSONArray jsonArray;
    private JSONArray normalSortJsonArray;
    /**
     * Shared with the adapter; cleared and refilled from the cache in onResume.
     */
    private List<SortEntity> list = new ArrayList<>();
    private ACache aCache;
    private ChooseSortAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sort);
        ButterKnife.bind(this);
        // The cache must be set before onResume runs, since initData returns early and loads
        // nothing while aCache is null.
        aCache = ACache.get(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateSort");
        filter.addAction("chooseSort");
        registerReceiver(receiver, filter);
        // initView creates the adapter that onResume later notifies; onCreate runs before
        // onResume, so the adapter exists by then.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateSort");
        filter.addAction("chooseSort");
        registerReceiver(receiver, filter);
        // Clearing first keeps rows from being added twice when the screen resumes again. For
        // example, three cached entries and two resumes still give three rows.
        list.clear();
        initData();
        adapter.notifyDataSetChanged();
        // With no cached entries, or only unreadable ones, the empty image replaces the list.
        if (list.size() == 0) {
            iv_null.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            iv_null.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "updateSort":
                    for (int i = 0; i < list.size(); i++) {
                        // Only an entry whose id equals the stored id changes; its id is set to
                        // the same value, so in effect only the name changes. With no stored id
                        // the comparison uses -1.
                        if (getSharedPreferences("sort", Context.MODE_PRIVATE).getInt("id", -1) == list.get(i).getId()) {
                            list.get(i).setId(getSharedPreferences("sort", Context.MODE_PRIVATE).getInt("id", -1));
                            list.get(i).setName(getSharedPreferences("sort", Context.MODE_PRIVATE).getString("name", ""));
                        }
                    }

                    // A fresh array replaces the cached one, so the cache holds the current list
                    // as one {id, name} object per entry.
                    jsonArray = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", list.get(i).getId());
                            jsonObject.put("name", list.get(i).getName());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    aCache.put("normalSortList", jsonArray);
                    // A new adapter over the same list replaces the one made in initView.
                    adapter = new ChooseSortAdapter(ChooseSortActivity.this, list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case "chooseSort":
                    finish();
                    break;
            }
        }
    };

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChooseSortAdapter(ChooseSortActivity.this, list);
        recyclerView.setAdapter(adapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends to list without clearing it, so callers clear first. An entry whose id or name
     * cannot be read is skipped and the rest still load.
     */
    private void initData() {
        if (aCache == null) {
            return;
        }
        normalSortJsonArray = aCache.getAsJSONArray("normalSortList");
        if (normalSortJsonArray != null) {
            for (int i = 0; i < normalSortJsonArray.length(); i++) {
                SortEntity entity = new SortEntity();
                try {
                    entity.setId(normalSortJsonArray.getJSONObject(i).getInt("id"));
                    entity.setName(normalSortJsonArray.getJSONObject(i).getString("name"));
                    list.add(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery to the receiver once the activity is destroyed.
        unregisterReceiver(receiver);
    }
}
