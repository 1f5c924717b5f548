/*
 * Shows in a list the repair records of one type, fixed when the fragment is created. On each
 * resume, and whenever an "updateList" or "deleteList" broadcast arrives, it posts the type and
 * the stored device id to the server. The OkHttp callback parses the reply into the shared
 * jsonArray off the main thread and posts 200 or 401 to MyHandler. The handler builds RepairEntity
 * objects, installs a new adapter and toggles between the list and the empty image. The broadcast
 * receiver is registered when the view is created and unregistered in onDestroy.
 */
package com.cyvivex.repair.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvivex.repair.R;
import com.cyvivex.repair.adapter.RecyclerAdapter;
import com.cyvivex.repair.bao.ToastUtil;
import com.cyvivex.repair.model.RepairEntity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFragment extends Fragment {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.iv_null)
    ImageView iv_null;
    @Bind(R.id.loading)
    ProgressBar loading;
    /**
     * Set from the arguments in initView and sent as the "type" form field. It must be set before
     * getRepairList runs, which the order onCreateView then onResume ensures.
     */
    private String type;
    /**
     * Built while the fragment is constructed, so messages are handled on that thread's Looper.
     */
    private MyHandler mHandler = new MyHandler(getActivity());
    private List<RepairEntity> repairList = new ArrayList<>();
    /**
     * Written by the network callback and read by the handler; it holds only the latest parsed
     * reply.
     */
    private JSONArray jsonArray;
    private RecyclerAdapter adapter;

    /**
     * The int is stored as a string: newInstance(2) puts "2" under "typeKey", and initView reads
     * it back unchanged.
     */
    public static Fragment newInstance(int type) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeKey", type + "");
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ButterKnife.bind(this, view);
        // initView reads the arguments and needs the bound recycler, so it must follow bind.
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateList");
        intentFilter.addAction("deleteList");
        // The receiver is registered with the activity, so it keeps receiving until onDestroy
        // unregisters it.
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example after returning from another
        // screen.
        getRepairList();

    }

    private void getRepairList() {
        loading.setVisibility(View.VISIBLE);
        // Replaces the list reference, so the adapter made in initView keeps the old list. The
        // handler builds a new adapter around the new list once the reply is parsed.
        repairList = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("device_no", getActivity().getSharedPreferences("unique", getActivity().MODE_PRIVATE).getString("deviceId", "1234567890123456789"))
                .build();
        Request request = new Request.Builder()
                .url(" http://repair.example/property/repairlist ")
                .post(requestBody)
                .build();
        // Both callbacks run on an OkHttp worker thread. A network failure and an unparseable
        // reply both end in message 401.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG3", "onFailure: " + e.getMessage());
                mHandler.sendEmptyMessage(401);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    // Expects "data" to hold an object whose "list" holds the array; a missing key
                    // throws and sends 401.
                    JSONObject jsonObject = new JSONObject(body);
                    String dataStr = jsonObject.getString("data");
                    JSONObject dataObject = new JSONObject(dataStr);
                    String listStr = dataObject.getString("list");
                    jsonArray = new JSONArray(listStr);
                    mHandler.sendEmptyMessage(200);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(401);
                }
            }
        });

    }

    private void initView() {
        // Concatenating with "" turns the stored value back into a String. Calling initView again
        // only re-reads the same argument and installs a fresh adapter over the current list.
        type = getArguments().get("typeKey") + "";
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerAdapter(getActivity(), repairList,true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(receiver);
    }

    class MyHandler extends Handler {


        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);

        }

        @Override

        public void handleMessage(Message msg) {

            //出现消息，判断参数与case的值相同时对应处理

            int what = msg.what;
            // Once the fragment is detached, late messages are dropped instead of touching views.
            if (getActivity() == null) return;

            switch (what) {
                case 200:
                    loading.setVisibility(View.GONE);
                    repairList.clear();
                    // Items are parsed one by one in separate trys, so a malformed item is skipped
                    // and the others are still shown.
                    for (int i = 0; i < jsonArray.length(); i++) { //遍历JSONArray
                        try {
                            JSONObject oj = jsonArray.getJSONObject(i);
                            RepairEntity repairEntity = new RepairEntity();
                            repairEntity.setId(oj.getInt("id"));
                            repairEntity.setDevice_no(oj.getString("device_no"));
                            repairEntity.setType(oj.getInt("type"));
                            repairEntity.setTitled(oj.getString("titels"));
                            repairEntity.setAddress(oj.getString("address"));
                            repairEntity.setTel(oj.getString("tel"));
                            repairEntity.setContents(oj.getString("contents"));
                            repairEntity.setStatus(oj.getInt("status"));
                            repairEntity.setCreated_at(oj.getString("created_at"));
                            repairList.add(repairEntity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each successful load swaps in a new adapter over the refilled list, and
                    // notifyDataSetChanged then redraws it.
                    adapter = new RecyclerAdapter(getActivity(), repairList,true);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // With no parsed items, the recycler is hidden and iv_null is shown instead.
                    if (repairList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        iv_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        iv_null.setVisibility(View.VISIBLE);
                    }
                    break;
                case 401:
                    // Only the spinner is hidden and a toast shown, so the previously displayed
                    // list remains.
                    loading.setVisibility(View.GONE);
                    ToastUtil.showToast(getActivity(), "网络错误");
                    break;


            }
        }

    }

    /**
     * Both actions run the same steps: re-create the adapter through initView, empty the current
     * list and request it again from the server.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "updateList":
                    initView();
                    repairList.clear();
                    getRepairList();
                    break;
                case "deleteList":
                    initView();
                    repairList.clear();
                    getRepairList();
                    break;

            }
        }
    };
}
