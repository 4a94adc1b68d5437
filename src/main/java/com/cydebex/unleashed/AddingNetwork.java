/*
 * Registers the connected controller as a remote network and then opens its Pubnub dashboard.
 * Launched with apChannelName, networkName and topicArn extras, it saves the network at once.
 * Otherwise it fetches the Pubnub configuration and checks the system name and channel against
 * existing networks, asking for a new name on a name clash. It then creates a topic before saving.
 * Saving goes through UnleashedAWSManager.createNetwork and is followed by a Pubnub configuration
 * request carrying the network name, and either outcome of that request opens the dashboard.
 * Failures show retry dialogs whose OK button returns to DashboardDataActivity.
 */
package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetPubnubConfRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.LoginDialogs;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.HashMap;

public class AddingNetwork extends BaseActivity {

    private Button doneButton;
    /**
     * Exactly one of the two logo layouts is visible at a time; showSmallLogoView and
     * showLargeLogoView switch between them.
     */
    RelativeLayout smallLogoView;
    RelativeLayout largeLogoView;

    final Handler handler = new Handler();
    /**
     * Set either from intent extras or by a successful createTopic, and read by addNetwork;
     * userName is only ever set from extras, so on the workflow path it stays null.
     */
    private String topicArn;
    private String apChannelName;
    private String networkName;
    private String userName;

    /**
     * Taken from the extras only as a pair, and copied into the saved network only when both are
     * non-null.
     */
    private String latitude;
    private String longitude;

    private TextView loading_text_view, network_valid_msg;
    private EditText new_name;

    /**
     * Kept so the callbacks in updateSystemName can pass the network just saved to
     * launchPubnubDashboard.
     */
    private RemoteNetwork selectedRemoteObject;

    /*
     * Activity lifecycle methods
     */

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.adding_network);
        smallLogoView = (RelativeLayout) findViewById(R.id.small_logo_view);
        largeLogoView = (RelativeLayout) findViewById(R.id.large_logo_view);
        loading_text_view = (TextView) findViewById(R.id.loading_text_view);
        initCognitoManager();

        // All three extras are needed for the direct save; if any is missing the full workflow
        // runs, even when the others are present.
        if (getIntent() != null && getIntent().hasExtra("apChannelName") &&
                getIntent().hasExtra("networkName") && getIntent().hasExtra("topicArn")) {
            showLoading();
            apChannelName = getIntent().getStringExtra("apChannelName");
            networkName = getIntent().getStringExtra("networkName");
            topicArn = getIntent().getStringExtra("topicArn");
            // Read without a hasExtra check, so it is null when the extra is absent.
            userName = getIntent().getStringExtra("userName");
            // Coordinates are read only when both extras exist; one of them alone is ignored.
            if (getIntent().hasExtra("latitude") && getIntent().hasExtra("longitude")) {
                latitude = getIntent().getStringExtra("latitude");
                longitude = getIntent().getStringExtra("longitude");
            }
            addNetwork();
        }else {
            if (getIntent() != null && getIntent().hasExtra("latitude") && getIntent().hasExtra("longitude")) {
                latitude = getIntent().getStringExtra("latitude");
                longitude = getIntent().getStringExtra("longitude");
            }
            startAddingNetwork();
        }
    }

    private void initCognitoManager() {
        CognitoSyncAppManager.init(this, AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID, AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    private void showSmallLogoView() {
        smallLogoView.setVisibility(View.VISIBLE);
        largeLogoView.setVisibility(View.GONE);
    }

    private void showLargeLogoView() {
        largeLogoView.setVisibility(View.VISIBLE);
        smallLogoView.setVisibility(View.GONE);
    }

    /////////////////////////////////////////////////// start adding network workflow ///////////////////////////////////////////////////

    /**
     * This method would verify controllerMap configuration for Pubnub and perform necessary operations.
     * 1. If Pubnub is disabled , show alerts and return to the local dashboard.
     * 2. Otherwise checks whether the network already exists and, if not, creates a topic and saves the network.
     */
    private void startAddingNetwork() {
        // Loading is shown before the asynchronous configuration fetch; each failure callback
        // hides it again before its dialog.
        showLoading();
        AddNetworkWorkflowUtil.getInstance(AddingNetwork.this).getPubnubConfiguration(this, resolveHandler, new AddNetworkWorkflowUtil.getSystemInfoCallback() {
            @Override
            public void onSystemSuccess(String channelName, String systemName) {
                // The channel and system name from the configuration feed the duplicate check,
                // which decides between rename, existing network or topic creation.
                checkIfExists(channelName, systemName);
            }

            @Override
            public void onPubnubDisabledByAdmin() {
                hideAddingNetworkView();
                LoginDialogs.getInstance().showAlertMessageDialog(new LoginDialogs.LoginDialogCallback() {
                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                        moveToLocalDashboardInCaseOfError();
                    }
                }, AddingNetwork.this, AddingNetwork.this.getString(R.string.remote_access_blocked));
            }

            @Override
            public void onSystemFailure() {
                hideAddingNetworkView();
                LoginDialogs.getInstance().showRetryAlertMessageDialog(new LoginDialogs.LoginDialogCallback() {
                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                        // OK leaves for the local dashboard, while retry restarts the whole
                        // workflow from the configuration fetch.
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.OK_BUTTON_EVENT) {
                            moveToLocalDashboardInCaseOfError();
                        }
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.RETRY_BUTTON_EVENT) {
                            startAddingNetwork();
                        }
                    }
                }, AddingNetwork.this, AddingNetwork.this.getString(R.string.Pubnub_enable_conf_fail));
            }
        });
    }

    private void showLoading() {
        showSmallLogoView();
        showAddingNetworkView();
    }

    /**
     * The adding-network view is also hidden on destroy, whichever path ended the activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        hideAddingNetworkView();
    }

    private void checkIfExists(final String channelName, final String systemName) {
        // After a rename this shows the new name, because askForNewName calls back into this
        // method with it.
        loading_text_view.setText("You are logged into " + systemName);
        AddNetworkWorkflowUtil.getInstance(this).checkIfNetworkNameExists(systemName, this, resolveHandler, new AddNetworkWorkflowUtil.onNetworkExistCheckcallback() {
            @Override
            public void onResponse(AddNetworkWorkflowUtil.callbackType type, final RemoteNetwork rmtNetwork) {
                switch (type) {
                    // A clashing name keeps the same channel and only asks the user for another
                    // name.
                    case IS_NAME_DUPLICATE:
                        askForNewName(systemName, channelName);
                        break;
                    // The channel is already registered: after the alert, the existing network is
                    // relabelled locally with systemName and opened, but only when it has a topic
                    // name; otherwise nothing further happens in this callback.
                    case IS_CHANNEL_DUPLICATE:
                        hideAddingNetworkView();
                        LoginDialogs.getInstance().showAlertMessageDialog(new LoginDialogs.LoginDialogCallback() {
                            @Override
                            public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                                if (rmtNetwork!=null && rmtNetwork.getTopicName()!=null) {
                                    rmtNetwork.setNetworkName(systemName);
                                    launchPBDashboardIncaseOfNetworkDuplicacy(rmtNetwork);
                                }
                            }
                        }, AddingNetwork.this, AddingNetwork.this.getString(R.string.network_already_exist_msg));
                        break;
                    case IS_UNIQUE:
                        // A unique name and channel go on to topic creation, which in turn saves
                        // the network.
                        createTopic(channelName, systemName);
                        break;
                }
            }

            @Override
            public void onError() {
                hideAddingNetworkView();
                LoginDialogs.getInstance().showRetryAlertMessageDialog(new LoginDialogs.LoginDialogCallback() {
                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.OK_BUTTON_EVENT) {
                            moveToLocalDashboardInCaseOfError();
                        }
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.RETRY_BUTTON_EVENT) {
                            // Retry repeats the check with the same channel and name.
                            checkIfExists(channelName, systemName);
                        }
                    }
                }, AddingNetwork.this, AddingNetwork.this.getString(R.string.Pubnub_enable_conf_fail));
            }
        });
    }

    /**
     * Swaps to the large logo, hides loading, and shows a rename dialog prefilled with the
     * clashing name; its done button is the only way onward.
     */
    private void askForNewName(final String systemName, final String channelName) {
        showLargeLogoView();
        hideAddingNetworkView();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key cannot dismiss the dialog without a name being accepted.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_network_rename_dialog);

        // Kept in fields because the click listener reads the entered name through
        // AddingNetwork.this.
        this.doneButton = (Button) dialog.findViewById(R.id.ok_network_added);
        this.new_name = (EditText) dialog.findViewById(R.id.new_name);
        this.network_valid_msg = (TextView) dialog.findViewById(R.id.network_valid_msg);

        this.new_name.setText(systemName);
        this.network_valid_msg.setText(String.format(getString(R.string.custom_network_rename), systemName));

        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check the name first
                if (AddingNetwork.this.new_name.getText().toString().trim().length() > 2) {
                    hideAddingNetworkView();
                    dialog.dismiss();
                    showLoading();
                    checkIfExists(channelName, AddingNetwork.this.new_name.getText().toString().trim());
                } else {
                    AddingNetwork.this.new_name.setError("Please enter a valid Network name");
                }

            }
        });
        dialog.show();
    }

    private void createTopic(final String channelName, final String systemName) {
        AddNetworkWorkflowUtil.getInstance(this).createNetworkTopic(channelName, new AddNetworkWorkflowUtil.onTopicCreateCallback() {
            @Override
            public void onCreationSuccess(String topicArnLocal) {
                // Channel, system name and topic ARN must all be non-empty; if any is null or
                // empty, nothing further happens in this callback.
                if (channelName != null && channelName.length() > 0 && systemName != null && systemName.length() > 0 && topicArnLocal != null && topicArnLocal.length() > 0) {
                    // Stored in the same fields the direct path fills from extras, so addNetwork
                    // works the same on both paths.
                    AddingNetwork.this.apChannelName = channelName;
                    AddingNetwork.this.networkName = systemName;
                    AddingNetwork.this.topicArn = topicArnLocal;
                    addNetwork();
                }
            }

            @Override
            public void onCreationFailure() {
                hideAddingNetworkView();
                LoginDialogs.getInstance().showRetryAlertMessageDialog(new LoginDialogs.LoginDialogCallback() {
                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.OK_BUTTON_EVENT) {
                            moveToLocalDashboardInCaseOfError();
                        }
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.RETRY_BUTTON_EVENT) {
                            // Loading is shown again before retrying because the failure handler
                            // hid it.
                            showLoading();
                            createTopic(channelName, systemName);
                        }
                    }
                }, AddingNetwork.this, AddingNetwork.this.getString(R.string.Pubnub_enable_conf_fail));
            }
        }, resolveHandler);
    }

    /**
     * Builds the network purely from fields, so apChannelName, networkName and topicArn must
     * already be set by onCreate or createTopic.
     */
    private void addNetwork() {

        RemoteNetwork remoteNetwork = new RemoteNetwork();
        remoteNetwork.setChannelName(apChannelName);
        remoteNetwork.setNetworkName(networkName);
        remoteNetwork.setTopicName(topicArn);
        remoteNetwork.setUserName(userName);


        if (latitude != null && longitude != null) {
            remoteNetwork.setLattitude(latitude);
            remoteNetwork.setLongitude(longitude);
        }
        // Remembered here because the dashboard launch happens later, inside updateSystemName's
        // callbacks.
        selectedRemoteObject = remoteNetwork;

        UnleashedAWSManager.getInstance(resolveHandler).createNetwork(remoteNetwork, new UnleashedAWSManager.RemoteNetworkCallback() {
            @Override
            public void onSuccess(HashMap<String, RemoteNetwork> remoteNetwork) {
                // The launch count is incremented only after a successful save, before the system
                // name update.
                UnleashedAppRater.getInstance().incrementlaunchCount();
                updateSystemName();
            }

            @Override
            public void onFailure(Exception ex) {
                hideAddingNetworkView();
                LoginDialogs.getInstance().showRetryAlertMessageDialog(new LoginDialogs.LoginDialogCallback() {
                    @Override
                    public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.OK_BUTTON_EVENT) {
                            moveToLocalDashboardInCaseOfError();
                        }
                        if (dialogButton == LoginDialogs.DIALOG_EVENT.RETRY_BUTTON_EVENT) {
                            showLoading();
                            addNetwork();
                        }
                    }
                }, AddingNetwork.this, AddingNetwork.this.getString(R.string.add_network_error));
            }
        });
    }

    /**
     * Sends a Pubnub configuration request built from the base URL, true, 1 and networkName. An
     * error response and a non-null success response both hide loading and open the dashboard for
     * selectedRemoteObject.
     */
    private void updateSystemName() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError rmfError) {
                //Failure in updating system name. Proceed to dashboard
                hideAddingNetworkView();
                launchPubnubDashboard(selectedRemoteObject);
            }

        };

        RMFAPIBaseResponse.SuccessCallback<Boolean> success = new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                //If successful, proceed to dashboard
                if(response!=null) {
                    hideAddingNetworkView();
                    launchPubnubDashboard(selectedRemoteObject);
                }
            }
        };
        RMFUnleashedSetPubnubConfRequest request = new RMFUnleashedSetPubnubConfRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), true, 1, networkName);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedSetPubnubConfiguration(request, this);

    }

    /**
     * Clears the stored AP master version to an empty string and the social-login flag, then opens
     * DashboardDataActivity and finishes, so back does not return to this screen.
     */
    private void moveToLocalDashboardInCaseOfError() {
        UnleashedPreferenceManager.getInstance().setUnleashedAPMasterVersion("");
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
        Intent intent = new Intent(this, DashboardDataActivity.class);
        startActivity(intent);
        finish();
    }
}
