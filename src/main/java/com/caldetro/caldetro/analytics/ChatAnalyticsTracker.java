/*
 * Builds chat and chat-connection analytics events and sends them to a list of sinks. Each public
 * track method starts from a bundle of the stored user's data, adds message or connection details
 * plus a timestamp, and passes it to track. track sends only when the remote config check for chat
 * logs passes. The sink list holds just a Mixpanel tracker. The user is read once, when the object
 * is built, and is kept for every later event.
 */
package com.caldetro.caldetro.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.caldetro.caldetro.analytics.contract.EventSink;
import com.caldetro.caldetro.analytics.contract.Trackable;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelEventTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.instant_messaging.model.Message;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatAnalyticsTracker implements Trackable {
    private static final String TAG = "b";
    private static ChatAnalyticsTracker instance = null;
    private Person user;
    private List<EventSink> trackers;
    /**
     * Pattern handed to TimeUtil for every time field this class writes: date and time down to
     * milliseconds, then a zone part. Changing it changes the format of every Message_Time,
     * QB_Sent_Time and connection time value at once.
     */
    private String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

    /**
     * The user is loaded only here, and this class has no method to reload it. Events sent after
     * the user changes still carry the user that was loaded when the instance was created.
     */
    public ChatAnalyticsTracker(Context context) {
        this.user = AnalyticsBundles.loadPerson(context);
        trackers = new ArrayList<>();
        trackers.add(new MixpanelEventTracker(context));
    }

    /**
     * The context is used only on the first call, to build the instance. Later calls return that
     * same instance and ignore the context they pass.
     */
    public static ChatAnalyticsTracker getInstance(Context context){
        if(instance == null){
            instance = new ChatAnalyticsTracker(context);
        }
        return instance;
    }

    @Override
    public void track(Context context, String name, Bundle params) {

            // The remote config flag is read on each event, so a changed setting applies from the
            // next call without recreating the tracker. When the flag is off, the bundle is
            // dropped, no sink receives it and nothing is logged.
            if(RemoteConfigHelper.isChatLogsEnabled(context)) {
                for (EventSink tracker : trackers) {
                    tracker.logEvent(name, params);
                }
                Log.d(TAG, "Acme chat tracked: " + name);
            }
    }

    /**
     * Message_Time here is the moment this method runs, not a time taken from a message.
     * trackSentMessage, by contrast, uses the message's own timestamp.
     */
    public void trackSentFile(Context context, int messageType, String messageText, String senderName, String dialogID, String connectionID, boolean networkStatus){

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Message_Time",TimeUtil.getCurrentTime(dateFormat));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        bundle.putString("Message_Type",messageTypeName(messageType));
        bundle.putString("User_Logged_In",connectionID);
        bundle.putString("Sender_Name",senderName);
        bundle.putString("Message_Text",messageText);
        bundle.putString("Dialog_Id",dialogID);

        track(context,"User_Sent_File",bundle);
    }

    public void trackSentMessage(Context context, Message message, String currentConnectionID, boolean networkStatus){

        Bundle bundle = AnalyticsBundles.personBundle(user);
        // The timestamp comes from the Message object, so this field shows when the message was
        // made, not when the event was logged.
        bundle.putString("Message_Time",TimeUtil.getDateInCustomFormat(message.getTimestamp(),dateFormat));
        bundle.putString("Message_Type",messageTypeName(message.getType()));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        bundle.putString("Sender_Name",message.getSenderName());
        bundle.putString("Message_Text",message.getMessage());
        bundle.putString("Dialog_Id",message.getDialogId());
        bundle.putString("User_Logged_In",currentConnectionID);

        track(context,"User_Sent_Message",bundle);
    }

    /**
     * Same fields as trackSentFile plus Send_Success, which is stored exactly as the caller passes
     * it. The event name is different, so the QB and non-QB sends are recorded separately.
     */
    public void trackQbSentFile(Context context, int messageType, String messageText, String senderName, String dialogID, String connectionID, boolean networkStatus, String sendSuccess){

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Message_Time",TimeUtil.getCurrentTime(dateFormat));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        bundle.putString("Message_Type",messageTypeName(messageType));
        bundle.putString("User_Logged_In",connectionID);
        bundle.putString("Send_Success",sendSuccess);
        bundle.putString("Sender_Name",senderName);
        bundle.putString("Message_Text",messageText);
        bundle.putString("Dialog_Id",dialogID);

        track(context,"QB_User_Sent_File",bundle);
    }

    public void trackQbSentMessage(Context context, Message message, String currentConnectionID, boolean networkStatus, String sendSuccess){

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Message_Type",messageTypeName(message.getType()));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        // This method writes its time under QB_Sent_Time and never sets Message_Time. The time is
        // the current time, not the message's timestamp, so reports that read Message_Time will
        // not find it on this event.
        bundle.putString("QB_Sent_Time",TimeUtil.getCurrentTime(dateFormat));
        bundle.putString("Sender_Name",message.getSenderName());
        bundle.putString("Message_Text",message.getMessage());
        bundle.putString("Dialog_Id",message.getDialogId());
        bundle.putString("User_Logged_In",currentConnectionID);
        bundle.putString("Send_Success",sendSuccess);

        track(context,"QB_User_Sent_Message",bundle);
    }

    /**
     * Records the authentication result as a boolean, together with the time it was reported.
     */
    public void trackConnectionAuthenticated(Context context, boolean isAuthenticated){
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putBoolean("Connection_Authenticated",isAuthenticated);
        bundle.putString("Connection_Auth_Time",TimeUtil.getCurrentTime(dateFormat));

        track(context,"QB_User_Connection_Authenticated",bundle);
    }

    public void trackSentAudio(Context context, int messageType, String messageText, String senderName, String dialogID, String connectionID, boolean networkStatus){
        Bundle bundle = AnalyticsBundles.personBundle(user);

        bundle.putString("Message_Time",TimeUtil.getCurrentTime(dateFormat));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        bundle.putString("Message_Type",messageTypeName(messageType));
        bundle.putString("User_Logged_In",connectionID);
        bundle.putString("Sender_Name",senderName);
        bundle.putString("Message_Text",messageText);
        bundle.putString("Dialog_Id",dialogID);

        track(context,"User_Sent_Audio",bundle);
    }

    /**
     * The result text is stored as given; this method does not check or map it.
     */
    public void trackReconnection(Context context, String reconnectionResult){
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Reconnection_Result",reconnectionResult);
        bundle.putString("Reconnected_Time",TimeUtil.getCurrentTime(dateFormat));

        track(context,"QB_User_Reconnection",bundle);
    }

    public void trackQbSentAudio(Context context, int messageType, String messageText, String senderName, String dialogID, String connectionID, boolean networkStatus, String sendSuccess){
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Message_Time",TimeUtil.getCurrentTime(dateFormat));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        bundle.putString("Message_Type",messageTypeName(messageType));
        bundle.putString("User_Logged_In",connectionID);
        bundle.putString("Send_Success",sendSuccess);
        bundle.putString("Sender_Name",senderName);
        bundle.putString("Message_Text",messageText);
        bundle.putString("Dialog_Id",dialogID);

        track(context,"QB_User_Sent_Audio",bundle);
    }

    /**
     * Latitude and longitude are stored as doubles under separate keys. The type is the fixed text
     * LOCATION instead of a value from messageTypeName, because the caller passes no type number.
     */
    public void trackSentLocation(Context context, String placeName, double lat, double lng, String senderName, String dialogID, String connectionID, boolean networkStatus){
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Message_Time",TimeUtil.getCurrentTime(dateFormat));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        bundle.putString("User_Logged_In",connectionID);
        bundle.putString("Message_Type","LOCATION");
        bundle.putString("Sender_Name",senderName);
        bundle.putString("Place_Name",placeName);
        bundle.putString("Dialog_Id",dialogID);
        bundle.putDouble("Longitude",lng);
        bundle.putDouble("Latitude",lat);

        track(context,"User_Sent_Location",bundle);
    }

    /**
     * Same as trackSentLocation, plus the Send_Success string, under the QB event name.
     */
    public void trackQbSentLocation(Context context, String placeName, double lat, double lng, String senderName, String dialogID, String connectionID, boolean networkStatus,
                                    String sendSuccess){
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Message_Time",TimeUtil.getCurrentTime(dateFormat));
        bundle.putBoolean("Have_Network_Connection",networkStatus);
        bundle.putString("User_Logged_In",connectionID);
        bundle.putString("Message_Type","LOCATION");
        bundle.putString("Send_Success",sendSuccess);
        bundle.putString("Sender_Name",senderName);
        bundle.putString("Place_Name",placeName);
        bundle.putString("Dialog_Id",dialogID);
        bundle.putDouble("Longitude",lng);
        bundle.putDouble("Latitude",lat);

        track(context,"QB_User_Sent_Location",bundle);
    }

    /**
     * The caller passes the error as a plain string, which is stored unchanged next to the time
     * the connection closed.
     */
    public void trackConnectionClosedOnError(Context context, String exception){

        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Exception",exception);
        bundle.putString("Connection_Error_Time",TimeUtil.getCurrentTime(dateFormat));

        track(context,"QB_User_Connection_Closed_On_Error",bundle);
    }

    /**
     * Carries only the user's data and the closing time, with no reason or error detail.
     */
    public void trackConnectionClosed(Context context){
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putString("Connection_Closed_Time",TimeUtil.getCurrentTime(dateFormat));

        track(context,"QB_User_Connection_Closed",bundle);
    }

    /**
     * Records the connected flag the caller passes, so one event name covers both a successful and
     * a failed connection.
     */
    public void trackConnected(Context context, boolean connected){
        Bundle bundle = AnalyticsBundles.personBundle(user);
        bundle.putBoolean("User_Connected",connected);
        bundle.putString("Connected_Time",TimeUtil.getCurrentTime(dateFormat));

        track(context,"QB_User_Connected",bundle);
    }

    /**
     * Compares the number with each Message.Type value in a fixed order and returns the first
     * match. Any number that matches none of the five listed types falls through to TEXT. For
     * example, the value of Message.Type.AUDIO gives "AUDIO", and an unknown value such as one
     * outside the enum gives "TEXT".
     */
    private String messageTypeName(int messageType){

        if(messageType == Message.Type.IMAGE.getValue()){
            return "IMAGE";
        }
        else if(messageType == Message.Type.AUDIO.getValue()){
            return "AUDIO";
        }
        else if(messageType == Message.Type.LOCATION.getValue()){
            return "LOCATION";
        }
        else if(messageType == Message.Type.FILE.getValue()){
            return "FILE";
        }
        else if(messageType == Message.Type.PROPOSAL.getValue()){
            return "PROPOSAL";
        }
        else{
            return "TEXT";
        }
    }
}
