/*
 * Places every item view of a ListAdapter side by side in a LinearLayout inside a
 * HorizontalScrollView. setAdapter moves the data-set observer from the old adapter to the new one
 * and rebuilds the row; the observer rebuilds it again whenever the adapter reports a change.
 */
package dalvovel.com.ssmotorsHD;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's item views. The row is filled again when an adapter
 * is set and when its data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout satir;
    private ListAdapter adapter;

    private final DataSetObserver gozlemci = new DataSetObserver() {
        @Override
        public void onChanged() {
            doldur();
        }

        @Override
        public void onInvalidated() {
            doldur();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        satir = new LinearLayout(context);
        addView(satir);
    }

    public void setAdapter(ListAdapter yeniAdapter) {
        // Unregistering from the old adapter keeps its later changes from rebuilding this row.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(gozlemci);
        }
        adapter = yeniAdapter;
        adapter.registerDataSetObserver(gozlemci);
        doldur();
    }

    private void doldur() {
        // Each rebuild removes all views and asks for every item again with no recycled view, so
        // it costs one getView per item.
        satir.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            satir.addView(adapter.getView(i, null, satir));
        }
    }
}
