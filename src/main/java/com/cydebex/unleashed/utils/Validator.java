/*
 * Static helpers that check WLAN password and name input, order WLAN, client, access point and AP
 * group model lists for display, and load a MAC prefix to vendor name table. Each list method
 * splits or takes its models as groups and returns a new list that joins those groups in a fixed
 * order, most of them sorting each group case-insensitively. sortWlan, sortAps and sortGroupAPs
 * sort the caller's lists in place, and sortGroupAPs also removes an element from the caller's
 * list. parseVendorMacAddress reads the asset text through getXml and fills the shared static
 * vendorMap, so UnleashedApp.sContext must be set before it runs and vendorMap is empty until it
 * has run.
 */
package com.cydebex.unleashed.utils;

import android.content.res.AssetManager;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.unleashed.application.UnleashedApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Validator {

    /**
     * Filled by parseVendorMacAddress, keyed by the mac_prefix attribute text exactly as written,
     * so lookups must use the same format and case. It is never cleared here, so parsing again
     * overwrites equal prefixes and keeps all other entries.
     */
    public static HashMap<String, String> vendorMap = new HashMap<>();

    enum APTYPE {
        master
    }

    /**
     * For "wpa3" and "wpa23-mixed" (compared ignoring case) the password needs at least 8
     * characters; for any other method an empty password is also accepted. Examples: ("", "wpa2")
     * gives true, ("", "WPA3") gives false, a 7-character password gives false under either
     * branch, 8 characters gives true. A null password is always false, and a null
     * encryption_method throws NullPointerException at the first equalsIgnoreCase.
     */
    public static boolean isWlanPasswordValid(String wlanPwd, String encryption_method) {
        if (encryption_method.equalsIgnoreCase("wpa3") || encryption_method.equalsIgnoreCase("wpa23-mixed")) {
            return wlanPwd != null && !wlanPwd.isEmpty() && wlanPwd.length() > 7;

        }

        return wlanPwd != null && (wlanPwd.isEmpty() ||
                wlanPwd.length() > 7);

    }

    /**
     * Only the empty string is rejected: null counts as valid, and a name made only of spaces also
     * passes.
     */
    public static boolean isWLanNameValid(String wlanName) {
        return wlanName == null || !wlanName.isEmpty();
    }


    /**
     * Whitespace-only strings are not blank here; only null and length 0 are.
     */
    public static boolean isStringBlank(String string) {
        return string == null || string != null && string.length() == 0;
    }

    /**
     * Sorts both lists in place by SSID ignoring case, then returns a new list with all of
     * secondList before all of firstList. A null or empty list adds nothing. A model whose
     * getSsid() returns null makes compareToIgnoreCase throw NullPointerException.
     */
    public static List sortWlan(List<RMFUnleashedWlanModel> firstList, List<RMFUnleashedWlanModel> secondList) {

        List listAll = new ArrayList<RMFUnleashedWlanModel>();
        if (firstList != null && firstList.size() > 0) {
            Collections.sort(firstList, new Comparator<RMFUnleashedWlanModel>() {
                public int compare(RMFUnleashedWlanModel s1, RMFUnleashedWlanModel s2) {
                    return s1.getSsid().compareToIgnoreCase(s2.getSsid());
                }
            });
        }

        if (secondList != null && secondList.size() > 0) {
            Collections.sort(secondList, new Comparator<RMFUnleashedWlanModel>() {
                public int compare(RMFUnleashedWlanModel s1, RMFUnleashedWlanModel s2) {
                    return s1.getSsid().compareToIgnoreCase(s2.getSsid());
                }
            });
            listAll.addAll(secondList);
        }

        if (firstList != null && firstList.size() > 0) {
            listAll.addAll(firstList);
        }
        return listAll;
    }

    /**
     * Buckets each client by the first identifier it has: a non-empty client name, else a
     * non-empty IP, else a non-empty MAC; a client with none of these is left out of the result.
     * Only the hostname bucket is sorted, so IP and MAC clients keep their input order. The input
     * list is read but not changed, and a null list throws NullPointerException in the loop.
     */
    public static List sortClient(List<RMFUnleashedClientModel> list) {

        List hostnameList = new ArrayList();
        List ipList = new ArrayList();
        List macList = new ArrayList();

        List listAll = new ArrayList<RMFUnleashedClientModel>();

        // divide the list to 3
        for (RMFUnleashedClientModel client : list) {
            if (client.getClientName() != null && client.getClientName().length() > 0) {

                hostnameList.add(client);

            } else if (client.getIP() != null && client.getIP().length() > 0) {
                ipList.add(client);

            } else if (client.getMac() != null && client.getMac().length() > 0) {
                macList.add(client);
            }
        }


        if (hostnameList != null && hostnameList.size() > 0) {
            // Sorts by alias when it is non-null, otherwise by client name, ignoring case. The
            // bucket test looked only at the client name, so a client with alias "" sorts before
            // every other, and one with alias "b" and name "z" sorts as "b".
            Collections.sort(hostnameList, new Comparator<RMFUnleashedClientModel>() {
                public int compare(RMFUnleashedClientModel s1, RMFUnleashedClientModel s2) {
                    String s1Name = null;
                    String s2Name = null;

                    if (s1.getAliasName() != null) {
                        s1Name = s1.getAliasName();

                    } else {
                        s1Name = s1.getClientName();
                    }

                    if (s2.getAliasName() != null) {
                        s2Name = s2.getAliasName();

                    } else {
                        s2Name = s2.getClientName();
                    }

                    return s1Name.compareToIgnoreCase(s2Name);
                }
            });
            listAll.addAll(hostnameList);

        }

        if (ipList != null && ipList.size() > 0) {

            listAll.addAll(ipList);

        }

        if (macList != null && macList.size() > 0) {
            listAll.addAll(macList);
        }


        return listAll;

    }


    /**
     * Result order is ztMeshList by MAC, then firstList by device name, then secondList by device
     * name, each compared ignoring case. Every non-empty argument is sorted in place; null or
     * empty arguments are skipped.
     */
    public static List sortAps(List<RMFUnleashedAPModel> firstList, List<RMFUnleashedAPModel> secondList, List<RMFUnleashedAPModel> ztMeshList) {

        List listAll = new ArrayList<RMFUnleashedAPModel>();

        if (ztMeshList != null && ztMeshList.size() > 0) {
            Collections.sort(ztMeshList, new Comparator<RMFUnleashedAPModel>() {
                public int compare(RMFUnleashedAPModel s1, RMFUnleashedAPModel s2) {
                    return s1.getMac().compareToIgnoreCase(s2.getMac());
                }
            });
        }


        if (ztMeshList != null && ztMeshList.size() > 0) {
            listAll.addAll(ztMeshList);
        }


        if (firstList != null && firstList.size() > 0) {
            Collections.sort(firstList, new Comparator<RMFUnleashedAPModel>() {
                public int compare(RMFUnleashedAPModel s1, RMFUnleashedAPModel s2) {
                    return s1.getDevname().compareToIgnoreCase(s2.getDevname());
                }
            });
            listAll.addAll(firstList);
        }

        if (secondList != null && secondList.size() > 0) {
            Collections.sort(secondList, new Comparator<RMFUnleashedAPModel>() {
                public int compare(RMFUnleashedAPModel s1, RMFUnleashedAPModel s2) {
                    return s1.getDevname().compareToIgnoreCase(s2.getDevname());
                }
            });
        }


        if (secondList != null && secondList.size() > 0) {
            listAll.addAll(secondList);

        }


        return listAll;
    }

    /**
     * Drops the first group with id "1" from the caller's list, sorts the remainder in place by
     * name ignoring case, and copies it into a new list. A null argument throws
     * NullPointerException inside removeGroupWithID1, before the null check here is reached.
     */
    public static List sortGroupAPs(List<RMFUnleashedAPGroupInfo> list) {


        List mList = removeGroupWithID1(list);
        List listAll = new ArrayList<RMFUnleashedAPGroupInfo>();


        if (mList != null && mList.size() > 0) {
            Collections.sort(mList, new Comparator<RMFUnleashedAPGroupInfo>() {
                public int compare(RMFUnleashedAPGroupInfo s1, RMFUnleashedAPGroupInfo s2) {
                    return s1.getName().compareToIgnoreCase(s2.getName());
                }
            });
        }


        if (mList != null && mList.size() > 0) {
            listAll.addAll(mList);
        }


        return listAll;


    }


    /**
     * Changes and returns the same list it was given. Only the first group whose id equals "1"
     * ignoring case is removed; a null id throws NullPointerException.
     */
    private static List<RMFUnleashedAPGroupInfo> removeGroupWithID1(List<RMFUnleashedAPGroupInfo> list) {

        for (RMFUnleashedAPGroupInfo group : list) {
            if (group.getId().equalsIgnoreCase("1")) {
                list.remove(group);
                // Leaving the loop right after remove stops the for-each iterator from advancing
                // over a list changed under it, which would throw ConcurrentModificationException.
                break;
            }
        }

        return list;
    }

    /**
     * Splits access points into four groups, each kept in input order, and joins them as mesh APs,
     * offline masters, online masters, then the rest. Online master means the state parses to 1
     * and the type is "master" ignoring case; a state other than 1 with a null or "master" type
     * counts as offline master. Anything else falls to the last group, for example state 1 with a
     * null type, or state 0 with type "other". getState() must hold an integer string, or
     * Integer.parseInt throws NumberFormatException.
     */
    public static List sortAPtoMaster(List<RMFUnleashedAPModel> rmfUnleashedAPModels) {
        List<RMFUnleashedAPModel> masterAPModelList = new ArrayList<>();
        List<RMFUnleashedAPModel> MTgrplist = new ArrayList<>();

        List<RMFUnleashedAPModel> offlinemasterAPModelList = new ArrayList<>();
        List<RMFUnleashedAPModel> nonMasterAPModelList = new ArrayList<>();
        List<RMFUnleashedAPModel> ztMeshList = new ArrayList<>();

        List<RMFUnleashedAPModel> finalList = new ArrayList<>();

        for (int index = 0; index < rmfUnleashedAPModels.size(); index++) {
            if (!rmfUnleashedAPModels.get(index).isZTMesh()) {
                if (Integer.parseInt(rmfUnleashedAPModels.get(index).getState()) == 1 &&
                        rmfUnleashedAPModels.get(index).getType() != null &&
                        rmfUnleashedAPModels.get(index).getType().equalsIgnoreCase("master")) {
                    masterAPModelList.add(rmfUnleashedAPModels.get(index));
                } else if (Integer.parseInt(rmfUnleashedAPModels.get(index).getState()) != 1 && (rmfUnleashedAPModels.get(index).getType() == null
                        || rmfUnleashedAPModels.get(index).getType().equalsIgnoreCase("master"))) {
                    offlinemasterAPModelList.add(rmfUnleashedAPModels.get(index));
                } else {
                    nonMasterAPModelList.add(rmfUnleashedAPModels.get(index));
                }
            } else {
                ztMeshList.add(rmfUnleashedAPModels.get(index));
            }

        }
        finalList.addAll(ztMeshList);
        finalList.addAll(offlinemasterAPModelList);
        finalList.addAll(masterAPModelList);
        finalList.addAll(nonMasterAPModelList);
        return finalList;
    }

    /**
     * Loads vendorMacs.xml from the assets and, for each element named VendorMapping in any case,
     * puts its mac_prefix attribute as key and vendor_name as value into vendorMap; a later
     * element with the same prefix replaces the earlier value. A missing attribute yields null,
     * which HashMap accepts as key or value. Parser setup and SAX errors are caught with no output
     * and leave entries put before the error in the map; IO errors print a stack trace.
     */
    public static void parseVendorMacAddress() {
        String xmlString = getXml("vendorMacs.xml");
        SAXParserFactory factory = null;
        try {
            factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            DefaultHandler xmlhandler = new DefaultHandler() {
                String macAddPref, vendorName;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    if (qName.equalsIgnoreCase("VendorMapping")) {
                        macAddPref = attributes.getValue("mac_prefix");
                        vendorName = attributes.getValue("vendor_name");
                        vendorMap.put(macAddPref, vendorName);
                    }
                }


                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {

                }

                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {

                }
            };

            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(xmlhandler);
            InputSource is = new InputSource();
            // With a character stream set, the parser reads characters directly and does not use
            // this encoding for decoding; the bytes were already turned into text in getXml.
            is.setEncoding("UTF-8");
            is.setCharacterStream(new StringReader(xmlString));
            saxParser.parse(is, xmlhandler);
        } catch (ParserConfigurationException | SAXException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an asset into a String using the platform default charset, or returns null when
     * opening or reading throws IOException. UnleashedApp.sContext must be set before the first
     * call. The buffer is sized from available() and filled by a single read call.
     */
    public static String getXml(String fileName) {
        String xmlString = null;
        AssetManager am = UnleashedApp.sContext.getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            int length = is.available();
            byte[] data = new byte[length];
            is.read(data);
            xmlString = new String(data);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // is stays null when open throws, so there is nothing to close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return xmlString;
    }
}
