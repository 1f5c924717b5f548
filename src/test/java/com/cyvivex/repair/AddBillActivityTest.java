/*
 * Robolectric tests of the bill screen driven through its UI, checking what it leaves in ACache.
 * setUp stores two categories under "normalSortList" before each test, so every test starts from
 * the same two. Prices are set by tapping a grid cell and answering its dialog, and a bill is
 * saved by entering a title and tapping tv_sure. The assertions compare the exact JSON text of
 * "newSortList" and "billList", so key order and ids count.
 */
package com.cyvivex.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.cyvivex.repair.activity.AddBillActivity;
import com.cyvivex.repair.utils.ACache;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddBillActivityTest {

    private ACache aCache;

    @Before
    public void setUp() throws Exception {
        aCache = ACache.get(RuntimeEnvironment.getApplication());
        // Replaces any stored category list so the grid starts with exactly these two entries.
        aCache.put("normalSortList", new JSONArray("[{\"id\":1,\"name\":\"水电\"},{\"id\":2,\"name\":\"燃气\"}]"));
    }

    /** Answers the dialog that is showing with text, as a user would. */
    static void answerDialog(String text) {
        // The latest dialog is the one opened by the tap just made.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        // Clicking the positive button runs the same listener a user's tap would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper, such as broadcast delivery, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setPrice(GridView grid, int position, String price) {
        // Gets a fresh view of that cell from the adapter with no convertView and clicks it,
        // opening its price dialog without laying out the grid.
        grid.getAdapter().getView(position, null, grid).performClick();
        answerDialog(price);
    }

    private static String saveBill(String title) {
        AddBillActivity activity = Robolectric.setupActivity(AddBillActivity.class);
        ((EditText) activity.findViewById(R.id.et_sort)).setText(title);
        activity.findViewById(R.id.tv_sure).performClick();
        // Finishing shows the save went through.
        assertTrue(activity.isFinishing());
        return title;
    }

    @Test
    public void billKeepsEachCategoryOnceAtItsLatestPriceWithOnesAddedBeforeAndAfter() throws Exception {
        ActivityController<AddBillActivity> controller = Robolectric.buildActivity(AddBillActivity.class).setup();
        AddBillActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.gv_sort);
        // Two categories from setUp.
        assertEquals(2, grid.getAdapter().getCount());
        activity.findViewById(R.id.riv_add).performClick();
        answerDialog("物业");
        // The answered dialog adds a third category.
        assertEquals(3, grid.getAdapter().getCount());

        // Pricing the first cell twice checks that the later price replaces the earlier one rather
        // than adding an entry; the third category, never priced, keeps "0".
        setPrice(grid, 0, "10");
        setPrice(grid, 0, "12");
        setPrice(grid, 1, "5");
        assertEquals("[{\"id\":1,\"name\":\"水电\",\"price\":\"12\"},{\"id\":2,\"name\":\"燃气\",\"price\":\"5\"},"
                + "{\"id\":3,\"name\":\"物业\",\"price\":\"0\"}]", aCache.getAsJSONArray("newSortList").toString());
        // Cycles the activity through stop and restart; the next count of four shows the three
        // categories survived it.
        controller.pause().stop().restart().start().resume();
        activity.findViewById(R.id.riv_add).performClick();
        answerDialog("维修");
        assertEquals(4, grid.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.et_sort)).setText("十二月");
        activity.findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        // The bill stores the full priced category list as it stood when saved, and gets id 1 as
        // the first bill.
        assertEquals("[{\"id\":1,\"title\":\"十二月\",\"list\":[{\"id\":1,\"name\":\"水电\",\"price\":\"12\"},"
                + "{\"id\":2,\"name\":\"燃气\",\"price\":\"5\"},{\"id\":3,\"name\":\"物业\",\"price\":\"0\"},"
                + "{\"id\":4,\"name\":\"维修\",\"price\":\"0\"}]}]", aCache.getAsJSONArray("billList").toString());

        // A fresh screen must close on the back icon without saving.
        activity = Robolectric.setupActivity(AddBillActivity.class);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterBillsKeepTheEarlierOnesWithTheirOwnCategories() throws Exception {
        saveBill("一月");
        // Changing the stored categories between bills must not alter the bill already saved.
        aCache.put("normalSortList", new JSONArray("[{\"id\":1,\"name\":\"电梯\"}]"));
        saveBill("二月");
        saveBill("三月");
        JSONArray bills = aCache.getAsJSONArray("billList");
        assertEquals(3, bills.length());
        assertEquals("一月", bills.getJSONObject(0).getString("title"));
        // The first bill keeps its two original categories.
        assertEquals(2, bills.getJSONObject(0).getJSONArray("list").length());
        assertEquals("燃气", bills.getJSONObject(0).getJSONArray("list").getJSONObject(1).getString("name"));
        assertEquals("三月", bills.getJSONObject(2).getString("title"));
        // Bills saved after the change use the new one-category list.
        assertEquals("电梯", bills.getJSONObject(2).getJSONArray("list").getJSONObject(0).getString("name"));
    }
}
