package com.cyvivex.repair.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void aNewCacheOverTheSameStorageReadsWhatWasPut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ACache.get(context).put("billList", new JSONArray("[{\"id\":1,\"title\":\"十二月\"}]"));
        assertEquals("[{\"id\":1,\"title\":\"十二月\"}]", ACache.get(context).getAsJSONArray("billList").toString());
        assertNull(ACache.get(context).getAsJSONArray("noticeList"));
    }
}
