/*
 * Turns alarm JSON into lists of RMFAlarm objects, and hands each list to the caller's callback as
 * well as returning it. parse reads an output.alarm array and keeps only alarm ids. parseRPC walks
 * a flat array of name/value rows, filling one alarm and its status change until a row cannot be
 * applied, then starting the next alarm. setAlarmType uses validateMAC and the tenant id given
 * through setTenantId to classify an alarm from its root cause object. setlastProperty seeds each
 * new alarm with the row that closed the previous one.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAlarm;
import com.cydebex.rmf.model.RMFAlarmStatusChange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFAlarmParser implements RMFJSONParser<List<RMFAlarm>>, RMFRequestParser {

    /**
     * Only parse writes this field; it holds the alarm built for the most recent array element.
     */
    private RMFAlarm currentAlarm = null;
    private RMFAlarm nextAlarm = null;
    /**
     * Package-visible and replaced with a new list at the start of parse and parseRPC, so it holds
     * only the latest call's result.
     */
    List<RMFAlarm> alarms = new ArrayList<RMFAlarm>();
    /**
     * Compared case-insensitively with root cause values in setAlarmType; while it is null, no
     * alarm gets type 1.
     */
    private String tenantId;

    /**
     * Six two-digit hex groups separated by ':' or '-'. Separators may be mixed, so
     * aa:bb-cc:dd:ee:ff matches, while an empty string never does.
     */
    private static final String MAC_PATTERN = "^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$";

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public RMFAlarmParser() {
    }

    @Override
    public <T> void performParser(JSONObject jsonObject, RMFParserCallback<T> tRMFParserCallback) {
        // The cast is unchecked, so the callback must really expect List<RMFAlarm>; a mismatch
        // shows up only where the callback uses the list. This routes to parse, not parseRPC.
        parse(jsonObject, (RMFParserCallback<List<RMFAlarm>>)tRMFParserCallback);
    }

    @Override
    public List<RMFAlarm> parse(JSONObject jObj, RMFParserCallback<List<RMFAlarm>> callback) {
        boolean newAlarm;

        alarms = new ArrayList<RMFAlarm>();

        if (jObj != null) {
            try {

                // getJSONObject and getJSONArray throw when output or alarm is missing, which
                // skips the loop; the catch below then lets the callback receive the empty list.
                JSONObject output = jObj.getJSONObject("output");
                if (output != null) {
                    JSONArray array = output.getJSONArray("alarm");
                    newAlarm = Boolean.TRUE;
                    for (int i = 0; i < array.length(); i++) {
                        // A fresh alarm is made for each element. When its ID is null or empty, it
                        // takes that element's alarm-id and is added; otherwise the flag turns off
                        // and every later element is added without reading an id.
                        currentAlarm = new RMFAlarm();

                        if (newAlarm) {
                            if (currentAlarm.getID() == null || currentAlarm.getID().length() == 0) {
                                currentAlarm.setID(array.getJSONObject(i).getString("alarm-id"));
                                alarms.add(currentAlarm);
                            }
                            else {
                                newAlarm = Boolean.FALSE;
                            }
                        }
                        else {
                            alarms.add(currentAlarm);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached even after a JSONException, so the callback gets whatever was collected.
            // With a null jObj neither the callback nor the warning runs, and an empty list is
            // returned.
            if (callback != null) {
                callback.onSuccess(alarms);
            } else {
                RMFLogger.getInstance().warn("Callback should not be null ");
            }
        }
        return alarms;
    }

    // Parses an RPC-JSON result into a list of alarms
    @Override
    public List<RMFAlarm> parseRPC(JSONObject jObj, RMFParserCallback<List<RMFAlarm>> callback) {
        alarms = new ArrayList<RMFAlarm>();
        if (jObj != null) {
            try {
                JSONArray resultArray = jObj.getJSONArray("result");

                // Both objects collect fields until a row cannot be applied to them. Each setter
                // is guarded by a null check, so a field keeps the first value seen for it.
                RMFAlarmStatusChange statusChange = new RMFAlarmStatusChange();
                RMFAlarm alarm = new RMFAlarm();

                //Below for loop will check each Of Name and if it matches with predefined path name, will set value to the required models
                //SetAlarmStatusChange getting set in else loop if name is not matching with predefined path name
                if (resultArray != null) {
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject obj = resultArray.getJSONObject(i);

                        String name = obj.getString("name");
                        String value = obj.getString("value");
                        RMFLogger.getInstance().debug(name + ":" + value);
                        // A name whose field is already filled, or any name not listed here, falls
                        // to the else branch and closes the current alarm. Example: rows alarm-id
                        // A1, root-cause-object aa:bb:cc:dd:ee:ff, alarm-id A2 close A1 with type
                        // 0 at the third row, and A2 starts the new alarm.
                        if (name.equalsIgnoreCase("alarm/last-alarm-text") && alarm.getLastAlarmText() == null) {
                            alarm.setLastAlarmText(value);
                        } else if (name.equalsIgnoreCase("alarm/alarm-id") && alarm.getID() == null) {
                            alarm.setID(value);
                        } else if (name.equalsIgnoreCase("alarm/name") && alarm.getName() == null) {
                            alarm.setName(value);
                        } else if (name.equalsIgnoreCase("alarm/last-status-change") && alarm.getLastStatusChange() == null) {
                            alarm.setLastStatusChange(value);
                        } else if (name.equalsIgnoreCase("alarm/last-perceived-severity") && alarm.getLastperceivedSeverity() == null) {
                            alarm.setLastperceivedSeverity(value);
                        } else if (name.equalsIgnoreCase("alarm/is-cleared") && alarm.getIsCleared() == null) {
                            alarm.setIsCleared(value);
                        } else if (name.equalsIgnoreCase("alarm/root-cause-object") && alarm.getRootCauseObject() == null) {
                            alarm.setRootCauseObject(value);
                            setAlarmType(value, alarm);
                        } else if (name.equalsIgnoreCase("number-of-alarms")) {
                            // This branch has no null check, so a repeated number-of-alarms row
                            // overwrites the count instead of closing the alarm. A non-numeric
                            // value throws NumberFormatException, which the catch-all below takes,
                            // ending parsing with the pending alarm dropped.
                            alarm.setNumberofalarms(Integer.valueOf(value));
                        } else if (name.equalsIgnoreCase("alarm/status-change/perceived-severity") && statusChange.getSeverity() == null) {
                            statusChange.setSeverity(value);
                        } else if (name.equalsIgnoreCase("alarm/status-change/alarm-text") && statusChange.getAlarmText() == null) {
                            statusChange.setAlarmText(value);
                        } else if (name.equalsIgnoreCase("alarm/status-change/event-time") && statusChange.getEventTime() == null) {
                            statusChange.setEventTime(value);
                        } else if (name.equalsIgnoreCase("alarm/status-change/root-cause-object") && statusChange.getrootCauseObject() == null) {
                            statusChange.setRootCauseObject(value);
                            setAlarmType(value, alarm);
                        } else if (name.equalsIgnoreCase("last-changed") && alarm.getLastchanged() == null) {
                            alarm.setLastchanged(value);
                        } else {
                            // The closed alarm keeps its status change. It is added only if a root
                            // cause row gave it a type, so an alarm with no root cause row is
                            // discarded.
                            alarm.setAlarmStatusChange(statusChange);
                            if (alarm.getType() != -1) {
                                alarms.add(alarm);
                            }
                            // New objects are made before the row is applied, so the row that
                            // ended the previous alarm becomes the first field of the next.
                            statusChange = new RMFAlarmStatusChange();
                            alarm = new RMFAlarm();
                            setlastProperty(alarm, statusChange, name, value);
                        }
                    }
                }

                //Adds the last alarm if its type was identified
                if (alarm.getType() != -1) {
                    // Runs only when the loop finished without an exception, since any throw jumps
                    // past this to the catches.
                    alarm.setAlarmStatusChange(statusChange);
                    alarms.add(alarm);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //If call back is not null this will return alarms object
            if (callback != null) {
                callback.onSuccess(alarms);
            } else {
                RMFLogger.getInstance().warn("Callback should not be null ");
            }
        }
        return alarms;
    }

    /**
     * The MAC check runs first, so a tenant id that is itself a MAC address still yields type 0. A
     * null or empty value sets nothing and returns false, leaving the type as it was. Example:
     * with tenantId site7, a value of site7 or SITE7 gives 1, aa-bb-cc-dd-ee-ff gives 0, and an
     * empty value keeps the existing type.
     */
    public boolean setAlarmType(String value, RMFAlarm alarm) {
        //Sets type 0 for a MAC address or any other value, type 1 when the value matches the tenant id
        //Returns whether a type was set
        boolean alarmIdentified = false;
        if (value != null && validateMAC(value)) {
            alarmIdentified = true;
            alarm.setType(0);
        } else if (value != null && value.length() > 0 && tenantId != null && tenantId.equalsIgnoreCase(value)) {
            alarmIdentified = true;
            alarm.setType(1);
        } else if (value != null && value.length() > 0) {
            alarmIdentified = true;
            alarm.setType(0);
        }
        return alarmIdentified;
    }

    /**
     * The match covers the whole string, so a MAC address with a trailing space fails.
     */
    private boolean validateMAC(final String hex) {
        // Compile and use regular expression
        Pattern pattern = Pattern.compile(MAC_PATTERN);
        Matcher matcher = pattern.matcher(hex);
        return matcher.matches();
    }

    /**
     * Repeats the branches of the parseRPC chain without its closing else, so a name that is not
     * listed sets nothing. Both chains must list the same paths for a row to land in the same
     * field either way.
     */
    public void setlastProperty(RMFAlarm alarm, RMFAlarmStatusChange statusChange, String name, String value) {
        //Sets the alarm or status change property named by the path, if not already set
        if (name.equalsIgnoreCase("alarm/last-alarm-text") && alarm.getLastAlarmText() == null) {
            alarm.setLastAlarmText(value);
        } else if (name.equalsIgnoreCase("alarm/alarm-id") && alarm.getID() == null) {
            alarm.setID(value);
        } else if (name.equalsIgnoreCase("alarm/name") && alarm.getName() == null) {
            alarm.setName(value);
        } else if (name.equalsIgnoreCase("alarm/last-status-change") && alarm.getLastStatusChange() == null) {
            alarm.setLastStatusChange(value);
        } else if (name.equalsIgnoreCase("alarm/last-perceived-severity") && alarm.getLastperceivedSeverity() == null) {
            alarm.setLastperceivedSeverity(value);
        } else if (name.equalsIgnoreCase("alarm/is-cleared") && alarm.getIsCleared() == null) {
            alarm.setIsCleared(value);
        } else if (name.equalsIgnoreCase("alarm/root-cause-object") && alarm.getRootCauseObject() == null) {
            alarm.setRootCauseObject(value);
            setAlarmType(value, alarm);
        } else if (name.equalsIgnoreCase("number-of-alarms")) {
            alarm.setNumberofalarms(Integer.valueOf(value));
        } else if (name.equalsIgnoreCase("alarm/status-change/perceived-severity") && statusChange.getSeverity() == null) {
            statusChange.setSeverity(value);
        } else if (name.equalsIgnoreCase("alarm/status-change/alarm-text") && statusChange.getAlarmText() == null) {
            statusChange.setAlarmText(value);
        } else if (name.equalsIgnoreCase("alarm/status-change/event-time") && statusChange.getEventTime() == null) {
            statusChange.setEventTime(value);
        } else if (name.equalsIgnoreCase("alarm/status-change/root-cause-object") && statusChange.getrootCauseObject() == null) {
            statusChange.setRootCauseObject(value);
            setAlarmType(value, alarm);
        } else if (name.equalsIgnoreCase("last-changed") && alarm.getLastchanged() == null) {
            alarm.setLastchanged(value);
        }
    }

}
