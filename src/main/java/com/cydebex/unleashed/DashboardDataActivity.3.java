package com.cydebex.unleashed;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersionList;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFindUpdatesRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetLatestUnleashedVersionAvailableRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.sns.SNSHelper;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.roleManagment.WlanRoleManagement;
import com.cydebex.unleashed.utils.AppVersion;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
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

public class DashboardDataActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

	HashMap<String, String> aliasName;

	boolean aliasNameProgress = false;
	boolean blockedProgress = false;
	boolean onlineClientProgress = false;
	boolean apMasterProgress = false;
	boolean autoReloadData = false;

	private ClientListAdapter clientListAdapter;


	private RemoteNetwork remoteNetwork;
	private boolean isLogRequestExecuted;
	private ImageView setting;
	public ImageView imageViewPlus;
	private ImageView clear_icon;
	private List<FilteredListModel> filterList;
	private FilterListAdapter filterListAdapter;
	private EditText filter_edit_text;
	private RelativeLayout layouttodisablelist;
	private TextView filterTextview;              /*All online clients / filtering clients with text*/
	private TextView filterTextviewWlanName;      /*Shows the quoted search text under the filter title*/
	private TextView notification_count;
	private RelativeLayout loading_view;
	private LinearLayout filterlistLayout;
	private boolean txttosearchclient; /*Flag to determine if we are filtering by text*/

	boolean isBlocked = false;
	boolean isNetworkNotAccess = false;


	private SwipyRefreshLayout mWlanSwipeRefreshWidget;
	private SwipyRefreshLayout mAPSwipeRefreshWidget;
	private SwipyRefreshLayout mClientSwipeRefreshWidget;
	private SwipyRefreshLayout mSwitchSwipyRefreshWidget;
    private Handler delayedCallback = new Handler();
    private Handler callWaitHandler = new Handler();
    private Handler onRefreshTimer = new Handler();



	/*
	* Re-enables the add button and applies the role based view state
	* */
	public void readOnlySetting() {

		if (imageViewPlus != null) {
			imageViewPlus.setFocusable(true);
			imageViewPlus.setEnabled(true);
			imageViewPlus.setClickable(true);
			imageViewPlus.setAlpha(1.0f);

			View v = imageViewPlus.getRootView();
			if (v != null) {
				WlanRoleManagement.getInstance().updateRoleView(v, this);
			}
		}
	}

	/*Hides the list view and the clear icon and changes the type of filtering*/
	public void searchTextcase2() {
		clear_icon.setVisibility(View.INVISIBLE);
		layouttodisablelist.setVisibility(View.GONE);
		filterTextview.setText(getResources().getString(R.string.all_online_clients));
		filterTextview.setVisibility(View.VISIBLE);
		filterTextviewWlanName.setVisibility(View.GONE);
		txttosearchclient = false;
		if (filterList != null && filterList.size() > 0) {
			for (int i = 0; i < filterList.size(); i++) {
				filterList.get(i).setSelected(false);
			}
			filterList.get(0).setSelected(true);
		}
		filterListAdapter.notifyDataSetChanged();
		filterlistLayout.setEnabled(true);
	}

/*
* Changes the type view for searching by text
*/

	public void searchtext() {
		clear_icon.setVisibility(View.VISIBLE);
		txttosearchclient = true;
		layouttodisablelist.setVisibility(View.VISIBLE);
		filterTextview.setText("Filtering clients with text");
		filterTextview.setVisibility(View.VISIBLE);
		filterTextviewWlanName.setVisibility(View.VISIBLE);
		filterTextviewWlanName.setText("\"" + filter_edit_text.getText().toString() + "\"");
		if (filterList != null && filterList.size() > 0) {
			for (int i = 0; i < filterList.size(); i++) {
				filterList.get(i).setSelected(false);
			}
			filterList.get(0).setSelected(false);
		}
		filterListAdapter.notifyDataSetChanged();

		filterlistLayout.setEnabled(false);
	}

	public void subScribeToAnnouncementTopic(final String anouncementTopic) {

		Thread backThread = new Thread() {
			public void run() {

				SNSHelper.getInstance(DashboardDataActivity.this).subscribeToTopic(anouncementTopic);
			}
		};
		backThread.start();

	}

	/*
	* Log Request success Handler
	* */

	@Override
	public void logRequestHandler(String response) {
		if (!isLogRequestExecuted) {
			isBlocked = false;
			isNetworkNotAccess = false;

			UnleashedPreferenceManager.getInstance().setUserType("readWrite");
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Do not resolve external entities where the parser supports it
				try {
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception ignored) {
				}
				SAXParser saxParser = factory.newSAXParser();
                DefaultHandler xmlhandler = new DefaultHandler() {

					@Override
					public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
						if (qName != null && qName.equalsIgnoreCase("xmsg")) {
							if (atts.getValue("authrc").equalsIgnoreCase("success")) {
								isBlocked = false;
							} else {
								isBlocked = true;
								logRequestFailure("You are blocked on this Network. Please ask an Administrator to unblock you.");
							}
						}
						if (qName != null && qName.equalsIgnoreCase("ext-local-auth")) {

							if (!TextUtils.isEmpty(atts.getValue("authrc")) && atts.getValue("authrc").equalsIgnoreCase("success")) {
								isNetworkNotAccess = false;
							} else {
								isNetworkNotAccess = true;

								logRequestFailure("You do not have the access to this network. Please contact the administrator. ");
							}
							if (!TextUtils.isEmpty(atts.getValue("privilege"))) {
								Log.e("Privillege Type", " ------->" + atts.getValue("privilege"));
								if (atts.getValue("privilege").equalsIgnoreCase("ro")) {
									UnleashedPreferenceManager.getInstance().setUserType("readOnly");
									if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")) {
										Toast.makeText(DashboardDataActivity.this, "Logged in as Read Only user", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}

					@Override
					public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
					}

					@Override
					public void characters(char[] ch, int start, int length) throws SAXException {
					}
				};

				XMLReader xr = saxParser.getXMLReader();
				xr.setContentHandler(xmlhandler);


				InputSource inputSource = new InputSource();
				inputSource.setEncoding("UTF-8");
				inputSource.setCharacterStream(new StringReader(response));
				saxParser.parse(inputSource, xmlhandler);

			} catch (ParserConfigurationException | SAXException e1) {
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			readOnlySetting();
			enableSettingIcon();


			if (!isBlocked && !isNetworkNotAccess) {
				isUnleashedResolvable();
				delayedCallback.postDelayed(new Runnable() {
					@Override
					public void run() {
						executeSecondaryCalls();
					}
				}, 2000);
			}
		}
	}

	private void executeSecondaryCalls() {
        if (!UnleashedPreferenceManager.getInstance().getPreviousApChannelName().equalsIgnoreCase(PubNubConfig.getInstance().getAPChannel())
                && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

            exexuteUpdatesCommands();
        } else if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !UnleashedPreferenceManager.getInstance().isFindUpdatesExecuted() && !Utils.isVersionGreaterThenEgualTo200_6(
                UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            findUpdatesRequest();

            delayedCallback.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isVersionGreaterThenEgualTo200_6(
                            UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                        getAPVersion();
                    }
                }
            }, 3000);
            UnleashedPreferenceManager.getInstance().setFindUpdatesExecuted(true);
        }
    }

	private void exexuteUpdatesCommands() {
        if (!Utils.isVersionGreaterThenEgualTo200_6(
                UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            delayedCallback.postDelayed(new Runnable() {
			@Override
			public void run() {
                    if (!DashboardDataActivity.this.isDestroyed() && !DashboardDataActivity.this.isFinishing())
                    {
                        findUpdatesRequest();
                    }
			}
		}, 240000);

            delayedCallback.postDelayed(new Runnable() {
			@Override
			public void run() {
                    if (!DashboardDataActivity.this.isDestroyed() && !DashboardDataActivity.this.isFinishing())
                    {
                        getAPVersion();
                    }
			}
		}, 300000);
		}
	}


	private void executeLoginLogoutCommands() {
		if (!UnleashedPreferenceManager.getInstance().getPreviousApChannelName().equalsIgnoreCase("")) {

			RemoteNetwork remoteNetwork = new RemoteNetwork();
			remoteNetwork.setChannelName(UnleashedPreferenceManager.getInstance().getPreviousApChannelName());
			logRequest(false, remoteNetwork);
		}

		UnleashedPreferenceManager.getInstance().SetPreviousApChannelName(PubNubConfig.getInstance().getAPChannel());
		String networkUserName = "";
		if (UnleashedPreferenceManager.getInstance().getCurrentRemoteObject() != null) {
			networkUserName = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getUserName();
		}
		if (!TextUtils.isEmpty(networkUserName)) {
			if (!isLogRequestExecuted) {
				disableSettingIcon();
			}
		}
		logRequest(true, networkUserName);
	}

	public void hideView() {
		if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			showMessageAlert(DashboardDataActivity.this, null, getString(R.string.unable_reach_remote_dsahboard), getString(R.string.ok_button_label));
		}
		onUnleashedUnResolvable();
		loading_view.setVisibility(View.GONE);
	}

	@Override
	public void disableSettingIcon() {
		setting.setEnabled(false);
		setting.setClickable(false);
		setting.setAlpha(0.3f);
	}

	@Override
	public void enableSettingIcon() {
		setting.setEnabled(true);
		setting.setClickable(true);
		setting.setAlpha(1.0f);
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayedCallback.removeCallbacksAndMessages(null);
        onRefreshTimer.removeCallbacksAndMessages(null);
        callWaitHandler.removeCallbacksAndMessages(null);
    }

    private void updateBadgeCount() {

		if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			if (notification_count != null) {
				RemoteNetwork currentRemoteNetwork = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject();
				int count = 0;
				if (currentRemoteNetwork != null && currentRemoteNetwork.getChannelName() != null) {
					count = UnleashedPreferenceManager.getInstance().getBadgeCount(currentRemoteNetwork.getChannelName());
				}
				if (count > 0) {
					notification_count.setText(String.valueOf(count));
					notification_count.setVisibility(View.VISIBLE);
				} else {
					notification_count.setText(String.valueOf(0));
					notification_count.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void sendFilterEvent() {
		if (filterList != null && filterList.size() > 0) {
			for (int i = 0; i < filterList.size(); i++) {
				if (filterList.get(i).isSelected()) {
					String status = filterList.get(i).getApname();
					if (status != null && status.equals("Online")) {
						// no event for the online filter
					} else if (status != null && status.equals("Blocked")) {
						sendAnalyticsEvent("Dashboard", "Client Filter applied for Blocked Clients", "Client Filter applied for Blocked Clients");
					} else if (status != null && status.equals("2.4 GHz")) {
						// no event for the band filters
					} else if (status != null && status.equals("5 GHz")) {

					} else if (status != null && status.equals("Favorite")) {
						sendAnalyticsEvent("Client Favorite", Constants.Analytics.Action.VIEWED_FAVORITE_CLIENTS, Constants.Analytics.Action.VIEWED_FAVORITE_CLIENTS);
					} else {
						sendAnalyticsEvent("Dashboard", "Client Filter applied for WLAN", "Client Filter applied for WLAN");
					}
				}
			}

		}
	}


	private void loadDashboardWithRefeshOn() {
		if(!UnleashedPreferenceManager.getInstance().getFirstTimeLoad()) {

			if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
				mWlanSwipeRefreshWidget.setRefreshing(true);
			} else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.AP.getValue()) {
				mAPSwipeRefreshWidget.setRefreshing(true);
			} else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {
				mClientSwipeRefreshWidget.setRefreshing(true);
			}
			else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == UnleashedPreferenceManager.CarosoleSelection.SWITCH.getValue()) {
				mSwitchSwipyRefreshWidget.setRefreshing(true);
			}
		}else{
			mWlanSwipeRefreshWidget.setRefreshing(true);
			mAPSwipeRefreshWidget.setRefreshing(true);
			mClientSwipeRefreshWidget.setRefreshing(true);
			mSwitchSwipyRefreshWidget.setRefreshing(true);

		}
		if (!autoReloadData) {
			getSwitchAPICall();
			getUpdatedFavList();
			if(!UnleashedPreferenceManager.getInstance().getPortingFav2007()) {
				getFavListFromCognitoAndPortOnAPFor200_7();
			}

			if(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
				UnleashedPreferenceManager.getInstance().saveFavouriteList(new ArrayList<>());
			}


			notifyDashboardStart();
			if(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
			{
				getFavouriteOnlineOfflineClientData();
			}else {
				notifyOnlineClientsStart();
				notifyBlocledClientsStart();
			}
			if (!Utils.isVersionGreaterThenEgualTo200_6(
					UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
				notifiyAPMasterStart();
			} else {
				getSystemInformationRequest();
				apMasterProgress = false;
			}
			if(!UnleashedPreferenceManager.getInstance().isViaSocialLogin())
            {
                createInterNetConnDownRequest();
            }
			getUpdatedAliasNameList();
		}

	}

	private void getUpdatedAliasNameList() {
		aliasNameProgress = true;
		if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
			UnleashedAWSManager.getInstance(resolveHandler).getAliasClients(new CognitoDAOManager.AliasClientCallback() {
				@Override
				public void onSuccess(HashMap<String, String> aliasNameMap) {
					aliasNameProgress = false;
					aliasName = aliasNameMap;
					clientListAdapter.setAliasList(aliasName);
					sortClientListWithAliasName();
				}

				@Override
				public void onFailure(Exception dataException) {
				}
			});
		}
	}

	private void sortClientListWithAliasName() {
		if(!onlineClientProgress && !blockedProgress && !aliasNameProgress){
			clientListAdapter.sortingWithAliasName();
		}
	}

	private void loadDashboardWithoutRefreshOn() {
		getUpdatedFavList();
		if(!UnleashedPreferenceManager.getInstance().getPortingFav2007()) {
			getFavListFromCognitoAndPortOnAPFor200_7();
		}
		getSwitchAPICall();
		notifyDashboardStart();
		if(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
		{
			getFavouriteOnlineOfflineClientData();
		}else {
			notifyOnlineClientsStart();
			notifyBlocledClientsStart();
		}

		if (!Utils.isVersionGreaterThenEgualTo200_6(
				UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
			notifiyAPMasterStart();
		} else {
			apMasterProgress = false;
			getSystemInformationRequest();
		}
		if(!UnleashedPreferenceManager.getInstance().isViaSocialLogin())
        {
            createInterNetConnDownRequest();
        }

	}

	private void findUpdatesRequest() {
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError response) {
				UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
			}
		};

		RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {

				UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
			}
		};
		RMFUnleashedFindUpdatesRequest request = new RMFUnleashedFindUpdatesRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedFindUpdates(request, this);
	}

	private void getAPVersion() {

		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError response) {
			}
		};

		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList>() {

			@Override
			public void onResponse(RMFUnleashedUpdateVersionList response) {

				if (response.getFirmwareAvailability() == RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.PRESENT) {
					AppVersion.getInstance(DashboardDataActivity.this).checkAppUpgradeVersion(response.getUpdateVersions());

				}

			}
		};

		RMFUnleashedGetLatestUnleashedVersionAvailableRequest request = new RMFUnleashedGetLatestUnleashedVersionAvailableRequest(this, error, success,
				UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedGetLatestUnleashedVersionAvailableRequest(request, this);

	}

}
