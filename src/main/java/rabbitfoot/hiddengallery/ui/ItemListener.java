/*
 * Callbacks for taps and long presses on a list item, given its view and adapter position.
 */
package rabbitfoot.hiddengallery.ui;

import android.view.View;

public interface ItemListener {
    public void onItemClick(View view, int position);
    public void onItemLongClick(View view, int position);
}
