package app.browser.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A generic adapter class for list items.
 * <p>
 * If a specialised adapter class needs to do multiple data transformations with a single list
 * item, using a <i>view holder</i> will avoid a lot of unnecessary findViewById() method calls.
 */
public abstract class BaseRowAdapter<T, V> extends ArrayAdapter<T> {

    public final int layoutResId;

    /**
     * Creates a view holder for this list row
     *
     * @param v the root view
     * @return a view holder object
     */
    public abstract V createHolder(View v);

    /**
     * Binds the view and the backing data model
     *
     * @param v root view for this list row
     * @param vh a view holder of this list row
     * @param item backing data model for this list row
     *
     * @see #createHolder
     */
    public abstract void bindView(View v, V vh, T item);

    public BaseRowAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<>());
        this.layoutResId = layoutId;
    }

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		V vh;

		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
			vh = createHolder(v);
			v.setTag(vh);
		}
		else {
			vh = (V) v.getTag();
		}

		bindView(v, vh, getItem(pos));
		return v;
	}

}
