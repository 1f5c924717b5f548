/*
 * Shows a list of repair records fetched from a server, filtered by three radio buttons. A status
 * string taken from the checked button is posted together with the stored device id. OkHttp runs
 * the call off the main thread, and its callback parses the reply into the shared jsonArray field,
 * then signals MyHandler with 200 on success or 401 on any network or parse failure. The handler
 * turns the array into RepairEntity objects, installs a fresh adapter and switches between the
 * list and the empty image. A load happens on every resume and on every change of filter.
 */
package com.cyvivex.repair.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvivex.repair.R;
import com.cyvivex.repair.adapter.RecyclerAdapter;
import com.cyvivex.repair.bao.ToastUtil;
import com.cyvivex.repair.model.RepairEntity;
import com.cyvivex.repair.utils.ACache;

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

public class PurchaseFragment extends Fragment {
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.rb_all)
    RadioButton rb_all;
    @Bind(R.id.rb_no)
    RadioButton rb_no;
    @Bind(R.id.rb_done)
    RadioButton rb_done;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.loading)
    ProgressBar loading;
    @Bind(R.id.iv_null)
    ImageView iv_null;

    private FragmentManager fm;
    private ArrayList<Fragment> items = new ArrayList<>();
    /**
     * Built during field initialisation, so it is tied to the Looper of the thread constructing
     * the fragment, and handleMessage runs there.
     */
    private MyHandler mHandler = new MyHandler(getActivity());
    private ACache aCache;
    private List<RepairEntity> repairList = new ArrayList<>();
    /**
     * Written on the network callback thread and read in handleMessage. Being a single field, it
     * holds only the most recently parsed reply, so a 200 message processes whichever list arrived
     * last.
     */
    private JSONArray jsonArray;
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase,container,false);
        // Binding must come before initView, which reads the bound radio buttons and recycler.
        ButterKnife.bind(this,view);
        aCache = ACache.get(getActivity());
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches with the filter that matches the checked button: rb_no gives "2", rb_done
        // gives "3", and anything else (rb_all) gives the empty string. Coming back to the screen
        // therefore keeps the last chosen filter.
        getRepairList(rb_no.isChecked() ? "2" : rb_done.isChecked() ? "3" : "");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView(View view) {
        // rb_all is checked before the listener is attached, so this does not start a request; the
        // first load comes from onResume.
        rb_all.setChecked(true);
        rb_all.setTextColor(0xff48b0ff);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        rb_all.setBackground(getResources().getDrawable(R.drawable.bgrb));
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case does the same steps. It gives the chosen button the highlight text
                // color 0xff48b0ff and its selected background, resets the other two to 0xff333333
                // with their plain backgrounds, then reloads with that button's status.
                switch (i) {

                    case R.id.rb_all:
                        rb_all.setTextColor(0xff48b0ff);
                        rb_all.setBackground(getResources().getDrawable(R.drawable.bgrb));
                        rb_no.setTextColor(0xff333333);
                        rb_no.setBackground(getResources().getDrawable(R.drawable.bgrbcenter));
                        rb_done.setTextColor(0xff333333);
                        rb_done.setBackground(getResources().getDrawable(R.drawable.bgrbright));
                        getRepairList("");
                        break;
                    case R.id.rb_no:
                        rb_all.setTextColor(0xff333333);
                        rb_all.setBackground(getResources().getDrawable(R.drawable.bgrb1));
                        rb_no.setTextColor(0xff48b0ff);
                        rb_no.setBackground(getResources().getDrawable(R.drawable.bgrbcenter1));
                        rb_done.setTextColor(0xff333333);
                        rb_done.setBackground(getResources().getDrawable(R.drawable.bgrbright));
                        getRepairList("2");
                        break;
                    case R.id.rb_done:
                        rb_all.setTextColor(0xff333333);
                        rb_all.setBackground(getResources().getDrawable(R.drawable.bgrb1));
                        rb_no.setTextColor(0xff333333);
                        rb_no.setBackground(getResources().getDrawable(R.drawable.bgrbcenter));
                        rb_done.setTextColor(0xff48b0ff);
                        rb_done.setBackground(getResources().getDrawable(R.drawable.bgrbright1));
                        getRepairList("3");
                        break;


                }
            }
        });

    }

    /**
     * Posts device_no and status as form fields, and the all button sends an empty status. The
     * list field is replaced at once, but the handler clears and refills whatever list is current
     * when the reply arrives.
     */
    private void getRepairList(String status) {
        repairList = new ArrayList<>();
        loading.setVisibility(View.VISIBLE);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("device_no",getActivity().getSharedPreferences("unique",getActivity().MODE_PRIVATE).getString("deviceId","1234567890123456789"))
                .add("status",status)
                .build();
        Request request = new Request.Builder()
                .url(" http://repair.example/property/repairlist ")
                .post(requestBody)
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so they only
        // store data and post a message instead of touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG3", "onFailure: " + e.getMessage());
                mHandler.sendEmptyMessage(401);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // HTTP error statuses also arrive here; they end in 401 only when their body lacks
                // the expected shape.
                String body = response.body().string();
                try {
                    // The reply must be an object whose "data" holds another object whose "list"
                    // holds the array. Reading each level with getString and re-parsing accepts
                    // either a nested value or a JSON-encoded string, and any missing key throws
                    // and falls through to 401.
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued 200 and 401 messages so none of them reach handleMessage after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Applies load results to the views on the handler's thread, choosing the action by msg.what.
     */
    class MyHandler extends Handler {


        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);

        }

        @Override

        public void handleMessage(Message msg) {

            //出现消息，判断参数与case的值相同时对应处理

            int what = msg.what;
            // A detached fragment has no activity, so late messages are ignored instead of
            // updating views or showing a toast.
            if (getActivity() == null) return;

            switch (what) {
                case 200:
                    loading.setVisibility(View.GONE);
                    repairList.clear();
                    // Each item is parsed in its own try, so an item missing a key is skipped
                    // while the rest still load. For example, with three items where the second
                    // lacks "tel", two entities are shown.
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
                    // A new adapter is built around the refilled list on every load, passing false
                    // where TabFragment passes true.
                    recyclerView.setAdapter(new RecyclerAdapter(getActivity(), repairList,false));
                    // An empty result hides the recycler and shows iv_null. This covers both an
                    // empty list and a list whose items all failed to parse.
                    if (repairList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        iv_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        iv_null.setVisibility(View.VISIBLE);
                    }
                    break;
                case 401:
                    // On failure only the spinner is hidden and a toast is shown; the adapter and
                    // visibility are untouched, so the previous list stays on screen.
                    loading.setVisibility(View.GONE);
                    ToastUtil.showToast(getActivity(),"网络错误");
                    break;


            }
        }

    }
}
