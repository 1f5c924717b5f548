/*
 * Creates or edits a notice holding a chosen item name, an amount, a remark, a day and a status,
 * stored as a JSON array under "noticeList" in ACache. onCreate registers the "chooseSort"
 * receiver and loads every saved notice into list. For type "edit", it also fills the form from
 * intent extras. The item name arrives through the receiver from shared preferences, and the day
 * from a picker. Confirming rebuilds the whole array from list, after appending a new notice or
 * updating the one whose id matches the "id" extra, then saves it and closes.
 */
package com.cyvivex.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cyvivex.repair.R;
import com.cyvivex.repair.model.NoticeEntity;
import com.cyvivex.repair.utils.ACache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNoticeActivity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_sure)
    TextView tv_sure;
    @Bind(R.id.ll_choose_sort)
    LinearLayout ll_choose_sort;
    @Bind(R.id.tv_sort_name)
    TextView tv_sort_name;
    @Bind(R.id.ll_choose_time)
    LinearLayout ll_choose_time;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.et_bz)
    EditText et_bz;


    /**
     * All saved notices, loaded once in initView. The confirm handler changes this list and writes
     * it back whole.
     */
    private List<NoticeEntity> list = new ArrayList<>();
    private JSONArray noticeJsonArray;
    private JSONArray jsonArray;
    private ACache aCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notice);
        ButterKnife.bind(this);
        aCache = ACache.get(this);
        //广播接收
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chooseSort");
        // The receiver writes to tv_sort_name, which ButterKnife.bind has already set by this
        // point.
        registerReceiver(receiver, intentFilter);

        initView();
        setOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //广播接收
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chooseSort");
        registerReceiver(receiver, intentFilter);
    }

    private void setOnclick() {
        //返回键
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //完成
        tv_sure.setOnClickListener(new View.OnClickListener() {
            // This handler is replaced by the one set further down, since a view keeps only its
            // last click listener.
            @Override
            public void onClick(View v) {

            }
        });
        //选择商品
        ll_choose_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read back from this launch; tv_sort_name changes only when a
                // "chooseSort" broadcast arrives.
                Intent intent = new Intent(AddNoticeActivity.this, ChooseSortActivity.class);
                startActivity(intent);
            }
        });
        //选择时间
        ll_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerBuilder build = new TimePickerBuilder(AddNoticeActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Log.e("DATe==", date.toString());
                        //将时间转换
                        String dateD = date.toString();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "EEE MMM dd hh:mm:ss z yyyy", Locale.ENGLISH);
                        Date d = date;
                        try {
                            d = formatter.parse(dateD);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        System.out.println(sdf.format(d));
                        // Only year, month and day are shown, so the time of day never reaches
                        // tv_time or the saved notice.
                        tv_time.setText(sdf.format(d));
                    }
                }).build();
                build.show();
            }
        });
        //确定：如果是新增，保存到aCache；否则就将其修改后保存到aCache
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than "add", including a missing extra, takes the edit branch.
                if ("add".equals(getIntent().getStringExtra("type"))) {//新增
                    NoticeEntity noticeEntity = new NoticeEntity();
                    // The id follows the list length, so with three saved notices the new one gets
                    // id 4.
                    noticeEntity.setId(list.size() + 1);
                    noticeEntity.setName(tv_sort_name.getText().toString().trim());
                    noticeEntity.setPrice(et_money.getText().toString().trim());
                    noticeEntity.setDes(et_bz.getText().toString().trim());
                    noticeEntity.setTime(tv_time.getText().toString().trim());
                    // New notices start with status "0"; the edit branch keeps whatever status a
                    // notice had.
                    noticeEntity.setStatus("0");
                    list.add(noticeEntity);
                    jsonArray = new JSONArray();
                    // Written with the same six keys initView reads, so the saved array loads back
                    // on the next visit.
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("id", list.get(i).getId());
                            object.put("name", list.get(i).getName());
                            object.put("price", list.get(i).getPrice());
                            object.put("des", list.get(i).getDes());
                            object.put("time", list.get(i).getTime());
                            object.put("status", list.get(i).getStatus());
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    aCache.put("noticeList", jsonArray);
                    finish();
                } else {//编辑
                    for (int i = 0; i < list.size(); i++) {
                        // A missing "id" extra gives -1, which matches no id this screen assigns,
                        // since new ids start at 1. The list is then saved back unchanged.
                        if ((getIntent().getIntExtra("id", -1) == list.get(i).getId())) {
                            list.get(i).setId(list.get(i).getId());
                            // Unlike the add branch, these values are stored untrimmed.
                            list.get(i).setName(tv_sort_name.getText().toString());
                            list.get(i).setPrice(et_money.getText().toString());
                            list.get(i).setDes(et_bz.getText().toString());
                            list.get(i).setTime(tv_time.getText().toString());
                            list.get(i).setStatus(list.get(i).getStatus());
                        }
                    }
                    jsonArray = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("id", list.get(i).getId());
                            object.put("name", list.get(i).getName());
                            object.put("price", list.get(i).getPrice());
                            object.put("des", list.get(i).getDes());
                            object.put("time", list.get(i).getTime());
                            object.put("status", list.get(i).getStatus());
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Writes the full list back, replacing the previous "noticeList" entry.
                    aCache.put("noticeList", jsonArray);
                    finish();
                }
            }
        });
    }

    private void initView() {
        // Cleared first so list holds only what the cache has now. With no cache or no
        // "noticeList" it stays empty, and the first new notice gets id 1.
        list.clear();
        if (aCache == null) return;
        noticeJsonArray = aCache.getAsJSONArray("noticeList");
        if (noticeJsonArray != null) {
            for (int i = 0; i < noticeJsonArray.length(); i++) {
                NoticeEntity noticeEntity = new NoticeEntity();
                try {
                    // A notice missing any of the six keys, or with a non-integer id, throws and
                    // is skipped.
                    noticeEntity.setId(noticeJsonArray.getJSONObject(i).getInt("id"));
                    noticeEntity.setName(noticeJsonArray.getJSONObject(i).getString("name"));
                    noticeEntity.setPrice(noticeJsonArray.getJSONObject(i).getString("price"));
                    noticeEntity.setDes(noticeJsonArray.getJSONObject(i).getString("des"));
                    noticeEntity.setTime(noticeJsonArray.getJSONObject(i).getString("time"));
                    noticeEntity.setStatus(noticeJsonArray.getJSONObject(i).getString("status"));
                    list.add(noticeEntity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The form is prefilled from extras, not from the matching entry in list.
        if ("edit".equals(getIntent().getStringExtra("type"))) {
            tv_sort_name.setText(getIntent().getStringExtra("name"));
            tv_time.setText(getIntent().getStringExtra("time"));
            et_money.setText(getIntent().getStringExtra("price"));
            et_bz.setText(getIntent().getStringExtra("des"));
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //选择商品
            switch (action) {
                case "chooseSort":
                    // Reads the value stored under "name" in the "choose" preferences; if none is
                    // stored, the label becomes empty.
                    SharedPreferences preferences = getSharedPreferences("choose", MODE_PRIVATE);
                    String name = preferences.getString("name", "");
                    tv_sort_name.setText(name);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, "chooseSort" broadcasts no longer update this screen's label.
        unregisterReceiver(receiver);
    }
}
