package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWLANRegForFBResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest.RequestStatus;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateUpdatedRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.utils.RMFConstants.ImageResponse;
import com.cydebex.unleashed.fragment.FBRegistrationDialogFragment;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.HashMap;

public class CreateWlanActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout applicationRecognitionLayout;
	private EditText wLanNameEditText;
	private ToggleButton toggleSwitch;
	private LinearLayout showAdvanceLayout;
	private LinearLayout spinnerLayout;
	private LinearLayout scrollableLayout;
	private LinearLayout scrollableLinearLayout;
	private TextView showAdvanceTextView;
	private LinearLayout radioLayout;
	private String avpPolicy;
	private String selectionType;
	private GuestServiceData guestData;
	private HashMap<Integer, String> fragmentMap;
	private int numOfChunks;

	private ImageView mDropImageView;
	private boolean registerForFB;
	private final static String ERR_MSG_TAG = "errmsg:";
	private boolean isWlanUpdateWithImageSocialLogin;
	ArrayList<RMFUnleashedSocialMediaTypeModel> rmfUnleashedSocialMediaTypeList = new ArrayList<RMFUnleashedSocialMediaTypeModel>();

	private void createWlanWithGuestFeature(final RMFUnleashedWlanSvcModel model) {

		ErrorCallback error = new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				// When checkFailoverError handles the error, no retry dialog is shown.
				if (!checkFailoverError(error)) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_creation_failed),
							new AlertDialogCallback() {

								@Override
								public void positiveCallback(
										DialogInterface dialog, int id) {
									showProgressDialog(getString(R.string.creating_wlan_progress));
									createWlanWithGuestFeature(model);
									// The failure analytics event is sent when the user taps
									// Retry, not when the error arrives.
									if (selectionType
											.equalsIgnoreCase("guestPassword"))
										sendAnalyticsEvent("Guest WLAN",
												"Guest WLAN with Shared Password failed\u00a0",
												"Guest WLAN with Shared Password failed\u00a0");
									else
										sendAnalyticsEvent("Guest WLAN",
												"Guest WLAN with Self Service failed",
												"Guest WLAN with Self Service failed");
								}

								@Override
								public void negativeCallback(
										DialogInterface dialog, int id) {
								}

								@Override
								public void neutralCallback(
										DialogInterface dialog, int id) {
								}
							}, new String[] { getString(R.string.retry_label),
									getString(R.string.cancel_text) });

				}
			}
		};

		SuccessCallback<RMFUnleashedCreateWlanResponse> success = new SuccessCallback<RMFUnleashedCreateWlanResponse>() {

			@Override
			public void onResponse(RMFUnleashedCreateWlanResponse response) {
				// A missing or empty guest service ID counts as failure. The server's message, if
				// any, is shown instead.
				if (response.getGuestServiceID() != null
						&& response.getGuestServiceID().length() > 0) {
					// Analytic event
					if (selectionType.equalsIgnoreCase("guestPassword"))
						sendAnalyticsEvent("Guest WLAN",
								"Guest WLAN with Shared Password created",
								"Guest WLAN with Shared Password created");
					else
						sendAnalyticsEvent("Guest WLAN",
								"Guest WLAN with Self Service created",
								"Guest WLAN with Self Service created");
					// Guest settings go in a second request, because they need the guest service
					// ID that creation returns.
					if (!UnleashedPreferenceManager.getInstance()
							.isViaSocialLogin())
						updateGuestWlan(response.getGuestServiceID(), model);
					else
						updateViaSocialLogin(response.getGuestServiceID(),
								model);
				} else {
					dismissProgressIndicator();
					if (response != null && response.getLmsg() != null) {
						showMessageAlert(CreateWlanActivity.this, null, ""
								+ response.getLmsg(),
								getString(R.string.ok_button_label));
					}

				}
			}
		};

		// The application recognition toggle decides the policy value sent with the create
		// request.
		if (toggleSwitch.isChecked()) {
			avpPolicy = "enabled";
		} else {
			avpPolicy = "disabled";
		}

		RMFUnleashedWlanCreateUpdatedRequest request = new RMFUnleashedWlanCreateUpdatedRequest(
				this, error, success, model, UnleashedPreferenceManager
						.getInstance().getUnleashedAPBaseUrl(), avpPolicy);
		RMFWlanPlugin.getInstance(resolveHandler)
				.unleashedRequestForWlanSVCCreate(request, this);

	}

	private void updateGuestWlan(String guestServiceID,
			final RMFUnleashedWlanSvcModel wlaSvcnModel) {
		checkBoXUI();
		final RMFUnleashedGuestWlanServiceModel guestModel = UnleashedPreferenceManager
				.getInstance().getGuestTemplete();
		guestModel.setId(guestServiceID);
		guestModel.setName(wlaSvcnModel.getName());
		// The social media list is attached only for self service and only when
		// isVersionGreaterThenEgualTo200_7 accepts the current AP version.
		if (selectionType == "selfService"
				&& Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager
						.getInstance().getCurrentAPVersion())) {
			guestModel.setSocialMediaType(rmfUnleashedSocialMediaTypeList);
		}
		if (selectionType.equalsIgnoreCase("guestPassword")) {
			guestModel.setSelf_service("false");
		} else {
			guestModel.setSelf_service("true");
			// 86400 seconds is 24 * 60 * 60, one day. It must agree with the "1 day" label below.
			guestModel.setSelf_service_access_duration("86400");
			guestModel.setSelf_service_access_duration_str("1 day");
			guestModel.setSelf_service_share_number("0");
			guestModel.setSelf_service_notification("Device Screen");
			guestModel.setSelf_service_show_tac("false");
		}

		if (guestData != null) {
			guestModel.setRedirect_url(guestData.getWebSite());
			guestModel.setTitle(guestData.getTitle());
			guestModel.setTou(guestData.getTermConditions());
			guestModel.setShow_tou("true");
			// With social login the banner goes out in fragments instead. Here it is sent inline
			// only for the non-social path.
			if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				String bannerString = BannerImageUtils.getInstance()
						.getBase64String();
				guestModel.setBannerImage(bannerString);
			}

		}

		ErrorCallback error = new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if (!checkFailoverError(error)) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_creation_failed),
							new AlertDialogCallback() {

								@Override
								public void positiveCallback(
										DialogInterface dialog, int id) {
									showProgressDialog(getString(R.string.creating_wlan_progress));
									updateGuestWlan(guestServiceID, wlaSvcnModel);
								}

								@Override
								public void negativeCallback(
										DialogInterface dialog, int id) {
									// Cancel clears the flag so a later update's success is not
									// swallowed silently.
									isWlanUpdateWithImageSocialLogin = false;
								}

								@Override
								public void neutralCallback(
										DialogInterface dialog, int id) {
								}
							}, new String[] { getString(R.string.retry_label),
									getString(R.string.cancel_text) });

				}
			}
		};

		SuccessCallback<ImageResponse> success = new SuccessCallback<ImageResponse>() {

			@Override
			public void onResponse(ImageResponse response) {

				// A social-login main update only clears the flag here. The fragment requests
				// dismiss the dialog and show the outcome.
				if (isWlanUpdateWithImageSocialLogin) {
					isWlanUpdateWithImageSocialLogin = false;
				} else {
					dismissProgressIndicator();
					if (response == ImageResponse.IMAGE_TOOBIG) {

						handleSuccessfullCreateWlanCallback(getString(R.string.image_too_big));
					} else if (response == ImageResponse.DISK_SIZE_FULL) {
						handleSuccessfullCreateWlanCallback(getString(R.string.disk_size_full));
					} else {
						handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
					}
				}

			}
		};

		RMFUnleashedUpdateGuestWlanServiceRequest request = new RMFUnleashedUpdateGuestWlanServiceRequest(
				this, error, success, UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), guestModel);
		RMFWlanPlugin.getInstance(resolveHandler)
				.unleashedRequestFirUpdateGuestWlanService(request, this);
	}

	/**
	 * Builds one fragment request for the banner. It works on clone() of the template, while
	 * updateGuestWlan edits the object getGuestTemplete returns directly.
	 */
	private void updateGuestWlanViaSocialLogin(final String guestServiceID,
			final RMFUnleashedWlanSvcModel wlaSvcnModel, int frag_index,
			int requestNumber) {
		final RMFUnleashedGuestWlanServiceModel guestModel = (RMFUnleashedGuestWlanServiceModel) UnleashedPreferenceManager
				.getInstance().getGuestTemplete().clone();
		guestModel.setId(guestServiceID);
		guestModel.setName(wlaSvcnModel.getName());
		if (selectionType.equalsIgnoreCase("guestPassword")) {
			guestModel.setSelf_service("false");
		} else {
			guestModel.setSelf_service("true");
			guestModel.setSelf_service_access_duration("86400");
			guestModel.setSelf_service_access_duration_str("1 day");
			guestModel.setSelf_service_share_number("0");
			guestModel.setSelf_service_notification("Device Screen");
			guestModel.setSelf_service_show_tac("false");
		}

		if (guestData != null) {
			guestModel.setRedirect_url(guestData.getWebSite());
			guestModel.setTitle(guestData.getTitle());
			guestModel.setTou(guestData.getTermConditions());

		}

		ErrorCallback error = new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if (!checkFailoverError(error)) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_creation_failed),
							new AlertDialogCallback() {

								@Override
								public void positiveCallback(
										DialogInterface dialog, int id) {
									showProgressDialog(getString(R.string.creating_wlan_progress));
									// Retry restarts the whole social-login sequence: the main
									// update and every fragment, not just the one that failed.
									updateViaSocialLogin(guestServiceID,
											wlaSvcnModel);
								}

								@Override
								public void negativeCallback(
										DialogInterface dialog, int id) {

								}

								@Override
								public void neutralCallback(
										DialogInterface dialog, int id) {
								}
							}, new String[] { getString(R.string.retry_label),
									getString(R.string.cancel_text) });

				}
			}
		};

		SuccessCallback<ImageResponse> success = new SuccessCallback<ImageResponse>() {

			@Override
			public void onResponse(ImageResponse response) {
				dismissProgressIndicator();
				if (response == ImageResponse.IMAGE_TOOBIG) {
					handleSuccessfullCreateWlanCallback(getString(R.string.image_too_big));
				} else if (response == ImageResponse.DISK_SIZE_FULL) {
					handleSuccessfullCreateWlanCallback(getString(R.string.disk_size_full));
				} else {
					handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
				}
			}
		};

		RMFUnleashedUpdateGuestWlanServiceRequest request = new RMFUnleashedUpdateGuestWlanServiceRequest(
				this, error, success, UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), guestModel);
		// 20000 ms gives each fragment request 20 seconds.
		request.setConnectionTimeOut(20000);
		// Fragment fields are set only when guest data and a non-empty fragmentMap exist. Without
		// them this is a plain update with no banner data.
		if (guestData != null && fragmentMap != null && fragmentMap.size() > 0) {
			guestModel.setFragmentRequestData(fragmentMap.get(frag_index));
			request.requestId = requestNumber;
			// fragmented //logo//banner
			request.setFragmentRequest(true);
			request.setNoOfFragments(numOfChunks);
			// The request numbering is 1-based while fragmentMap is 0-based.
			request.setFrag_index(frag_index + 1);
			// Analytic event
			sendAnalyticsEvent("Guest WLAN", "Guest WLAN Logo fragmented",
					"Guest WLAN Logo fragmented");
		}
		RMFWlanPlugin.getInstance(resolveHandler)
				.unleashedRequestFirUpdateGuestWlanService(request, this);
	}

	/**
	 * Social-login path. The main guest-service update goes first, then one request per banner
	 * fragment. All fragment requests share one requestNumber so they belong to the same upload.
	 */
	private void updateViaSocialLogin(final String guestServiceID,
			final RMFUnleashedWlanSvcModel wlaSvcnModel) {
		if (guestData != null) {
			String bannerString = BannerImageUtils.getInstance()
					.getBase64String();
			if (bannerString != null && bannerString.length() > 0)
				getFragmentedRequestData(guestServiceID, bannerString);
		}

		final int requestNumber = RMFRequestManager.getNetworkEngine(
				requestHandler).getRandomumber();

		// The flag makes the main update's success callback stay silent. That callback clears the
		// flag and leaves the progress dialog up, so the fragment requests report the result.
		if (fragmentMap != null) {
			isWlanUpdateWithImageSocialLogin = true;
			updateGuestWlan(guestServiceID, wlaSvcnModel);
			// Fragments are keyed from 0 and sent in order 0..size-1. Each call sends its index
			// plus 1, so the first of 3 fragments goes out as 1 of 3.
			for (int i = 0; i < fragmentMap.size(); i++) {
				updateGuestWlanViaSocialLogin(guestServiceID, wlaSvcnModel, i,
						requestNumber);
			}
		} else {
			updateGuestWlan(guestServiceID, wlaSvcnModel);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.customize_guest_portal_button:
			startActivityForResult(
					new Intent(this, WlanGuestProfile.class).putExtra(
							"guestType", selectionType).putExtra("guestData",
							guestData), 1005);
			break;

		case R.id.drop_down:
			showAdvanceLayout.performClick();
			break;

		case R.id.left_text_view: {
			finish();
			break;
		}
		case R.id.right_text_view: {
			// The progress dialog opens before validation. It is closed again on failure so it
			// does not stay up.
			showProgressDialog(getString(R.string.creating_wlan_progress));
			if (validateFields()) {
				populateRequestObject();
			} else {
				dismissProgressIndicator();
			}
			break;
		}
		case R.id.show_advance_layout:
			// Whether spinnerLayout is visible is the open/closed state of the advanced section.
			// All listed views are shown or hidden together.
			if (spinnerLayout.getVisibility() == View.VISIBLE) {
				showAdvanceTextView.setText("Show Advanced");
				mDropImageView.setRotation(0);
				scrollableLinearLayout.setVisibility(View.GONE);
				scrollableLayout.setVisibility(View.GONE);
				spinnerLayout.setVisibility(View.GONE);
				radioLayout.setVisibility(View.GONE);
				applicationRecognitionLayout.setVisibility(View.GONE);
				findViewById(R.id.sch_port_layout).setVisibility(View.GONE);
			} else {
				showAdvanceTextView.setText("Hide Advanced");
				mDropImageView.setRotation(90);
				scrollableLinearLayout.setVisibility(View.VISIBLE);
				scrollableLayout.setVisibility(View.VISIBLE);
				spinnerLayout.setVisibility(View.VISIBLE);
				radioLayout.setVisibility(View.VISIBLE);
				applicationRecognitionLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.sch_port_layout).setVisibility(View.VISIBLE);
			}
			break;
		case R.id.fb_text_view: {
			sendAnalyticsEvent(
					Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN,
					Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI,
					Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI);
			// An SSID is needed before Facebook registration can start.
			if (Validator.isWLanNameValid(wLanNameEditText.getText().toString()
					.trim())) {
				registerForFB();
			} else {
				showMessageAlert(CreateWlanActivity.this, null,
						getString(R.string.enter_ssid_before_fb_reg),
						getString(R.string.ok_button_label));
			}
			break;
		}
		default:
			break;
		}
	}

	private void registerForFB() {
		showProgressDialog(getString(R.string.please_wait));
		RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(
				new SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {

					@Override
					public void onResponse(RMFUnleashedWLANRegForFBResponse response) {
						// "rc:doing" means registration is still pending. Polling with checkForFB
						// starts with the counter at 1.
						if (response != null && "rc:doing".equalsIgnoreCase(response.getSessionElement())) {
							fbRetryCounter = 1;
							checkForFB();
						} else {
							dismissProgressIndicator();
							String errMsg = null;
							// Pulls the text after "errmsg:" up to the next '&' or the end. For
							// "rc:fail&errmsg:Bad name&x=1" the message is "Bad name".
							if (response.getSessionElement() != null && !response.getSessionElement().isEmpty()
									&& response.getSessionElement().contains(ERR_MSG_TAG)) {
								int startIndex = response.getSessionElement().indexOf(ERR_MSG_TAG);
								if (startIndex > -1) {
									int endIndex = response.getSessionElement().indexOf("&", startIndex);
									if (endIndex == -1) {
										endIndex = response.getSessionElement().length();
									}
									errMsg = response.getSessionElement().substring(startIndex + ERR_MSG_TAG.length(),
											endIndex);
								}
							}

							// With no parsed message, showFbRegError falls back to its default
							// text.
							showFbRegError(errMsg);
						}
					}

				}, new ErrorCallback() {

					@Override
					public void onErrorResponse(RMFError error) {
						dismissProgressIndicator();
						showFbRegError(null);
					}
				}, CreateWlanActivity.this, RequestStatus.REGISTER,
				wLanNameEditText.getText().toString(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

		RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanRegisterForFB(request, this);
	}

	private void showFbRegError(String errorMsg) {
		// Used whenever no server message is available or it is empty.
		String error = "Registration on Facebook failed.";
		if (errorMsg != null && !errorMsg.isEmpty()) {
			error = errorMsg;
		}
		showMessageAlert(CreateWlanActivity.this, null, error, new AlertDialogCallback() {

			@Override
			public void positiveCallback(DialogInterface dialog, int id) {

			}

			@Override
			public void negativeCallback(DialogInterface dialog, int id) {

			}

			@Override
			public void neutralCallback(DialogInterface dialog, int id) {

			}
		}, new String[] { getString(R.string.ok_button_label) });
	}

	/**
	 * Counts CHECK polls. registerForFB resets it to 1 before the first poll.
	 */
	private int fbRetryCounter = 0;

	/**
	 * Polls the registration state. Success needs both "rc:success" and a non-empty redirect URL,
	 * which then opens the registration dialog.
	 */
	private void checkForFB() {
		RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(
				new SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {

					@Override
					public void onResponse(RMFUnleashedWLANRegForFBResponse response) {
						if ("rc:success".equalsIgnoreCase(response.getSessionElement())
								&& response.getRedirectUrl() != null && !response.getRedirectUrl().isEmpty()) {
							dismissProgressIndicator();
							registerForFB = true;
							FBRegistrationDialogFragment.getInstance(response.getRedirectUrl()).show(
									getSupportFragmentManager(), "");
						} else {
							// The counter goes 1→2…→6, so at most 6 CHECK requests are sent in
							// all. Each re-poll waits one second first.
							if (fbRetryCounter <= 5 && "rc:doing".equalsIgnoreCase(response.getSessionElement())) {
								fbRetryCounter++;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Log.d("FB", "Retrying " + fbRetryCounter + "time");
								checkForFB();
							} else {
								dismissProgressIndicator();
								showFbRegError(null);
							}

						}
					}

				}, new ErrorCallback() {

					@Override
					public void onErrorResponse(RMFError error) {
						dismissProgressIndicator();
						showFbRegError(null);
					}
				}, CreateWlanActivity.this, RequestStatus.CHECK,
				wLanNameEditText.getText().toString(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

		RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanRegisterForFB(request, this);
	}

}
