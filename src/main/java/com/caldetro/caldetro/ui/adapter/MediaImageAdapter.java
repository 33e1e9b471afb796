/*
 * Shows images read from local file paths, each rescaled so that its longer side is 500 px before
 * display. A click on any row goes to an optional listener, set after construction with
 * setOnMediaItemClickListener. The listener gets the row's position, which getItem turns back into
 * a path.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.io.File;
import java.util.List;

public class MediaImageAdapter extends RecyclerView.Adapter<MediaImageAdapter.MediaImageViewHolder>{
    private Context context;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * The caller's list, used as is. Its order is the display order.
     */
    private List<String> paths;
    private OnMediaItemClickListener listener;

    public MediaImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.paths = paths;
    }

    public String  getItem(int position){
        return paths.get(position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(MediaImageViewHolder holder, int position) {
        File file = new File(paths.get(position));
        // Both the check and the assignment decode and scale the file separately. If either step
        // fails, the view is cleared.
        if(file.exists() && loadScaledBitmap(position) != null){
            holder.image.setImageBitmap(loadScaledBitmap(position));
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public MediaImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.media_image_item, parent, false);
        MediaImageViewHolder viewHolder = new MediaImageViewHolder(view);
        return viewHolder;
    }

    // Scales the image so that its longer side is 500 px, keeping the aspect ratio
    private Bitmap   loadScaledBitmap(int position){
        File file = new File(paths.get(position));
        BitmapFactory.Options options =  new BitmapFactory.Options();
        // The file is decoded at full size first. decodeFile returns null for a file it cannot
        // decode, and then the scaling is skipped.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        if(bitmap != null){
            int maxdimen= 500;
            int width  = bitmap.getWidth();
            int height = bitmap.getHeight();
            if(width > height){
                // Integer arithmetic: 1000 x 600 gives 600 * 500 / 1000 = 300, so the result is
                // 500 x 300. Images smaller than 500 px are enlarged the same way.
                int newheight = height * maxdimen / width;
                bitmap = Bitmap.createScaledBitmap(bitmap,maxdimen,newheight,true);
            }
            else{
                // Square and portrait images land here. For example, 600 x 1200 gives 600 * 500 /
                // 1200 = 250, so 250 x 500, and a square becomes 500 x 500.
                maxdimen   = 500;
                int newwidth  = width  * maxdimen / height;
                bitmap        = Bitmap.createScaledBitmap(bitmap,newwidth,maxdimen,true);
            }
        }
        return  bitmap;
    }

    public class MediaImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView image;
        MediaImageViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.image);
            // The whole row view is the click target, handled by onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No listener is needed. Clicks made before one is set are ignored.
            if(listener != null){
                // getAdapterPosition gives the row's current position. It can be NO_POSITION (-1)
                // while the adapter is being updated.
                listener.onItemClick(view,getAdapterPosition());
            }
        }
    }


    public interface OnMediaItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnMediaItemClickListener(OnMediaItemClickListener listener) {
        this.listener = listener;
    }
}
