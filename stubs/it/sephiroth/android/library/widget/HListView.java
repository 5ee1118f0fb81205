// Stand-in for the HListView library's horizontal list: a ListAdapter's items in a row.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Items are laid out by the framework's Gallery here, unlike the library's own list.
 */
public class HListView extends AdapterView<ListAdapter> {
    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
