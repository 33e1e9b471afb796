/*
 * Lists the tutors behind a set of package history entries, one row each with the tutor's name and
 * avatar. Each row binds a PackageHistory and reads its tutor through the entry's
 * package-with-tutor object. A tap on the row passes that same package-with-tutor object to the
 * click listener.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PackageHistory;
import com.caldetro.caldetro.api.model.PackageWithTutor;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.List;

public class PackageTutorAdapter extends RecyclerView.Adapter<PackageTutorAdapter.TutorViewHolder>{


    private List<PackageHistory> history;
    private OnTutorClickListener listener;

    public PackageTutorAdapter(List<PackageHistory> history, OnTutorClickListener listener){
        this.history = history;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // history must be non-null, since size is called on it directly.
        return history.size();
    }

    @Override
    public void onBindViewHolder(TutorViewHolder holder, int position) {
        holder.bind(history.get(position));
    }

    @Override
    public TutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_tutors, parent, false);
        return new TutorViewHolder(view);
    }

    public class TutorViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private View container;
        private ImageView avatarImage;
        TutorViewHolder(View v){
            super(v);

            nameText = v.findViewById(R.id.tutorNameTv);
            container = v.findViewById(R.id.container);
            avatarImage = v.findViewById(R.id.tutorIv);
        }

        public void bind(PackageHistory history){
            // Each entry must carry a package-with-tutor whose tutor and the tutor's person are
            // set, because they are dereferenced without checks.
            final Tutor tutor = history.getPackageWithTutor().getTutor();
            nameText.setText(tutor.getFullName());

            // The click reports the package-with-tutor of the entry bound to this row at the time
            // the listener was set.
            container.setOnClickListener(view -> {
                listener.onTutorClick(history.getPackageWithTutor());
            });

            // A new ImageLoader is built on each bind and given the person's image URL, the avatar
            // view and ic_curriculum.
            new ImageLoader(itemView.getContext()).load(tutor.getPerson().getPersonImageUrl(), avatarImage, R.drawable.ic_curriculum);
        }
    }

    /**
     * Receives the package-with-tutor of the tapped row.
     */
    public interface OnTutorClickListener {
        void onTutorClick(PackageWithTutor packages);
    }
}
