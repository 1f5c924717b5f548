/*
 * Lists SortEntity names and reports choices through shared preferences plus a broadcast rather
 * than a callback. A receiver of "chooseSort" or "updateSort" must read the preferences written
 * just before the broadcast. The adapter never changes its list or the entities, so a rename shows
 * only after a receiver updates the data and refreshes the list.
 */
package com.cyvivex.repair.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivex.repair.R;
import com.cyvivex.repair.model.SortEntity;

import java.util.List;

/**
 * Category names. A tap stores the name in preferences "choose" and sends "chooseSort"; a long
 * press asks for a new name, stores id and name in preferences "sort" and sends "updateSort".
 */
public class ChooseSortAdapter extends RecyclerView.Adapter<ChooseSortAdapter.ViewHolder> {

    private Context context;
    private List<SortEntity> list;

    public ChooseSortAdapter(Context context, List<SortEntity> list) {
        this.context = context;
        // The caller's list is kept by reference, so its later changes show here after a refresh.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 supplies one TextView with id text1, which ViewHolder picks up.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured by both listeners, so each tap acts on the entity bound to this row; a recycled
        // holder gets fresh listeners on its next bind.
        final SortEntity sortEntity = list.get(position);
        holder.tv_name.setText(sortEntity.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once, so a receiver reading "choose"
                // after the broadcast already sees this name.
                context.getSharedPreferences("choose", Context.MODE_PRIVATE).edit()
                        .putString("name", sortEntity.getName()).apply();
                context.sendBroadcast(new Intent("chooseSort"));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showRenameDialog(sortEntity);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //修改分类名称
    private void showRenameDialog(final SortEntity sortEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("修改分类");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        final EditText et = view.findViewById(R.id.et_name);
        // Prefills the current name so the user edits it rather than retyping it.
        et.setText(sortEntity.getName());
        builder.setView(view);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id tells the receiver which category to rename; the name is trimmed, e.g. "
                // 水电 " is stored as "水电".
                context.getSharedPreferences("sort", Context.MODE_PRIVATE).edit()
                        .putInt("id", sortEntity.getId())
                        .putString("name", et.getText().toString().trim()).apply();
                context.sendBroadcast(new Intent("updateSort"));
            }
        });
        builder.create().show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(android.R.id.text1);
        }
    }
}
