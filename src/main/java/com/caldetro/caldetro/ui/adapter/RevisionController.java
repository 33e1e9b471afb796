/*
 * Builds Epoxy models for a list of revision sessions. Each inner list groups appointments, and
 * its first entry supplies the card's location, images, course, tutor and date. Clicking a card
 * passes the whole group and its index to RevisionListener. A footer model added after all cards
 * reports view all clicks and is added on every build, even for a null or empty list.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.TypedEpoxyController;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.RevisionSessionDetailModel;
import com.caldetro.caldetro.RevisionSessionsFooterModel;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.List;

public class RevisionController extends TypedEpoxyController<List<List<Appointment>>> {

    private Context context;
    private RevisionListener revisionsListener;

    /**
     * Epoxy creates this model and gives it a stable id before each build, so it needs no id call.
     */
    @AutoModel
    RevisionSessionsFooterModel footerModel;

    public RevisionController(Context context, RevisionListener revisionsListener) {
        this.context = context;
        this.revisionsListener = revisionsListener;
    }

    @Override
    protected void buildModels(List<List<Appointment>> revisions) {
        if (revisions != null && revisions.size() > 0) {
            for (int i = 0; i < revisions.size(); i++) {
                final List<Appointment> revisionsList = revisions.get(i);
                // Each inner list must hold at least one appointment, or get(0) throws. Later
                // entries reach the listener but do not shape the card.
                Appointment revisionS = revisionsList.get(0);
                // Copies the loop index into a final local so the click lambda can capture it.
                final int pos = i;
                // The first appointment's id becomes the model id, so groups must start with
                // distinct appointments.
                new RevisionSessionDetailModel()
                        .id(revisionS.getId())
                        .setLocationName(revisionS.getLocationName())
                        .setOnClickListener(view -> {
                            revisionsListener.onRevisionClicked(revisionsList, pos);
                        })
                        .setTutorImageUrl(revisionS.getTutor().getPerson().getPersonImageUrl())
                        .setBackImageUrl(revisionS.getAppointmentImageUrl())
                        .setBackImagePlaceHolder(R.drawable.background_action)
                        .setCourseName(revisionS.getCourse().getFullCourseName())
                        .setTutorName(context.getString(R.string.by_x, revisionS.getTutor().getPerson().getNameWithHiddenLastName()))
                        .setDateTime(TimeUtil.getDateWithReferenceYear(revisionS.getDate()))
                        .addTo(this);
            }
        }

        // Listener set on each build, since buildModels is where the footer is added to the list.
        footerModel.setOnClickListener(view -> {
            revisionsListener.onViewAllClicked();
        }).addTo(this);
    }

    public interface RevisionListener {
        void onViewAllClicked();

        void onRevisionClicked(List<Appointment> appointments, int position);
    }
}
