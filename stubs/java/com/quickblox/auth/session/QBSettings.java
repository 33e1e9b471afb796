// Stand-in for the Quickblox SDK (not served): the account settings given at start. Nothing is
// sent anywhere; the in-process server (LocalQuickblox) uses the application id in room JIDs.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.ServiceZone;
import com.quickblox.core.StoringMechanism;
import com.quickblox.core.SubscribePushStrategy;

/**
 * Holds the account settings in one shared instance; init keeps the application context and keys,
 * and each setter returns that same instance so calls chain. Only the application id, chat
 * endpoint, push flag and context can be read back.
 */
public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();

    private String applicationId;
    private String authKey;
    private String authSecret;
    private String accountKey;
    private String apiEndpoint;
    private String chatEndpoint;
    private ServiceZone zone = ServiceZone.PRODUCTION;
    private StoringMechanism storingMechanism = StoringMechanism.SECURED;
    private boolean enablePushNotification = true;
    private SubscribePushStrategy subscribePushStrategy = SubscribePushStrategy.ALWAYS;
    private Context context;

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public QBSettings init(Context context, String applicationId, String authKey, String authSecret) {
        this.context = context == null ? null : context.getApplicationContext();
        this.applicationId = applicationId;
        this.authKey = authKey;
        this.authSecret = authSecret;
        return this;
    }

    /** The SDK's own spelling. */
    public QBSettings setStoringMehanism(StoringMechanism storingMechanism) {
        this.storingMechanism = storingMechanism;
        return this;
    }

    public QBSettings setEndpoints(String apiEndpoint, String chatEndpoint, ServiceZone zone) {
        this.apiEndpoint = apiEndpoint;
        this.chatEndpoint = chatEndpoint;
        this.zone = zone;
        return this;
    }

    public QBSettings setAccountKey(String accountKey) {
        this.accountKey = accountKey;
        return this;
    }

    public QBSettings setZone(ServiceZone zone) {
        this.zone = zone;
        return this;
    }

    public QBSettings setEnablePushNotification(boolean enable) {
        this.enablePushNotification = enable;
        return this;
    }

    public QBSettings setSubscribePushStrategy(SubscribePushStrategy strategy) {
        this.subscribePushStrategy = strategy;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getChatEndpoint() {
        return chatEndpoint;
    }

    public boolean isEnablePushNotification() {
        return enablePushNotification;
    }

    public Context getContext() {
        return context;
    }
}
