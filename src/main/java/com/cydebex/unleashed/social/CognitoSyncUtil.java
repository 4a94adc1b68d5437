/*
 * Links a social-login token to the Cognito credentials provider, then sends the user on to the
 * next screen and uploads a settings record. Each of the three public sync methods stores the
 * context and picks the Google ID token or, for other providers, the access token. It registers
 * that token through addLogins. In the completion callback it resolves the identity, saves the
 * login email, clears the badge, starts the device-channel thread and calls
 * updateDefaultConfigRecord. That method picks the next screen from two flags, then builds and
 * sends a GeneralConfig and SocialId for the stored login type.
 */
package com.cydebex.unleashed.social;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.model.cognito.DeviceToken;
import com.cydebex.rmf.model.cognito.GeneralConfig;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.cognito.SocialId;
import com.cydebex.rmf.network.PubnubCallbackHandler;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.unleashed.AnnouncmentListActivity;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.Dashboard;
import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.Login;
import com.cydebex.unleashed.NotificationListActivity;
import com.cydebex.unleashed.SelectRemoteNetworkActivity;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.model.NotificationModel;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CognitoSyncUtil {
	private static CognitoSyncUtil manager;
	/**
	 * Set at the start of every sync call; the device-channel thread and the launch methods read
	 * whatever value is current when they run.
	 */
	private Context context;
	/**
	 * Used to post failure callbacks and activity launches, and passed on to the DAO, AWS and
	 * PubNub singletons.
	 */
	private Handler resolveHandler;
	/**
	 * Set only by syncWithCongnitoAndMovetoAlarm; launchAlarmList sends it as the fromNotification
	 * extra.
	 */
	private NotificationModel modelNotification;
	/**
	 * Written in launchSelectRemoteNetwork from the context's type and sent as the NONETWORKCHECK
	 * extra; when the context is neither Login nor Dashboard it keeps its previous value, false at
	 * first.
	 */
	private boolean networkcheckpopupparameter;
	/**
	 * onFailure is always posted to the handler, while onSuccess is called directly from
	 * updateDefaultConfigRecord or launchRemoteNetworkScreen.
	 */
	public interface cognitoSyncCallback {

		void onSuccess();

		void onFailure();
	}
	
	private CognitoSyncUtil(Handler mainHandler) {
		resolveHandler = mainHandler;
	}

	/**
	 * Lazily created and not synchronized; the handler passed on any later call is ignored, so the
	 * first caller's handler is used for the life of the process.
	 */
	public static CognitoSyncUtil getInstance(Handler mainHandler) {
		if (manager == null) {
			manager = new CognitoSyncUtil(mainHandler);
		}
		return manager;
	}

	
	/** This method synchronizes the data across devices **/
	public void syncWithCongnito(final String provider,
			final ProfileInfo profile, final cognitoSyncCallback syncCallback,
			Context cntx,final boolean throughManage) {
		this.context = cntx;
		// Google sign-in is identified by its ID token; every other provider passes the access
		// token.
		String authToken = profile.getAccessToken();
		if (provider.equals("accounts.google.com"))
			authToken = profile.getIdToken();

		final String email = profile.getEmail();
		CognitoSyncAppManager.addLogins(provider, authToken, new CognitoSyncAppManager.addLoginCallback() {

			@Override
			public void addLoginComplete() {

				// The first getIdentityId failure is swallowed and the call is retried once in the
				// second try block, so only a second failure reaches the catch and posts
				// onFailure.
				boolean identityFailed = false;
				try {
					CognitoSyncAppManager.getCredentialsProvider()
							.getIdentityId();
					Log.e("COGNITO IDENTITY= ",
							CognitoSyncAppManager.getCredentialsProvider()
									.getIdentityId());
				} catch (Exception ex) {
					identityFailed = true;
				}
				try {
					if (identityFailed) {
						CognitoSyncAppManager.getCredentialsProvider()
								.getIdentityId();
					}

					// The email is saved before handleDeviceName runs, so a newly created device
					// channel name can include it.
					if (profile != null && email != null)
						UnleashedPreferenceManager.getInstance()
								.setSocialLoginEmail(profile.getEmail());

					Utils.removeBadgeCount();
					handleDeviceName();
					
					// The analytics user id is set only when a non-empty last login email is
					// stored.
					if(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail() != null && UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail().length() > 0) {
				    	RMFUnleashedAnalytics.getInstance().setTestFairyUserId(UnleashedPreferenceManager.getInstance().getLastSocialLoginEmail());
				    }

					// Dashboard flag on, alarm-list flag off: the next screen is chosen from the
					// user's remote networks.
					updateDefaultConfigRecord(profile, syncCallback, true, false, throughManage);

				} catch (Exception ex) {
					resolveHandler.post(new Runnable() {
						
						@Override
						public void run() {
							syncCallback.onFailure();
						}
					});
					
				}
			}
		});
	}

	public void syncWithCongnitoAndMovetoAlarm(final String provider,
			final ProfileInfo profile, final cognitoSyncCallback syncCallback,
			Context cntx, NotificationModel model) {
		this.context = cntx;
		this.modelNotification = model;
		String authToken = profile.getAccessToken();
		if (provider.equals("accounts.google.com"))
			authToken = profile.getIdToken();

		final String email = profile.getEmail();

		CognitoSyncAppManager.addLogins(provider, authToken, new CognitoSyncAppManager.addLoginCallback() {
			@Override
			public void addLoginComplete() {
				try {
					CognitoSyncAppManager.getCredentialsProvider()
							.getIdentityId();

					if (profile != null && email != null)
						UnleashedPreferenceManager.getInstance()
						.setSocialLoginEmail(profile.getEmail());
					
					Utils.removeBadgeCount();
					handleDeviceName();

					// Alarm-list flag on: launchAlarmList runs, and it takes priority over the
					// dashboard flag.
					updateDefaultConfigRecord(profile, syncCallback, false,
							true, false);

				} catch (Exception ex) {
					resolveHandler.post(new Runnable() {
						
						@Override
						public void run() {
						syncCallback.onFailure();	
						}
					});
					
				}
			}
		});
	}

	/** This method synchronizes the data across devices **/
	public void syncWithCongnitoAndReturn(final String provider,
			final ProfileInfo profile, final cognitoSyncCallback syncCallback,
			Context cntx) {
		this.context = cntx;
		String authToken = profile.getAccessToken();
		if (provider.equals("accounts.google.com"))
			authToken = profile.getIdToken();

		final String email = profile.getEmail();
		CognitoSyncAppManager.addLogins(provider, authToken, new CognitoSyncAppManager.addLoginCallback() {

			@Override
			public void addLoginComplete() {
				try {
					CognitoSyncAppManager.getCredentialsProvider()
							.getIdentityId();

					if (profile != null && email != null)
						UnleashedPreferenceManager.getInstance()
							.setSocialLoginEmail(profile.getEmail());
					
					Utils.removeBadgeCount();
					// Unlike the other entry points, this one also resets the stored app-icon
					// badge count to 0.
					UnleashedPreferenceManager.getInstance().setBadgeCountForAppIcon(0);
					handleDeviceName(); 

					// Both flags off: no screen is launched and syncCallback.onSuccess is called
					// directly.
					updateDefaultConfigRecord(profile, syncCallback, false,
							false, false);

				} catch (Exception ex) {
					resolveHandler.post(new Runnable() {
						
						@Override
						public void run() {
						syncCallback.onFailure();	
						}
					});
					
				}
			}
		});
	}

	/** This method creates the device channel name and subscribes to it **/
	private void handleDeviceName() {

		// Runs on a new thread, so the sync callback continues before the channel exists; any
		// failure here is only printed.
		Thread th = new Thread() {
			public void run() {
				try {
					String thingName = UnleashedPreferenceManager.getInstance()
							.getDeviceChannelName();
					Long tsLong = System.currentTimeMillis();
					String ts = tsLong.toString();
					String androidId = Settings.Secure.getString(
							context.getContentResolver(),
							Settings.Secure.ANDROID_ID);

					if (thingName == null
							|| thingName.length() == 0) {
						String name = UnleashedPreferenceManager.getInstance()
								.getSocialLoginEmail();
						if (name != null && name.length() > 0)
							thingName = name + ts + androidId;
						else
							thingName = ts + androidId;

						UnleashedPreferenceManager.getInstance()
								.setDeviceChannelName(thingName);
					}
					if (thingName != null) {

						// PubNub channels are set up with the device id before the device channel
						// is subscribed and recorded in PubNubConfig.
						PubnubCallbackHandler.getInstance(resolveHandler)
								.initiatePubnubChannels(
										context,
										UnleashedPreferenceManager
												.getInstance().getDeviceID());

						PubnubCallbackHandler.getInstance(resolveHandler)
								.subscribeToChannel(thingName);
						PubNubConfig.getInstance().setDeviceChannel(thingName);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		};

		th.start();
	}
	
	// update the default configuration record
	private void updateDefaultConfigRecord(ProfileInfo info,
                                           final cognitoSyncCallback syncCallback, boolean showdashboard, boolean startAlarmList, boolean throughManage) {
		// Navigation is started before the config is built and sent, so the upload finishes after
		// the next screen is requested, and its result is only logged.
		if (startAlarmList) {
			launchAlarmList();
		} else if (showdashboard) {
			launchRemoteNetworkScreen(syncCallback,throughManage);
		} else
			syncCallback.onSuccess();
		
		final GeneralConfig config = new GeneralConfig();
		SocialId socialID = new SocialId();

		// Google sends access, ID and refresh tokens with the expiry from getExpires.
		if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == BaseActivity.SocialLoginType.GOOGLE_PLUS
				.ordinal()) {
			config.setAccesstoken(info.getAccessToken());
			config.setOpenidauthtoken(info.getIdToken());
			config.setRefreshtoken(info.getRefreshToken());
			config.setExpiryTime(Long.toString(info.getExpires()));
			config.setRegion(AWSConfiguration.AMAZON_COGNITO_REGION.getName());

			socialID.setName("");
			socialID.setId(info.getId());
			socialID.setEmail(info.getEmail());
			socialID.setAuthprovider("google");
		} else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == BaseActivity.SocialLoginType.LINKED_IN
				.ordinal()
				|| UnleashedPreferenceManager.getInstance()
						.getSocialLoginType() == BaseActivity.SocialLoginType.FACEBOOK
						.ordinal()) {
			// LinkedIn and Facebook share this branch: the user id is sent as the openid token,
			// the expiry comes from getExpire, and both are labelled "facebook".
			config.setAccesstoken(info.getAccessToken());
			config.setOpenidauthtoken(info.getId());
			config.setExpiryTime(Long.toString(info.getExpire()));
			config.setRegion(AWSConfiguration.AMAZON_COGNITO_REGION.getName());

			socialID.setName("");
			socialID.setId(info.getId());
			socialID.setEmail(info.getEmail());
			socialID.setAuthprovider("facebook");
			
		} else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == BaseActivity.SocialLoginType.TWITTER
				.ordinal()) {
			// Twitter sends only the access token and region, with no email or expiry.
			config.setAccesstoken(info.getAccessToken());
			config.setRegion(AWSConfiguration.AMAZON_COGNITO_REGION.getName());

			socialID.setName("");
			socialID.setId(info.getId());
			socialID.setAuthprovider("twitter");
		} else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == BaseActivity.SocialLoginType.CUSTOM
				.ordinal()) {
			// Custom sends the same fields as Google but takes the expiry from getExpire.
			config.setAccesstoken(info.getAccessToken());
			config.setOpenidauthtoken(info.getIdToken());
			config.setRefreshtoken(info.getRefreshToken());
			config.setExpiryTime(Long.toString(info.getExpire()));
			config.setRegion(AWSConfiguration.AMAZON_COGNITO_REGION.getName());

			socialID.setName("");
			socialID.setId(info.getId());
			socialID.setEmail(info.getEmail());
			socialID.setAuthprovider("custom");
			
		}

		// When no login type matches, an empty config and SocialId are still sent.
		CognitoDAOManager.getInstance(resolveHandler).udpdateGeneralConfig(
				socialID, config,
				new CognitoDAOManager.CognitoGeneralConfigInterface() {

					@Override
					public void onSuccess(GeneralConfig config) {

						System.out.println("GeneralConfig onTwitterSuccess ");

					}

					@Override
					public void onFailure(Exception dataException) {

						dataException.printStackTrace();

					}
				});
	}

    /**
     * syncCallback.onSuccess is called as soon as the network request is started, before any
     * network is known or any screen is opened.
     */
    private void launchRemoteNetworkScreen(final cognitoSyncCallback syncCallback, final boolean throughManage) {

		CognitoDAOManager.getInstance(resolveHandler)
				.getDeviceTokenAndRemoteNetworks(
						new CognitoDAOManager.remoteNetworksandDeviceToken() {

							@Override
							public void onSuccess(
                                    final HashMap<String, RemoteNetwork> network,
                                    List<DeviceToken> deviceToken) {

								// Exactly one network goes straight to its dashboard; zero
								// networks, more than one, a null map or a failed request go to
								// the selection screen.
								if (network != null && network.size() > 1) {
									launchSelectRemoteNetwork(throughManage);
								} else if (network != null && network.size() == 1
										) {
									UnleashedAWSManager.getInstance(resolveHandler).syncDeviceToken(
											UnleashedPreferenceManager
													.getInstance().getFCMToken());
									// Zero delay only moves the launch onto the handler's thread.
									resolveHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											List<String> networkNames = new ArrayList<>(
                                                    network.keySet());
											// The map key becomes the RemoteNetwork's name before
											// it is saved and opened, e.g. a map with one key
											// "Home" yields a network named "Home".
											RemoteNetwork remoteNetwork = network
													.get(networkNames
															       .get(0));
											remoteNetwork
													.setNetworkName(networkNames
															.get(0));
											launchPubnubDashboard(remoteNetwork,throughManage);
											UnleashedPreferenceManager
													.getInstance()
													.saveCurrentRemoteObject(
															remoteNetwork);
										}
									}, 0);
								} else {
									launchSelectRemoteNetwork(throughManage);
								}
							}

							@Override
							public void onFailure(Exception dataException) {
								launchSelectRemoteNetwork(throughManage);
							}
						});
		syncCallback.onSuccess();
	}

	/**
	 * Marks the login as social and saves the network to both preferences and PubNubConfig before
	 * the dashboard starts.
	 */
	protected void launchPubnubDashboard(RemoteNetwork remoteNetwork, boolean throughManage) {
		UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(
				remoteNetwork);
		UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
		PubNubConfig.getInstance().saveRemoteObject(remoteNetwork);
		Intent intent = new Intent(context,
				DashboardDataActivity.class);
				intent.putExtra("throughManage",throughManage);
				// CLEAR_TASK only takes effect together with NEW_TASK, so the dashboard becomes
				// the root of a fresh task and earlier screens are removed.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void launchSelectRemoteNetwork(final boolean throughManage) {

		
		// The flag is true when started from Login and false from Dashboard.
		if(context instanceof Login){
			 networkcheckpopupparameter=true;
			
			Log.w("print", "login screen ");
		}
		
		if(context instanceof Dashboard){
			 networkcheckpopupparameter=false;
			
			Log.w("print", "dashboard");
			
		}
		// The FCM token is synced before the selection screen is posted.
		UnleashedAWSManager.getInstance(resolveHandler).syncDeviceToken(
				UnleashedPreferenceManager.getInstance().getFCMToken());
		
		resolveHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(context,
						SelectRemoteNetworkActivity.class);
				
		        intent.putExtra("NONETWORKCHECK",networkcheckpopupparameter);
		        intent.putExtra("throughManage",throughManage);
				UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
				context.startActivity(intent);
			}
		}, 0);
	}

	private void launchAlarmList() {

		// The Login screen is finished first, so it is not left under the list.
		if (context instanceof Login) {
			((Login) context).finish();
		}
		Log.e("TAG", "getContext() returns an Activity!");
		// A non-empty stored announcement type opens the announcement list; otherwise the
		// notification list opens.
		if(UnleashedPreferenceManager.getInstance().getAnnoucementType()!=null && 
				UnleashedPreferenceManager.getInstance().getAnnoucementType().length()>0){
			
			Intent newIntent = new Intent(context, AnnouncmentListActivity.class);
			newIntent.putExtra("fromNotification", modelNotification);
			UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
			context.startActivity(newIntent);
			}else{
			Intent newIntent = new Intent(context, NotificationListActivity.class);
			newIntent.putExtra("fromNotification", modelNotification);
			UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
			context.startActivity(newIntent);
			}
	}
}
