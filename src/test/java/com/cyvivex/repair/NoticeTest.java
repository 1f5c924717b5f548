package com.cyvivex.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivex.repair.activity.AddNoticeActivity;
import com.cyvivex.repair.activity.ChooseSortActivity;
import com.cyvivex.repair.utils.ACache;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** AddNoticeActivity with ChooseSortActivity, its category chooser. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private static final String SORTS = "[{\"id\":1,\"name\":\"水电\"},{\"id\":2,\"name\":\"燃气\"}]";
    private static final String FIRST = "{\"id\":1,\"name\":\"水电\",\"price\":\"20\",\"des\":\"水费\",\"time\":\"2026-12-01\",\"status\":\"0\"}";
    private ACache aCache;

    @Before
    public void setUp() throws Exception {
        aCache = ACache.get(RuntimeEnvironment.getApplication());
        aCache.put("normalSortList", new JSONArray(SORTS));
        aCache.put("noticeList", new JSONArray("[" + FIRST + "]"));
    }

    private static AddNoticeActivity notice(Intent extras) {
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), AddNoticeActivity.class);
        return Robolectric.buildActivity(AddNoticeActivity.class, intent).setup().get();
    }

    private static String text(AddNoticeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row that the chooser's list shows at position, bound by its adapter. */
    private static View row(ChooseSortActivity chooser, int position) {
        RecyclerView recycler = chooser.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void addAppendsTheNoticeWithTheChosenCategoryAndPickedDate() throws Exception {
        AddNoticeActivity activity = notice(new Intent().putExtra("type", "add"));
        activity.findViewById(R.id.ll_choose_sort).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ChooseSortActivity chooser = Robolectric.buildActivity(ChooseSortActivity.class, intent).setup().get();
        row(chooser, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());
        assertEquals("燃气", text(activity, R.id.tv_sort_name));

        activity.findViewById(R.id.ll_choose_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-24", text(activity, R.id.tv_time));
        ((EditText) activity.findViewById(R.id.et_money)).setText("30");
        ((EditText) activity.findViewById(R.id.et_bz)).setText("换灯泡");
        activity.findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("[" + FIRST + ",{\"id\":2,\"name\":\"燃气\",\"price\":\"30\",\"des\":\"换灯泡\",\"time\":\"2026-12-24\",\"status\":\"0\"}]",
                aCache.getAsJSONArray("noticeList").toString());
    }

    @Test
    public void editFillsTheFormAndRewritesThatNotice() throws Exception {
        aCache.put("noticeList", new JSONArray("[" + FIRST + ",{\"id\":2,\"name\":\"燃气\",\"price\":\"30\",\"des\":\"\",\"time\":\"2026-12-24\",\"status\":\"1\"}]"));
        AddNoticeActivity activity = notice(new Intent().putExtra("type", "edit").putExtra("id", 2)
                .putExtra("name", "燃气").putExtra("time", "2026-12-24").putExtra("price", "30").putExtra("des", ""));
        assertEquals("燃气", text(activity, R.id.tv_sort_name));
        assertEquals("2026-12-24", text(activity, R.id.tv_time));
        assertEquals("30", text(activity, R.id.et_money));
        ((EditText) activity.findViewById(R.id.et_money)).setText("45");
        activity.findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("[" + FIRST + ",{\"id\":2,\"name\":\"燃气\",\"price\":\"45\",\"des\":\"\",\"time\":\"2026-12-24\",\"status\":\"1\"}]",
                aCache.getAsJSONArray("noticeList").toString());
    }

    @Test
    public void chooserListsTheCategoriesOrIvNullWhenThereAreNone() throws Exception {
        ChooseSortActivity chooser = Robolectric.setupActivity(ChooseSortActivity.class);
        assertEquals(2, ((RecyclerView) chooser.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("水电", ((TextView) row(chooser, 0)).getText().toString());
        assertEquals(View.GONE, chooser.findViewById(R.id.iv_null).getVisibility());

        aCache.put("normalSortList", new JSONArray());
        chooser = Robolectric.setupActivity(ChooseSortActivity.class);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.iv_null).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void longPressRenamesTheCategoryInTheListAndTheCache() throws Exception {
        ChooseSortActivity chooser = Robolectric.setupActivity(ChooseSortActivity.class);
        row(chooser, 1).performLongClick();
        AddBillActivityTest.answerDialog("电梯");
        assertEquals("[{\"id\":1,\"name\":\"水电\"},{\"id\":2,\"name\":\"电梯\"}]", aCache.getAsJSONArray("normalSortList").toString());
        assertEquals("电梯", ((TextView) row(chooser, 1)).getText().toString());
    }
}
