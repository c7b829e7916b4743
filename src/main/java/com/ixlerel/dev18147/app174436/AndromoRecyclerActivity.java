/*
 * Binds a Cursor's rows into the RecyclerView R.id.list. swapCursor hands the adapter a cursor,
 * and the adapter moves it to each row it binds. A tap on a row or its share button moves the
 * cursor to that row again and passes it to the screen's open or share listener, so the subclass
 * must implement both ItemCallbacks interfaces.
 */
package com.ixlerel.dev18147.app174436;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

/**
 * A screen listing the rows of a Cursor (title, date, text) in the layout's RecyclerView
 * R.id.list. A tap on a row opens it, its share button shares it, through the screen's
 * ItemCallbacks listeners.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {

    private final ItemAdapter adapter = new ItemAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout, so R.id.list can only be found after it.
        super.onCreate(savedInstanceState);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * A null cursor shows an empty list because getItemCount then gives 0; the previous cursor is
     * not closed here, and every row is bound again.
     */
    public void swapCursor(Cursor cursor) {
        adapter.cursor = cursor;
        adapter.notifyDataSetChanged();
    }

    private final class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        Cursor cursor;

        @Override
        public int getItemCount() {
            return cursor == null ? 0 : cursor.getCount();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            cursor.moveToPosition(position);
            // Columns are read by name with getColumnIndexOrThrow, so a cursor lacking title or
            // pubdate makes binding throw IllegalArgumentException.
            holder.title.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            Date date = DateUtils.parse(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
            // A pubdate that DateUtils.parse can't read leaves the date blank; otherwise the age
            // is measured against the time of binding and changes only when the row is bound
            // again.
            holder.date.setText(date == null ? "" : DateUtils.getRelativeTime(date, new Date()));
            holder.text.setText(Html.fromHtml(RSSContentActivity.getContentText(cursor)));
        }
    }

    private final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView date;
        final TextView text;

        ItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            text = (TextView) view.findViewById(R.id.text);
            view.setOnClickListener(this);
            // The row and its share button share this listener; onClick tells them apart by view
            // id.
            view.findViewById(R.id.share).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            adapter.cursor.moveToPosition(position);
            // The cursor is moved to the tapped row first, as ItemCallbacks expects; the casts
            // throw ClassCastException if the screen lacks that listener.
            if (view.getId() == R.id.share) {
                ((ItemCallbacks.OnItemShareListener) AndromoRecyclerActivity.this).onItemShare(adapter.cursor, position);
            } else {
                ((ItemCallbacks.OnItemOpenListener) AndromoRecyclerActivity.this).onItemOpen(adapter.cursor, position);
            }
        }
    }
}
