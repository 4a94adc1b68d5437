/*
 * Reads and writes JSON records kept in one Amazon Cognito Sync dataset named "PremiumUser":
 * remote networks, push-notification device tokens, favourite and labelled client MAC addresses, a
 * general config and a social id. Most operations open the dataset into the shared static field
 * and synchronize once to pull remote changes. Writes then read one record, parse it with Gson or
 * org.json, edit it, put it back and synchronize again to push it. Results go to the caller's
 * callback as runnables posted on the static Handler. Conflicts in most sync callbacks go through
 * resolveConflictsUsingLocalRecords, and all merge events let the sync continue. The Handler from
 * the first getInstance call is kept for the process and carries every posted result.
 */
package com.cydebex.unleashed.cognito;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.DefaultSyncCallback;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.SyncConflict;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.model.cognito.ClientAttributes;
import com.cydebex.rmf.model.cognito.DeviceToken;
import com.cydebex.rmf.model.cognito.GeneralConfig;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.cognito.SocialId;
import com.cydebex.rmf.session.SessionObserver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose operations share the static dataset and handler. Each operation reassigns
 * dataset, so operations started close together overwrite each other's field. The sync callbacks
 * work on the Dataset passed to them, which shadows the field, so they are not disturbed by that.
 */
public class CognitoDAOManager {
    private static CognitoDAOManager daoManager;
    /**
     * Set only by the first getInstance call. Every result callback is posted through it, so
     * callers' callbacks run on this handler's looper thread, not on the thread that delivered the
     * sync result.
     */
    private static Handler mHandler;
    /**
     * Holds the dataset most recently opened by any operation. initAwsDataSet reads it without
     * opening it again, so another operation must have assigned it first.
     */
    private static Dataset dataset;
    /**
     * Written only by getMyDeviceTokens. It is an instance field, so overlapping searches on the
     * singleton share one flag.
     */
    private boolean isTokenFound;
    private SessionObserver observer;
    private AppCompatActivity activity;
    /**
     * Scratch objects shared across calls. Each operation reassigns them before use.
     */
    JSONObject noitificationEndPoint = new JSONObject();
    JSONObject clientEndPoint = new JSONObject();

    private CognitoDAOManager() {
    }

    /**
     * Creates the singleton on first use and keeps that call's handler. A handlerRef passed on any
     * later call is ignored, so the first caller decides which thread receives all results.
     */
    public static CognitoDAOManager getInstance(Handler handlerRef) {
        if (daoManager == null) {
            mHandler = handlerRef;
            daoManager = new CognitoDAOManager();
        }
        return daoManager;
    }

    /**
     * Pretty-prints JSON text by newline and tab indentation, one character at a time. Quotes are
     * not tracked, so braces, brackets and commas inside string values are indented too. Example:
     * {"a":1,"b":[2]} becomes a newline, "{", newline, tab, "a":1, comma, newline, tab, "b":,
     * newline, tab, "[", newline, two tabs, 2, newline, tab, "]", newline, "}".
     */
    public static String formatString(String text) {

        StringBuilder json = new StringBuilder();
        String indentString = "";

        // Null text yields an empty string, which getJsonRecords relies on for absent records.
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {

                char letter = text.charAt(i);
                switch (letter) {
                    case '{':
                    case '[':
                        json.append("\n" + indentString + letter + "\n");
                        indentString = indentString + "\t";
                        json.append(indentString);
                        break;
                    case '}':
                    case ']':
                        // Drops one tab level. When no tabs are left the string stays empty, so an
                        // unbalanced closer cannot push the indent below zero.
                        indentString = indentString.replaceFirst("\t", "");
                        json.append("\n" + indentString + letter);
                        break;
                    case ',':
                        json.append(letter + "\n" + indentString);
                        break;

                    default:
                        json.append(letter);
                        break;
                }
            }
        }
        return json.toString();
    }

    public void addSessionTimeoutWatcher(SessionObserver sessionObserver) {
        this.observer = sessionObserver;
    }

    /**
     * Adds, renames or removes one MAC's alias in the LabelClients record. The stored shape is
     * {LabelClients: {MacAddress: {mac: alias}, TimeStamp: {mac: millis}}}. An empty alias means
     * remove. The callback gets null on success.
     */
    public void updateClientName(final ClientAttributes clientAttributes, final AliasClientCallback cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        // This first synchronize pulls remote changes, so the edit below starts from the latest
        // LabelClients value.
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {

                String data = dataset.get("LabelClients");
                try {
                    // An empty alias marks the MAC for removal and any other alias adds or
                    // replaces it. updateClientNameJson reads this flag through isDeleteOrAdd.
                    if (clientAttributes.getAliasName().toString() == null ||
                            clientAttributes.getAliasName().toString().length() == 0 ||
                            clientAttributes.getAliasName().toString().equalsIgnoreCase("")) {
                        clientAttributes.setDeleteOrAdd(true);
                    } else {
                        clientAttributes.setDeleteOrAdd(false);
                    }
                    // True only for a non-null, non-empty stored record.
                    if (data != null && !(data == null || data.equals(""))) {
                        // Existing record: it is parsed, and its LabelClients member is replaced
                        // by the edited MacAddress and TimeStamp maps.
                        clientEndPoint = new JSONObject(data);
                        clientEndPoint.put("LabelClients", updateClientNameJson(clientEndPoint, clientAttributes));
                    } else {
                        // No record yet: a new one is built holding just this MAC.
                        // createClientNameJson ignores the delete flag, so an empty alias is
                        // stored as an empty value here.
                        clientEndPoint = new JSONObject();
                        clientEndPoint.put("LabelClients", createClientNameJson(clientAttributes));
                    }
                    // Stored locally first. The second synchronize pushes the change, and its
                    // outcome is what the caller hears about.
                    dataset.put("LabelClients", clientEndPoint.toString());
                    dataset.synchronize(new DefaultSyncCallback() {
                        @Override
                        public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onSuccess(null);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final DataStorageException dse) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onFailure(dse);
                                }
                            });
                        }

                        // Returning true lets synchronize continue after remote datasets were
                        // merged into this one.
                        @Override
                        public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                            return true;
                        }

                        @Override
                        public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                            return resolveConflictsUsingLocalRecords(dataset, conflicts);
                        }

                        // Returning false stops the synchronize when the dataset was deleted
                        // remotely.
                        @Override
                        public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                            return false;
                        }
                    });
                } catch (final JSONException e) {
                    // A malformed stored record, or one without a MacAddress member, is handled
                    // here. The exception is thrown before dataset.put, so nothing is written and
                    // the caller receives onFailure.
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        public void run() {
                            cognitoInterface.onFailure(e);
                        }
                    });
                }
            }

            // A failed pull is reported to the caller and the edit is never attempted.
            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Adds or removes favourite clients per network in the FavClients record. The stored shape is
     * {FavClients: {network: {MacAddress: {mac: hostName}, TimeStamp: {mac: millis}}}}.
     * isDeleteNetwork removes a whole network, and isDeleteOrAdd removes a single MAC. The
     * callback gets null on success.
     */
    public void addFavClient(final ClientAttributes clientAttributes, final CognitoRemoteNetworkInterface cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {

                String data = dataset.get("FavClients");
                try {
                    if (data != null && !(data == null || data.equals(""))) {
                        clientEndPoint = new JSONObject(data);
                        // Throws JSONException when the record has no FavClients object; the catch
                        // below turns that into onFailure.
                        JSONObject clientEndPointInner = clientEndPoint.getJSONObject("FavClients");
                        // The network already has favourites. The delete-network flag removes it
                        // entirely; otherwise updateNetworkFavJson adds or removes one MAC
                        // according to isDeleteOrAdd.
                        if (clientEndPointInner.has(clientAttributes.getNetworkName())) {
                            if (clientAttributes.isDeleteNetwork()) {
                                clientEndPoint.put("FavClients", createNewNetworkFavJson(clientEndPoint, clientAttributes));
                            } else {
                                clientEndPoint.put("FavClients", updateNetworkFavJson(clientEndPoint, clientAttributes));
                            }
                        } else {
                            // Unknown network: createNewNetworkFavJson adds it with this single
                            // MAC. With the delete-network flag it removes nothing, and the record
                            // is rewritten unchanged.
                            clientEndPoint.put("FavClients", createNewNetworkFavJson(clientEndPoint, clientAttributes));
                        }
                    } else {
                        // Nothing stored and a delete requested: there is nothing to remove, so
                        // success is reported without writing.
                        if (clientAttributes.isDeleteNetwork()) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onSuccess(null);
                                }
                            });
                            return;
                        }
                        // First favourite overall: the record is built from just this network and
                        // MAC.
                        clientEndPoint = new JSONObject();
                        clientEndPoint.put("FavClients", createNewNetworkFavJson(clientAttributes));
                    }
                    // Saved locally before the push, so a failed push leaves the edit in the local
                    // dataset.
                    dataset.put("FavClients", clientEndPoint.toString());
                    dataset.synchronize(new DefaultSyncCallback() {
                        @Override
                        public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onSuccess(null);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final DataStorageException dse) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onFailure(dse);
                                }
                            });
                        }

                        @Override
                        public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                            return true;
                        }

                        @Override
                        public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                            return resolveConflictsUsingLocalRecords(dataset, conflicts);
                        }

                        @Override
                        public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                            return false;
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        public void run() {
                            cognitoInterface.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Adds or replaces one remote network, keyed by its network name, in the remotenetworks
     * record. After the push the stored record is parsed again, and the full name-to-network map
     * is handed to the caller.
     */
    public void addNewNetworks(final RemoteNetwork remotenetwork, final CognitoRemoteNetworkInterface cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {
                String data = dataset.get("remotenetworks");
                HashMap<String, HashMap<String, RemoteNetwork>> retMap;
                HashMap<String, HashMap<String, RemoteNetwork>> mapOutter;

                // Existing record: the parsed inner map must be present under remotenetworks.
                // Putting the network overwrites any entry with the same name.
                if (data != null && !(data == null || data.equals(""))) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<HashMap<String, HashMap<String, RemoteNetwork>>>() {
                    }.getType();
                    retMap = gson.fromJson(data, type);
                    HashMap<String, RemoteNetwork> mapinner = retMap.get("remotenetworks");
                    mapinner.put(remotenetwork.getNetworkName(), remotenetwork);
                    // A fresh outer map wraps the inner one, so only the remotenetworks key is
                    // written back. Any other top-level keys in the parsed record are dropped.
                    mapOutter = new HashMap<String, HashMap<String, RemoteNetwork>>();
                    mapOutter.put("remotenetworks", mapinner);
                    Log.e("", "keyset" + retMap.keySet());
                } else {
                    // No record yet: the map holds only this network.
                    HashMap<String, RemoteNetwork> mapinner = new HashMap<String, RemoteNetwork>();
                    mapinner.put(remotenetwork.getNetworkName(), remotenetwork);
                    mapOutter = new HashMap<String, HashMap<String, RemoteNetwork>>();
                    mapOutter.put("remotenetworks", mapinner);
                }
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(mapOutter);
                    // Removes the "networkName" member of every network, because the map key
                    // already carries the name. For example
                    // {"networkName":"Home","topicName":"t1"} becomes {"topicName":"t1"}.
                    json = toJsonWithoutNetworkName(mapOutter);
                    dataset.put("remotenetworks", json);
                    dataset.synchronize(new DefaultSyncCallback() {
                        @Override
                        public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                            HashMap<String, HashMap<String, RemoteNetwork>> retMap;
                            final HashMap<String, RemoteNetwork> mapinner;
                            // Re-reads the record after the push, so the caller gets what the
                            // dataset now holds, including values merged in from the remote side.
                            // Network names reach the caller only as map keys.
                            String data = dataset.get("remotenetworks");
                            if ((data == null) || (data != null && data.equals(""))) {
                                retMap = new HashMap<String, HashMap<String, RemoteNetwork>>();
                            }

                            Gson gson = new Gson();
                            Type type = new TypeToken<HashMap<String, HashMap<String, RemoteNetwork>>>() {
                            }.getType();
                            retMap = gson.fromJson(data, type);
                            mapinner = retMap.get("remotenetworks");
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onSuccess(mapinner);
                                }
                            });

                        }

                        @Override
                        public void onFailure(final DataStorageException dse) {
                            mHandler.post(new Runnable() {
                                public void run() {

                                    cognitoInterface.onFailure(dse);
                                }
                            });
                        }

                        @Override
                        public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                            return true;
                        }

                        @Override
                        public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                            return resolveConflictsUsingLocalRecords(dataset, conflicts);
                        }

                        @Override
                        public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                            return false;
                        }
                    });
                } catch (final Exception e1) {
                    // Exceptions raised while serializing or storing the updated map are reported
                    // through onFailure. Parsing the old record happens before this try, so its
                    // errors are not caught here.
                    mHandler.post(new Runnable() {
                        public void run() {
                            cognitoInterface.onFailure(e1);
                        }
                    });
                }

            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Collects, for each device token, the subscription id stored under arn in its topic map. Null
     * or empty input returns null, not an empty list. Tokens with no topic map are skipped, and a
     * missing arn adds null. Example: topics {arn1:s1}, a token with null topics and {arn2:s2},
     * queried with arn1, give [s1, null].
     */
    public ArrayList<String> getSubscriptionIDFromDiveTokenList(final List<DeviceToken> deviceTokenList, String arn) {
        ArrayList<String> list = null;
        if (deviceTokenList != null && !deviceTokenList.isEmpty()) {
            list = new ArrayList<>(deviceTokenList.size());
            for (DeviceToken device : deviceTokenList) {
                if (device != null && device.getTopics() != null) {
                    HashMap<String, String> topicMap = device.getTopics();
                    list.add(topicMap.get(arn));
                }
            }
        }
        return list;
    }

    /**
     * Lists the topic name of each non-null network. Null or empty input returns null. Order
     * follows HashMap iteration, not insertion. Example: {Home: network with topic t1, Office:
     * null} gives [t1].
     */
    public ArrayList<String> getNetworkTopicNameARNList(HashMap<String, RemoteNetwork> networkHashMap) {
        ArrayList<String> list = null;
        if (networkHashMap != null && !networkHashMap.isEmpty()) {
            list = new ArrayList<String>(networkHashMap.size());
            for (Map.Entry<String, RemoteNetwork> entry : networkHashMap.entrySet()) {
                String key = entry.getKey();
                RemoteNetwork value = entry.getValue();
                if (value != null) {
                    list.add(value.getTopicName());
                }
            }
        }
        return list;
    }

    /**
     * Pulls once and hands back both the remote networks and the device tokens. An absent or empty
     * remotenetworks record gives an empty map, and an absent or empty notificationEndpoint record
     * gives an empty list. Parsed records go through getRemoteNetworkHashMap and getDeviceTokens.
     */
    public void getDeviceTokenAndRemoteNetworks(final remoteNetworksandDeviceToken callback) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {
                final HashMap<String, RemoteNetwork> mapinner;
                final List<DeviceToken> deviceTokenList;
                String remoteNetworkJson = dataset.get("remotenetworks");
                String deviceTokenJson = dataset.get("notificationEndpoint");
                if (remoteNetworkJson == null || (remoteNetworkJson != null && remoteNetworkJson.equals(""))) {
                    mapinner = new HashMap<String, RemoteNetwork>();
                } else {
                    mapinner = getRemoteNetworkHashMap(remoteNetworkJson);
                }
                if (deviceTokenJson == null || (deviceTokenJson != null && deviceTokenJson.equals(""))) {
                    deviceTokenList = new ArrayList<DeviceToken>();
                } else {
                    deviceTokenList = getDeviceTokens(deviceTokenJson);
                }
                mHandler.post(new Runnable() {
                    public void run() {
                        callback.onSuccess(mapinner, deviceTokenList);
                    }
                });
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        callback.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }


    /**
     * Reads remotenetworks from the dataset left in the field by an earlier operation, without
     * synchronizing, and posts the inner map. The map is null when the record is absent, empty or
     * has no remotenetworks key.
     */
    public void initAwsDataSet(CognitoRemoteNetworkInterface interfaceNetwork) {
        String data = dataset.get("remotenetworks");
        final HashMap<String, RemoteNetwork> mapinner = getRemoteNetworkHashMap(data);
        mHandler.post(new Runnable() {
            public void run() {
                interfaceNetwork.onSuccess(mapinner);
            }
        });
    }

    /**
     * Pulls and posts the name-to-network map. onSuccess receives null when the record is absent
     * or empty, because getRemoteNetworkHashMap then looks the key up in an empty map.
     */
    public void getRemoteNetworkDataSet(final CognitoRemoteNetworkInterface interfaceNetwork) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {

                String data = dataset.get("remotenetworks");
                final HashMap<String, RemoteNetwork> mapinner = getRemoteNetworkHashMap(data);
                mHandler.post(new Runnable() {
                    public void run() {
                        interfaceNetwork.onSuccess(mapinner);
                    }
                });
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        interfaceNetwork.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Settles every conflict by taking the remote record and passes those choices to
     * dataset.resolve. It then returns true so synchronize carries on. A local edit that clashes
     * with a remote change of the same record is therefore replaced by the remote value.
     */
    private boolean resolveConflictsUsingLocalRecords(Dataset dataset, List<SyncConflict> conflicts) {
        List<Record> resolvedRecords = new ArrayList<Record>();
        for (SyncConflict conflict : conflicts) {
            resolvedRecords.add(conflict.resolveWithRemoteRecord());
        }
        dataset.resolve(resolvedRecords);
        return true;
    }

    /**
     * Null or empty input gives an empty outer map, so the lookup returns null. Parsed input
     * returns its remotenetworks member, which is also null when that key is absent.
     */
    private HashMap<String, RemoteNetwork> getRemoteNetworkHashMap(String data) {
        HashMap<String, HashMap<String, RemoteNetwork>> retMap;
        if (data == null || (data != null && data.equals(""))) {
            retMap = new HashMap<String, HashMap<String, RemoteNetwork>>();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, HashMap<String, RemoteNetwork>>>() {
            }.getType();
            retMap = gson.fromJson(data, type);
        }
        return retMap.get("remotenetworks");
    }

    /**
     * Serializes the outer map and drops the "networkName" member from each network object.
     */
    private static String toJsonWithoutNetworkName(HashMap<String, HashMap<String, RemoteNetwork>> mapOutter) {
        Gson gson = new Gson();
        JsonElement root = gson.toJsonTree(mapOutter);
        // Only values two levels down, one per network under each outer key, are changed;
        // non-object values are left alone. The removal changes each network object, not the entry
        // set being iterated, so the loops are not disturbed.
        for (Map.Entry<String, JsonElement> outer : root.getAsJsonObject().entrySet()) {
            if (outer.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> inner : outer.getValue().getAsJsonObject().entrySet()) {
                    if (inner.getValue().isJsonObject()) {
                        JsonObject network = inner.getValue().getAsJsonObject();
                        network.remove("networkName");
                    }
                }
            }
        }
        return gson.toJson(root);
    }


    public interface CognitoGeneralConfigInterface {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final GeneralConfig configObj);
    }

    /**
     * Writes the config and social id locally before synchronizing, with no pull first. A
     * conflicting remote value of either record wins through resolveConflictsUsingLocalRecords.
     * onSuccess gets generalconfig parsed back from the dataset after the sync, so it may differ
     * from the config passed in.
     */
    public void udpdateGeneralConfig(final SocialId socialId, final GeneralConfig config, final CognitoGeneralConfigInterface cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        Gson gson = new Gson();
        String json = gson.toJson(config);
        dataset.put("generalconfig", json);
        String jsonSocialId = gson.toJson(socialId);
        dataset.put("SocialId", jsonSocialId);
        //Here uploads data from client to the AWS
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {
                String data = dataset.get("generalconfig");
                final GeneralConfig config = new Gson().fromJson(dataset.get("generalconfig"), GeneralConfig.class);
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onSuccess(config);
                    }
                });
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {

                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Pulls and parses generalconfig. Gson returns null for a null record, so onSuccess can
     * receive null when no config was ever stored.
     */
    private void getGeneralConfig(final CognitoGeneralConfigInterface cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List<Record> newRecords) {

                final GeneralConfig config = new Gson().fromJson(dataset.get("generalconfig"), GeneralConfig.class);
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onSuccess(config);
                    }
                });
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {

                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    public interface CognitoJsonCallback {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final String jsonObject);
    }

    /**
     * Builds a readable dump of four records with formatString. The records are read inside the
     * posted runnable, on the handler's thread, from the Dataset given to onSuccess. The first
     * three are joined by a comma and newline, the last by a newline only. With all four absent
     * the output is ",\n,\n\n".
     */
    public void getJsonRecords(final CognitoJsonCallback callback) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                mHandler.post(new Runnable() {
                    public void run() {
                        String generalConfigRecord = dataset.get("generalconfig");
                        generalConfigRecord = formatString(generalConfigRecord);

                        String remoteNwRecord = dataset.get("remotenetworks");
                        remoteNwRecord = formatString(remoteNwRecord);

                        String socialIdRecord = dataset.get("SocialId");
                        socialIdRecord = formatString(socialIdRecord);

                        String deviceEndPointRecord = dataset.get("notificationEndpoint");
                        deviceEndPointRecord = formatString(deviceEndPointRecord);

                        String outPut = generalConfigRecord + ",\n" + remoteNwRecord + ",\n" + socialIdRecord + "\n" + deviceEndPointRecord;
                        callback.onSuccess(outPut);
                    }
                });
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        callback.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Receives the name-to-network map as stored after a delete or rename has been pushed.
     */
    public interface CognitoRemoteNetworkDeleteOrUpdateInterface {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final HashMap<String, RemoteNetwork> mapinner);
    }

    /**
     * Removes the network keyed remoteNetwork and hands back the remaining map after the push. The
     * record must already hold a remotenetworks map. Removing an absent name leaves the map as it
     * was, but it is still rewritten and synchronized.
     */
    public void deleteRemoteNetwrok(final CognitoRemoteNetworkDeleteOrUpdateInterface cognitoInterface, final String remoteNetwork) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {
                String data = dataset.get("remotenetworks");
                HashMap<String, HashMap<String, RemoteNetwork>> retMap;

                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, HashMap<String, RemoteNetwork>>>() {
                }.getType();
                retMap = gson.fromJson(data, type);
                HashMap<String, RemoteNetwork> mapinner = retMap.get("remotenetworks");
                mapinner.remove(remoteNetwork);
                // Only the remotenetworks key is written back, stripped of networkName members, as
                // addNewNetworks does.
                HashMap<String, HashMap<String, RemoteNetwork>> mapOutter = new HashMap<String, HashMap<String, RemoteNetwork>>();
                mapOutter.put("remotenetworks", mapinner);
                Log.e("", "keyset" + retMap.keySet());

                try {
                    Gson gson2 = new Gson();
                    String json = gson2.toJson(mapOutter);
                    json = toJsonWithoutNetworkName(mapOutter);
                    dataset.put("remotenetworks", json);
                    dataset.synchronize(new DefaultSyncCallback() {
                        @Override
                        public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                            HashMap<String, HashMap<String, RemoteNetwork>> retMap;
                            final HashMap<String, RemoteNetwork> mapinner;
                            String data = dataset.get("remotenetworks");
                            if ((data == null) || (data != null && data.equals(""))) {
                                retMap = new HashMap<String, HashMap<String, RemoteNetwork>>();
                            }
                            Gson gson = new Gson();
                            Type type = new TypeToken<HashMap<String, HashMap<String, RemoteNetwork>>>() {
                            }.getType();
                            retMap = gson.fromJson(data, type);
                            mapinner = retMap.get("remotenetworks");

                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onSuccess(mapinner);
                                }
                            });


                        }

                        @Override
                        public void onFailure(final DataStorageException dse) {
                            mHandler.post(new Runnable() {
                                public void run() {

                                    cognitoInterface.onFailure(dse);
                                }
                            });
                        }

                        @Override
                        public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                            return true;
                        }

                        @Override
                        public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                            return resolveConflictsUsingLocalRecords(dataset, conflicts);
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            cognitoInterface.onFailure(e);
                        }
                    });
                }

            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Moves the network stored under oldNetwork to the key newNetwork and sets its coordinates,
     * plus its address when one is given. oldNetwork must exist in the stored map. If newNetwork
     * already names another network, that entry is overwritten.
     */
    public void updateRemoteNetwork(final CognitoRemoteNetworkDeleteOrUpdateInterface cognitoInterface, String oldNetwork, String newNetwork, String latitute, String longitude, String Address_saveCognito) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {
                String data = dataset.get("remotenetworks");
                HashMap<String, HashMap<String, RemoteNetwork>> retMap;

                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, HashMap<String, RemoteNetwork>>>() {
                }.getType();
                retMap = gson.fromJson(data, type);
                HashMap<String, RemoteNetwork> mapinner = retMap.get("remotenetworks");
                RemoteNetwork network = mapinner.get(oldNetwork);
                // Latitude and longitude are overwritten even when null, while the address changes
                // only for a non-null value.
                network.setLattitude(latitute);
                network.setLongitude(longitude);
                if (Address_saveCognito != null) {
                    network.setAddress(Address_saveCognito);
                }
                // Remove must come before put. In the reverse order, keeping the same name
                // (oldNetwork equal to newNetwork) would delete the entry just stored.
                mapinner.remove(oldNetwork);
                mapinner.put(newNetwork, network);
                HashMap<String, HashMap<String, RemoteNetwork>> mapOutter = new HashMap<String, HashMap<String, RemoteNetwork>>();
                mapOutter.put("remotenetworks", mapinner);

                try {
                    Gson gson2 = new Gson();
                    String json = gson2.toJson(mapOutter);
                    json = toJsonWithoutNetworkName(mapOutter);
                    dataset.put("remotenetworks", json);
                    dataset.synchronize(new DefaultSyncCallback() {
                        @Override
                        public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                            HashMap<String, HashMap<String, RemoteNetwork>> retMap;
                            HashMap<String, RemoteNetwork> mapinner;
                            String data = dataset.get("remotenetworks");
                            if ((data == null) || (data != null && data.equals(""))) {
                                retMap = new HashMap<String, HashMap<String, RemoteNetwork>>();
                            }
                            Gson gson = new Gson();
                            Type type = new TypeToken<HashMap<String, HashMap<String, RemoteNetwork>>>() {
                            }.getType();
                            retMap = gson.fromJson(data, type);
                            mapinner = retMap.get("remotenetworks");
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onSuccess(mapinner);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final DataStorageException dse) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    cognitoInterface.onFailure(dse);
                                }
                            });
                        }

                        @Override
                        public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                            return true;
                        }

                        @Override
                        public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                            return resolveConflictsUsingLocalRecords(dataset, conflicts);
                        }

                        @Override
                        public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                            return false;
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            cognitoInterface.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }


            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }
        });
    }

    /**
     * Replaces the whole notificationEndpoint record with the given list, keyed by device token,
     * without pulling first. A later list entry with the same device token overwrites an earlier
     * one. No callback is taken, so sync outcomes and JSON errors are not passed on.
     */
    public void updateDeviceToken(final ArrayList<DeviceToken> deviceTokenList) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");

        noitificationEndPoint = new JSONObject();
        try {
            noitificationEndPoint.put("notificationEndpoint", updateDeviceTokensJSON(deviceTokenList));
            dataset.put("notificationEndpoint", noitificationEndPoint.toString());
            //Here uploads data from client to the AWS
            dataset.synchronize(new DefaultSyncCallback() {
                @Override
                public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                }

                @Override
                public void onFailure(final DataStorageException dse) {

                }

                @Override
                public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                    return true;
                }

                @Override
                public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                    return resolveConflictsUsingLocalRecords(dataset, conflicts);
                }

                @Override
                public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                    return false;
                }
            });
        } catch (final JSONException e1) {

        }
    }

    /**
     * Pulls, then adds or replaces this token's entry in notificationEndpoint and pushes it. No
     * callback is taken, so neither the pull's nor the push's failure reaches the caller.
     */
    public void addNewDeviceToken(final DeviceToken token) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");

        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {
                String data = dataset.get("notificationEndpoint");
                try {
                    // Existing record keeps the shape {notificationEndpoint: {deviceToken:
                    // {EndpointARN, Topics}}}. This token's entry is added, or an entry with the
                    // same device token is replaced.
                    if (data != null && !(data == null || data.equals(""))) {
                        noitificationEndPoint = new JSONObject(data);
                        JSONObject deviceTokenScope = noitificationEndPoint.getJSONObject("notificationEndpoint");
                        JSONObject deviceTokenObject = new JSONObject();
                        deviceTokenObject.put("EndpointARN", token.getEndpointARN());
                        JSONObject topics = new JSONObject(token.getTopics());
                        deviceTokenObject.put("Topics", topics);
                        deviceTokenScope.put(token.getDeviceToken(), deviceTokenObject);
                        noitificationEndPoint.put("notificationEndpoint", deviceTokenScope);
                    } else {
                        noitificationEndPoint = new JSONObject();
                        noitificationEndPoint.put("notificationEndpoint", createNewDeviceTokenJSON(token));
                    }

                } catch (JSONException e) {
                    // If parsing or building throws, the put below still stores whatever
                    // noitificationEndPoint holds at that point. That is the object just parsed,
                    // or the value left by an earlier call when parsing itself failed.
                    e.printStackTrace();
                }
                dataset.put("notificationEndpoint", noitificationEndPoint.toString());
                //Here uploads data from client to the AWS
                dataset.synchronize(new DefaultSyncCallback() {
                    // This push callback overrides only onSuccess, and does nothing there.
                    // Failures, merges, conflicts and deletion get DefaultSyncCallback's
                    // behaviour, not resolveConflictsUsingLocalRecords.
                    @Override
                    public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                    }
                });
            }

            @Override
            public void onFailure(final DataStorageException dse) {

            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }


    public interface MyDeviceTokenCallback {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final DeviceToken deviceToken);
    }

    /**
     * Returns the stored entry whose device token equals fcmToken; when none matches, including
     * when no tokens are stored, onFailure receives a plain Exception. fcmToken must be non-null.
     */
    public void getMyDeviceTokens(final MyDeviceTokenCallback callback, final String fcmToken) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {
                // Reset on every pull because the flag is an instance field, so a previous
                // search's match would otherwise be seen here.
                isTokenFound = false;
                String data = dataset.get("notificationEndpoint");
                final ArrayList<DeviceToken> deviceTokenList = getDeviceTokens(data);
                if (deviceTokenList != null && !deviceTokenList.isEmpty()) {
                    // The search runs on the handler's thread. The first token whose device token
                    // equals fcmToken gets onSuccess and the loop stops, so duplicates after it
                    // are never seen.
                    mHandler.post(new Runnable() {
                        public void run() {
                            String fcm_token = "";
                            for (int iSearch = 0; iSearch < deviceTokenList.size(); iSearch++) {
                                DeviceToken deviceToken = deviceTokenList.get(iSearch);
                                fcm_token = deviceToken.getDeviceToken();
                                if (fcmToken.equals(fcm_token)) {
                                    isTokenFound = true;
                                    callback.onSuccess(deviceToken);
                                    break;
                                }
                            }
                            // No match posts onFailure as a further runnable, so it runs after
                            // this runnable has finished.
                            if (!isTokenFound) {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        callback.onFailure(new Exception());
                                    }
                                });
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        public void run() {
                            callback.onFailure(new Exception());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        callback.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    public interface deviceTokenCallback {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final List<DeviceToken> remoteNetworks);
    }

    /**
     * Pulls and posts every stored device token. An absent or unparsable record yields an empty
     * list through onSuccess rather than onFailure.
     */
    public void getDeviceTokens(final deviceTokenCallback callback) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {

                String data = dataset.get("notificationEndpoint");
                final ArrayList<DeviceToken> deviceTokenList = getDeviceTokens(data);
                mHandler.post(new Runnable() {
                    public void run() {
                        callback.onSuccess(deviceTokenList);
                    }
                });
            }

            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        callback.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Parses {notificationEndpoint: {deviceToken: {EndpointARN, Topics}}} into DeviceToken
     * objects, one per key, in key order. Example:
     * {"notificationEndpoint":{"tok1":{"EndpointARN":"e1","Topics":{"a":"s"}},"tok2":"x"}} gives
     * tok1 with e1 and topics {a:s}, and tok2 with only its device token set. Null input returns
     * an empty list.
     */
    private ArrayList<DeviceToken> getDeviceTokens(String data) {
        ArrayList<DeviceToken> list = new ArrayList<>();
        try {
            if (data != null) {
                JSONObject noitificationEndPoint = new JSONObject(data);
                JSONObject deviceTokenScope = noitificationEndPoint.getJSONObject("notificationEndpoint");
                Iterator<?> keys = deviceTokenScope.keys();
                while (keys.hasNext()) {
                    DeviceToken token = new DeviceToken();
                    String device_token_key = (String) keys.next();
                    token.setDeviceToken(device_token_key);
                    // Non-object entries keep only the device token; EndpointARN and topics stay
                    // unset.
                    if (deviceTokenScope.get(device_token_key) instanceof JSONObject) {
                        JSONObject deviceTokenObject = (JSONObject) deviceTokenScope.get(device_token_key);
                        String endPointARN = deviceTokenObject.getString("EndpointARN");
                        token.setEndpointARN(endPointARN);
                        JSONObject topics = deviceTokenObject.getJSONObject("Topics");
                        Gson gson = new Gson();
                        Type type = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        HashMap<String, String> topicMap = gson.fromJson(topics.toString(), type);
                        token.setTopics(topicMap);
                    }
                    list.add(token);
                }
            }
        } catch (final JSONException e1) {
            // Any JSON error, such as an empty string, a missing notificationEndpoint or an entry
            // without EndpointARN or Topics, discards every token parsed so far and returns an
            // empty list.
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Builds {deviceToken: {EndpointARN, Topics}} for one token, the value stored under
     * notificationEndpoint in a new record.
     */
    private JSONObject createNewDeviceTokenJSON(DeviceToken token) throws JSONException {
        JSONObject deviceTokenParent, deviceTokenObject = null;
        deviceTokenParent = new JSONObject();
        deviceTokenObject = new JSONObject();
        deviceTokenObject.put("EndpointARN", token.getEndpointARN());
        JSONObject topics = new JSONObject(token.getTopics());
        deviceTokenObject.put("Topics", topics);
        deviceTokenParent.put(token.getDeviceToken(), deviceTokenObject);
        return deviceTokenParent;
    }

    /**
     * Builds the first FavClients value for one network and MAC, without reading any stored data.
     * Example: network net, mac m1, host h at millis 1000 gives
     * {"net":{"MacAddress":{"m1":"h"},"TimeStamp":{"m1":"1000"}}}. As a side effect it replaces
     * the attribute object's favourite maps with these one-entry maps.
     */
    private JSONObject createNewNetworkFavJson(ClientAttributes clientAttributes) throws JSONException {
        JSONObject deviceTokenParent, deviceTokenObject = null;
        deviceTokenParent = new JSONObject();
        deviceTokenObject = new JSONObject();
        HashMap<String, String> macs = new HashMap<>();
        HashMap<String, String> systemTime = new HashMap<>();
        macs.put(clientAttributes.getMac(), clientAttributes.getHostName());
        systemTime.put(clientAttributes.getMac(), String.valueOf(System.currentTimeMillis()));
        clientAttributes.setFavMacAddr(macs);
        clientAttributes.setFavSystemTime(systemTime);
        deviceTokenObject.put("MacAddress", new JSONObject(clientAttributes.getFavMacAddr()));
        deviceTokenObject.put("TimeStamp", new JSONObject(clientAttributes.getFavSystemTime()));
        deviceTokenParent.put(clientAttributes.getNetworkName(), deviceTokenObject);
        return deviceTokenParent;
    }

    /**
     * Builds a fresh LabelClients value holding only this MAC, mapped to its alias and to the
     * current time. It also replaces the attribute object's favourite maps with these one-entry
     * maps.
     */
    private JSONObject createClientNameJson(ClientAttributes clientAttributes) throws JSONException {
        JSONObject deviceTokenObject = new JSONObject();
        HashMap<String, String> macs = new HashMap<>();
        HashMap<String, String> systemTime = new HashMap<>();
        macs.put(clientAttributes.getMac(), clientAttributes.getAliasName());
        systemTime.put(clientAttributes.getMac(), String.valueOf(System.currentTimeMillis()));
        clientAttributes.setFavMacAddr(macs);
        clientAttributes.setFavSystemTime(systemTime);
        deviceTokenObject.put("MacAddress", new JSONObject(clientAttributes.getFavMacAddr()));
        deviceTokenObject.put("TimeStamp", new JSONObject(clientAttributes.getFavSystemTime()));
        return deviceTokenObject;
    }

    /**
     * Returns a new LabelClients value built from the stored MacAddress map and the TimeStamp map,
     * which is taken as empty when absent. Delete removes the MAC from both; add sets its alias
     * and the current time. A missing MacAddress throws JSONException. Example: {m1:a} with add
     * m2:b gives {m1:a, m2:b}.
     */
    private JSONObject updateClientNameJson(JSONObject obj, ClientAttributes clientAttributes) throws JSONException {
        JSONObject deviceTokenObject;
        JSONObject maccObjHash, systemTimeObjHash;
        JSONObject parentJson = obj.getJSONObject("LabelClients");
        // Re-parsing the member's text gives a separate copy, so the edits below do not touch the
        // parsed record passed in.
        maccObjHash = new JSONObject(parentJson.get("MacAddress").toString());
        if (parentJson.has("TimeStamp")) {
            systemTimeObjHash = new JSONObject(parentJson.get("TimeStamp").toString());
        } else {
            systemTimeObjHash = new JSONObject();
        }
        deviceTokenObject = new JSONObject();
        if (clientAttributes.isDeleteOrAdd()) {
            maccObjHash.remove(clientAttributes.getMac());
            systemTimeObjHash.remove(clientAttributes.getMac());
        } else {
            maccObjHash.put(clientAttributes.getMac(), clientAttributes.getAliasName());
            systemTimeObjHash.put(clientAttributes.getMac(),
                    String.valueOf(System.currentTimeMillis()));
        }
        deviceTokenObject.put("MacAddress", maccObjHash);
        deviceTokenObject.put("TimeStamp", systemTimeObjHash);
        return deviceTokenObject;
    }

    /**
     * Edits the named network's entry inside the stored FavClients object and returns that whole
     * object with other networks as stored. Delete removes the MAC from MacAddress and TimeStamp;
     * add sets hostName and the current time. The network's MacAddress must exist, or
     * JSONException is thrown.
     */
    private JSONObject updateNetworkFavJson(JSONObject obj, ClientAttributes clientAttributes) throws JSONException {
        JSONObject deviceTokenObject;
        JSONObject maccObjHash, timeStampcObjHash;
        JSONObject parentJson = obj.getJSONObject("FavClients");
        maccObjHash = new JSONObject(parentJson.getJSONObject(clientAttributes.getNetworkName()).get("MacAddress").toString());
        if (parentJson.getJSONObject(clientAttributes.getNetworkName()).has("TimeStamp")) {
            timeStampcObjHash = new JSONObject(parentJson.getJSONObject(clientAttributes.getNetworkName()).get("TimeStamp").toString());
        } else {
            timeStampcObjHash = new JSONObject();
        }

        deviceTokenObject = new JSONObject();
        if (clientAttributes.isDeleteOrAdd()) {
            maccObjHash.remove(clientAttributes.getMac());
            timeStampcObjHash.remove(clientAttributes.getMac());
        } else {
            maccObjHash.put(clientAttributes.getMac(), clientAttributes.getHostName());
            timeStampcObjHash.put(clientAttributes.getMac(),
                    String.valueOf(System.currentTimeMillis()));
        }
        deviceTokenObject.put("MacAddress", maccObjHash);
        deviceTokenObject.put("TimeStamp", timeStampcObjHash);
        // Writes the rebuilt network entry back into the parent FavClients object, which is what
        // the caller stores.
        parentJson.put(clientAttributes.getNetworkName(), deviceTokenObject);
        return parentJson;
    }

    /**
     * Works on the stored FavClients object and returns it. The delete-network flag removes the
     * whole network entry. Otherwise the entry is replaced by one holding only this MAC, so
     * favourites already stored for that network are lost.
     */
    private JSONObject createNewNetworkFavJson(JSONObject obj, ClientAttributes clientAttributes) throws JSONException {
        JSONObject deviceTokenObject;
        JSONObject parentJson = obj.getJSONObject("FavClients");
        if (clientAttributes.isDeleteNetwork()) {
            parentJson.remove(clientAttributes.getNetworkName());
        } else {
            deviceTokenObject = new JSONObject();
            HashMap<String, String> macs = new HashMap<>();
            HashMap<String, String> systemTimes = new HashMap<>();
            macs.put(clientAttributes.getMac(), clientAttributes.getHostName());
            systemTimes.put(clientAttributes.getMac(), String.valueOf(System.currentTimeMillis()));
            clientAttributes.setFavMacAddr(macs);
            clientAttributes.setFavSystemTime(systemTimes);
            deviceTokenObject.put("MacAddress", new JSONObject(clientAttributes.getFavMacAddr()));
            deviceTokenObject.put("TimeStamp", new JSONObject(clientAttributes.getFavSystemTime()));
            parentJson.put(clientAttributes.getNetworkName(), deviceTokenObject);
        }
        return parentJson;
    }

    /**
     * Builds the value stored under notificationEndpoint from a token list. Entries are keyed by
     * device token, so duplicates collapse to the last one. An empty list gives an empty object.
     */
    private JSONObject updateDeviceTokensJSON(ArrayList<DeviceToken> deviceTokenList) throws JSONException {
        JSONObject deviceTokenParent, deviceTokenObject = null;
        deviceTokenParent = new JSONObject();
        for (int iDeviceToken = 0; iDeviceToken < deviceTokenList.size(); iDeviceToken++) {
            deviceTokenObject = new JSONObject();
            deviceTokenObject.put("EndpointARN", deviceTokenList.get(iDeviceToken).getEndpointARN());
            JSONObject topics = new JSONObject(deviceTokenList.get(iDeviceToken).getTopics());
            deviceTokenObject.put("Topics", topics);
            deviceTokenParent.put(deviceTokenList.get(iDeviceToken).getDeviceToken(), deviceTokenObject);
        }
        return deviceTokenParent;
    }

    /**
     * Builds the same device-token-keyed object as updateDeviceTokensJSON, with EndpointARN and
     * Topics for each token.
     */
    private JSONObject updateMacJSON(ArrayList<DeviceToken> deviceTokenList) throws JSONException {
        JSONObject deviceTokenParent, deviceTokenObject = null;
        deviceTokenParent = new JSONObject();
        for (int iDeviceToken = 0; iDeviceToken < deviceTokenList.size(); iDeviceToken++) {
            deviceTokenObject = new JSONObject();
            deviceTokenObject.put("EndpointARN", deviceTokenList.get(iDeviceToken).getEndpointARN());
            JSONObject topics = new JSONObject(deviceTokenList.get(iDeviceToken).getTopics());
            deviceTokenObject.put("Topics", topics);
            deviceTokenParent.put(deviceTokenList.get(iDeviceToken).getDeviceToken(), deviceTokenObject);
        }
        return deviceTokenParent;
    }


    /**
     * Pulls and posts the MAC keys of one network's favourites, in JSON key order. Any exception
     * is reported as success with an empty list, never as onFailure. That covers a missing record,
     * network or MacAddress map, and malformed JSON.
     */
    public void getFavClients(final String networkChannel, final FavClientCallback cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {


                String data = dataset.get("FavClients");
                List<String> macKeys;
                try {
                    JSONObject parentJson = new JSONObject(data).getJSONObject("FavClients");
                    JSONObject InnerJson = parentJson.getJSONObject(networkChannel).getJSONObject("MacAddress");
                    Iterator<String> keys = InnerJson.keys();
                    macKeys = new ArrayList<String>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        macKeys.add(key);

                    }
                    final List<String> list = macKeys;
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess(list);
                        }
                    });
                } catch (Exception e) {
                    macKeys = new ArrayList<String>();
                    final List<String> list = macKeys;
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess(list);
                        }
                    });
                }
            }


            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Receives the remote networks by name, delivered on the handler's thread.
     */
    public interface CognitoRemoteNetworkInterface {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final HashMap<String, RemoteNetwork> remoteNetworks);
    }

    public interface FavClientCallback {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final List<String> favClients);
    }

    /**
     * Receives the remote networks and device tokens together from
     * getDeviceTokenAndRemoteNetworks.
     */
    public interface remoteNetworksandDeviceToken {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final HashMap<String, RemoteNetwork> remoteNetworksMap, final List<DeviceToken> deviceTokenList);
    }

    /**
     * Pulls and posts the LabelClients MacAddress map as MAC to alias. Any exception, including a
     * missing record or member, yields an empty map through onSuccess.
     */
    public void getAliashClients(final AliasClientCallback cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {


                String data = dataset.get("LabelClients");
                HashMap<String, String> macKeys;
                try {
                    JSONObject InnerJson = new JSONObject(data).getJSONObject("LabelClients").getJSONObject("MacAddress");
                    Iterator<String> keys = InnerJson.keys();
                    macKeys = new HashMap<String, String>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = InnerJson.getString(key);
                        macKeys.put(key, value);

                    }
                    final HashMap<String, String> map = macKeys;
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess(map);
                        }
                    });
                } catch (Exception e) {
                    macKeys = new HashMap<String, String>();
                    final HashMap<String, String> map = macKeys;
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess(map);
                        }
                    });
                }
            }


            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    public interface AliasClientCallback {
        void onFailure(final Exception dataStorageException);

        void onSuccess(final HashMap<String, String> favClients);
    }

    /**
     * Completion callback without a result, used by the timestamp refresh and network removal
     * operations.
     */
    public interface SystemTimeCallBack {
        void onFailure(final Exception dataStorageException);

        void onSuccess();
    }

    /**
     * Sets the timestamp of every favourite MAC in one network to the current time and pushes the
     * record. The caller is told onSuccess both after the push and when there was nothing to
     * change.
     */
    public void updateFavClientsTimeStamp(final String networkChannel, final SystemTimeCallBack cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {

                String data = dataset.get("FavClients");
                try {
                    JSONObject favEndPoint = new JSONObject(data);
                    if (favEndPoint.has("FavClients")) {
                        JSONObject parentJson = favEndPoint.getJSONObject("FavClients");
                        if (parentJson.has(networkChannel)) {
                            // macJson is an object nested inside parentJson and favEndPoint, so
                            // putting TimeStamp on it changes what is serialized below. Putting
                            // FavClients back stores the same object again.
                            JSONObject macJson = parentJson.getJSONObject(networkChannel);
                            if (macJson.has("MacAddress")) {
                                JSONObject InnerJson = macJson.getJSONObject("MacAddress");
                                JSONObject systemTimeJson = new JSONObject();
                                Iterator<String> iterator = InnerJson.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    // The TimeStamp map is rebuilt from the MacAddress keys alone,
                                    // so stamps for MACs no longer listed are dropped. Each key
                                    // takes its own clock reading.
                                    systemTimeJson.put(key, String.valueOf(System.currentTimeMillis()));
                                }
                                macJson.put("TimeStamp", systemTimeJson);
                                favEndPoint.put("FavClients", parentJson);
                                dataset.put("FavClients", favEndPoint.toString());
                                dataset.synchronize(new DefaultSyncCallback() {
                                    @Override
                                    public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                                        mHandler.post(new Runnable() {
                                            public void run() {

                                                cognitoInterface.onSuccess();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(final DataStorageException dse) {
                                        mHandler.post(new Runnable() {
                                            public void run() {
                                                cognitoInterface.onFailure(dse);
                                            }
                                        });
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // Reached when the record lacks FavClients, this network or its MacAddress
                    // map. Success is reported without writing anything.
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess();
                        }
                    });
                } catch (Exception e) {

                    // Parse errors, including an absent record, are also reported as success.
                    List<String> macKeys = new ArrayList<String>();
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess();
                        }
                    });
                }
            }


            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }

    /**
     * Removes one network's favourites entirely and pushes the record. An absent network, missing
     * FavClients or unparsable record is reported as success without writing.
     */
    public void updateFavClientsRemoveNetwork(final String networkChannel, final SystemTimeCallBack cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {

                String data = dataset.get("FavClients");
                try {
                    JSONObject favEndPoint = new JSONObject(data);
                    if (favEndPoint.has("FavClients")) {
                        JSONObject parentJson = favEndPoint.getJSONObject("FavClients");
                        if (parentJson.has(networkChannel)) {
                            parentJson.remove(networkChannel);
                            favEndPoint.put("FavClients", parentJson);
                            dataset.put("FavClients", favEndPoint.toString());
                            dataset.synchronize(new DefaultSyncCallback() {
                                @Override
                                public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                                    mHandler.post(new Runnable() {
                                        public void run() {

                                            cognitoInterface.onSuccess();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(final DataStorageException dse) {
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            cognitoInterface.onFailure(dse);
                                        }
                                    });
                                }
                            });
                            return;
                        }
                    }
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess();
                        }
                    });
                } catch (Exception e) {

                    List<String> macKeys = new ArrayList<String>();
                    mHandler.post(new Runnable() {
                        public void run() {

                            cognitoInterface.onSuccess();
                        }
                    });
                }
            }


            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }


    /**
     * Sets the timestamp of every labelled MAC to the current time, rebuilding TimeStamp from the
     * MacAddress keys, and pushes the record. A missing record, LabelClients or MacAddress member,
     * or a parse error, is reported as success without writing.
     */
    public void updateLabeledClientsTimeStamp(final SystemTimeCallBack cognitoInterface) {
        dataset = CognitoSyncAppManager.getInstance().openOrCreateDataset("PremiumUser");
        dataset.synchronize(new DefaultSyncCallback() {
            @Override
            public void onSuccess(Dataset dataset, List newRecords) {

                String data = dataset.get("LabelClients");
                try {
                    JSONObject labledEndPoint = new JSONObject(data);
                    if (labledEndPoint.has("LabelClients")) {
                        JSONObject parentJson = labledEndPoint.getJSONObject("LabelClients");
                        if (parentJson.has("MacAddress")) {
                            JSONObject InnerJson = parentJson.getJSONObject("MacAddress");
                            JSONObject systemTimeJson = new JSONObject();
                            Iterator<String> iterator = InnerJson.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                systemTimeJson.put(key, String.valueOf(System.currentTimeMillis()));
                            }
                            parentJson.put("TimeStamp", systemTimeJson);
                            labledEndPoint.put("LabelClients", parentJson);
                            dataset.put("LabelClients", labledEndPoint.toString());
                            dataset.synchronize(new DefaultSyncCallback() {
                                @Override
                                public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                                    mHandler.post(new Runnable() {
                                        public void run() {

                                            cognitoInterface.onSuccess();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(final DataStorageException dse) {
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            cognitoInterface.onFailure(dse);
                                        }
                                    });
                                }
                            });
                            return;
                        }
                    }
                    mHandler.post(new Runnable() {
                        public void run() {
                            cognitoInterface.onSuccess();
                        }
                    });
                } catch (Exception e) {
                    List<String> macKeys = new ArrayList<String>();
                    mHandler.post(new Runnable() {
                        public void run() {
                            cognitoInterface.onSuccess();
                        }
                    });
                }
            }


            @Override
            public void onFailure(final DataStorageException dse) {
                mHandler.post(new Runnable() {
                    public void run() {
                        cognitoInterface.onFailure(dse);
                    }
                });
            }

            @Override
            public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
                return true;
            }

            @Override
            public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
                return resolveConflictsUsingLocalRecords(dataset, conflicts);
            }

            @Override
            public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
                return false;
            }
        });
    }


}
