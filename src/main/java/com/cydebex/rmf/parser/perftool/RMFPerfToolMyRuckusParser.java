/*
 * Turns an XML status document into an RMFPerfToolMyruckusModel. XmlToJson first converts the XML
 * text into JSON, and trimmed values from under the top-level element are then copied into the
 * model's client-device, AP, neighbour and LLDP-neighbour parts. parse(String) fills all of these
 * parts, while parseRadioData(String) copies only MCS rate, RSSI, TX rate and the two noise floors
 * into an RMFPerfRadioModel. Both methods store a new model in the shared field on each call and
 * return it, so a null input or a document without the expected tags still yields a model rather
 * than null.
 */
package com.cydebex.rmf.parser.perftool;

import android.util.Log;

import com.cydebex.rmf.model.perftool.RMFPerfRadioModel;
import com.cydebex.rmf.model.perftool.RMFPerfToolChannel24gModel;
import com.cydebex.rmf.model.perftool.RMFPerfToolChannel5gModel;
import com.cydebex.rmf.model.perftool.RMFPerfToolChannelModel;
import com.cydebex.rmf.model.perftool.RMFPerfToolLldpneighborModel;
import com.cydebex.rmf.model.perftool.RMFPerfToolMyruckusModel;
import com.cydebex.rmf.model.perftool.RMFPerfToolNeighborModel;
import com.cydebex.rmf.parser.RMFParserCallback;
import com.cydebex.rmf.parser.RMFRequestParser;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFPerfToolMyRuckusParser implements RMFJSONParser<RMFPerfToolMyruckusModel>, RMFRequestParser {

	/**
	 * Holds the model built by the latest parse or parseRadioData call. Each call assigns a new
	 * instance before reading anything, so values never carry over from an earlier document, and
	 * callers keep whichever object they were handed.
	 */
	private RMFPerfToolMyruckusModel model = null;

	@Override
	public RMFPerfToolMyruckusModel parse(JSONObject jsonObj, RMFParserCallback<RMFPerfToolMyruckusModel> callback) {
		return null;
	}

	@Override
	public RMFPerfToolMyruckusModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFPerfToolMyruckusModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

	}

	/**
	 * Reads the whole document. Each leaf is set only when its key exists, so an absent tag leaves
	 * the model's own default in place instead of writing an empty string. A null argument returns
	 * the fresh, empty model.
	 */
	public RMFPerfToolMyruckusModel parse(String data) {
		model = new RMFPerfToolMyruckusModel();
		if(data!=null){
			// XmlToJson maps each element to a JSON key, so the root element becomes the top-level
			// key checked below and nested elements become nested objects.
			JSONObject mainapJson = new XmlToJson.Builder(data).build().toJson();
			Log.e("", "apJson "+mainapJson);
			if(mainapJson!=null){
				try{
					// If the root holds text rather than an object, apJson is null and every
					// section below is skipped, returning the empty model.
					if(mainapJson.has("myruckus")){
						JSONObject apJson = mainapJson.optJSONObject("myruckus");
						if(apJson!=null && apJson.has("clientdevice")){
							// optJSONObject returns null when the value is not an object, which is
							// why each section re-checks for null after has().
							JSONObject clientdevice = apJson.optJSONObject("clientdevice");
							if(clientdevice!=null){
								if(clientdevice.has("devicename")){
									model.getClientDeviceModel().setDevicename(clientdevice.optString("devicename").trim());
								}
								if(clientdevice.has("devicemac")){
									model.getClientDeviceModel().setDevicemac(clientdevice.optString("devicemac").trim());
								}
								if(clientdevice.has("connectedssid")){
									model.getClientDeviceModel().setConnectedssid(clientdevice.optString("connectedssid").trim());
								}
								if(clientdevice.has("bssid")){
									model.getClientDeviceModel().setBssid(clientdevice.optString("bssid").trim());
								}
								if(clientdevice.has("wlantype")){
									model.getClientDeviceModel().setWlantype(clientdevice.optString("wlantype").trim());
								}
								if(clientdevice.has("deviceip")){
									model.getClientDeviceModel().setDeviceip(clientdevice.optString("deviceip").trim());
								}
								if(clientdevice.has("primarydns")){
									model.getClientDeviceModel().setPrimarydns(clientdevice.optString("primarydns").trim());
								}
								if(clientdevice.has("secondarydns")){
									model.getClientDeviceModel().setSecondarydns(clientdevice.optString("secondarydns").trim());
								}
								if(clientdevice.has("devicetype")){
									model.getClientDeviceModel().setDevicetype(clientdevice.optString("devicetype").trim());
								}
								if(clientdevice.has("phymode")){
									model.getClientDeviceModel().setPhymode(clientdevice.optString("phymode").trim());
								}


								// Strips an MCS prefix so only the index remains. For example,
								// "MCS 7" loses "MCS" to give " 7", which is trimmed to "7", and
								// "mcs9" gives "9". The match is case-sensitive, so "Mcs 5" is
								// stored unchanged, and when both spellings appear only the
								// uppercase one is removed.
								if(clientdevice.has("mcsrate")){
									if(clientdevice.optString("mcsrate").trim().contains("MCS") || clientdevice.optString("mcsrate").trim().contains("mcs")){

										String mcs = clientdevice.optString("mcsrate").trim();
										if(clientdevice.optString("mcsrate").trim().contains("MCS")){
											mcs = mcs.replaceAll("MCS", "").trim();
											model.getClientDeviceModel().setMcsrate(mcs);
										}else if(clientdevice.optString("mcsrate").trim().contains("mcs")){
											mcs = mcs.replaceAll("mcs", "").trim();
											model.getClientDeviceModel().setMcsrate(mcs);
										}

									}
									else{
										model.getClientDeviceModel().setMcsrate(clientdevice.optString("mcsrate").trim());
									}

								}
								if(clientdevice.has("txrate")){
									model.getClientDeviceModel().setTxrate(clientdevice.optString("txrate").trim());
								}

								if(clientdevice.has("connectduration")){
									model.getClientDeviceModel().setConnectduration(clientdevice.optString("connectduration").trim());
								}
								if(clientdevice.has("txbytes")){
									model.getClientDeviceModel().setTxbytes(clientdevice.optString("txbytes").trim());
								}
								if(clientdevice.has("rxbytes")){
									model.getClientDeviceModel().setRxbytes(clientdevice.optString("rxbytes").trim());
								}
								if(clientdevice.has("rssi")){
									model.getClientDeviceModel().setRssi(clientdevice.optString("rssi").trim());
								}

								// A fresh channel model is attached only when channel is an
								// object; a missing or text-only channel tag leaves whatever
								// channel the client model already holds.
								if(clientdevice.has("channel")){
									JSONObject channel = clientdevice.optJSONObject("channel");
									if(channel!=null){
										RMFPerfToolChannelModel channelObj = new RMFPerfToolChannelModel();
										if(channel.has("chnum")){
											channelObj.setChnum(channel.optString("chnum").trim());
										}
										if(channel.has("chfreq")){
											channelObj.setChfreq(channel.optString("chfreq").trim());
										}
										// The new channel model replaces the previous one even if
										// neither chnum nor chfreq was present, in which case its
										// fields stay at their defaults.
										model.getClientDeviceModel().setChannel(channelObj);
									}
								}
							}
						}





						// Read independently of clientdevice, so an AP block is parsed even when
						// the client section is absent or empty.
						if(apJson!=null && apJson.has("ap")){
							JSONObject ap = apJson.optJSONObject("ap");
							if(ap!=null){


								if(ap.has("apname")){
									model.getApModel().setApname(ap.optString("apname").trim());
								}
								if(ap.has("apmac")){
									model.getApModel().setApmac(ap.optString("apmac").trim());
								}
								if(ap.has("apip")){
									model.getApModel().setApip(ap.optString("apip").trim());
								}
								if(ap.has("apmodel")){
									model.getApModel().setApmodel(ap.optString("apmodel").trim());
								}
								if(ap.has("apccode")){
									model.getApModel().setApccode(ap.optString("apccode").trim());
								}
								if(ap.has("apfwversion")){
									model.getApModel().setApfwversion(ap.optString("apfwversion").trim());
								}
								if(ap.has("uptime")){
									model.getApModel().setUptime(ap.optString("uptime").trim());
								}
								if(ap.has("mgmtmode")){
									model.getApModel().setMgmtmode(ap.optString("mgmtmode").trim());
								}
								if(ap.has("controller")){
									model.getApModel().setController(ap.optString("controller").trim());
								}
								if(ap.has("powerstatus")){
									model.getApModel().setPowerstatus(ap.optString("powerstatus").trim());
								}




								// The 2.4 GHz and 5 GHz blocks read the same eight keys but are
								// stored in separate model types and setters.
								if(ap.has("channel24g")){
									JSONObject channel24g = ap.optJSONObject("channel24g");
									if(channel24g!=null){
										RMFPerfToolChannel24gModel obj = new RMFPerfToolChannel24gModel();
										if(channel24g.has("utx")){
											obj.setUtx(channel24g.optString("utx").trim());
										}
										if(channel24g.has("urx")){
											obj.setUrx(channel24g.optString("urx").trim());
										}
										if(channel24g.has("ubz")){
											obj.setUbz(channel24g.optString("ubz").trim());
										}
										if(channel24g.has("utot")){
											obj.setUtot(channel24g.optString("utot").trim());
										}
										if(channel24g.has("stacnt")){
											obj.setStacnt(channel24g.optString("stacnt").trim());
										}
										if(channel24g.has("channum")){
											obj.setChannum(channel24g.optString("channum").trim());
										}
										if(channel24g.has("phymode")){
											obj.setPhymode(channel24g.optString("phymode").trim());
										}
										if(channel24g.has("noisefloor")){
											obj.setNoisefloor(channel24g.optString("noisefloor").trim());
										}




										// Replaces any 2.4 GHz model held by the AP model with the
										// newly built one, whether or not any of the eight keys
										// were found.
										model.getApModel().setChannel24g(obj);
									}
								}

								if(ap.has("channel5g")){
									JSONObject channel5g = ap.optJSONObject("channel5g");
									if(channel5g!=null){
										RMFPerfToolChannel5gModel obj = new RMFPerfToolChannel5gModel();
										if(channel5g.has("utx")){
											obj.setUtx(channel5g.optString("utx").trim());
										}
										if(channel5g.has("urx")){
											obj.setUrx(channel5g.optString("urx").trim());
										}
										if(channel5g.has("ubz")){
											obj.setUbz(channel5g.optString("ubz").trim());
										}
										if(channel5g.has("utot")){
											obj.setUtot(channel5g.optString("utot").trim());
										}
										if(channel5g.has("stacnt")){
											obj.setStacnt(channel5g.optString("stacnt").trim());
										}
										if(channel5g.has("channum")){
											obj.setChannum(channel5g.optString("channum").trim());
										}
										if(channel5g.has("phymode")){
											obj.setPhymode(channel5g.optString("phymode").trim());
										}
										if(channel5g.has("noisefloor")){
											obj.setNoisefloor(channel5g.optString("noisefloor").trim());
										}

										// Same replacement rule as the 2.4 GHz block: a present
										// channel5g object always installs a new model.
										model.getApModel().setChannel5g(obj);
									}
								}
							}
						}





						if(apJson!=null && apJson.has("neighborlist")){
							JSONObject neighborlist = apJson.optJSONObject("neighborlist");
							if(neighborlist!=null){

								// XmlToJson produces a single JSONObject when one neighbor element
								// is present and a JSONArray when the element repeats, so both
								// shapes are handled to collect every neighbour.
								Object obj = null;
								if(neighborlist!=null){
									obj = neighborlist.opt("neighbor");
								}
								if(obj!=null){

									if (obj instanceof JSONObject) {

										JSONObject objObject = (JSONObject) obj;
										RMFPerfToolNeighborModel neightbourModel = new RMFPerfToolNeighborModel();
										if(objObject.has("basemac")){
											neightbourModel.setBasemac(objObject.optString("basemac").trim());
										}
										if(objObject.has("channel2g")){
											neightbourModel.setChannel2g(objObject.optString("channel2g").trim());
										}
										if(objObject.has("avgrssi2g")){
											neightbourModel.setAvgrssi2g(objObject.optString("avgrssi2g").trim());
										}
										if(objObject.has("stacount2g")){
											neightbourModel.setStacount2g(objObject.optString("stacount2g").trim());
										}
										if(objObject.has("channel5g")){
											neightbourModel.setChannel5g(objObject.optString("channel5g").trim());
										}
										if(objObject.has("avgrssi5g")){
											neightbourModel.setAvgrssi5g(objObject.optString("avgrssi5g").trim());
										}
										if(objObject.has("stacount5g")){
											neightbourModel.setStacount5g(objObject.optString("stacount5g").trim());
										}


										// Neighbours are appended in document order and nothing
										// removes duplicates, so two identical neighbor elements
										// give two list entries.
										model.getNeighborListModels().add(neightbourModel);


									} else {

										JSONArray objJsonArray = (JSONArray) obj;
										if(objJsonArray.length()>0){
											for(int i = 0 ; i < objJsonArray.length(); i++){
												JSONObject objJson = (JSONObject) objJsonArray.get(i);

												RMFPerfToolNeighborModel neightbourModel = new RMFPerfToolNeighborModel();
												if(objJson.has("basemac")){
													neightbourModel.setBasemac(objJson.optString("basemac").trim());
												}
												if(objJson.has("channel2g")){
													neightbourModel.setChannel2g(objJson.optString("channel2g").trim());
												}
												if(objJson.has("avgrssi2g")){
													neightbourModel.setAvgrssi2g(objJson.optString("avgrssi2g").trim());
												}
												if(objJson.has("stacount2g")){
													neightbourModel.setStacount2g(objJson.optString("stacount2g").trim());
												}
												if(objJson.has("channel5g")){
													neightbourModel.setChannel5g(objJson.optString("channel5g").trim());
												}
												if(objJson.has("avgrssi5g")){
													neightbourModel.setAvgrssi5g(objJson.optString("avgrssi5g").trim());
												}
												if(objJson.has("stacount5g")){
													neightbourModel.setStacount5g(objJson.optString("stacount5g").trim());
												}

												// Each array element gets its own model, so three
												// repeated neighbor elements add three entries to
												// the list.
												model.getNeighborListModels().add(neightbourModel);
											}
										}
									}								

								}



							}



						}
							//lldpneighborlist
							if(apJson!=null && apJson.has("lldpneighborlist")){
								// This check sits outside the neighborlist block, so LLDP
								// neighbours are read whether or not a "neighborlist" tag exists.
								JSONObject llneighborlist = apJson.optJSONObject("lldpneighborlist");
								if(llneighborlist!=null){

									Object llobj = null;
									if(llneighborlist!=null){
										llobj = llneighborlist.opt("lldpneighbor");
									}
									if(llobj!=null){

										// Uses the same single-versus-repeated handling as the
										// neighbour list, keyed on lldpneighbor and reading
										// sysname, mgmtip and portdesc.
										if (llobj instanceof JSONObject) {

											JSONObject objObjectll = (JSONObject) llobj;
											RMFPerfToolLldpneighborModel neightbourModel = new RMFPerfToolLldpneighborModel();
											if(objObjectll.has("sysname")){
												neightbourModel.setSysname(objObjectll.optString("sysname").trim());
											}
											if(objObjectll.has("mgmtip")){
												neightbourModel.setMgmtip(objObjectll.optString("mgmtip").trim());
											}
											if(objObjectll.has("portdesc")){
												neightbourModel.setPortdesc(objObjectll.optString("portdesc").trim());
											}
											model.getLldpneighborlistModels().add(neightbourModel);


										} else {

											JSONArray objJsonArrayll = (JSONArray) llobj;
											if(objJsonArrayll.length()>0){
												for(int i = 0 ; i < objJsonArrayll.length(); i++){
													JSONObject objObjectll = (JSONObject) objJsonArrayll.get(i);

													RMFPerfToolLldpneighborModel neightbourModel = new RMFPerfToolLldpneighborModel();
													if(objObjectll.has("sysname")){
														neightbourModel.setSysname(objObjectll.optString("sysname").trim());
													}
													if(objObjectll.has("mgmtip")){
														neightbourModel.setMgmtip(objObjectll.optString("mgmtip").trim());
													}
													if(objObjectll.has("portdesc")){
														neightbourModel.setPortdesc(objObjectll.optString("portdesc").trim());
													}
													// One LLDP model is appended per array element,
													// preserving document order.
													model.getLldpneighborlistModels().add(neightbourModel);
												}
											}
										}								

									}



								}


							}


					}
				}catch(JSONException e){
					// Any JSONException ends parsing early. The method still returns the model
					// with whatever was set before the failure, and the sections after that point
					// stay empty.
					e.printStackTrace();
				}
			}
		}
		return model;
	}
	
	
	
	/**
	 * A lighter read limited to radio quality. Unlike parse, it calls optString without has()
	 * checks, so a missing key stores an empty string. The mcsrate value is kept raw, so "MCS 7"
	 * stays "MCS 7". Only the radio model is set on the fresh container.
	 */
	public RMFPerfToolMyruckusModel parseRadioData(String data){
		
		String myRuckusJSon = "myruckus";
		String clientdeviceJson = "clientdevice";
		String apJson = "ap";
		String mcsrate = "mcsrate";
		String rssi = "rssi";
		String txrate = "txrate";
		String channel5g = "channel5g";
		String channel24g = "channel24g";
		String noisefloor = "noisefloor";
		
		model = new RMFPerfToolMyruckusModel();
		RMFPerfRadioModel ruckusModel = new RMFPerfRadioModel();
		if(data!=null){
			JSONObject completeJson = new XmlToJson.Builder(data).build().toJson();
			// The nested lookups need only the root to be an object; clientdevice and ap are then
			// each optional.
			if(completeJson!=null && completeJson.optJSONObject(myRuckusJSon)!=null){
				JSONObject myRuckusJSonObject = completeJson.optJSONObject(myRuckusJSon);
				JSONObject clienttJson = myRuckusJSonObject.optJSONObject(clientdeviceJson);
				JSONObject apJsonObject = myRuckusJSonObject.optJSONObject(apJson);
				if(clienttJson!= null){
					// optString yields an empty string, not null, for a missing key, so trim()
					// always has a string to work on.
					String mcsRateString = clienttJson.optString(mcsrate).trim();
					
					String rssiString = clienttJson.optString(rssi).trim();
					
					String txrateString = clienttJson.optString(txrate).trim();
					
					ruckusModel.setClientDeviceMCSRate(mcsRateString);
					ruckusModel.setClientDeviceRssi(rssiString);
					ruckusModel.setClientDeviceTxrate(txrateString);
				}
				
				if(apJsonObject!=null){
					// A channel tag that is missing or holds only text gives null here, and that
					// band's noise floor is then left unset.
					JSONObject channel5gObject = apJsonObject.optJSONObject(channel5g);
					JSONObject channel24gObject = apJsonObject.optJSONObject(channel24g);
					
					if(channel5gObject!=null){
						String apChannel5gNoiseFloor = channel5gObject.optString(noisefloor).trim();
						ruckusModel.setApChannel5gNoiseFloor(apChannel5gNoiseFloor);
					}
					
					if(channel24gObject!=null){
						String apChannel24gNoiseFloor = channel24gObject.optString(noisefloor).trim();
						ruckusModel.setApChannel24gNoiseFloor(apChannel24gNoiseFloor);
					}
				}
			}
		}
		
		// Attached even when data is null or the root is missing, so callers always receive a
		// radio model, possibly with no values set.
		model.setRadioModel(ruckusModel);
		return model;
	}
}
