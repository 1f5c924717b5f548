/*
 * Shows SortEntity rows with convertView reuse and edits prices in place. The dialog writes the
 * new price into the entity inside the caller's list, redraws the grid, then serializes every
 * entry, so the stored "newSortList" matches what is shown. Since the list object belongs to the
 * caller, the caller sees the new price even before the broadcast arrives.
 */
package com.cyvivex.repair.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivex.repair.R;
import com.cyvivex.repair.model.SortEntity;
import com.cyvivex.repair.utils.ACache;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of bill categories, each with its name and price. Tapping one asks for its price, then
 * saves the whole priced list as "newSortList" and sends "priceChange".
 */
public class MySortAdapter extends BaseAdapter {

    private Context context;
    private List<SortEntity> list;

    public MySortAdapter(Context context, List<SortEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id; rows have no stable ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is offered for reuse; a reused view has both texts and its
        // click listener replaced below, so nothing from an earlier row carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Captured by the listener, so each tap prices the entity of this row; a null price shows
        // as empty text.
        final SortEntity sortEntity = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(sortEntity.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(sortEntity.getPrice());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDialog(sortEntity);
            }
        });
        return convertView;
    }

    //设置分类价格
    private void showPriceDialog(final SortEntity sortEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(sortEntity.getName());
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        // Unlike the rename dialog, the field starts empty, so confirming without typing stores a
        // blank price.
        final EditText et = view.findViewById(R.id.et_name);
        builder.setView(view);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changes the entity in the shared list itself, not a copy.
                sortEntity.setPrice(et.getText().toString().trim());
                // Redraws the grid with the new price before saving.
                notifyDataSetChanged();
                // Rebuilds the array from every entry, not just the edited one, so the stored list
                // always holds all categories in list order; e.g. pricing the first of three
                // writes three objects with the new price in the first.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", list.get(i).getId());
                        object.put("name", list.get(i).getName());
                        object.put("price", list.get(i).getPrice());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Replaces any earlier "newSortList"; the broadcast follows the write so a
                // receiver reads the updated array.
                ACache.get(context).put("newSortList", jsonArray);
                context.sendBroadcast(new Intent("priceChange"));
            }
        });
        builder.create().show();
    }
}
