/*
 * Hides the check icon of an ExtractAdapter row when the row is tapped, using INVISIBLE so the
 * icon keeps its layout space.
 */
package app.adapters;

import android.view.View;

public class HideCheckClickListener implements View.OnClickListener {
    public final ExtractAdapter.ExtractViewHolder holder;

    public HideCheckClickListener(ExtractAdapter adapter, ExtractAdapter.ExtractViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.checkIcon.setVisibility(View.INVISIBLE);
    }
}
