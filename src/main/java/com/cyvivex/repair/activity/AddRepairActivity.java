/*
 * Screen for filing a repair request: the user fills in title, phone, address and content. A tap
 * on commit posts them to a server as a form, together with the repair type from the launching
 * intent and a stored device id. The request runs asynchronously through OkHttp, and its callback
 * reports the outcome to the main thread by sending 200 or 401 to a Handler, which hides the
 * progress bar and shows a toast. Commit stays disabled from sending until a failure re-enables
 * it, so a second request cannot start while one is running.
 */
package com.cyvivex.repair.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvivex.repair.R;
import com.cyvivex.repair.bao.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddRepairActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_tel)
    EditText et_tel;
    @Bind(R.id.et_address)
    EditText et_address;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.bt_commit)
    Button bt_commit;
    @Bind(R.id.loading)
    ProgressBar loading;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * Repair type read from the launching intent's "type" extra in initView; if it is missing or
     * empty, commit is refused with a prompt.
     */
    private String mytype;
    /**
     * Built by the field initializer on the thread that creates the activity, so the Handler is
     * tied to the main looper and runs messages posted from OkHttp's worker thread on the main
     * thread.
     */
    private MyHandler mHandler = new MyHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair);
        // Binding must come after setContentView and before initView, because initView uses
        // bt_commit and iv_back, which stay null until bound.
        ButterKnife.bind(this);
        initView();
    }


    // 200: request succeeded, 401: network failure or an error status
    class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    loading.setVisibility(View.GONE);
                    ToastUtil.showToast(AddRepairActivity.this, "添加成功");
                    break;
                case 401:
                    loading.setVisibility(View.GONE);
                    bt_commit.setEnabled(true);
                    ToastUtil.showToast(AddRepairActivity.this, "网络错误");
                    break;
            }

        }
    }


    private void initView() {
        // getStringExtra gives null when the extra was not supplied; onClick checks for that
        // before sending.
        mytype = getIntent().getStringExtra("type");
        bt_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // The checks run in order and stop at the first empty value, so each tap shows one
                // prompt. For example, with both title and phone empty, only the title prompt
                // appears.
                if (TextUtils.isEmpty(mytype)) {
                    ToastUtil.showToast(this, "请先添加类型");
                    return;
                }
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtil.showToast(this, "请输入报修问题");
                    return;
                }
                if (TextUtils.isEmpty(et_tel.getText().toString())) {
                    ToastUtil.showToast(this, "请输入联系方式");
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    ToastUtil.showToast(this, "请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(this, "请输入报修内容");
                    return;
                }
                // Shown and disabled before the request starts; the handler undoes both on
                // failure, while success leaves the button disabled as the screen closes.
                loading.setVisibility(View.VISIBLE);
                bt_commit.setEnabled(false);
                OkHttpClient okHttpClient = new OkHttpClient();
                // The form field names, titels and contents included, are the keys the server
                // receives. device_no comes from the "unique" preferences file, with a fixed
                // default when no deviceId has been saved.
                RequestBody formBody = new FormBody.Builder()
                        .add("type", mytype)
                        .add("device_no", getSharedPreferences("unique", Context.MODE_PRIVATE).getString("deviceId", "1234567890123456789"))
                        .add("titels", et_title.getText().toString())
                        .add("tel", et_tel.getText().toString())
                        .add("address", et_address.getText().toString())
                        .add("contents", et_content.getText().toString())
                        .build();
                final Request request = new Request.Builder()
                        .url(" http://www.property-service.example/property/create_repair")
                        .post(formBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                // enqueue returns at once and the callbacks run on an OkHttp worker thread, so
                // they only post message codes to mHandler rather than touching views.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("TAG3", "onFailure: " + e.getMessage());
                        mHandler.sendEmptyMessage(401);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read fully and discarded; string() also closes the response.
                        response.body().string();
                        // An error status is reported as 401 and the screen stays; any other
                        // response is reported as 200 and closes the screen.
                        if (!response.isSuccessful()) {
                            mHandler.sendEmptyMessage(401);
                            return;
                        }
                        mHandler.sendEmptyMessage(200);
                        finish();
                    }
                });

                break;
            case R.id.iv_back:
                // Back closes the screen without sending anything; a request already enqueued
                // still runs.
                finish();
                break;
        }
    }

}
