/*
 * Feeds a RecyclerView with one grid cell per Dir, showing its name and a Glide-loaded thumbnail
 * of its first file. onCreateViewHolder inflates the cell into a DirViewHolder, which caches the
 * name and image views. onBindViewHolder casts the holder back and fills it from the list entry at
 * that position.
 */
package rabbitfoot.hiddengallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import rabbitfoot.hiddengallery.R;
import rabbitfoot.hiddengallery.model.Dir;

public class DirAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<Dir> dirs;
	RequestOptions options;
	public DirAdapter(Context context, List<Dir> dirs) {
		this.context = context;
		this.dirs = dirs;
		// One options object serves every bind. It shows the wait drawable while an image loads
		// and the error drawable if the load fails.
		options = new RequestOptions()
				.placeholder(R.drawable.wait)
				.error(R.drawable.error);
	}

	@Override
	public int getItemCount() {
		return dirs.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createDirHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds because onCreateViewHolder only ever returns DirViewHolder instances.
		bindDirItem((DirViewHolder) viewHolder, i);
	}

	public void bindDirItem(DirViewHolder holder, int position) {

		Dir d = dirs.get(position);
		holder.nameView.setText(d.getName());
		// getFile(0) needs at least one file in the Dir. MediaScanner only adds folders whose file
		// count is above zero.
		Glide.with(context).load(d.getFile(0)).apply(options).into(holder.thumbView);
    }


    public DirViewHolder createDirHolder(ViewGroup vg, int i) {

        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.main_grid_item, vg, false);
		return new DirViewHolder(v);
    }
    public class DirViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView thumbView;

		public DirViewHolder(View v) {
			super(v);

			nameView = v.findViewById(R.id.dir_name);
			thumbView = v.findViewById(R.id.dir_img);
		}

	}

}
