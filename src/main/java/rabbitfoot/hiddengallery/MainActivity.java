package rabbitfoot.hiddengallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import rabbitfoot.hiddengallery.View.Show;
import rabbitfoot.hiddengallery.adapter.DirAdapter;
import rabbitfoot.hiddengallery.ui.GridSpacingDecoration;
import rabbitfoot.hiddengallery.ui.ItemListener;
import rabbitfoot.hiddengallery.ui.ItemTouchHandler;
import rabbitfoot.hiddengallery.ui.MediaScanner;

/**
 * Lists the folders that hold hidden media; a tap opens one in Show. Storage is scanned again
 * each time the screen comes to the front.
 */
public class MainActivity extends AppCompatActivity {
	static final int COLUMNS = 2;
	RecyclerView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		grid = setGrid(this, new ItemListener() {
			@Override
			public void onItemClick(View view, int position) {
				startActivity(new Intent(MainActivity.this, Show.class).putExtra(Show.DIR_INDEX, position));
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	/**
	 * Makes a spaced grid of COLUMNS columns the activity's content, with taps and long presses
	 * sent to listener.
	 */
	public static RecyclerView setGrid(AppCompatActivity activity, ItemListener listener) {
		RecyclerView grid = new RecyclerView(activity);
		grid.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
		grid.addItemDecoration(new GridSpacingDecoration(COLUMNS, MediaScanner.dpToPx(activity, 8), true));
		grid.addOnItemTouchListener(new ItemTouchHandler(activity, grid, listener));
		activity.setContentView(grid);
		return grid;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaScanner scanner = new MediaScanner(Environment.getExternalStorageDirectory());
		scanner.setExtensions(new ArrayList<String>(Arrays.asList("jpg", "jpeg", "png", "gif", "mp4", "mkv", "avi", "3gp")));
		scanner.setRecursive(true);
		scanner.scan();
		grid.setAdapter(new DirAdapter(this, MediaScanner.getDirs()));
	}
}
