/*
 * Builds and shows the login-flow dialogs from one shared instance. A caller gets it from
 * getInstance, picks a layout through one of the fixed show methods or through showDialog with a
 * LayoutResolver, and gets the user's choice back as a DIALOG_EVENT through a LoginDialogCallback.
 * Each show call overwrites the shared dialog and context fields, and dismissDialog acts only on
 * that latest dialog while its Activity is still alive. Every path makes the dialog untitled,
 * transparent-backed and not cancelable, so the back key does not close it. Some handlers also
 * write flags to UnleashedPreferenceManager or RemoteManagementConfig.
 */
package com.cydebex.unleashed.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.R;

public class LoginDialogs {

    /**
     * The dialog built by the most recent show call. dismissDialog sets it to null after closing
     * it, so a second dismiss finds nothing to close.
     */
    private Dialog dialog;

    /**
     * The context from the latest show call. dismissDialog casts it to Activity to check that the
     * screen is still alive before it dismisses anything.
     */
    private Context context;
    /**
     * Created lazily by getInstance and shared by all callers. When one screen shows a dialog and
     * then another does, the second call overwrites the dialog and context fields of the first.
     */
    private static LoginDialogs loginDialog;

    private LoginDialogs() {
    }

    /**
     * Shows the move-to-dashboard prompt with mesg as its text. When activityContext is null, finishing
     * or destroyed, nothing is shown and the callback never fires. activityContext must be an Activity
     * because of the cast, and callback must be non-null because the click handlers call it
     * without a check.
     */
    public void showmovedashboard(final LoginDialogCallback callback,
            Context activityContext, String mesg) {

        if (activityContext != null
                && (activityContext == null || !((Activity) activityContext).isFinishing())
                && !((Activity) activityContext).isDestroyed()) {
            // Stored before the buttons are wired, because their handlers call dismissDialog,
            // which checks this same Activity.
            this.context = activityContext;
            dialog = new Dialog(activityContext);
            // requestWindowFeature has to run before setContentView, so the title is removed
            // before any layout is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background means only the layout's own background shows around
            // the content.
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            // The layout has to be set before findViewById can return its text view and buttons.
            dialog.setContentView(R.layout.custom_move_dashboard);
            ((TextView) dialog.findViewById(R.id.text_dashboard_move))
                    .setText(mesg);
            dialog.findViewById(R.id.yes_option).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs. If the callback opens
                    // another dialog through this shared instance, a dismiss that came afterwards
                    // would close that new dialog instead, since dismissDialog acts on whatever
                    // the dialog field holds.
                    dismissDialog();
                    callback.loginButtonCallback(DIALOG_EVENT.YES_OPTION_EVENT);
                }
            });
            // Same order for the No button: dismiss first, then report NO_OPTION_EVENT.
            dialog.findViewById(R.id.no_option).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    callback.loginButtonCallback(DIALOG_EVENT.NO_OPTION_EVENT);
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a one-button message. It has the same preconditions as showmovedashboard: activityContext
     * must be a live Activity and callback must be non-null.
     */
    public void showAlertMessageDialog(final LoginDialogCallback callback,
            Context activityContext, String mesg) {
        // Same liveness guard as showmovedashboard. A null Activity skips everything, and a
        // non-Activity context throws at the cast.
        if (activityContext != null
                && (activityContext == null || !((Activity) activityContext).isFinishing())
                && !((Activity) activityContext).isDestroyed()) {
            this.context = activityContext;
            dialog = new Dialog(activityContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_message_alert);
            ((TextView) dialog.findViewById(R.id.alert_message)).setText(mesg);
            // OK is the only button, so this handler is the only way the dialog closes on its own.
            dialog.findViewById(R.id.ok_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                }
            });

            dialog.show();
        }
    }

    /**
     * Shows a message with OK and Retry buttons. Unlike the two methods above, callback may be
     * null here; clicks then only dismiss. The Activity guard is the same.
     */
    public void showRetryAlertMessageDialog(final LoginDialogCallback callback,
            Context activityContext, String mesg) {

        // The dialog is built only when activityContext is non-null and its Activity is neither
        // finishing nor destroyed; otherwise the method returns without showing anything.
        if (activityContext != null
                && (activityContext == null || !((Activity) activityContext).isFinishing())
                && !((Activity) activityContext).isDestroyed()) {
            this.context = activityContext;
            dialog = new Dialog(activityContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_message_alert);

            ((TextView) dialog.findViewById(R.id.alert_message)).setText(mesg);

            // This second setContentView replaces custom_message_alert. The message therefore
            // reaches the screen through loading_text below.
            dialog.setContentView(R.layout.custom_retry_error_dialog);
            Button retryButton = dialog.findViewById(
                    R.id.retry_network_added);
            // Both buttons are looked up in the retry layout just set. OK reports OK_BUTTON_EVENT
            // and Retry reports RETRY_BUTTON_EVENT.
            Button okButton = dialog.findViewById(R.id.ok_network_added);
            TextView alertText = dialog.findViewById(R.id.loading_text);
            alertText.setText(mesg);
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // A null callback is allowed here, so a click then only closes the dialog.
                    if (callback != null) {
                        callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                    }
                }
            });
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (callback != null) {
                        callback.loginButtonCallback(DIALOG_EVENT.RETRY_BUTTON_EVENT);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards. The null check
     * and the assignment are not synchronized.
     */
    public static LoginDialogs getInstance() {
        if (loginDialog == null) {
            loginDialog = new LoginDialogs();

        }

        return loginDialog;
    }

    /**
     * Delegates to dismissDialog with the same liveness and showing checks.
     */
    public void dismissDialogSocial() {
        dismissDialog();
    }

    /**
     * Builds the dialog chosen by resolver. msg is read only by EMAIL_INVITE_NETWORK_EXISTS, which
     * needs at least one element. context must be an Activity or null, because it is cast before
     * the guard.
     */
    public void showDialog(final LoginDialogCallback callback,
            Context context, final LayoutResolver resolver, String... msg) {
        // Stored even when the guard below fails. A null context here therefore leaves
        // dismissDialog unable to close any earlier dialog.
        this.context = context;

        // A context that is not an Activity throws ClassCastException here, before any check runs.
        Activity activity = (Activity) context;
        if (activity != null
                && (activity == null || !activity.isFinishing())
                && !activity.isDestroyed()) {

            // A new Dialog is built on every call. The previous one, if still showing, is no
            // longer reachable through the dialog field.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            // Each case sets its own layout and wires its buttons. Most handlers dismiss first,
            // then report a DIALOG_EVENT, and skip the callback when it is null.
            switch (resolver) {
                case GO_DASHBOARD_DAILOG:
                    dialog.setContentView(R.layout.custom_move_dashboard);
                    dialog.findViewById(R.id.yes_option).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.YES_OPTION_EVENT);
                                // The preference is written after the callback and only when a
                                // callback exists. With a null callback the click dismisses but
                                // setShowMeHow is not called.
                                UnleashedPreferenceManager.getInstance().setShowMeHow(true);

                            }
                        }
                    });
                    dialog.findViewById(R.id.no_option).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.NO_OPTION_EVENT);
                                // Same pattern as the Yes button: setSkip(true) runs only after a
                                // non-null callback has received NO_OPTION_EVENT.
                                UnleashedPreferenceManager.getInstance().setSkip(true);
                            }
                        }
                    });
                    break;

                case REMOTELY_MANAGE_NETWORK_DIALOG:
                    // Asks whether to manage the network remotely. Show me reports YES_SHOW_ME and
                    // Skip reports SKIP_BUTTON_EVENT.
                    dialog.setContentView(R.layout.are_you_sure_manage_this_network);
                    dialog.findViewById(R.id.yes_show_me_btn)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    if (callback != null) {
                                        callback.loginButtonCallback(DIALOG_EVENT.YES_SHOW_ME);
                                        // Writes the same setShowMeHow flag as the Yes button of
                                        // GO_DASHBOARD_DAILOG.
                                        UnleashedPreferenceManager.getInstance().setShowMeHow(true);
                                    }
                                }
                            });
                    dialog.findViewById(R.id.skip_btn)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    if (callback != null) {
                                        callback.loginButtonCallback(DIALOG_EVENT.SKIP_BUTTON_EVENT);
                                        UnleashedPreferenceManager.getInstance().setSkip(true);
                                    }
                                }
                            });
                    CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.ask_agian_checkbox);
                    // Each toggle writes setDontAskMeAgain at once. The choice is saved whether
                    // the user then taps Show me, taps Skip, or neither.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            UnleashedPreferenceManager.getInstance().setDontAskMeAgain(isChecked);
                        }
                    });

                    break;
                // Social login variant whose Cancel button is the only way out. It shares layout
                // and placement with SOCIAL_LOGIN_DIALOG.
                case SOCIAL_LOGIN_DIALOG_CANCEL:
                    dialog.setContentView(R.layout.social_login);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams wmlp = dialog.getWindow()
                            .getAttributes();
                    // With CENTER gravity, y is an offset rather than an absolute position: it
                    // moves the window 150 pixels vertically from the middle.
                    wmlp.y = 150;
                    dialog.getWindow().setAttributes(wmlp);
                    // Login options keep the dialog open; only Cancel dismisses it
                    dialog.findViewById(R.id.google_plus__linear)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Reports the choice without dismissing, so the dialog stays
                                    // on screen while the login runs. The same holds for the next
                                    // three options.
                                    if (callback != null) {

                                        callback.loginButtonCallback(DIALOG_EVENT.GOOGLE_BUTTON_EVENT);
                                    }
                                }
                            });

                    dialog.findViewById(
                            R.id.facebook_login_linear).setOnClickListener(
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (callback != null) {

                                        callback.loginButtonCallback(DIALOG_EVENT.FACEBOOK_BUTTON_EVENT);
                                    }
                                }
                            });

                    dialog.findViewById(R.id.twitter_linear)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (callback != null) {

                                        callback.loginButtonCallback(DIALOG_EVENT.TWITTER_BUTTON_EVENT);
                                    }
                                }
                            });

                    dialog.findViewById(R.id.custom_login)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (callback != null) {

                                        callback.loginButtonCallback(DIALOG_EVENT.CUSTOM_BUTTON_EVENT);
                                    }
                                }
                            });
                    ((Button) dialog.findViewById(R.id.skip_btn))
                            .setText("Cancel");
                    // Relabelled Cancel, yet it still sends SKIP_BUTTON_EVENT, not
                    // CANCEL_BUTTON_EVENT.
                    dialog.findViewById(R.id.skip_btn)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    if (callback != null) {

                                        callback.loginButtonCallback(DIALOG_EVENT.SKIP_BUTTON_EVENT);
                                    }
                                }
                            });

                    break;
                // Same layout and placement as the Cancel variant. Here every option dismisses
                // before reporting, and skip_btn keeps its layout label.
                case SOCIAL_LOGIN_DIALOG:
                    dialog.setContentView(R.layout.social_login);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams wmlp1 = dialog.getWindow()
                            .getAttributes();
                    wmlp1.y = 150;
                    dialog.getWindow().setAttributes(wmlp1);
                    dialog.findViewById(R.id.google_plus__linear)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    if (callback != null) {

                                        callback.loginButtonCallback(DIALOG_EVENT.GOOGLE_BUTTON_EVENT);
                                    }
                                }
                            });

                    dialog.findViewById(
                            R.id.facebook_login_linear).setOnClickListener(
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    if (callback != null) {
                                        callback.loginButtonCallback(DIALOG_EVENT.FACEBOOK_BUTTON_EVENT);
                                    }
                                }
                            });

                    dialog.findViewById(R.id.twitter_linear)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    if (callback != null) {
                                        callback.loginButtonCallback(
                                                DIALOG_EVENT.TWITTER_BUTTON_EVENT);
                                    }
                                }
                            });

                    dialog.findViewById(R.id.custom_login)
                            .setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dismissDialog();

                                    if (callback != null) {
                                        callback.loginButtonCallback(
                                                DIALOG_EVENT.CUSTOM_BUTTON_EVENT);
                                    }
                                }
                            });

                    // Skip dismisses and reports SKIP_BUTTON_EVENT, the same event the Cancel
                    // variant sends.
                    dialog.findViewById(R.id.skip_btn)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    if (callback != null) {
                                        callback.loginButtonCallback(DIALOG_EVENT.SKIP_BUTTON_EVENT);
                                    }
                                }
                            });
                    break;

                case SOCIAL_LOGIN_OPERATION_CANCEL:
                    // A single OK button that dismisses and reports OK_BUTTON_EVENT.
                    dialog.setContentView(R.layout.custom_social_login_operation_cancel);
                    Button ok_network = dialog.findViewById(
                            R.id.ok_network);
                    ok_network.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                            }
                        }
                    });
                    break;
                case ADDED_NETWORK_DIALOG:
                    dialog.setContentView(
                            R.layout.custom_added_network_layout);
                    Button ok_network_added = dialog.findViewById(
                            R.id.ok_network_added);
                    TextView alertMessage = dialog.findViewById(
                            R.id.loading_text);
                    // Picks one of four strings from the two RemoteManagementConfig flags. For
                    // example, notifications on and pubnub off selects
                    // added_installed_network_pubnub_disabled_notification_enabled, while both on
                    // selects added_installed_network.
                    if (RemoteManagementConfig.getInstance().isNotificationEnabled() &&
                            RemoteManagementConfig.getInstance().isPubnubEnabled() && context != null) {
                        alertMessage.setText(context.getString(R.string.added_installed_network));
                    } else if (RemoteManagementConfig.getInstance().isNotificationEnabled() &&
                            !RemoteManagementConfig.getInstance().isPubnubEnabled() && context != null) {
                        alertMessage.setText(context.getString(R.string.added_installed_network_pubnub_disabled_notification_enabled));
                    } else if (!RemoteManagementConfig.getInstance().isNotificationEnabled() &&
                            RemoteManagementConfig.getInstance().isPubnubEnabled() && context != null) {
                        alertMessage.setText(context.getString(R.string.added_installed_network_pubnub_enabled_notification_disabled));
                    } else if (!RemoteManagementConfig.getInstance().isNotificationEnabled() &&
                            !RemoteManagementConfig.getInstance().isPubnubEnabled() && context != null) {
                        alertMessage.setText(context.getString(R.string.added_installed_network_pubnub_notification_disabled));
                    }

                    ok_network_added.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK turns both flags on before dismissing. A later
                            // ADDED_NETWORK_DIALOG then picks added_installed_network unless the
                            // flags are cleared elsewhere.
                            RemoteManagementConfig.getInstance().setPubnubEnabled(true);
                            RemoteManagementConfig.getInstance().setNotificationEnabled(true);
                            dismissDialog();
                            // Unlike the other cases, callback must be non-null for this dialog,
                            // because it is called here without a check.
                            callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                        }
                    });
                    break;

                case EMAIL_INVITE_LOGIN_EXPIRE:

                    dialog.setContentView(R.layout.custom_invite_expired);
                    // A single OK button that dismisses and reports OK_BUTTON_EVENT.
                    Button ok_network_expired = dialog.findViewById(
                            R.id.ok_network_expired);
                    ok_network_expired.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {

                                callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                            }
                        }
                    });

                    break;

                case EMAIL_INVITE_NETWORK_EXISTS:
                    dialog.setContentView(
                            R.layout.custom_network_exists_dialog);
                    TextView loading_text_invite = dialog.findViewById(
                            R.id.loading_text_invite);
                    Button ok_network_exists = dialog.findViewById(
                            R.id.ok_network_exists);
                    // msg[0] is required; a call with no msg values throws
                    // ArrayIndexOutOfBoundsException.
                    loading_text_invite.setText(msg[0]);
                    ok_network_exists.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {

                                callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                            }
                        }
                    });

                    break;

                case NO_INTERNET_CONNECTION_DIALOG:
                    dialog.setContentView(
                            R.layout.custom_network_internet_error_dialog);
                    // Retry and OK both dismiss. Only the event differs, so the caller decides
                    // whether to try the connection again.
                    Button retryButtonInternet = dialog.findViewById(
                            R.id.retry_network);
                    Button okButtonInternet = dialog.findViewById(R.id.ok_network);
                    okButtonInternet.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                            }
                        }
                    });
                    retryButtonInternet.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.RETRY_BUTTON_EVENT);
                            }
                        }
                    });
                    break;
                case NETWORK_ADD_ERROR:
                    // Uses the same retry layout and button ids as showRetryAlertMessageDialog,
                    // but sets no message text.
                    dialog.setContentView(R.layout.custom_retry_error_dialog);
                    Button retryButton = dialog.findViewById(
                            R.id.retry_network_added);
                    Button okButton = dialog.findViewById(R.id.ok_network_added);
                    TextView view = dialog.findViewById(R.id.loading_text);


                    okButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                            }
                        }
                    });
                    retryButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.RETRY_BUTTON_EVENT);
                            }
                        }
                    });
                    break;
                case DASHBOARD_SOCIAL_LOGIN_FAILURE:
                    dialog.setContentView(
                            R.layout.custom_dashboard_social_login_authentication);
                    Button retry_network_social = dialog.findViewById(
                            R.id.retry_network_social);
                    Button ok_network_social = dialog.findViewById(
                            R.id.ok_network_social);
                    TextView loading_text_social = (TextView) dialog.findViewById(
                            R.id.loading_text_social);
                    // The stored login type is an int compared with SocialLoginType ordinals, so
                    // reordering that enum changes which message matches. A value that matches
                    // none leaves the layout's own text.
                    if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == BaseActivity.SocialLoginType.GOOGLE_PLUS.ordinal() && context != null) {
                        loading_text_social.setText(context.getResources().getString(R.string.dashboard_google_token_refresh_failure));
                    } else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == BaseActivity.SocialLoginType.TWITTER.ordinal() && context != null) {
                        loading_text_social.setText(context.getResources().getString(R.string.dashboard_twitter_token_refresh_failure));
                    } else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == BaseActivity.SocialLoginType.FACEBOOK.ordinal() && context != null) {
                        loading_text_social.setText(context.getResources().getString(R.string.dashboard_facebook_token_refresh_failure));
                    }

                    ok_network_social.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {

                                callback.loginButtonCallback(DIALOG_EVENT.OK_BUTTON_EVENT);
                            }
                        }
                    });
                    retry_network_social.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {

                                callback.loginButtonCallback(DIALOG_EVENT.RETRY_BUTTON_EVENT);
                            }
                        }
                    });
                    break;

                // Invite variant of social login. Every button, Cancel included, dismisses and
                // reports, and Cancel sends CANCEL_BUTTON_EVENT.
                case EMAIL_INVITE_SOCIAL_LOGIN:

                    dialog.setContentView(
                            R.layout.custom_invite_email_social_login);

                    LinearLayout google_plus_invite = dialog.findViewById(
                            R.id.google_plus_invite);
                    LinearLayout facebook_invite = dialog.findViewById(
                            R.id.facebook_invite);
                    LinearLayout twitter_invite = dialog.findViewById(
                            R.id.twitter_invite);
                    LinearLayout custom_login = dialog.findViewById(R.id.custom_login);
                    Button cancel = dialog.findViewById(R.id.cancel);

                    google_plus_invite.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {

                                callback.loginButtonCallback(DIALOG_EVENT.GOOGLE_BUTTON_EVENT);
                            }
                        }
                    });

                    facebook_invite.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.FACEBOOK_BUTTON_EVENT);
                            }
                        }
                    });

                    twitter_invite.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.TWITTER_BUTTON_EVENT);
                            }
                        }
                    });
                    custom_login.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.CUSTOM_BUTTON_EVENT);
                            }
                        }
                    });

                    cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            if (callback != null) {
                                callback.loginButtonCallback(DIALOG_EVENT.CANCEL_BUTTON_EVENT);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Shown once, after the switch, so the dialog appears only when its case has finished
            // wiring.
            dialog.show();
        }
    }

    /**
     * Closes the dialog only if the stored context is a live Activity and the dialog is showing;
     * otherwise the field keeps its reference. Clearing it afterwards makes repeat calls, such as
     * the one from dismissDialogSocial, do nothing.
     */
    public void dismissDialog() {
        if (context != null
                && (context == null || !((Activity) context).isFinishing())
                && !((Activity) context).isDestroyed() && dialog != null && dialog.isShowing()) {


            dialog.dismiss();
            dialog = null;

        }
    }


    /**
     * Selects which case showDialog builds. Values with no case there fall to default, which sets
     * no layout.
     */
    public enum LayoutResolver {

        REMOTELY_MANAGE_NETWORK_DIALOG,
        SOCIAL_LOGIN_DIALOG, SOCIAL_LOGIN_DIALOG_CANCEL,

        NETWORK_NAME_DIALOG,
        ADDED_NETWORK_DIALOG,
        NO_INTERNET_CONNECTION_DIALOG,
        SOCIAL_LOGIN_FAILURE_DIALOG,
        NETWORK_ADD_ERROR,
        DASHBOARD_SOCIAL_LOGIN_FAILURE,
        SOCIAL_LOGIN_OPERATION_CANCEL,
        EMAIL_INVITE_SOCIAL_LOGIN,
        EMAIL_INVITE_LOGIN_EXPIRE,
        EMAIL_INVITE_NETWORK_EXISTS,
        GO_DASHBOARD_DAILOG

    }

    /**
     * Passed to LoginDialogCallback to say which button was pressed. The same value, such as
     * OK_BUTTON_EVENT, comes from several dialogs, so the receiver must know which dialog it
     * showed.
     */
    public enum DIALOG_EVENT {
        GOOGLE_BUTTON_EVENT,
        FACEBOOK_BUTTON_EVENT,
        TWITTER_BUTTON_EVENT,
        CUSTOM_BUTTON_EVENT,
        SKIP_BUTTON_EVENT,
        SOCIAL_LOGIN_BUTTON_EVENT,
        DONE_BUTTON_EVENT,
        RETRY_BUTTON_EVENT,
        OK_BUTTON_EVENT,
        FINISH_PROCESS_EVENT,
        YES_SHOW_ME,
        CANCEL_BUTTON_EVENT, YES_OPTION_EVENT, NO_OPTION_EVENT


    }

    /**
     * Implemented by callers to receive one DIALOG_EVENT per handled click. In most handlers it
     * runs after the dialog has already been dismissed.
     */
    public interface LoginDialogCallback {

        void loginButtonCallback(DIALOG_EVENT event);
    }

}
