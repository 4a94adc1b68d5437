/*
 * Static helpers for an Android app: EXIF-aware photo downscaling, wiring for form fields (clear
 * button, password toggle, hint colours, keyboard dismissal), text formatting of durations,
 * timestamps, byte counts, IP and MAC strings and radio names, firmware version checks, analytics
 * screen names, launcher badges and a one-off key fetch. Images pass through resizeBeforeCrop,
 * then resizePhoto, then loadBitmapAndResize, then getResizeBitmap, each narrowing the work of the
 * next. The two setXxxDefaultListenerProperty methods attach the field listeners, and every hint
 * colour change goes through setInputTextLayoutColor. The class keeps no mutable state of its own;
 * shared state lives in UnleashedPreferenceManager and UnleashedApp.sContext.
 */
package com.cydebex.unleashed.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAWSKeysModel;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAWSKeysRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.APDetailActivity;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.ClientDetailActivity;
import com.cydebex.unleashed.ConfiguringUnleashedActivity;
import com.cydebex.unleashed.CongratulationsCustomized;
import com.cydebex.unleashed.CongratulationsUnleashed;
import com.cydebex.unleashed.CreateWlanActivity;
import com.cydebex.unleashed.Dashboard;
import com.cydebex.unleashed.EditWlanDetailActivity;
import com.cydebex.unleashed.GateWayInstallHelp;
import com.cydebex.unleashed.GatewayInstallHelpOverlay;
import com.cydebex.unleashed.Help;
import com.cydebex.unleashed.InitialSetupScreenConnected;
import com.cydebex.unleashed.Login;
import com.cydebex.unleashed.MeterActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.SetUpPreviewActivity;
import com.cydebex.unleashed.SetupProgress;
import com.cydebex.unleashed.TypicalInstallHelpOverlay;
import com.cydebex.unleashed.WANPortHelp;
import com.cydebex.unleashed.WlanDetailActivity;
import com.cydebex.unleashed.application.UnleashedApp;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Holds only static members; every method reads its inputs or the singletons it names, so calls
 * need no set-up order except where a method says so.
 */
public class Utils {
    /**
     * Throwing rather than only being private also stops creation through reflection.
     */
    private Utils() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Millisecond units: SECOND converts the second-based timestamps used below to Date millis,
     * and DAY (86,400,000) still fits in an int.
     */
    private final static int SECOND = 1000;
    private final static int MINUTE = 60 * SECOND;
    private final static int HOUR = 60 * MINUTE;
    private final static int DAY = 24 * HOUR;


    /**
     * Returns a path to a JPEG in the cache directory that is at most Maxwidth on its longer side
     * after rotation, or the input path unchanged if writing fails. The caller owns the new file;
     * nothing here deletes it later.
     */
    public static String resizeBeforeCrop(Context context,String finalFilePath,int Maxwidth ,boolean isCanEnlarge) {
        String filePath = finalFilePath;
        float rotate = 0;
        try {
            // Only the three pure rotations set an angle; mirrored or transposed orientations and
            // any EXIF read failure leave rotate at 0, so the photo is still resized, just not
            // turned.
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same value is passed as width and height, so the image is fitted into a square box
        // and the swap for rotation in resizePhoto has no effect here.
        Bitmap bmp = resizePhoto(filePath, Maxwidth, Maxwidth, rotate,isCanEnlarge);
        // Naming by current time in millis keeps successive outputs apart as long as two calls do
        // not land in the same millisecond.
        File newFile = new File(context.getCacheDir(), (System.currentTimeMillis() + ".jpg"));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            // A null bitmap from decoding throws here, which lands in the catch and makes the
            // method fall back to the original path.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            if (bmp != null) {
                bmp.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            newFile.delete();
            if (bmp != null) {
                bmp.recycle();
            }
            // On failure the partial file is removed and both stream and bitmap are released, so
            // the caller gets the untouched source path and no leftover cache file.
            return filePath;
        }
        filePath = newFile.getAbsolutePath();
        return filePath;
    }

    /**
     * Works out one uniform scale that fits the image inside dstWidth x dstHeight, then hands the
     * decode to loadBitmapAndResize. Example: a 4000x3000 photo into 1000x1000 gives scale_w 0.25
     * and scale_h 0.333, so 0.25 is used and the result is 1000x750.
     */
    public static Bitmap resizePhoto(String iconFilePath, int dstWidth, int dstHeight, float rotate, boolean isCanEnlarge) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Bounds-only decoding reads the width and height without allocating pixels.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(iconFilePath, op);

        // Any non-zero angle swaps the box, including 180, so the box is matched against the image
        // as it will look once turned by 90 or 270.
        if (rotate != 0) {
            int tmp = dstHeight;
            dstHeight = dstWidth;
            dstWidth = tmp;
        }

        float scale = 1.0f;
        // Without isCanEnlarge an image already inside the box keeps scale 1; with it, the smaller
        // ratio may exceed 1 and the image is enlarged to touch the box.
        if (isCanEnlarge || (op.outHeight > dstHeight || op.outWidth > dstWidth)) {
            float scale_w = (float) dstWidth / (float) op.outWidth;
            float scale_h = (float) dstHeight / (float) op.outHeight;
            scale = scale_w <= scale_h ? scale_w : scale_h;
        }
        return loadBitmapAndResize(iconFilePath, scale, rotate, isCanEnlarge);
    }

    /**
     * Returns the decoded, scaled and rotated bitmap, or null if the file cannot be decoded or any
     * step throws.
     */
    public static Bitmap loadBitmapAndResize(String file, float resizeScale, float rotate, boolean isCanEnlarge) {
        Bitmap resizeBmp = null;
        try {

            float scale = resizeScale;
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Downscaling is split into a cheap power-of-two subsample at decode time plus a
            // residual matrix scale. Example: width 4000 and scale 0.25 give desired 1000; the
            // loop stops at 2000 with inSampleSize 2, then scale becomes 1000 / 2000 = 0.5.
            if (resizeScale < 1) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file, options);

                int inSampleSize = 1;

                int scaledWidth = options.outWidth;
                float desiredWidth = scaledWidth * resizeScale;
                // Halving stops before the width would fall below the target, so the residual
                // scale stays between 0.5 and 1 and quality is not lost by undershooting.
                while (scaledWidth / 2 > desiredWidth) {
                    scaledWidth /= 2;
                    inSampleSize *= 2;
                }

                // From here scale is relative to the subsampled bitmap, not to the original file.
                scale = desiredWidth / scaledWidth;

                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inSampleSize = inSampleSize;
                options.inScaled = false;
            } else if (!isCanEnlarge) {
                scale = 1;
            }

            resizeBmp = BitmapFactory.decodeFile(file, options);

            // When no scale or rotation is left, the decoded bitmap is returned as is; otherwise
            // the intermediate is recycled once the transformed copy exists.
            if (scale != 1 || rotate != 0) {
                Bitmap bmp = getResizeBitmap(resizeBmp, scale, rotate);
                if (resizeBmp != null) {
                    resizeBmp.recycle();
                }
                resizeBmp = bmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizeBmp;
    }

    /**
     * Builds a new bitmap by scaling and then rotating the whole source; with 90 or 270 degrees
     * the width and height of the result are swapped. The source bitmap is left for the caller to
     * recycle.
     */
    public static Bitmap getResizeBitmap(Bitmap bitmap, float resizeScale,
                                         float rotate) {
        Matrix matrix = new Matrix();
        // Scale is applied before rotation, so the angle acts on already-sized pixels; the last
        // createBitmap argument turns on filtering for smoother scaling.
        matrix.postScale(resizeScale, resizeScale);
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

    /**
     * Falls back to "Unknown" when the app's own package cannot be looked up; the failure is
     * logged, not thrown.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "Unknown";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            RMFLogger.getInstance().error("" + e);
        }

        return versionName;
    }


    /**
     * Only a full success status counts; missing, disabled or out-of-date services all return
     * false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        int status;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return (status == ConnectionResult.SUCCESS);
    }

    /**
     * Maps the current activity to the label sent to analytics. The first matching instanceof
     * wins, so a subclass of a listed activity gets the earlier label; null or an unlisted
     * activity yields an empty string.
     */
    public static String fetchScreenName(Activity activity) {
        String fName = "";
        if (activity != null) {
            if (activity instanceof Dashboard) {
                fName = "Home";
            } else if (activity instanceof GatewayInstallHelpOverlay) {
                fName = "Gateway Install Help";
            } else if (activity instanceof TypicalInstallHelpOverlay) {
                fName = "Typical Install Help";
            } else if (activity instanceof InitialSetupScreenConnected) {
                fName = "Initial Setup";
            } else if (activity instanceof Help) {
                fName = "Configure.Me Help";
            } else if (activity instanceof SetupProgress) {
                fName = "Master Creation Progress";
            } else if (activity instanceof CongratulationsUnleashed) {
                fName = "Successful Master Creation";
            } else if (activity instanceof WANPortHelp) {
                fName = "WAN Port Help";
            } else if (activity instanceof GateWayInstallHelp) {
                fName = "Gateway Install Configuration Help";
            } else if (activity instanceof SetUpPreviewActivity) {
                fName = "Setup Preview";
            } else if (activity instanceof ConfiguringUnleashedActivity) {
                fName = "Configuration In Progress";
            } else if (activity instanceof CongratulationsCustomized) {
                fName = "Configuration Success";
            } else if (activity instanceof MeterActivity) {
                fName = "Speed Test Screen";
            } else if (activity instanceof Login) {
                fName = "Login";
            } else if (activity instanceof WlanDetailActivity) {
                fName = "WLAN Details";
            } else if (activity instanceof APDetailActivity) {
                fName = "AP Details";
            } else if (activity instanceof ClientDetailActivity) {
                fName = "Client Details";
            } else if (activity instanceof CreateWlanActivity) {
                fName = "Create WLAN";
            } else if (activity instanceof EditWlanDetailActivity) {
                fName = "Edit WLAN";
            }
        }
        return fName;
    }


    /**
     * Empty names are skipped, so unmapped screens send nothing instead of a blank screen name.
     */
    public static void sendAnanlyticsScreenName(Activity activity) {
        String screenname = Utils.fetchScreenName(activity);
        if (screenname != null && !screenname.isEmpty()) {
            RMFUnleashedAnalytics.getInstance().setScreenName(screenname);
        }
    }

    /**
     * Returns true only when the whole string matches the regex. A null or empty string or regex
     * gives false, even for a regex that would accept an empty string; a malformed regex is logged
     * and also gives false.
     */
    public static boolean validatePattern(String originalStr, String regex) {
        if (originalStr != null && !originalStr.isEmpty() && regex != null && !regex.isEmpty()) {
            try {
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(originalStr);
                // matches() needs the entire input to fit, so "abc" against "b" is false, unlike
                // find().
                return matcher.matches();
            } catch (PatternSyntaxException ex) {
                RMFLogger.getInstance().error("" + ex);
            }
        }
        return false;
    }

    /**
     * Fixed two decimals with at least one integer digit and a dot separator whatever the device
     * locale, e.g. 0.5 becomes "0.50".
     */
    public static DecimalFormat getDoubleZeroFormatter() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        return new DecimalFormat("#0.00", symbols);
    }

    /**
     * One fixed decimal with English symbols, e.g. 3 becomes "3.0".
     */
    public static DecimalFormat getSingleZeroFormatter() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        return new DecimalFormat("#0.0", symbols);
    }

    /**
     * Synchronized on the Utils class, so concurrent callers queue here; as with any Toast, the
     * calling thread needs a Looper.
     */
    public synchronized static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Treats the dotted parts as base-256 digits from the left: parts 1, 2, 3, 4 give 16777216 +
     * 131072 + 768 + 4 = 16909060. Fewer than four parts keep their left-hand weights, and a
     * non-numeric part throws NumberFormatException.
     */
    public static long convertIPtoDecimal(String IP) {
        String[] ipAddressInArray = IP.split("\\.");

        long result = 0;

        for (int i = 0; i < ipAddressInArray.length; i++) {
            int power = 3 - i;
            int ip = Integer.parseInt(ipAddressInArray[i]);
            // Math.pow returns a double, and the compound assignment narrows the sum back to long.
            result += ip * Math.pow(256, power);
        }
        return result;
    }

    /**
     * Returns the address at position ipCount in a range that starts at startingIP, counting the
     * start as 1. Example: start parts 1, 2, 3, 250 with count "10" gives 259 in the last byte,
     * which carries over to give 1, 2, 4, 3.
     */
    public static String decimalToIpAddress(String ipCount, String startingIP) {
        long currentIpDecimal;
        // The minus one makes a count of "1" return the starting address itself.
        currentIpDecimal = convertIPtoDecimal(startingIP) + Integer.parseInt(ipCount) - 1;
        StringBuilder result = new StringBuilder();
        result.append((currentIpDecimal >> 24) & 0xFF).append(".");
        result.append((currentIpDecimal >> 16) & 0xFF).append(".");
        result.append((currentIpDecimal >> 8) & 0xFF).append(".");
        result.append((currentIpDecimal) & 0xFF);
        return result.toString();
    }

    /**
     * Used as an editor action handler: returns true when it dismissed the keyboard, which
     * consumes the action, and false so that other actions get their default handling.
     */
    public static boolean hideKeyboard(BaseActivity activity, TextView v, int actionId, KeyEvent event) {
        boolean handle = true;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideSoftKeyboard1(activity);
        } else if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            InputMethodManager in =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The Enter key path hides the keyboard directly through the input method service,
            // using the window of the view that raised the event.
            in.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Returning false lets the system handle other actions, such as moving focus to the
            // next field.
            handle = false;
        }

        return handle;
    }

    /**
     * Makes passwordToggle a show/hide switch for editText; it starts hidden and is shown by
     * whatever else controls its visibility, such as addTextWatcher. The drawable currently set on
     * the toggle is the state: the hide_password icon means the text is visible.
     */
    public static void toggleEditTextPasswordVisibility(final Activity activity, final ImageView passwordToggle, final EditText editText) {
        if (passwordToggle != null) {
            passwordToggle.setVisibility(View.GONE);
            passwordToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editText != null) {
                        // Changing the transformation method moves the cursor, so the selection is
                        // saved here and restored afterwards.
                        int start = editText.getSelectionStart();
                        int end = editText.getSelectionEnd();
                        // Comparing constant states rather than drawable objects detects which
                        // icon resource is showing, since each getDrawable call returns a new
                        // instance.
                        if (passwordToggle.getBackground().getConstantState().equals(ContextCompat.getDrawable(activity, R.drawable.hide_password).getConstantState())) {
                            passwordToggle.setBackground(ContextCompat.getDrawable(activity, R.drawable.show_password));
                            editText.setTransformationMethod(new PasswordTransformationMethod());
                        } else {
                            passwordToggle.setBackground(ContextCompat.getDrawable(activity, R.drawable.hide_password));
                            editText.setTransformationMethod(null);
                        }
                        editText.setSelection(start, end);
                    }
                }
            });
        }
    }

    /**
     * Same toggle as the EditText version but for a read-only TextView, so no selection needs
     * saving.
     */
    public static void toggleTextViewPasswordVisibility(final Activity activity, final ImageView passwordToggle, final TextView textView) {
        if (passwordToggle != null) {
            passwordToggle.setVisibility(View.GONE);
            passwordToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textView != null) {
                        if (passwordToggle.getBackground().getConstantState().equals(ContextCompat.getDrawable(activity, R.drawable.hide_password).getConstantState())) {
                            passwordToggle.setBackground(ContextCompat.getDrawable(activity, R.drawable.show_password));
                            textView.setTransformationMethod(new PasswordTransformationMethod());
                        } else {
                            passwordToggle.setBackground(ContextCompat.getDrawable(activity, R.drawable.hide_password));
                            textView.setTransformationMethod(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the clear button hidden; a click empties the field, drops focus, hides the button and
     * the keyboard.
     */
    public static void setClearEditTextListener(final BaseActivity activity, final ImageView clearImageView, final EditText editText) {
        if (clearImageView != null) {
            clearImageView.setVisibility(View.GONE);
            clearImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editText != null) {
                        // Emptying the text also fires any watcher from addTextWatcher, which
                        // hides the button too and runs its listener.
                        editText.setText("");
                        editText.clearFocus();
                        clearImageView.setVisibility(View.GONE);
                        activity.hideSoftKeyboard1(activity);
                    }
                }
            });
        }
    }

    /**
     * Shows clearImageView while the field has text and hides it when it is empty, then notifies
     * listener on every change. clearImageView must be non-null once text changes.
     */
    public static void addTextWatcher(final ImageView clearImageView, final EditText editText, final BaseActivity.IPostTextChangeListener listener) {
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The length is read from the field itself rather than from s, so the check
                    // reflects the full text after the edit.
                    if (editText != null && editText.getText().length() == 0) {
                        clearImageView.setVisibility(View.GONE);
                    } else {
                        clearImageView.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        // Runs inside onTextChanged, so the listener sees the new text before
                        // afterTextChanged callbacks run.
                        listener.onPostTextChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Attaches hideKeyboard as the editor action handler; clearImageView plays no part here.
     */
    public static void hideKeyboardListener(final BaseActivity activity, final ImageView clearImageView, final EditText editText) {
        if (editText != null) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return hideKeyboard(activity, v, actionId, event);
                }
            });
        }
    }

    /**
     * Disables the hint animation and sets hint colours: light grey when idle and empty, dark grey
     * while focused or filled. The focus listener replaces any earlier one, so combining this with
     * setTextInputLayoutHintProperty on the same field leaves only the last one active.
     */
    public static void onFocusChange(final BaseActivity activity, final ImageView clearImageView, final TextInputLayout til) {
        if (til != null) {
            til.setHintAnimationEnabled(false);
            // Sets the initial empty-state colour before any focus event arrives.
            setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorHintLightGrey));
            if (til.getEditText() != null) {
                // While focused, the clear button shows only if there is text; losing focus always
                // hides it.
                til.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorTextDarkGrey));
                            if (til.getEditText() != null && til.getEditText().getText().length() == 0) {
                                clearImageView.setVisibility(View.GONE);
                            } else {
                                clearImageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            clearImageView.setVisibility(View.GONE);
                            // When focus is lost the colour depends on content, so a filled field
                            // keeps the dark label.
                            if (til.getEditText().getText().length() > 0) {
                                setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorTextDarkGrey));
                            } else {
                                setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorHintLightGrey));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same hint colouring as onFocusChange, but it leaves the visibility of the clear/toggle view
     * alone so the password toggle is not hidden on blur.
     */
    public static void onPasswordFocusChange(final BaseActivity activity, final ImageView clearImageView, final TextInputLayout til) {
        if (til != null) {
            til.setHintAnimationEnabled(false);
            setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorHintLightGrey));
            if (til.getEditText() != null) {
                til.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorTextDarkGrey));
                        } else {
                            if (til.getEditText().getText().length() > 0) {
                                setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorTextDarkGrey));
                            } else {
                                setInputTextLayoutColor(activity, til, ContextCompat.getColor(activity, R.color.colorHintLightGrey));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Wires a plain text field: keyboard dismissal, clear-button visibility, hint colours and the
     * clear action. til must be non-null; a layout with no EditText only gets the colour set-up.
     */
    public static void setEditTextDefaultListenerProperty(final BaseActivity activity, final ImageView clearImageView, final TextInputLayout til, final BaseActivity.IPostTextChangeListener listener) {
        hideKeyboardListener(activity, clearImageView, til.getEditText());
        addTextWatcher(clearImageView, til.getEditText(), listener);
        onFocusChange(activity, clearImageView, til);
        setClearEditTextListener(activity, clearImageView, til.getEditText());
    }

    /**
     * For password fields the same ImageView becomes the show/hide toggle instead of a clear
     * button; addTextWatcher shows it only while there is text.
     */
    public static void setPasswordDefaultListenerProperty(final BaseActivity activity, final ImageView clearImageView, final TextInputLayout til, final BaseActivity.IPostTextChangeListener listener) {
        onPasswordFocusChange(activity, clearImageView, til);
        hideKeyboardListener(activity, clearImageView, til.getEditText());
        addTextWatcher(clearImageView, til.getEditText(), listener);
        // Called last, so its GONE makes the toggle start hidden until the first text change.
        toggleEditTextPasswordVisibility(activity, clearImageView, til.getEditText());
    }

    /**
     * Read-only variant: only the show/hide toggle is attached, with no focus or text listeners.
     */
    public static void setPasswordDefaultListenerProperty(final BaseActivity activity, final ImageView clearImageView, final TextView textView) {
        toggleTextViewPasswordVisibility(activity, clearImageView, textView);
    }

    /**
     * Returns the input trimmed of surrounding whitespace, or an empty string for null; e.g. " ab
     * " becomes "ab".
     */
    public static String addSpaceBefore(String data) {
        StringBuilder builder = new StringBuilder("");
        if (data != null) {
            builder.append(data.trim());
        }
        return builder.toString();
    }

    /**
     * Applies the hint style, then writes the layout's private default and focused colour fields
     * through reflection, so both label states use the given colour. If those fields are not
     * found, the exception is printed and only the style takes effect.
     */
    public static void setInputTextLayoutColor(Context context, TextInputLayout til, @ColorInt int color) {
        if (til != null && context != null) {
            til.setHintTextAppearance(R.style.CustomTextFloatLabelAppearance);
            try {
                // The field names must match the TextInputLayout class in use; reflection finds
                // fields only by exact name.
                Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
                fDefaultTextColor.setAccessible(true);
                fDefaultTextColor.set(til, new ColorStateList(new int[][]{{0}}, new int[]{color}));

                Field fFocusedTextColor = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
                fFocusedTextColor.setAccessible(true);
                fFocusedTextColor.set(til, new ColorStateList(new int[][]{{0}}, new int[]{color}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts text in the field and sets the filled-state colour at once, so a programmatically
     * filled field looks the same as one typed into; til must have an EditText.
     */
    public static void setEditText(String text, Context context, TextInputLayout til) {
        if (text != null && context != null && til != null) {
            til.getEditText().setText(text);
            Utils.setInputTextLayoutColor(context, til, ContextCompat.getColor(context, R.color.colorTextDarkGrey));
        }
    }

    /**
     * Same idle/focused/filled colouring as onFocusChange but with colorTextLightGrey as the idle
     * colour and no clear-button handling.
     */
    public static void setTextInputLayoutHintProperty(final Context context, final TextInputLayout inputLayout) {
        if (inputLayout != null && context != null) {
            Utils.setInputTextLayoutColor(context, inputLayout, ContextCompat.getColor(context, R.color.colorTextLightGrey));
            if (inputLayout.getEditText() != null) {
                inputLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            Utils.setInputTextLayoutColor(context, inputLayout, ContextCompat.getColor(context, R.color.colorTextDarkGrey));
                        } else {
                            if (inputLayout.getEditText().getText().length() > 0) {
                                Utils.setInputTextLayoutColor(context, inputLayout, ContextCompat.getColor(context, R.color.colorTextDarkGrey));
                            } else {
                                Utils.setInputTextLayoutColor(context, inputLayout, ContextCompat.getColor(context, R.color.colorTextLightGrey));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps a radio code, ignoring case, to a standard name: "11a" to 802.11a, "11ng" or "11na" to
     * 802.11n, "11ac" to 802.11ac, "11axa" or "11axg" to 802.11ax, and any other code to 802.11b.
     * A null code throws.
     */
    public static String getShortRadioName(String radioName) {
        return "802." + ((radioName.equalsIgnoreCase("11a")) ? "11a" : (radioName.equalsIgnoreCase("11ng") || radioName.equalsIgnoreCase("11na") ? "11n" : (radioName.equalsIgnoreCase("11ac") ? "11ac" : (radioName.equalsIgnoreCase("11axa") || radioName.equalsIgnoreCase("11axg") ? "11ax" : "11b"))));
    }

    /**
     * connectedSince is a Unix time in seconds as a string; a non-numeric value throws
     * NumberFormatException, and a time in the future gives a negative gap that formats as an
     * empty string.
     */
    public static String getDuration(String connectedSince) {
        long currentTimeSecs = System.currentTimeMillis() / SECOND;
        long connectedTimeSecs = Long.parseLong(connectedSince);
        long duration = currentTimeSecs - connectedTimeSecs;
        return Utils.getDurationFromSecs(duration);
    }

    /**
     * Formats a seconds-based timestamp as year/month/day with 24-hour time in the device's
     * default time zone.
     */
    public static String getConnectedSinceDate(String connectedSince) {
        long connectedTimeSecs = Long.parseLong(connectedSince);
        Date date = new Date(connectedTimeSecs * SECOND);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    /**
     * Formats a number of seconds as up to three of the largest non-zero units among months, days,
     * hours, minutes and seconds. Example: 93784 gives 1 day, 26 - 24 = 2 hours, 1563 - 1560 = 3
     * minutes and 4 seconds, and the output is "1d 2h 3m" because the counter reaches 3 before
     * seconds. Zero or negative input gives "".
     */
    public static String getDurationFromSecs(long seconds) {
        // Months are derived from the day count with this fixed factor, and the days left over are
        // what remains after turning the months back into days, truncated.
        int month = (int) (0.0328767123 * TimeUnit.SECONDS.toDays(seconds));
        int day = (int) (TimeUnit.SECONDS.toDays(seconds) - (month / 0.0328767123));
        long hours = TimeUnit.SECONDS.toHours(seconds) -
                (TimeUnit.SECONDS.toDays(seconds) * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) -
                (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) -
                (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        // Only minutes and seconds check the counter, so month, day and hour are always shown when
        // non-zero.
        int counter = 0;
        StringBuilder dateTime = new StringBuilder();
        if (month > 0) {
            dateTime.append(month);
            dateTime.append("M ");
            counter++;
        }
        if (day > 0) {
            dateTime.append(day);
            dateTime.append("d ");
            counter++;
        }
        if (hours > 0) {
            dateTime.append(hours);
            dateTime.append("h ");
            counter++;
        }
        // Minutes are the remainder within the hour, found by subtracting whole hours from total
        // minutes.
        if (minute > 0 && counter < 3) {
            dateTime.append(minute);
            dateTime.append("m ");
            counter++;
        }
        if (second > 0 && counter < 3) {
            dateTime.append(second);
            dateTime.append("s");
            counter++;
        }
        return (dateTime.toString().trim());
    }


    /**
     * Takes a Unix time in seconds and keeps the text after the comma, which is the 24-hour time
     * with a leading space, in the form " HH:mm".
     */
    public static String convertTimeStampToHours(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE:MMMM: d:yyyy, HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(timestamp * SECOND)).split(",")[1];
    }

    /**
     * Produces exactly the same output as convertTimeStampToHours.
     */
    public static String convertTimeStampToHoursforAMPM(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE:MMMM: d:yyyy, HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(timestamp * SECOND)).split(",")[1];
    }

    /**
     * Takes a Unix time in seconds and keeps the part before the comma: two-digit month, unpadded
     * day and four-digit year.
     */
    public static String convertTimeStampToDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/d/yyyy, hh:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Uses UTC rather than the default zone, so near midnight the day can differ from the one
        // shown by the other formatters.
        return sdf.format(new Date(timestamp * SECOND)).split(",")[0];


    }

    /**
     * Picks the largest binary unit that keeps the value at 1 or more, except that anything below
     * 1 MiB is shown in KB. Example: 1536 becomes "1.5 KB" and 5242880 becomes "5 MB".
     */
    public static String convertByteIntoReadableFormat(double dataReceived) {
        double bytesReceived = dataReceived + 100;
        if (dataReceived < 1024 * 1024) {
            double conBytes = dataReceived / 1024;
            return roundTwoDecimals(conBytes) + " KB";
        } else if (dataReceived < 1024 * 1024 * 1024) {
            double conBytes = dataReceived / 1024 / 1024;
            return roundTwoDecimals(conBytes) + " MB";
        } else {
            double conBytes = dataReceived / 1024 / 1024 / 1024;
            return roundTwoDecimals(conBytes) + " GB";
        }
    }

    /**
     * Up to two decimals with trailing zeros dropped, using the default locale's separator, so
     * 1.50 becomes "1.5" and the decimal mark may be a comma.
     */
    public static String roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance());
        return twoDForm.format(d);
    }

    /**
     * Sets the launcher badge through the application context kept in UnleashedApp.sContext; the
     * count is not saved to preferences here.
     */
    public static void addBadgeCount(int notificationCount) {
        ShortcutBadger.applyCount(UnleashedApp.sContext, notificationCount);
    }

    /**
     * Clears the launcher badge and resets the stored count to 0, so the two stay in step.
     */
    public static void removeBadgeCount() {
        ShortcutBadger.removeCount(UnleashedApp.sContext);
        UnleashedPreferenceManager.getInstance().setBadgeCountForAppIcon(0);
    }

    /**
     * Puts parameter into the embed path as given, with no encoding, and appends fixed player
     * options.
     */
    public static String getVideoUrl(String parameter) {
        return "http://www.youtube.com/embed/" + parameter + "?rel=0&showinfo=0&autoplay=1";
    }

    /**
     * Puts a colon before every even index except the first, so "a1b2c3" becomes "a1:b2:c3"; an
     * odd length leaves a single character in the last group, and null throws.
     */
    public static String macAddressToColonSeperationString(String mac) {
        String colonSeparated = "";
        for (int i = 0; i < mac.length(); i++) {
            char ch = mac.charAt(i);
            // Builds the result by string concatenation, so each character makes a new string.
            if (i % 2 == 0 && i != 0) {
                colonSeparated = colonSeparated + ":";
            }
            colonSeparated = colonSeparated + ch;
        }
        return colonSeparated;
    }

    /**
     * The version must contain a dot; major and minor are compared as whole numbers, so 200.10 is
     * later than 200.6. A part that does not parse throws NumberFormatException.
     */
    public static boolean isVersionGreaterThenEgualTo200_6(String versionNumber) {
        // Null, empty or dotless input returns false before any parsing, so "201" is false while
        // "201.0" is true; "200.7.1" is true because only the first two parts are read.
        return ((versionNumber != null) && (!versionNumber.isEmpty()) && versionNumber.contains(".") && isVersionAtLeast200(versionNumber, 6));
    }

    /**
     * Same rules as the 200.6 check with 7 as the minimum minor, so "200.7" passes while "200.6"
     * does not.
     */
    public static boolean isVersionGreaterThenEgualTo200_7(String versionNumber) {
        return ((versionNumber != null) && (!versionNumber.isEmpty()) && versionNumber.contains(".") && isVersionAtLeast200(versionNumber, 7));
    }

    /**
     * Same rules with 8 as the minimum minor, so "200.7" fails here and "200.8" passes.
     */
    public static boolean isVersionGreaterThenEgualTo200_8(String versionNumber) {
        return ((versionNumber != null) && (!versionNumber.isEmpty()) && versionNumber.contains(".") && isVersionAtLeast200(versionNumber, 8));
    }

    /**
     * Shared by the three public checks, which have already ensured a non-empty string that
     * contains a dot.
     */
    private static boolean isVersionAtLeast200(String versionNumber, int minor) {
        String[] parts = versionNumber.trim().split("\\.");
        int major = Integer.parseInt(parts[0].trim());
        // A major above 200 passes whatever the minor. "200." splits into a single part because
        // trailing empty strings are dropped, so it fails the length check; ".5" has an empty
        // major and throws NumberFormatException.
        return major > 200 || (major == 200 && parts.length > 1 && Integer.parseInt(parts[1].trim()) >= minor);
    }

    /**
     * Fetches and stores the two keys only when either stored value is empty; when both are
     * present the method does nothing and neither callback runs, so callers must not wait for one.
     * The stored values must not be null, since isEmpty is called on them.
     */
    public static void checkAWSKeys(Handler handler, final RMFAPIBaseResponse.SuccessCallback successCallback, final RMFAPIBaseResponse.ErrorCallback errorCallback, final Context context) {
        // The request is created only when a key is missing.
        if (UnleashedPreferenceManager.getInstance().getSecretKey().isEmpty() || UnleashedPreferenceManager.getInstance().getSecretAccessKey().isEmpty()) {
            RMFUnleashedGetAWSKeysRequest rmfUnleashedGetAWSKeysRequest = new RMFUnleashedGetAWSKeysRequest(new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    if (errorCallback != null) {
                        errorCallback.onErrorResponse(null);
                    }
                }
            }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAWSKeysModel>() {
                @Override
                public void onResponse(RMFUnleashedAWSKeysModel response) {
                    // Both keys must be present and non-empty; each is passed through
                    // RSAEncy.decryptRSAToString with RSAEncy.PRIVATE_KEY before being stored,
                    // then successCallback gets null as its argument. A partial response goes to
                    // errorCallback with null rather than an RMFError.
                    if (response != null && response.secretKey != null && !response.secretKey.isEmpty() && response.secretAccessKey != null && !response.secretAccessKey.isEmpty()) {
                        UnleashedPreferenceManager.getInstance().setSecretKey(RSAEncy.decryptRSAToString(response.secretKey, RSAEncy.PRIVATE_KEY));
                        UnleashedPreferenceManager.getInstance().setSecretAccessKey(RSAEncy.decryptRSAToString(response.secretAccessKey, RSAEncy.PRIVATE_KEY));
                        if (successCallback != null) {
                            successCallback.onResponse(null);
                        }
                    } else {
                        if (errorCallback != null) {
                            errorCallback.onErrorResponse(null);
                        }
                    }

                }
            }, context);
            // Runs the request on the network engine obtained for the given handler, so the
            // callbacks arrive through that engine.
            RMFRequestManager.getNetworkEngine(handler).excuteRequest(rmfUnleashedGetAWSKeysRequest);
        }
    }

    /**
     * Returns the whole days between two millisecond timestamps, rounded toward zero: 36 hours
     * gives 1, and a saved time later than the current one gives a negative count. Any exception
     * leaves the result at 0.
     */
    public static int getCountOfDays(long savedTimeStamp, long currentTimeStamp) {
        long diffDays = 0;
        try {

            Calendar savedCal = Calendar.getInstance();
            Calendar currentCal = Calendar.getInstance();
            savedCal.setTimeInMillis(savedTimeStamp);
            currentCal.setTimeInMillis(currentTimeStamp);
            long savedMillis = savedCal.getTimeInMillis();
            long currentMillis = currentCal.getTimeInMillis();

            // Integer division by DAY drops the partial day, and the long result is narrowed to
            // int on return.
            diffDays = (currentMillis - savedMillis) / DAY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) diffDays;
    }

}
