package rabbitfoot.hiddengallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.e;

import java.util.List;

import rabbitfoot.hiddengallery.R;
import rabbitfoot.hiddengallery.model.Dir;

/**
 * Shows one grid cell per Dir, labelled with the directory name and using its first file as the
 * thumbnail.
 */
public class DirAdapter extends RecyclerView.a {

	private Context context;
	private List<Dir> dirs;
	/**
	 * Built once in the constructor and applied to every thumbnail load, with R.drawable.wait and
	 * R.drawable.error passed in.
	 */
	e options;
	public DirAdapter(Context context, List<Dir> dirs) {
		this.context = context;
		this.dirs = dirs;
		options = new e()
				.a(R.drawable.wait)
				.b(R.drawable.error);
	}

	@Override
	public int a() {
		return dirs.size();
	}

	@Override
	public RecyclerView.x a(ViewGroup viewGroup, int i) {
		return createDirHolder(viewGroup, i);
	}

	@Override
	public void a(RecyclerView.x viewHolder, int i) {
		bindDirItem((DirViewHolder) viewHolder, i);
	}

	public void bindDirItem(DirViewHolder holder, int position) {

		Dir d = dirs.get(position);
		holder.nameView.setText(d.getName());
		// getFile(0) needs every Dir to hold at least one file; MediaScanner.scanDirectory only
		// adds Dirs that do.
		c_2.b(context).a(d.getFile(0)).a(options).a(holder.thumbView);
    }


    public DirViewHolder createDirHolder(ViewGroup vg, int i) {

        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.main_grid_item, vg, false);
		DirViewHolder vh = new DirViewHolder(v);
        return vh;
    }
    public class DirViewHolder extends RecyclerView.x {
        public TextView nameView;
        public ImageView thumbView;

		public DirViewHolder(View v) {
			super(v);

			nameView = (TextView) v.findViewById(R.id.dir_name);
			thumbView = (ImageView) v.findViewById(R.id.dir_img);
		}

	}

}
