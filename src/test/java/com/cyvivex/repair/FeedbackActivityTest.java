/*
 * Robolectric test of the feedback screen's category buttons and its submit checks. background
 * reads which drawable resource a view's background was created from, so the checked style can be
 * told from the normal one without drawing. The checks run in a fixed order: title, then content,
 * then success.
 */
package com.cyvivex.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.cyvivex.repair.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static int background(FeedbackActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void togglesAndChecksTitleThenContentBeforeSubmitting() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // bt_gz starts selected and bt_account does not.
        assertEquals(R.drawable.bt_bg_check, background(activity, R.id.bt_gz));
        assertEquals(R.drawable.bt_bg_normal, background(activity, R.id.bt_account));
        activity.findViewById(R.id.bt_gz).performClick();
        activity.findViewById(R.id.bt_account).performClick();
        // A second tap on bt_other turns it back to normal; after the four taps only bt_account is
        // checked.
        activity.findViewById(R.id.bt_other).performClick();
        activity.findViewById(R.id.bt_other).performClick();
        assertEquals(R.drawable.bt_bg_normal, background(activity, R.id.bt_gz));
        assertEquals(R.drawable.bt_bg_check, background(activity, R.id.bt_account));
        assertEquals(R.drawable.bt_bg_normal, background(activity, R.id.bt_other));

        View submit = activity.findViewById(R.id.bt_submit);
        // The title check comes before the content check.
        submit.performClick();
        assertEquals("反馈主题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_title)).setText("无法登录");
        submit.performClick();
        assertEquals("反馈详细内容不能为空", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the screen open.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_content)).setText("密码正确也登录不了");
        submit.performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only with both fields filled does submit succeed and close the screen.
        assertTrue(activity.isFinishing());
    }
}
