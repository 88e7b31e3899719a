/*
 * Forwards a tap on a row's more button to the adapter's showMenu, with the holder and position
 * captured when the row was bound.
 */
package app.adapters;

import android.view.View;

public class UnzipMenuButtonListener implements View.OnClickListener {
    public final UnzipListAdapter adapter;
    public final UnzipListAdapter.UnzipViewHolder holder;
    public final int position;

    public UnzipMenuButtonListener(UnzipListAdapter adapter, UnzipListAdapter.UnzipViewHolder holder, int position) {
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;

    }

    @Override
    public void onClick(View v) {
        adapter.showMenu(v,holder,position);

    }
}
