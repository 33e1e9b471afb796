/*
 * Renders a chat message that shares a location. It shows the place name and a static map image
 * built by LocationHelper from the message's location and an API key string resource. Messages
 * that have not failed to send open an external maps app through a geo URI when tapped.
 */
package com.caldetro.caldetro.instant_messaging.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.instant_messaging.util.LocationHelper;
import com.caldetro.caldetro.ui.adapter.ChatMessageAdapter;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.Locale;

public class LocationChatItem extends ChatItem {

    private TextView messageMapsDescriptionTv;
    private RoundedImageView messageMapsIv;

    private Context context;

    public LocationChatItem(Context context, int viewType, boolean incoming) {
        super(context, viewType, incoming);
        this.context = context;

        messageMapsIv = itemView.findViewById(R.id.message_location_image);
        messageMapsDescriptionTv = itemView.findViewById(R.id.message_location_description);
    }

    @Override
    public void populateFields(int position, Dialog dialog, Message message,
                               Message previousMessage, String currentUserId, ChatMessageAdapter.MessageActionListener messageActionListener) {
        populateDefaultFields(position, dialog, message, previousMessage, currentUserId, messageActionListener);

        //MESSAGE MAPS
        messageMapsDescriptionTv.setText(message.getLocation().getName());
        // The snapshot value is passed to ImageLoader, which loads the map image for this location
        // into the rounded image view.
        String snapshot = LocationHelper.generateStaticSnapshot(message.getLocation(), context.getString(R.string.google_maps_key));
        new ImageLoader(context).loadChatLocation(snapshot, messageMapsIv);

        // Only messages that have not failed to send get the open-maps tap. Outgoing items listen
        // on the full container and incoming items on the inner one.
        if (!message.isFailedToSend()) {
            if (!incoming) {
                fullMessageContainer.setOnClickListener(view ->
                        openMapsActivity(message.getLocation().getName(), message.getLocation().getLat(), message.getLocation().getLng()));
            } else {
                messageContainer.setOnClickListener(view ->
                        openMapsActivity(message.getLocation().getName(), message.getLocation().getLat(), message.getLocation().getLng()));
            }
        }
    }

    /**
     * Opens a maps app via a geo URI so that the user sees the location
     * @param name the name of the location
     * @param lat the latitude
     * @param lon the longitude
     */
    private void openMapsActivity(String name, double lat, double lon) {
        // Uri.encode leaves parentheses as they are, but the label sits inside "(...)" in the
        // query. The parentheses are escaped so the label cannot close it early. For example,
        // "Cafe (Main)" becomes "Cafe%20%28Main%29". String.valueOf turns a null name into "null".
        String encodedName = Uri.encode(String.valueOf(name)).replace("(", "%28").replace(")", "%29");
        // Locale.ENGLISH makes %f use a dot as the decimal separator. For example, 52.52 is
        // written as "52.520000" in every locale. The "z=18" part asks for a close zoom level.
        String geoUri = String.format(Locale.ENGLISH,"geo:%f,%f?q=%f,%f(%s)&z=18", lat, lon, lat, lon, encodedName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        context.startActivity(intent);
    }
}
