/*
 * Feedback form with three category buttons that toggle on tap, a title field, a content field and
 * a submit button. Each category button flips its own boolean flag and swaps its background
 * between a checked and a normal drawable, so flag and background stay in step. Submitting
 * requires a non-empty title and content, then shows a toast and closes the screen. The category
 * flags are not read on submit, and no request is made.
 */
package com.cyvivex.repair.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvivex.repair.R;
import com.cyvivex.repair.bao.ToastUtil;

public class FeedbackActivity extends AppCompatActivity {
    @Bind(R.id.bt_gz)
    Button bt_gz;
    @Bind(R.id.bt_account)
    Button bt_account;
    @Bind(R.id.bt_other)
    Button bt_other;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.bt_submit)
    Button bt_submit;
    /**
     * Each flag is true while its button shows bt_bg_check. Because isCheckGz starts true, the
     * first tap on bt_gz switches it to bt_bg_normal.
     */
    private boolean isCheckGz = true;
    /**
     * Both start false, so the first tap on bt_account or bt_other switches it to bt_bg_check.
     */
    private boolean isCheckAccount = false;
    private boolean isCheckOther = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Views must be bound before initView attaches listeners to them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_gz.setOnClickListener(new View.OnClickListener() {
            // setBackground needs API 16, which this annotation states for the callback.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // A true flag becomes false with the normal background, and a false flag becomes
                // true with the checked one. Two taps return the button to where it started.
                if (isCheckGz) {
                    bt_gz.setBackground(getResources().getDrawable(R.drawable.bt_bg_normal));
                    isCheckGz = false;
                } else {
                    bt_gz.setBackground(getResources().getDrawable(R.drawable.bt_bg_check));
                    isCheckGz = true;
                }
            }
        });
        bt_account.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (isCheckAccount) {
                    bt_account.setBackground(getResources().getDrawable(R.drawable.bt_bg_normal));
                    isCheckAccount = false;
                } else {
                    bt_account.setBackground(getResources().getDrawable(R.drawable.bt_bg_check));
                    isCheckAccount = true;
                }
            }
        });
        bt_other.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (isCheckOther) {
                    bt_other.setBackground(getResources().getDrawable(R.drawable.bt_bg_normal));
                    isCheckOther = false;
                } else {
                    bt_other.setBackground(getResources().getDrawable(R.drawable.bt_bg_check));
                    isCheckOther = true;
                }
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is checked before content, so with both empty only the title prompt
                // appears.
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtil.showToast(FeedbackActivity.this, "反馈主题不能为空");
                    return;
                }
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    ToastUtil.showToast(FeedbackActivity.this,"反馈详细内容不能为空");
                    return ;
                }
                // Reached only when both fields have text; the selected categories do not change
                // this path.
                ToastUtil.showToast(FeedbackActivity.this, "提交成功");
                finish();

            }
        });
    }
}
