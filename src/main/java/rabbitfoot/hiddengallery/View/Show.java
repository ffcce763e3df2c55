/*
 * Opens the scanned folder whose index came in the starting intent and shows its files in the grid
 * from MainActivity.setGrid. Taps toggle positions in the static list t. A long press's dialog
 * choice goes to onOption, which passes the folder index and positions to MediaScanner.
 */
package rabbitfoot.hiddengallery.View;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import rabbitfoot.hiddengallery.MainActivity;
import rabbitfoot.hiddengallery.adapter.FileAdapter;
import rabbitfoot.hiddengallery.model.Dir;
import rabbitfoot.hiddengallery.ui.ItemListener;
import rabbitfoot.hiddengallery.ui.MediaScanner;
import rabbitfoot.hiddengallery.ui.Utils;

/**
 * Shows the files of one folder; t holds the positions of the selected files. A tap selects, a
 * long press offers Info, Export and Delete.
 */
public class Show extends AppCompatActivity {
	public static final String DIR_INDEX = "dirIndex";
	public static ArrayList<Integer> t = new ArrayList<Integer>();
	int index;
	RecyclerView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no extra this falls back to the first folder. The index must fit the list left in
		// MediaScanner by the last scan.
		index = getIntent().getIntExtra(DIR_INDEX, 0);
		final Dir dir = MediaScanner.getDirs().get(index);
		setTitle(dir.getName());
		// t is static, so a selection left over from an earlier folder is dropped here.
		t.clear();
		grid = MainActivity.setGrid(this, new ItemListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Integer.valueOf makes this remove the value rather than the element at that
				// index. A false result means the position was not selected, so it is added
				// instead.
				if (!t.remove(Integer.valueOf(position)))
					t.add(position);
				grid.getAdapter().notifyItemChanged(position);
			}

			@Override
			public void onItemLongClick(View view, final int position) {
				Utils.showOptionsDialog(Show.this, new Utils.OptionSelectedListener() {
					@Override
					public void onOptionSelected(String option) {
						// When nothing is selected, only the pressed position is used. Otherwise
						// the whole selection is used, and the pressed file matters only for Info.
						onOption(option, dir.getFile(position), t.isEmpty() ? new Integer[] {position} : t.toArray(new Integer[0]));
					}
				}, new String[] {"Info", "Export", "Delete"});
			}
		});
		grid.setAdapter(new FileAdapter(this, dir.getFiles()));
	}

	void onOption(String option, File pressed, Integer[] positions) {
		if (option.equals("Info")) {
			Utils.showDialog(this, Utils.getFileInfo(pressed), "Info");
		} else if (option.equals("Export")) {
			Utils.showToast(this, MediaScanner.exportFiles(index, positions));
		} else if (option.equals("Delete")) {
			String message = MediaScanner.deleteFiles(index, positions);
			// Deleting shifts positions, so the selection is dropped and the whole grid is
			// redrawn.
			t.clear();
			grid.getAdapter().notifyDataSetChanged();
			Utils.showToast(this, message);
		}
	}
}
