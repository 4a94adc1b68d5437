package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedStandardWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCreateStandardWlanRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanStandardTempleteRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;

import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateWlanActivity extends BaseActivity implements
		View.OnClickListener {

	private ToggleButton toggleSwitch, radio204ToggleSwitch,
			radio500ToggleSwitch;

	private EditText wLanNameEditText, wLanPasswordEditTextSae;

	private EditText wLanPasswordEditText;

	private Spinner mUpLinkSpinner;

	private Spinner mDownLinkSpinner;

	private CheckBox fb;
	private boolean registerForFB;

	private String avpPolicy;

	private String selectionType;

	private String schEnableType = "0";
	private String schedulerData;
	
	private HashMap<Integer,String> fragmentMap;
	private int numOfChunks;

	/**
	 * Splits the whole XML request built around the logo, not only the logo, into ordered pieces
	 * keyed 0 to numOfChunks-1. With a null bitmap the map comes back empty and numOfChunks keeps
	 * its previous value.
	 */
	public HashMap<Integer, String> getFragmentedRequestData(String guestServiceID, String bitmap) {
		fragmentMap = new HashMap<Integer,String>();
		if ((bitmap != null)) {
			// The size counts chars, not bytes. For example, a 60000-char body gives 3 chunks:
			// 0-25600, 25600-51200 and 51200-60000.
			int chunkSize = 25600; // we'll break into 25KB chunks
			String newBitmap = getRequestBodyForFragement(guestServiceID,bitmap);
			int initialLength = newBitmap.length(); 
			// The cast to double keeps the division from truncating, so a partial last chunk still
			// counts. An empty body gives 0 chunks and an empty map.
			numOfChunks = (int) Math.ceil((double)initialLength / chunkSize);

			for(int i = 0; i< numOfChunks; i++) {
				int start = i * chunkSize;
				if(i == numOfChunks - 1) {
					// The last chunk ends at the real length, because it may be shorter than
					// chunkSize.
					fragmentMap.put(i,newBitmap.substring(start, initialLength));
				} else {
					fragmentMap.put(i,newBitmap.substring(start, start + chunkSize));
				}
			}
		}
		return fragmentMap;
	}

	private String wlan_bind = null;

	/**
	 * Builds a single guestservice update request carrying the logo as an attribute. On any
	 * exception it only logs, and returns "" or whatever text reached the writer.
	 */
	public String getRequestBodyForFragement(String id, String logo) {
		StringWriter writer = null;
		try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();
			// add elements to Document
			Element rootElement = doc
					.createElement("ajax-request");
			// append root element to document
			doc.appendChild(rootElement);

			// The action and comp values select the guest service update on the controller, so
			// they must match what it expects.
			rootElement.setAttribute("action", "updobj");
			rootElement.setAttribute("comp", "guestservice-list");

			// append first child element to root element
			Element wlansvc = doc.createElement("guestservice");

			// With a null id the id attribute is left out rather than written empty.
			if (id != null) {
				wlansvc.setAttribute("id", id);
			}
			wlansvc.setAttribute("company-logo", "userdefine");

			wlansvc.setAttribute("IS_PARTIAL", "true");

			wlansvc.setAttribute("f_guest_logo", logo);

			rootElement.appendChild(wlansvc);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Leaves out the <?xml ...?> header so the output is just the ajax-request element.
			transformer.setOutputProperty("omit-xml-declaration", "yes");
			DOMSource source = new DOMSource(doc);

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(source, result);

		} catch (Exception e) {
			RMFLogger.getInstance().error(e.getMessage());
		}
		return (writer != null) ? writer.toString() : "";
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown. Returns true only when
	 * every check passes.
	 */
	private boolean validateFields() {
		boolean result = false;

		final String wLanName = wLanNameEditText.getText().toString().trim();
		if (!Validator.isWLanNameValid(wLanName)) {
			showMessageAlert(this, null,
					getString(R.string.blank_wlan_name_error_msg),
					getString(R.string.ok_button_label));

		}

		else if (!(Validator.isWlanPasswordValid(
				wLanPasswordEditText.getText().toString(), selectionType))
				&& !selectionType
						.equals("selfService")) {
	           // This branch is never reached for selfService, which does not check the primary
	           // password field.
	           if (selectionType
	                    .equals("wpa3")) {
	                showMessageAlert(this, null,
	                        getString(R.string.blank_wlan_password_error_msg_sae),
	                        getString(R.string.ok_button_label));
	            }

	                else if (selectionType
       	                    .equals("wpa23-mixed")) {
	                       showMessageAlert(this, null,
        	                         getString(R.string.blank_psk_password_error_msg),
	                                 getString(R.string.ok_button_label));
	                }
			  else {
				showMessageAlert(this, null,
						getString(R.string.blank_wlan_password_error_msg),
						getString(R.string.ok_button_label));
			}
		}

		else if ((!(Validator.isWlanPasswordValid(
				wLanPasswordEditTextSae.getText().toString(), selectionType))) && selectionType
				.equals("wpa23-mixed")) {
				 // Only wpa23-mixed also requires the separate SAE password field to be valid.
				 showMessageAlert(
	        	                this,
	        				null,
						getString(R.string.blank_wlan_password_error_msg_sae),
						getString(R.string.ok_button_label));
	        		
			
		}
                else if (fb.isChecked() && !registerForFB) {
			// A checked fb box is rejected unless registerForFB is already set.
			showMessageAlert(this,
			                null,
					getString(R.string.register_and_config_fb_for_wlan_error_msg),
					getString(R.string.ok_button_label));
		} 
				
		else {
			result = true;
		}

		return result;
	}

	/**
	 * The progress dialog opens first, so every later path, success or failure, has to dismiss it.
	 */
	private void populateRequestObject() {
		showProgressDialog(getString(R.string.creating_wlan_progress));
		RMFUnleashedWlanCreateRequestCommand createWlanModel = new RMFUnleashedWlanCreateRequestCommand();
		createWlanModel.setName(wLanNameEditText.getText().toString());

		// A whitespace-only password is stored as "". Any other value is stored untrimmed.
		if (!wLanPasswordEditText.getText().toString().trim().isEmpty()) {
			createWlanModel.setWpaxpassphrase(wLanPasswordEditText.getText()
					.toString());
		} else {
			createWlanModel.setWpaxpassphrase("");
		}

		if (!wLanPasswordEditTextSae.getText().toString().trim().isEmpty()) {
			createWlanModel.setSaepassphrase(wLanPasswordEditTextSae.getText()
					.toString());
		} else {
			createWlanModel.setSaepassphrase("");
		}

		// Also picks the request route, so the request goes out from inside this call.
		applyConfigDefaultValues(createWlanModel);
	}

	/** Applies the default configuration for a WLAN */
	protected void applyConfigDefaultValues(RMFUnleashedWlanCreateRequestCommand createObject) {
		if (createObject != null) {
			createObject.setUpLinkSpeed(mUpLinkSpinner.getSelectedItem()
					.toString());
			createObject.setDownLinkSpeed(mDownLinkSpinner.getSelectedItem()
					.toString());

			// schEnableType "2" is the custom schedule. Every other value is reported as removed.
			if (schEnableType.equalsIgnoreCase("2")) {
				sendAnalyticsEvent("WLAN Scheduler", "User selected Custom Schedule",
						"User selected Custom Schedule");
			} else {
				sendAnalyticsEvent("WLAN Scheduler", "User removed Custom Schedule",
						"User removed Custom Schedule");
			}
			createObject.setEnableType(schEnableType);
			// With a custom schedule and no data yet, the static week values in SchedulerUtils are
			// cleared before the defaults are built. The chosen schedule is also saved to
			// preferences.
			if (schEnableType.equalsIgnoreCase("2")) {
				if (schedulerData == null) {
					SchedulerUtils.weekVal = null;
					SchedulerUtils.weekValDecode = null;
					schedulerData = SchedulerUtils.defaultHrsData();
				}
			} else {
				schedulerData = SchedulerUtils.returnNullValues();
			}
			createObject.setHexValue(schedulerData);
			UnleashedPreferenceManager.getInstance().setLastSaveCalData(
					schedulerData);

			// Both radios give "0", 2.4 only gives "1" and 5 only gives "2". With neither on,
			// wlan_bind keeps its value from an earlier call, and it is not set at all if that
			// value is null.
			if (radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
				wlan_bind = "0";
			} else if (radio204ToggleSwitch.isChecked()){
				wlan_bind = "1";
			} else if(radio500ToggleSwitch.isChecked() ) {
				wlan_bind = "2";
			}
			if(wlan_bind != null) {
				createObject.setWlan_bind(wlan_bind);
			}
			createObject.setSsid(createObject.getName().trim());
			createObject.setDescription(createObject.getName().trim());
			createObject.setAclid("1");
			createObject.setUsage("user");
			createObject.setAutoprovisioning("disabled");
			createObject.setAuthentication("open");
			// Encryption follows selectionType only when a primary passphrase is present. With an
			// empty passphrase it is "none" whatever type was chosen.
			if ((createObject.getWpaxpassphrase() != null)
					&& (createObject.getWpaxpassphrase().length() > 0)) {
				if (selectionType
						.equalsIgnoreCase("wpa3")) {
					createObject.setEncryption("wpa3");
				} else if (selectionType
						.equalsIgnoreCase("wpa23-mixed")) {
					createObject.setEncryption("wpa23-mixed");
				} else {
				    createObject.setEncryption("wpa2");
				}
				createObject.setWpacipher("aes");

				createObject.setWpaVersion("1");

			} else {
				createObject.setEncryption("none");
			}

		}

		// The selectionType strings are compared case-insensitively and used as they stand,
		// including "standered".
		if (selectionType
				.equalsIgnoreCase("standered") || selectionType
				.equalsIgnoreCase("wpa3") || selectionType
                .equalsIgnoreCase("wpa23-mixed")) {
			// From AP version 200.6 a standard template is fetched and filled first. Older
			// versions send the command directly.
			if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager
					.getInstance().getCurrentAPVersion())) {
				getStandardWlanTemplate(createObject);
			} else {
				createWlanRequest(createObject);
			}
		} else if (selectionType
				.equalsIgnoreCase("guestPassword")
				|| selectionType
						.equalsIgnoreCase("selfService")) {
			// Guest WLANs rely on a template already cached in preferences. Without it nothing is
			// sent and the progress dialog is closed.
			RMFUnleashedWlanSvcModel model = UnleashedPreferenceManager
					.getInstance().getWlanSvcTemplete();
			if (model == null) {
				dismissProgressIndicator();
				showTemplateLoadingFailureMessage();
			} else {
				if (createObject != null) {
					model.setName(createObject.getName().trim());
				}
				model.setIs_guest("true");
				model.setUsage("guest");
				model.setWeb_auth("enabled");
				model.setEn_grace_period_sets("enabled");
				model.setGrace_period_sets("480");
				model.setClient_isolation("enabled");
				model.setHttps_redirection("enabled");
				model.setGuest_auth("guestpass");

				if (selectionType
						.equalsIgnoreCase("guestPassword")) {
					// An empty guest password stops the flow with an alert and sends no request.
					if (wLanPasswordEditText.getText().toString().trim()
							.isEmpty()) {
						dismissProgressIndicator();
						showMessageAlert(this, null,
								getString(R.string.guest_password_error_msg),
								getString(R.string.ok_button_label));

					} else {
						model.setGuest_pass(createObject.getWpaxpassphrase());
						model.setSelf_service("false");
						model.setCreateObject(createObject);
						createWlanWithGuestFeature(model);
					}
				} else {
					model.setSelf_service("true");
					model.setGuest_pass("");
					model.setCreateObject(createObject);
					createWlanWithGuestFeature(model);
				}
			}

		}

	}

	
	/**
	 * First step of a two-step create: createStandardWlan runs only after the template arrives.
	 */
	private void getStandardWlanTemplate(
			final RMFUnleashedWlanCreateRequestCommand createObject) {
		final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				// The retry alert appears only when the failover check did not already handle the
				// error.
				if(!checkFailoverError(error)){
					showMessageAlert(CreateWlanActivity.this, null, getString(R.string.wlan_creation_failed), createWlanRequestCallback, new String[]{ getString(R.string.retry_label), getString(R.string.cancel_text) });
				}
				
			}
		};
		final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedStandardWlanServiceModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedStandardWlanServiceModel>() {

			@Override
			public void onResponse(RMFUnleashedStandardWlanServiceModel response) {

				createStandardWlan(createObject, response);
			
			}
		};

		RMFUnleashedWlanStandardTempleteRequest request = new RMFUnleashedWlanStandardTempleteRequest(
				this, error, success,
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanStandardTemplate(request, this);

	}
	

	/**
	 * The toggleSwitch state is read when the request is built, not when the screen is filled in.
	 */
	private void createStandardWlan(
			RMFUnleashedWlanCreateRequestCommand createObject,
			RMFUnleashedStandardWlanServiceModel response) {
		final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if(!checkFailoverError(error)){
					showMessageAlert(CreateWlanActivity.this, null, getString(R.string.wlan_creation_failed), createWlanRequestCallback,new String[]{ getString(R.string.retry_label), getString(R.string.cancel_text) });
				}
			}
		};

		final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse>() {

			@Override
			public void onResponse(RMFUnleashedCreateWlanResponse response) {

				dismissProgressIndicator();
				// Any create value other than the three handled here shows no alert, although the
				// progress dialog is already closed.
				if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.CREATED) {
					handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_already_exists),
							createWlanRequestCallback, new String[] { getString(R.string.ok_button_label) });
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
					if ((response.getLmsg() != null)
							&& (response.getLmsg().length() > 0)) {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					} else {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					}
				}

			}
		};
		
		if(toggleSwitch.isChecked()){
			avpPolicy = "enabled";
		}else{
			avpPolicy= "disabled";
		}
		RMFUnleashedCreateStandardWlanRequest request = new RMFUnleashedCreateStandardWlanRequest(
				this, error, success,
				fillCreateObject(createObject, response),
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), avpPolicy);

		RMFWlanPlugin.getInstance(resolveHandler).unleashedCreateStandardWlan(
				request, this);
	}

	/**
	 * Fills the fetched template in place and returns the same object.
	 */
	private RMFUnleashedStandardWlanServiceModel fillCreateObject(
			RMFUnleashedWlanCreateRequestCommand createObject,
			RMFUnleashedStandardWlanServiceModel object) {

		object.setName(createObject.getName());
		object.setSsid(createObject.getSsid());
		object.setDescription(createObject.getDescription());
		object.setWlan_bind(createObject.getWlan_bind());
		object.setAcl_id(createObject.getAclid());
		object.setUsage(createObject.getUsage());
		object.setAuto_provisioning(createObject.getAutoprovisioning());
		object.setAuthentication(createObject.getAuthentication());
		object.setEncryption(createObject.getEncryption());
		// An empty cipher leaves the template's own cipher untouched.
		if ((createObject.getWpacipher() != null)
				&& (createObject.getWpacipher().length() > 0)) {
			object.setCipher(createObject.getWpacipher());
		}
		object.setX_passphrase(createObject.getWpaxpassphrase());
		object.setSae_passphrase(createObject.getSaepassphrase());
		object.setUplink_preset(createObject.getUpLinkSpeed());
		object.setDownlink_preset(createObject.getDownLinkSpeed());
		object.setEnable_type(createObject.getEnableType());
		object.setSchedule(createObject.getHexValue());
		
		// 802.11w management frame protection level per encryption type
		 if (object.getEncryption() != null){
			 switch(object.getEncryption()){
			 case "wpa2" :
				 object.setDo_802_11w("1");
				 break;
			 case "wpa3":
				 object.setDo_802_11w("2");
				 break;
			 case "wpa23-mixed":
				 object.setDo_802_11w("1");
				 break;			 
			 }
		 } else {
			 object.setDo_802_11w(null);
		 }

		return object;
	}

	/**
	 * Returns failResolveError's result, which callers treat as handled when true. The dialog
	 * callbacks do nothing beyond closing it.
	 */
	private boolean checkFailoverError(RMFError error) {
		
			return failResolveError(
					error.getMessage(),
					this,
					null,
					getString(R.string.unleashed_wifi_needed),
					new AlertDialogCallback() {

						@Override
						public void positiveCallback(DialogInterface dialog,
								int id) {

						}

						@Override
						public void negativeCallback(DialogInterface dialog,
								int id) {

						}

						@Override
						public void neutralCallback(DialogInterface dialog,
								int id) {

						}
					}, getString(R.string.ok_button_label));
		
	}

	/**
	 * Sends the whole command in one request, with the same outcome handling as the template path.
	 */
	private void createWlanRequest(
			final RMFUnleashedWlanCreateRequestCommand createObject) {

		final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if(!checkFailoverError(error)){
					showMessageAlert(CreateWlanActivity.this, null, getString(R.string.wlan_creation_failed), createWlanRequestCallback,new String[]{ getString(R.string.retry_label), getString(R.string.cancel_text) });
				}
			}
		};

		final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse>() {

			@Override
			public void onResponse(RMFUnleashedCreateWlanResponse response) {

				dismissProgressIndicator();
				if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.CREATED) {
					handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_already_exists),
							createWlanRequestCallback, new String[] { getString(R.string.ok_button_label) });
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
					if ((response.getLmsg() != null)
							&& (response.getLmsg().length() > 0)) {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					} else {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					}
				}

			}
		};
		
		if(toggleSwitch.isChecked()){
			avpPolicy = "enabled";
		}else{
			avpPolicy= "disabled";
		}
		RMFUnleashedWlanCreateRequest request = new RMFUnleashedWlanCreateRequest(
				this, error, success, createObject,
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), avpPolicy);
		// This path goes through requestHandler, while the template path uses resolveHandler.
		RMFWlanPlugin.getInstance(requestHandler).unleashedRequestCommandFirst(request, this);
	}

	/**
	 * Only the neutral callback moves to the dashboard. The other two do nothing.
	 */
	private void handleSuccessfullCreateWlanCallback(String message) {
		showMessageAlert(CreateWlanActivity.this, null, message,
				new AlertDialogCallback() {

					@Override
					public void positiveCallback(DialogInterface dialog, int id) {

					}

					@Override
					public void negativeCallback(DialogInterface dialog, int id) {

					}

					@Override
					public void neutralCallback(DialogInterface dialog, int id) {
						moveToCrouselDashboard(false);
					}
				}, new String[] { getString(R.string.ok_button_label) });
	}

}
