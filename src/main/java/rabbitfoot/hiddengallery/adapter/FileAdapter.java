/*
 * Fills a RecyclerView with one card per File, loading the file itself as the thumbnail through
 * Glide. Cards whose position is contained in Show.t get a dark background, others a light one.
 * That static collection is read on every bind, so a card's shade only changes when it is rebound.
 * A video icon is shown when the name ends in one of a few video extensions.
 */
package rabbitfoot.hiddengallery.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import rabbitfoot.hiddengallery.R;
import rabbitfoot.hiddengallery.View.Show;
import rabbitfoot.hiddengallery.ui.MediaScanner;

public class FileAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<File> files;
	public FileAdapter(Context context, List<File> files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getItemCount() {
		return files.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createFileHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		bindFileItem((FileViewHolder) viewHolder, i);
	}

	public void bindFileItem(FileViewHolder holder, int position) {

		File f = files.get(position);
		// Both branches set a background because holders are recycled. Without the else, a reused
		// card would keep a dark background from an earlier position.
		if(Show.t.contains(position))
			holder.cardView.setBackgroundResource(R.color.cardview_dark_background);
		else
			holder.cardView.setBackgroundResource(R.color.cardview_light_background);
		Glide.with(context).load(f).into(holder.thumbView);

		String fileName = MediaScanner.getFileName(files.get(position)).toLowerCase();
		// This is a plain suffix test on the lowercased name, so "Clip.MP4" matches. It has no dot
		// check, so a name ending in "xmp4" also matches.
		if(	fileName.endsWith("mp4") || fileName.endsWith("mkv") || fileName.endsWith("avi") || fileName.endsWith("3gp")){
			holder.videoIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the icon's space in the layout. Resetting it here stops a recycled
			// card from showing a stale icon.
			holder.videoIcon.setVisibility(View.INVISIBLE);
		}
    }


    public FileViewHolder createFileHolder(ViewGroup vg, int i) {

        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.img, vg, false);
		return new FileViewHolder(v);
    }
    public class FileViewHolder extends RecyclerView.ViewHolder {

		CardView cardView;
		public ImageView thumbView;

		public ImageView videoIcon;

		public FileViewHolder(View v) {
			super(v);

			cardView = v.findViewById(R.id.child_card);
			thumbView = v.findViewById(R.id.img);
			videoIcon = v.findViewById(R.id.ic_vid);
		}

	}

}
