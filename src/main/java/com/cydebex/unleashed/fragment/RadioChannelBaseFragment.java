/*
 * Edits the radio settings of one band, 2.4 GHz or 5 GHz, held in a list of RadioModel objects.
 * Each spinner position maps to the same position in a value list loaded from resources. That
 * value is written into every model whose radio type belongs to the band. populateUIFromTempletes
 * restores the spinners from the models and builds rows of four channel checkboxes through
 * setChannelRange, setCheckBoxes, divideMainArray and checkBoxLayout. Ticking a box updates the
 * ticked-id lists and, through setChannelDropDown and getDetailsArray, the channel spinner
 * entries. Calls must come in this order: onCreateView, setChanelMode, layoutDeclaration, then
 * populateUIFromTempletes, because each step reads fields the previous one sets.
 */
package com.cydebex.unleashed.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.cydebex.rmf.model.unleashed.RadioModel;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.roleManagment.ApRoleManagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The class-level suppression covers deprecated platform APIs used here, such as
 * android.app.Fragment.
 */
@SuppressWarnings("deprecation")
public class RadioChannelBaseFragment extends Fragment {
	/**
	 * Channel ids ticked for 2.4 GHz. They are seeded from the stored selection on a first build
	 * and then kept in step with user toggles by checkBoxSetId.
	 */
	protected List<Integer> checked2_5 ;
	/**
	 * Channel ids ticked for 5 GHz indoor, kept the same way as checked2_5.
	 */
	protected List<Integer> checked_5_indoor ;
	/**
	 * Channel ids ticked for 5 GHz outdoor, kept the same way as checked2_5.
	 */
	protected List<Integer> checked_5_outdoor ;
	
	/**
	 * Running id list for the indoor container, which is also the only container in 2.4 GHz mode.
	 * Unlike the per-band lists, it gains the stored channels on every build, not only the first.
	 */
	protected List<Integer> checkedfinalIndoorArray ;
	/**
	 * Running id list for the outdoor container, fed the same way as the indoor one.
	 */
	protected List<Integer> checkedfinalOutdoorArray ;
	/**
	 * Containers that checkBoxLayout fills with rows. divideMainArray empties the matching one
	 * before each rebuild.
	 */
	protected LinearLayout checklayoutlinear;
	protected LinearLayout checklayoutlinear_outdoor;
	
	protected Spinner spinner_n_ac_onlyMode;
	protected Spinner spinner_chanenelization;
	protected Spinner spinner_chanenel ;
	protected Spinner spinner_wlan_services;
	protected Spinner spinner_protection_mode;
	protected Spinner spinner_outdoor_channel ;
	
	protected ArrayAdapter<String> chanel_adapter;
	protected ArrayAdapter<String> wlan_service_adapter;
	protected ArrayAdapter<String> channelization_adapter;
	protected ArrayAdapter<String> spinner_n_ac_adapter;
	protected ArrayAdapter<String> outdoor_channel_adapter;
	
	protected ArrayAdapter<String> protection_mode_Adapter;
	
	protected Spinner spinner_tx_power;
	protected Spinner spinner_call_admission_control;
	
	protected ArrayAdapter<String> spinner_tx_power_adapter;
	protected ArrayAdapter<String> spinner_call_admission_control_adapter;
	
	/**
	 * Value lists parallel to the key arrays shown in the spinners. A spinner position indexes the
	 * value to store, and indexOf on a stored value gives the position to select.
	 */
	protected ArrayList<String> channelValue;
	protected ArrayList<String> txPowerValue;
	protected ArrayList<String> calladmissionControl;
	protected ArrayList<String> channelizationValue;
	protected ArrayList<String> nAcModeValue;
	protected ArrayList<String> wlanServiceValue;
	protected ArrayList<String> protection_mode_value;
	
	/**
	 * Channel ranges: entry 0 supplies the 2.4 GHz range and entry 1 the 5 GHz indoor and outdoor
	 * ranges, as setChannelRange reads them.
	 */
	protected ArrayList<RadioModel> channelRangeRedioList;
	
	public static enum ChannelMode {TWO_FOUR_GHZ , FIVE_GHZ}
	/**
	 * Band set by setChanelMode. While it is null, the tests against TWO_FOUR_GHZ take their 5 GHz
	 * branch.
	 */
	private ChannelMode mode;
	
	protected View rootView;
	
	/**
	 * Radio models being edited. The setters below write into the entries whose radio type is in
	 * channels.
	 */
	protected ArrayList<RadioModel> fragmentRedioList;  
	
	/**
	 * Radio type strings of the current band, filled by setChanelMode. Membership in this list
	 * decides which models every setter changes.
	 */
	private ArrayList<String> channels = new ArrayList<String>();
	
	/**
	 * Counts channelization callbacks so that the first one neither rewrites the models nor
	 * rebuilds the checkboxes.
	 */
	private int spinnerFlag = 0;
	
	/**
	 * Callback counters for the two channel spinners. Each is incremented before its test, so
	 * every callback passes.
	 */
	int check =0;
	int outdoorcheck =0;	

	/**
	 * Full channel lists parsed by setCheckBoxes. divideMainArray pads them in place with filler
	 * ids.
	 */
	protected List<Integer> indoorAllArray ;
	protected List<Integer> indoorOldCheckedArray ;
	protected List<Integer> outdoorAllArray ;
	protected List<Integer> outdoorOldCheckedArray ;

	/**
	 * Entry lists that back the channel spinner adapters, each with "Auto" at position 0 followed
	 * by channel strings. getDetailsArray edits them in place.
	 */
	List<String> twoFourGhzArrayFinal;
	List<String> fiveGhzIndoorArrayFinal;
	List<String> fiveGhzOutdoorArrayFinal;
	
	/**
	 * Array copies of the same entries, used for indexOf lookups when the stored channel is
	 * restored.
	 */
	private String[] twoFourArray = null;
	private String[] fiveIndoor  = null;
	private String[] fiveOutdoor  = null;
	/**
	 * Must run before the other methods. It keeps the root view and allocates the lists and value
	 * arrays they read and modify, then returns the same view it received.
	 */
	public View onCreateView(View view) {
		rootView = view;
		checked2_5 = new ArrayList();
		checked_5_indoor = new ArrayList();
		checked_5_outdoor = new ArrayList();
		checkedfinalIndoorArray = new ArrayList();
		checkedfinalOutdoorArray = new ArrayList();
		channelValue = new ArrayList<String>( Arrays.asList( getResources().getStringArray( R.array.channel_value)));
		txPowerValue = new ArrayList<String>( Arrays.asList( getResources().getStringArray( R.array.tx_power_value)));
		calladmissionControl = new ArrayList<String>( Arrays.asList( getResources().getStringArray( R.array.admission_control_value)));
		channelizationValue = new ArrayList<String>( Arrays.asList( getResources().getStringArray( R.array.channelization_value)));
		nAcModeValue = new ArrayList<String>( Arrays.asList( getResources().getStringArray( R.array.n_ac_mode_value)));
		wlanServiceValue = new ArrayList<String>( Arrays.asList( getResources().getStringArray(R.array.wlan_service_value)));
		protection_mode_value = new ArrayList<String>( Arrays.asList( getResources().getStringArray( R.array.protection_mode_value)));
		indoorAllArray = new ArrayList();
		indoorOldCheckedArray = new ArrayList();
		outdoorAllArray = new ArrayList();
		outdoorOldCheckedArray = new ArrayList();
		return rootView;
	}
	
	public List<Integer> getChecked2_5(){
		return checked2_5;
	}
	public List<Integer> getIndoorChannels(){
		return checked_5_indoor;
	}
	
	/**
	 * Returns checked_5_outdoor, the outdoor ids that are currently ticked.
	 */
	public List<Integer> getCheckedfinalOutdoorArray(){
		return checked_5_outdoor;
	}
	
	
	/**
	 * Binds each spinner to an adapter built from a key array and installs listeners that store
	 * the chosen value into the models. mode must already be set: it picks the channelization and
	 * mode key arrays. It also decides whether the protection mode spinner (2.4 GHz) or the
	 * outdoor channel spinner (5 GHz) is wired. Nothing happens while the fragment has no
	 * activity.
	 */
	public void layoutDeclaration(){
		if(getActivity()!=null){
			
			
		checklayoutlinear = (LinearLayout) rootView.findViewById(R.id.checklayoutlinear);	
		checklayoutlinear_outdoor = (LinearLayout) rootView.findViewById(R.id.checklayoutlinear_outdoor);	
		
		spinner_chanenelization = (Spinner) rootView.findViewById(R.id.spinner_channelization);
		spinner_chanenel = (Spinner) rootView.findViewById(R.id.spinner_chanenel);
		
		// These resource entries only fill the spinner until checkBoxLayout replaces the adapter
		// with one built on the entry lists.
		chanel_adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.channel_key));
		chanel_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		spinner_wlan_services = (Spinner) rootView.findViewById(R.id.spinner_wlan_services);
		wlan_service_adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.wlan_service_key));
		wlan_service_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner_n_ac_onlyMode = (Spinner) rootView.findViewById(R.id.spinner_n_ac_only_mode);
		if(mode==ChannelMode.TWO_FOUR_GHZ){
			channelization_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.channelization_24gh_key));
			spinner_n_ac_adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.n_mode_key));
			spinner_protection_mode = (Spinner) rootView.findViewById(R.id.spinner_protection_mode);
			protection_mode_Adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.protection_mode_key));
			protection_mode_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_protection_mode.setAdapter(protection_mode_Adapter);
			spinner_protection_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
					// The protection value at the chosen position goes into the band's models.
					setProtectionMode( protection_mode_value.get( pos));
				}
				public void onNothingSelected(AdapterView<?> parent) {}
			});
		}
		else{
			spinner_n_ac_adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.n_ac_mode_key));
			channelization_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.channelization_key));
			spinner_outdoor_channel = (Spinner) rootView.findViewById(R.id.spinner_outdoor_channel);
			outdoor_channel_adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.channel_key));
			outdoor_channel_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_outdoor_channel.setAdapter(outdoor_channel_adapter);
			spinner_outdoor_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
				outdoorcheck++;
				if (outdoorcheck > 0) {
					// As with the indoor spinner, labels past position 0 are stored as they are,
					// so they must be the channel numbers themselves.
					setOutdoorChannel(pos == 0 ? channelValue.get(0) : (String) spinner_outdoor_channel
							.getSelectedItem());
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		  });
			
			
		}
		// Both adapters are assigned in either branch above, so their drop-down style is set once
		// here.
		spinner_n_ac_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		channelization_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner_call_admission_control = (Spinner) rootView.findViewById(R.id.spinner_call_admission_control);
		spinner_call_admission_control_adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.admission_control_key));
		spinner_call_admission_control_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner_tx_power = (Spinner) rootView.findViewById(R.id.spinner_tx_power);
		spinner_tx_power_adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.tx_power_key));
		spinner_tx_power_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner_tx_power.setAdapter(spinner_tx_power_adapter);
		spinner_call_admission_control.setAdapter(spinner_call_admission_control_adapter);
		spinner_n_ac_onlyMode.setAdapter(spinner_n_ac_adapter);
		spinner_wlan_services.setAdapter(wlan_service_adapter);
		spinner_chanenel.setAdapter(chanel_adapter);
		spinner_chanenelization.setAdapter(channelization_adapter);
		spinner_chanenelization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
				spinnerFlag++;
				// Only the second and later callbacks act: spinnerFlag is 1 on the first. A change
				// stores the channelization and rebuilds the rows with statusforcheckedbox false,
				// so the channel spinners then list only ids already ticked.
				if(spinnerFlag>1){
					setChanelization(channelizationValue.get(pos));
					setChannelRange(channelizationValue.get(pos),false);
				Log.e("spinner", "setChannelVhange"+channelizationValue.get(pos));
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		
		spinner_chanenel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
				check++;
				if (check > 0) {
					// Position 0 is "Auto", sent as its value; the others are channel numbers.
					setChannel(pos == 0 ? channelValue.get(0) : (String) spinner_chanenel.getSelectedItem());
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}

			
		});
		
		
		spinner_wlan_services.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
				// Each remaining listener stores the value found at the chosen position of its
				// parallel value list.
				setWlanService(wlanServiceValue.get(pos));
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		spinner_n_ac_onlyMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
				setMixMode(nAcModeValue.get(pos));
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		
		spinner_call_admission_control.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
				setCallAdmissionControl(calladmissionControl.get(pos));
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		spinner_tx_power.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos,long id) {
				setTxPower(txPowerValue.get(pos));
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
	}}
	
	/**
	 * Passes the root of the channelization spinner's view hierarchy to ApRoleManagement with the
	 * given screen. It needs layoutDeclaration to have run, since it dereferences that spinner.
	 */
	public void readOnlySettings(Object screen) {
		if (spinner_chanenelization.getRootView() != null) {
			ApRoleManagement.getInstance().updateRoleView(spinner_chanenelization.getRootView(), screen);
		}
	}


	/**
	 * This function is used to set Checkbox Layout and used to get CheckBox
	 * Id and there value by we make our key value paire for spinner and when
	 * we are selecting from checkbox than our spinner update with that
	 * particular Checkbox value and all the channel range are divided into 4
	 * Checkbox per row
	 * 
	 * @param combined_lists
	 * @param status_door
	 */
	public void checkBoxLayout(List<Integer> combined_lists, final String status_door, boolean statusforcheckedbox) {
		// Called once per row by divideMainArray. Each call rebuilds the channel spinner entries
		// from the models' stored selections and then lays out one row. statusforcheckedbox is
		// true on a first build, where stored selections seed the ticked lists, and false on a
		// rebuild after a channelization change.
		if (getActivity() != null ) {
			
		
			String selectedValues = "";
			String fiveChannelindoor = "";
			String fiveChanneloutdoor = "";
			String[] twoFourGhzArray = null;
			String[] fiveGhzIndoorArray = null;
			String[] fiveGhzOutdoorArray = null;
			// Later models of the same band overwrite earlier ones, so the last matching model
			// supplies each selection string.
			if (fragmentRedioList != null) {
				for (int i = 0; i < fragmentRedioList.size(); i++) {
					String redioType = fragmentRedioList.get(i).getRadio_type();	
					if(redioType != null){
					if (redioType.equals("11a") || redioType.equals("11na")) {
						fiveChannelindoor = fragmentRedioList.get(i)
								.getChannel_indoor_select();
						fiveChanneloutdoor = fragmentRedioList.get(i)
								.getChannel_outdoor_select();
					}
					if (redioType.equals("11bg") || redioType.equals("11ng")) {
						selectedValues = fragmentRedioList.get(i)
								.getChannel_select();
					}
					}
				}
				// For example, "1,6,11" splits to ["1","6","11"]. An empty string splits to [""],
				// which the removeAll below drops, leaving only "Auto".
				twoFourGhzArray = selectedValues.split(",");
				fiveGhzIndoorArray = fiveChannelindoor.split(",");
				fiveGhzOutdoorArray = fiveChanneloutdoor.split(",");

				twoFourGhzArrayFinal = new ArrayList<String>(
						Arrays.asList(twoFourGhzArray));
				twoFourGhzArrayFinal.add(0, "Auto");
				// removeAll drops every empty and null entry, so a trailing comma or a missing
				// selection adds no blank spinner item.
				twoFourGhzArrayFinal.removeAll(Arrays.asList("", null));
				twoFourArray = new String[twoFourGhzArrayFinal.size()];
				twoFourArray = twoFourGhzArrayFinal.toArray(twoFourArray);

				fiveGhzIndoorArrayFinal = new ArrayList<String>(
						Arrays.asList(fiveGhzIndoorArray));
				fiveGhzIndoorArrayFinal.add(0, "Auto");
				
				fiveGhzIndoorArrayFinal.removeAll(Arrays.asList("", null));
				fiveIndoor = new String[fiveGhzIndoorArrayFinal.size()];
				fiveIndoor = fiveGhzIndoorArrayFinal.toArray(fiveIndoor);

				fiveGhzOutdoorArrayFinal = new ArrayList<String>(
						Arrays.asList(fiveGhzOutdoorArray));
				fiveGhzOutdoorArrayFinal.add(0, "Auto");
				
				fiveGhzOutdoorArrayFinal.removeAll(Arrays.asList("", null));
				fiveOutdoor = new String[fiveGhzOutdoorArrayFinal.size()];
				fiveOutdoor = fiveGhzOutdoorArrayFinal.toArray(fiveOutdoor);

				if (!statusforcheckedbox) {
					// On a rebuild the spinners offer the channels ticked so far.
					twoFourGhzArrayFinal = spinnerEntries(checked2_5);
					twoFourArray = twoFourGhzArrayFinal.toArray(new String[0]);
					fiveGhzIndoorArrayFinal = spinnerEntries(checked_5_indoor);
					fiveIndoor = fiveGhzIndoorArrayFinal.toArray(new String[0]);
					fiveGhzOutdoorArrayFinal = spinnerEntries(checked_5_outdoor);
					fiveOutdoor = fiveGhzOutdoorArrayFinal.toArray(new String[0]);
				}

				// Each adapter is built on the list object itself, so the in-place edits made by
				// getDetailsArray appear after notifyDataSetChanged.
				if (mode == ChannelMode.TWO_FOUR_GHZ) {
					chanel_adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item,
							twoFourGhzArrayFinal);

				} else {
					chanel_adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item,
							fiveGhzIndoorArrayFinal);
					// The outdoor adapter is replaced only if layoutDeclaration created one, which
					// happens only in 5 GHz mode.
					if (outdoor_channel_adapter != null) {
						outdoor_channel_adapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_spinner_item,
								fiveGhzOutdoorArrayFinal);
						outdoor_channel_adapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					}
					if (spinner_outdoor_channel != null) {
						spinner_outdoor_channel
								.setAdapter(outdoor_channel_adapter);
					}
				}
				chanel_adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_chanenel.setAdapter(chanel_adapter);
				// Restores the spinner position by looking up the stored channel string in the
				// array copies. Only 11na and 11ng models of the current band are consulted here.
				if (fragmentRedioList != null) {
					for (int i = 0; i < fragmentRedioList.size(); i++) {
						RadioModel mRadioModel = fragmentRedioList.get(i);
						if (mRadioModel != null
								&& mRadioModel.getRadio_type() != null
								&& mRadioModel.getRadio_type().equals("11na")) {
							if (channels.contains(mRadioModel.getRadio_type())) {
								if (mRadioModel.getChannel() != null) {
									spinner_chanenel.setSelection(Arrays.asList(fiveIndoor).indexOf(mRadioModel.getChannel()));
									if ( spinner_outdoor_channel != null) {
											spinner_outdoor_channel.setSelection(Arrays.asList(fiveOutdoor).indexOf(mRadioModel.getChannel_outdoor()));
								}

								}
							}
						} else if (mRadioModel != null
								&& mRadioModel.getRadio_type() != null
								&& mRadioModel.getRadio_type().equals("11ng")) {
							if (channels.contains(mRadioModel.getRadio_type())) {
								if (mRadioModel.getChannel() != null) {
									spinner_chanenel.setSelection(Arrays.asList(twoFourArray).indexOf(
													mRadioModel.getChannel()));

								}
							}
						}
					}
				}
			}

			// An empty id list produces no views.
			if (!combined_lists.isEmpty()) {
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				final LinearLayout checkBoxRow = new LinearLayout(getActivity());
				checkBoxRow.setOrientation(LinearLayout.HORIZONTAL);
				checkBoxRow.setLayoutParams(rowParams);
				for (int i = 0; i < combined_lists.size(); i++) {

					boolean shouldCheck = false;

					// Each cell has weight 1.0, so the four cells of a row share its width
					// equally.
					LinearLayout.LayoutParams layout_mini_param = new LinearLayout.LayoutParams(
							30, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
					layout_mini_param.gravity = Gravity.CENTER;

					final RelativeLayout layout_mini = new RelativeLayout(
							getActivity());
					layout_mini.setLayoutParams(layout_mini_param);

					final CheckBox checkBox = new CheckBox(
							new ContextThemeWrapper(getActivity(),
									R.style.Checkboxtheme));
					checkBox.setText(combined_lists.get(i).toString());
					checkBox.setId(combined_lists.get(i));

					if (mode == ChannelMode.TWO_FOUR_GHZ) {
						// A channel counts as stored when its number appears in the band's stored
						// selection string, compared case-insensitively as strings.
						shouldCheck = checkPresentInList(twoFourGhzArray,
								combined_lists.get(i).toString());
						
							
							if(shouldCheck){
								checkedfinalIndoorArray.add(checkBox.getId());
								if(statusforcheckedbox)
									checked2_5.add(checkBox.getId());
							}
							
						
						// shouldCheck is then replaced by membership in the checked list, so the box
						// shows the user's ticks, which were seeded just above on the first build.
						if (checked2_5 != null)
							shouldCheck = IsAlreadySelected(checked2_5, combined_lists
									.get(i).toString());

						// ApRoleManagement decides whether the box and its cell are enabled for
						// this band and door.
						ApRoleManagement.getInstance().setCheckBoxesEnable(
								checkBox, "2_4_GHZ", "");
						ApRoleManagement.getInstance().setLinearLayoutEnable(
								layout_mini, "2_4_GHZ", "");

					} else {
						if (status_door.equalsIgnoreCase("Indoor"))
						{
							
								shouldCheck = checkPresentInList(fiveGhzIndoorArray, combined_lists.get(i).toString());
							
							
							if(shouldCheck){
								checkedfinalIndoorArray.add(checkBox.getId());
								if(statusforcheckedbox)
								checked_5_indoor.add(checkBox.getId());
							}
							
							
							if (checked_5_indoor != null){
								shouldCheck = IsAlreadySelected(checked_5_indoor,combined_lists.get(i).toString());
							}
							ApRoleManagement.getInstance().setCheckBoxesEnable(checkBox, "5_GHZ", "Indoor");
							ApRoleManagement.getInstance().setLinearLayoutEnable(layout_mini, "5_GHZ", "Indoor");

						} else {
							
								shouldCheck = checkPresentInList(fiveGhzOutdoorArray,combined_lists.get(i).toString());
							
							if(shouldCheck){
								checkedfinalOutdoorArray.add(checkBox.getId());
								if(statusforcheckedbox)
								checked_5_outdoor.add(checkBox.getId());
							}
							
							
							if (checked_5_outdoor != null)
								shouldCheck = IsAlreadySelected(checked_5_outdoor,
										combined_lists.get(i).toString());
							ApRoleManagement.getInstance().setCheckBoxesEnable(checkBox, "5_GHZ", "Outdoor");
							ApRoleManagement.getInstance().setLinearLayoutEnable(layout_mini, "5_GHZ", "Outdoor");

						}
					}
					// The box is ticked before its listener is attached. This initial state
					// therefore never reaches checkBoxSetId or changes the lists a second time.
					checkBox.setChecked(shouldCheck);
					checkBox.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						// This method will automatically called, when user
						// perform some operation on CheckBox
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							checkBoxSetId(checkBox, status_door, isChecked);
						}
					});
					if (layout_mini != null)
						layout_mini.addView(checkBox);
					// 1994 is the filler id used to pad a row to 4 cells
					if (combined_lists.get(i) == 1994)
						layout_mini.setVisibility(View.INVISIBLE);

					checkBoxRow.addView(layout_mini);
					// The cell takes the same id as its box, which is the channel number.
					layout_mini.setId(combined_lists.get(i));
					// Tapping the cell toggles the box, which fires the same change listener as a
					// direct tap.
					layout_mini.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.e("Radiochannelbasefragment", "layout hit with id  " + layout_mini.getId()+ "----checkbox id" + checkBox.getId()+ "--checkbox status " + checkBox.isChecked());
							if (checkBox.isChecked())
								checkBox.setChecked(false);
							else
								checkBox.setChecked(true);

						}
					});

				}

				if (checkBoxRow != null) {
					// Rows go to the indoor container when status_door is "Indoor", otherwise to
					// the outdoor one. setChannelRange passes only an indoor range in 2.4 GHz
					// mode.
					if (status_door.equalsIgnoreCase("Indoor"))
						checklayoutlinear.addView(checkBoxRow);
					else
						checklayoutlinear_outdoor.addView(checkBoxRow);

				}

			}

			Log.e("checkboxex", "2.5ghz" + checked2_5);
			Log.e("checkboxex", "5ghz_indoor " + checked_5_indoor);
			Log.e("checkboxex", "5ghz_outdoor " + checked_5_outdoor);

		}
	}

	/**
	 * Applies one user toggle. The id goes into or out of the door's running list and the band's
	 * ticked list, and setChannelDropDown adds or removes it in the spinner entries. The "Indoor"
	 * branch also serves 2.4 GHz and picks checked2_5 or checked_5_indoor by mode.
	 */
	public void checkBoxSetId(CheckBox checkBox, String status_door,
			boolean isChecked) {
		String checkBoxResult = "You have " + (isChecked ? "checked" : "unchecked") + " this Check it Checkbox.";
		Log.e("Radiochannefragment", "checkbox hit on check ");
		checkBox.isChecked();
		if (status_door.equalsIgnoreCase("Indoor")) {
			if (isChecked) {
					checkedfinalIndoorArray.add(checkBox.getId());
					setChannelDropDown(checkedfinalIndoorArray, status_door,checkBox.getId(), "CHECKED");
				if (mode == ChannelMode.TWO_FOUR_GHZ) {
					checked2_5.add(checkBox.getId());
				} else {
					checked_5_indoor.add(checkBox.getId());
				}
				
			} else {
					// The int returned by indexOf makes List.remove drop by position. Passing the
					// int id directly would remove whatever sits at the position equal to the
					// channel number. An unticked id is expected to be present in each list.
					checkedfinalIndoorArray.remove((checkedfinalIndoorArray.indexOf(checkBox.getId())));
					setChannelDropDown(checkedfinalIndoorArray, status_door,checkBox.getId(), "UNCHECKED");
				if (mode == ChannelMode.TWO_FOUR_GHZ) {
					checked2_5.remove((checked2_5.indexOf(checkBox.getId())));
				} else
					checked_5_indoor.remove((checked_5_indoor.indexOf(checkBox.getId())));
			}
		} else {
			if (isChecked) {
					checkedfinalOutdoorArray.add(checkBox.getId());
					setChannelDropDown(checkedfinalOutdoorArray, status_door,checkBox.getId(), "CHECKED");
					checked_5_outdoor.add(checkBox.getId());
					
			} else {
				checkedfinalOutdoorArray.remove((checkedfinalOutdoorArray.indexOf(checkBox.getId())));
				setChannelDropDown(checkedfinalOutdoorArray, status_door,checkBox.getId(), "UNCHECKED");
				checked_5_outdoor.remove((checked_5_outdoor.indexOf(checkBox.getId())));
			}
		}
	}

	/**
	 * Compares the channel string case-insensitively with the decimal form of each id and stops at
	 * the first match. An empty list gives false.
	 */
	private boolean IsAlreadySelected(List<Integer> checked_final_list,
			String string) {
		boolean found = false;
		for (int checkBoxId : checked_final_list) {
			String checkBoxResult = Integer.toString(checkBoxId);
			if (string.equalsIgnoreCase(checkBoxResult)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Builds spinner entries from ticked ids without changing the input. For example, [11, 1, 6,
	 * 1] is copied and sorted to [1, 1, 6, 11], which yields ["Auto","1","6","11"]. Duplicates and
	 * nulls are skipped.
	 */
	private List<String> spinnerEntries(List<Integer> checked) {
		List<Integer> sorted = new ArrayList<Integer>(checked);
		Collections.sort(sorted);
		List<String> entries = new ArrayList<String>();
		entries.add("Auto");
		for (Integer id : sorted) {
			if (id != null && !entries.contains(id.toString()))
				entries.add(id.toString());
		}
		return entries;
	}

	/**
	 * Linear, case-insensitive search. The array must be non-null, and an empty array gives false.
	 */
	private boolean checkPresentInList(String[] storedTokens, String channel) {
		boolean found = false;
		for (String checkBoxId : storedTokens) {
			if (channel.equalsIgnoreCase(checkBoxId)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Must be called before layoutDeclaration. It resets channels to the band's radio types; for
	 * example, FIVE_GHZ gives ["11na","11a"].
	 */
	protected void setChanelMode(ChannelMode mode){
		this.mode = mode;
		channels.clear();
		if(mode == ChannelMode.TWO_FOUR_GHZ){
			channels.add("11ng");
			channels.add("11bg");
		}
		else{
			channels.add("11na");
			channels.add("11a");
		}
	}
	
	/**
	 * Like every setter below, it writes the value into each model whose radio type is in
	 * channels. Null models and null types are skipped, and a null fragmentRedioList changes
	 * nothing.
	 */
	private void setChanelization(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setChannelization(value);
					}
				}
			}
		}
	}
	
	private void setChannel(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setChannel(value);
					}
				}
			}
		}
	}
	
	private void setOutdoorChannel(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setChannel_outdoor(value);
					}
				}
			}
		}
	}
	
	private void setTxPower(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setTx_power(value);
					}
				}
			}
		}
	}
	
	private void setCallAdmissionControl(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						// The call admission control value is stored in the model's wmm_ac field.
						mRadioModel.setWmm_ac(value);
					}
				}
			}
		}
	}
	
	private void setMixMode(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setMix_mode(value);
					}
				}
			}
		}
	}
	
	private void setProtectionMode(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setProt_mode(value);
					}
				}
			}
		}
	}
	
	private void setWlanService(String value){
		if(fragmentRedioList != null){
			for(int i=0; i<fragmentRedioList.size(); i++){
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getRadio_type() != null){
					if(channels.contains(mRadioModel.getRadio_type())){
						// The WLAN service value is stored in the model's vap_enabled field.
						mRadioModel.setVap_enabled(value);
					}
				}
			}
		}
	}
	
	/**
	 * In 2.4 GHz mode indoorChannels goes into channel_select and outdoorChannels is ignored. In 5
	 * GHz mode the two strings go into the indoor and outdoor select fields. A model whose
	 * channel_select is null is skipped in either band.
	 */
	public void setChannelSelect(String indoorChannels , String outdoorChannels){
		if(fragmentRedioList != null){
			for (int i = 0; i < fragmentRedioList.size(); i++) {
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if(mRadioModel != null && mRadioModel.getChannel_select() != null){
					if(mode == ChannelMode.TWO_FOUR_GHZ && channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setChannel_select(indoorChannels);
					}
					else if (mode == ChannelMode.FIVE_GHZ && channels.contains(mRadioModel.getRadio_type())){
						mRadioModel.setChannel_indoor_select(indoorChannels);
						mRadioModel.setChannel_outdoor_select(outdoorChannels);
					}
				}
			}
		}
	}
	
	/**
	 * A null argument keeps the list from an earlier call. For each 11na or 11ng model of the
	 * current band, it selects the spinner position whose value equals the stored one. Requires
	 * layoutDeclaration to have run.
	 */
	public void populateUIFromTempletes(ArrayList<RadioModel> radioList , ArrayList<RadioModel> channelRangeRadio) {
		if(radioList != null){
			fragmentRedioList = radioList;
		}
		
		if(channelRangeRadio != null){
			channelRangeRedioList = channelRangeRadio;
		}
		
		if (fragmentRedioList != null) {
			for (int i = 0; i < fragmentRedioList.size(); i++) {
				RadioModel mRadioModel = fragmentRedioList.get(i);
				if (mRadioModel != null
						&& mRadioModel.getRadio_type() != null
						&& (mRadioModel.getRadio_type()
								.equals("11na") || mRadioModel.getRadio_type()
								.equals("11ng"))) { 
					if (channels.contains(mRadioModel.getRadio_type())) {
						if (mRadioModel.getChannelization() != null) {
							spinner_chanenelization
									.setSelection(channelizationValue
											.indexOf(mRadioModel
													.getChannelization()));
							// Restoring the channelization also builds the checkbox rows, with
							// statusforcheckedbox true, so the stored selections seed the ticked
							// lists.
							setChannelRange(mRadioModel.getChannelization(),true);
						}
						if (mRadioModel.getTx_power() != null) {
							spinner_tx_power
									.setSelection(txPowerValue.indexOf(mRadioModel
											.getTx_power()));
						}
						if (mRadioModel.getWmm_ac() != null) {
							spinner_call_admission_control
									.setSelection(calladmissionControl
											.indexOf(mRadioModel
													.getWmm_ac()));
						}
						if (mRadioModel.getMix_mode() != null) {
							spinner_n_ac_onlyMode
									.setSelection(nAcModeValue.indexOf(mRadioModel
											.getMix_mode()));
						}
						if (mRadioModel.getVap_enabled() != null) {
							spinner_wlan_services
									.setSelection(wlanServiceValue
											.indexOf(mRadioModel
													.getVap_enabled()));
						}
						// Protection mode is restored only from the 11ng model, and only when the
						// spinner exists, which is the case in 2.4 GHz mode.
						if (mRadioModel.getProt_mode() != null
								&& spinner_protection_mode != null
								&& mRadioModel.getRadio_type().equals("11ng")) {
							spinner_protection_mode
									.setSelection(protection_mode_value
											.indexOf(mRadioModel
													.getProt_mode()));
						}
					}
				}
			}
		}
	}

	/**
	 * Needs at least two range entries; otherwise no rows are built. In 5 GHz mode a
	 * channelization of "20" picks the *_range_20 strings, and any other value picks the *_range_0
	 * strings.
	 */
	public void setChannelRange(String channelization,boolean statusforcheckedbox) {
		if (channelRangeRedioList != null && channelRangeRedioList.size() >= 2) {
			if (mode == ChannelMode.TWO_FOUR_GHZ) {
				if (channelRangeRedioList.get(0) != null) {
					setCheckBoxes(channelRangeRedioList.get(0)
							.getChannel_range(), null, statusforcheckedbox);
				}
			} else {
				if (channelRangeRedioList.get(1) != null) {
					if (channelization.equals("20")) {
						setCheckBoxes(channelRangeRedioList.get(1)
								.getChannel_indoor_range_20(),
								channelRangeRedioList.get(1)
										.getChannel_outdoor_range_20(),statusforcheckedbox);
					} else {
						setCheckBoxes(channelRangeRedioList.get(1)
								.getChannel_indoor_range_0(),
								channelRangeRedioList.get(1)
										.getChannel_outdoor_range_0(),statusforcheckedbox);
					}
				}
			}
		}
	}

	/**
	 * Each side splits its string on commas, parses every token with Integer.valueOf and passes
	 * the list to divideMainArray. Null or blank strings skip that side.
	 */
	protected void setCheckBoxes(String indoorChannelString,
			String outdoorChannelString,boolean statusforcheckedbox) {
		if(indoorChannelString != null && indoorChannelString.trim().length() > 0 ){
			try {
			    	String[] indoorCheckboxValues = indoorChannelString.split(",");
					if(indoorCheckboxValues != null && indoorCheckboxValues.length > 0){
						indoorAllArray.clear();
						for(int j=0; j<indoorCheckboxValues.length; j++){
							indoorAllArray.add(Integer.valueOf(indoorCheckboxValues[j]));
						}
						if(!indoorAllArray.isEmpty()){
							divideMainArray(indoorAllArray, "Indoor",statusforcheckedbox);	
						}
					}
			}
			catch(Exception e){
				// A token that is not a plain integer, such as " 6" with a space, throws
				// NumberFormatException. The parsed prefix is left in the list, no rows are built
				// for this side, and the outdoor side still runs.
				e.printStackTrace();
			}
		}
		if(outdoorChannelString != null && outdoorChannelString.trim().length() > 0 ){
			try {
				String[] outdoorCheckboxValues = outdoorChannelString.split(",");
				if(outdoorCheckboxValues != null && outdoorCheckboxValues.length > 0){
					outdoorAllArray.clear();
					for(int j=0; j<outdoorCheckboxValues.length; j++){
						outdoorAllArray.add(Integer.valueOf(outdoorCheckboxValues[j]));
					}
					if(!outdoorAllArray.isEmpty()){
						divideMainArray(outdoorAllArray, "Outdoor",statusforcheckedbox);	
					}
				}
	    	}
	    	catch(Exception e){
	    		e.printStackTrace();
	    	}
		}
		
	}
	
	/**
	 * Splits the channels into rows of four using subList views. For example, 10 channels give
	 * slices [0,4), [4,8) and [8,10). The last slice is padded with two 1994 ids to make 12 cells
	 * in 3 rows.
	 */
	public void divideMainArray(List<Integer> main_array, String status_door,boolean statusforcheckedbox) {
		List<List<Integer>> combined_lists = new ArrayList<List<Integer>>();

		int size = 4;
		for (int start = 0; start < main_array.size();) {
			int end = Math.min(start + size, main_array.size());
			List<Integer> sublist = main_array.subList(start, end);
			System.out.println(sublist);
			combined_lists.add(sublist);
			start += size;
		}
		System.out.println(combined_lists);
		if (status_door.equalsIgnoreCase("Indoor")) {
			// The container is cleared first, so a rebuild replaces the old rows instead of
			// appending to them.
			checklayoutlinear.removeAllViews();
		} else {
			checklayoutlinear_outdoor.removeAllViews();
		}
		for (int m = 0; m < combined_lists.size(); m++) {
			
				// Only the last slice can be short, and it is padded when the loop reaches it.
				// Because subList is a view, the filler is inserted into main_array itself, so the
				// all-array ends with filler ids.
				if(combined_lists.get(m).size()<4){
					int getleftover = 4 - combined_lists.get(m).size();
					for(int x =0 ; x < getleftover; x++){
						combined_lists.get(m).add(1994);
					}
				}
			checkBoxLayout(combined_lists.get(m), status_door,statusforcheckedbox);

		}

	}

	/**
	 * Edits the given list in place and returns the same object, so an adapter built on it shows
	 * the change after notifyDataSetChanged. For example, ["Auto","1","11"] CHECKED with 6 becomes
	 * ["1","11","6"], is sorted to ["1","6","11"], and gets "Auto" back at 0.
	 */
	public List<String> getDetailsArray(
			List<String> arrayDropSpinner,
			String status_checked_unchecked, int value) {

		List<String> arrayListFrequentDropSpinner = arrayDropSpinner;
		String value_changed = Integer.toString(value);
		// "Auto" is taken out first so the numeric comparator never parses it. Every other entry
		// must parse as an integer.
		arrayListFrequentDropSpinner.remove("Auto");
		if (status_checked_unchecked.equalsIgnoreCase("CHECKED")) 
			arrayListFrequentDropSpinner.add(value_changed);
			else
			arrayListFrequentDropSpinner.remove(value_changed);
			Collections.sort(arrayListFrequentDropSpinner,new Comparator<String>()
		        {
		            @TargetApi(Build.VERSION_CODES.KITKAT)
					@Override
		            public int compare( String lhs, String rhs )
		            {
		                int first = Integer.parseInt(lhs);
		                int second = Integer.parseInt(rhs);
		                int cmp = Integer.compare(first, second);
		                // Entries with equal numbers fall back to string order, so "06" sorts
		                // before "6".
		                if (cmp == 0) {
		                    cmp = lhs.compareTo(rhs);
		                }
		                return cmp;
		            }
		        });
		arrayListFrequentDropSpinner.add(0,"Auto");
		return arrayListFrequentDropSpinner;
	}

	/**
	 * Keeps the current spinner choice across an entry change. It remembers the selected label,
	 * updates the entries, reselects by label, and falls back to position 0 ("Auto") when the
	 * label is gone. For example, unticking 6 while "6" is selected leaves "Auto" selected. The
	 * spinner must have a selected item.
	 */
	public void setChannelDropDown(
			List<Integer> arraySelection,
			String status_door, int value,
			String status_checked_unchecked) {
		String selectedname;
		int i;
		// In 2.4 GHz mode status_door is not consulted and the single channel spinner is updated.
		if (mode == ChannelMode.TWO_FOUR_GHZ) {

			selectedname = spinner_chanenel.getSelectedItem().toString();
			i = (int) spinner_chanenel.getSelectedItemId();

			String value_changed = Integer.toString(value);

			twoFourGhzArrayFinal = getDetailsArray(twoFourGhzArrayFinal,status_checked_unchecked, value);
			chanel_adapter.notifyDataSetChanged(); //TO update the UI with latest changes
			int index = twoFourGhzArrayFinal.indexOf(selectedname);
			if (index < 0) {
				spinner_chanenel.setSelection(0);
			} else {
				spinner_chanenel.setSelection(index);
				}
		} else {

			if (status_door.equalsIgnoreCase("Indoor")) {
				selectedname = spinner_chanenel.getSelectedItem()
						.toString();
				i = (int) spinner_chanenel.getSelectedItemId();

				String value_changed = Integer.toString(value);

				fiveGhzIndoorArrayFinal = getDetailsArray(
						fiveGhzIndoorArrayFinal, status_checked_unchecked,
						value);
				chanel_adapter.notifyDataSetChanged();
				int index = fiveGhzIndoorArrayFinal.indexOf(selectedname);
				if (index < 0) {
					spinner_chanenel.setSelection(0);
				} else {
					spinner_chanenel.setSelection(index);
				}
			} else {

				// The outdoor spinner is updated only when an outdoor adapter exists, which
				// layoutDeclaration creates only in 5 GHz mode.
				if (outdoor_channel_adapter != null) {
					selectedname = spinner_outdoor_channel.getSelectedItem()
							.toString();
					i = (int) spinner_outdoor_channel.getSelectedItemId();

					String value_changed = Integer.toString(value);

					fiveGhzOutdoorArrayFinal = getDetailsArray(fiveGhzOutdoorArrayFinal, status_checked_unchecked,value);
					outdoor_channel_adapter.notifyDataSetChanged();
					int index = fiveGhzOutdoorArrayFinal.indexOf(selectedname);
					if (index < 0) {
						spinner_outdoor_channel.setSelection(0);
					} else {
						spinner_outdoor_channel.setSelection(index);
					}

				}

			}
		}
	}
	}
