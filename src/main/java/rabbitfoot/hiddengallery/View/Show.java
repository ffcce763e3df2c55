package rabbitfoot.hiddengallery.View;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Shows the files of one folder; t holds the positions of the selected files.
 */
public class Show extends AppCompatActivity {
	public static final String DIR_INDEX = "dirIndex";
	public static ArrayList<Integer> t = new ArrayList<Integer>();
}
