/*
 * Wraps a Paho MqttAsyncClient that uses in-memory persistence, and reposts its connect and
 * disconnect results and its MqttCallback events onto the main looper through one Handler. connect
 * records that a connection was attempted; disconnect uses that flag to decide whether to report
 * connectionLost(null) when no connection is open. setCallback stores the app's callback and
 * installs an extended adapter on the Paho client. publish, subscribe and unsubscribe pass
 * straight through, so their tokens complete on Paho's threads.
 */
package com.lorralix.easythingssdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The MQTT client of MyMqttService: Paho's MqttAsyncClient, with its callbacks and action results
 * handed to the main thread, where the app's listeners update the screens.
 */
public class MqttAndroidClient {

    private final MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MqttCallback callback;
    /**
     * Set by the first connect and never cleared, so a later disconnect after a dropped connection
     * still reports the loss.
     */
    private boolean connectCalled;

    public MqttAndroidClient(Context context, String serverURI, String clientId)
            throws MqttException {
        // MemoryPersistence keeps in-flight QoS 1 and 2 messages only in memory, so they do not
        // survive the process.
        client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext,
                              IMqttActionListener callback) throws MqttException {
        connectCalled = true;
        // The caller's listener runs on the main thread; it must not be null, because the posted
        // runnables call it unconditionally.
        return client.connect(options, userContext, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mainHandler.post(() -> callback.onSuccess(asyncActionToken));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                mainHandler.post(() -> callback.onFailure(asyncActionToken, exception));
            }
        });
    }

    /**
     * As on Android, the end of a disconnect reaches the callback as connectionLost(null), also
     * when the connection was already gone; a client that never connected has nothing to end.
     */
    public IMqttToken disconnect() throws MqttException {
        // Reads the callback field when it runs, so a callback replaced before the post executes
        // is the one that gets the report.
        Runnable lost = () -> {
            if (callback != null) {
                callback.connectionLost(null);
            }
        };
        // When already disconnected, no Paho call is made and null is returned, so callers must
        // not wait on the token.
        if (!client.isConnected()) {
            if (connectCalled) {
                mainHandler.post(lost);
            }
            return null;
        }
        // Success and failure both report the connection as lost, so the app sees one end event
        // either way.
        return client.disconnect(null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mainHandler.post(lost);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                mainHandler.post(lost);
            }
        });
    }

    public void close() throws MqttException {
        // Paho refuses to close a client that is still connected and throws MqttException, so
        // disconnect first.
        client.close();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained)
            throws MqttException {
        return client.publish(topic, payload, qos, retained);
    }

    public IMqttToken subscribe(String topic, int qos) throws MqttException {
        return client.subscribe(topic, qos);
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return client.unsubscribe(topic);
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
        // The adapter captures the callback parameter, and each setCallback installs a new
        // adapter. connectionLost, messageArrived and deliveryComplete call the callback without a
        // null check.
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // Forwarded only when the callback implements MqttCallbackExtended; plain
                // MqttCallbacks never hear of reconnects.
                if (callback instanceof MqttCallbackExtended) {
                    mainHandler.post(() -> ((MqttCallbackExtended) callback)
                            .connectComplete(reconnect, serverURI));
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                mainHandler.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // The message is handled later on the main thread, so an exception from the app's
                // handler is only printed and cannot make Paho drop the connection. Paho counts
                // the message as received as soon as this method returns.
                mainHandler.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                mainHandler.post(() -> callback.deliveryComplete(token));
            }
        });
    }
}
