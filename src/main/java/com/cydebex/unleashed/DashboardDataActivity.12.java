package com.cydebex.unleashed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.DynmoDbStatsModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchInfoRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.adapter.SwitchListAdapater;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.cognito.DynamoDBManager;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.DeviceUtility;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.util.List;

/**
 * Screen that shows the switch carousel slot and list. It is its own refresh, scroll and
 * rotation-finished listener, and it also implements RefreshAPIsTracker.
 */
public class DashboardDataActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback ,  RefreshAPIsTracker{
	

	private Carousel carousel;
	private RelativeLayout dummy_carouselview;


	private CarouselUtility carouselUtility;
	public ImageView imageViewPlus;
	private SwipyRefreshLayout mSwitchSwipyRefreshWidget;
	private List<RMFUnleashedSwitchModel> switchList;
	private SwitchListAdapater switchListAdapater;
	private TextView switch_no_client_available;

	/**
	 * Adjusts the four-item carousel for a few exact screens. Any density or size not matched
	 * below keeps only the base margins set at the start.
	 */
	private void setCarouselForFourItemsCylendric() {
		RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) carousel.getLayoutParams();
		paramss.setMargins(0, 0,0, 20);
		carousel.setLayoutParams(paramss);

		for (int i = 0; i < carousel.getmImages().length; i++) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
			params.setMargins(0, 0,0, 0);
			carousel.getmImages()[i].circleLayout.setLayoutParams(params);
		}
		FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
		lp1.setMargins(DeviceUtility.getPxFromDp(this, 56), DeviceUtility.getPxFromDp(this,30), 0, 0);

		// The density checks ignore case. The XHDPI and HDPI branches change nothing, so those
		// screens keep the base margins.
		if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")){

			// 1440 x 2392
			if (DeviceUtility.getDeviceScreenHeightPx(this) == 2392&&
					DeviceUtility.getDeviceScreenWidthPx(this) == 1440) {
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 58), DeviceUtility.getPxFromDp(this, 39), 0, 0);
			}

		}else if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")){

			// screens of about 4.725 inch
			double screenInInch = DeviceUtility.getDeviceScreenSizeInInch(this);
			// The diagonal window is only 0.001 inch wide, so it matches one specific panel. A
			// nearby size falls through untouched.
			if (screenInInch > 4.725 && screenInInch < 4.726) {

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						params.width = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
						params1.height = (int) getResources().getDimension(R.dimen.outter_height_pixel_2);
						carousel.setLayoutParams(params1);
					}
				}

				lp1.setMargins(DeviceUtility.getPxFromDp(this, 62), DeviceUtility.getPxFromDp(this, 35), 0, 0);
			}

			// 1080 x 2094
			if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094&&
					DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
					screenInInch > 5.982 && screenInInch < 5.983) {
				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
						params1.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(params1);
					}
				}

				lp1.setMargins(DeviceUtility.getPxFromDp(this, 64), DeviceUtility.getPxFromDp(this, 35), 0, 0);
			}

			// 1080 x 2042
			if (DeviceUtility.getDeviceScreenHeightPx(this) == 2042&&
					DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
					screenInInch > 5.578 && screenInInch < 5.579) {
				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
						params1.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(params1);
					}
				}

				lp1.setMargins(DeviceUtility.getPxFromDp(this,64), DeviceUtility.getPxFromDp(this,37), 0, 0);
			}
		}else if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XHDPI")){

		}else if(DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("HDPI")){

		}

	}

	/**
	 * Adjusts the three-item carousel for specific resolution, density and diagonal combinations.
	 * The branches are an else-if chain, so at most one of them runs before the separate 2094
	 * check at the end.
	 */
	private void setCarouselForThreeItems() {

		double screenInInch  = DeviceUtility.getDeviceScreenSizeInInch(this);



		/* 1440 x 2392 (xxxhdpi) */
		if (DeviceUtility.getDeviceScreenHeightPx(this) == 2392&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1440 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			// Only the left margin goes through getPxFromDp. The other setMargins arguments are
			// raw pixels, so a bottom of 2 means 2 px on every density.
			if (screenInInch > 5.41 && screenInInch < 5.42) {
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 0);
			}else if(screenInInch > 4.98 && screenInInch < 4.99){
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 52), 0, 0, 2);
			}
			imageViewPlus.setLayoutParams(lp1);
		}

		/* 1440 x 2792 (xxxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2792&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1440 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 5.562 && screenInInch < 5.563) {
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
			}
			imageViewPlus.setLayoutParams(lp1);
		}

		/* 1080 x 2094 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 5.98 && screenInInch < 5.99) {
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
			}else if(screenInInch > 6.048 && screenInInch < 6.049) {
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 53), 0, 0, 3);

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
						params1.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(params1);
					}
				}
			}

			imageViewPlus.setLayoutParams(lp1);
		}


		/* 1080 x 1782 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1782&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 4.7 && screenInInch < 4.71) {
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 48), 0, 0, 0);
			}
			imageViewPlus.setLayoutParams(lp1);
		}

		/* 1080 x 1920 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1920&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {

			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			if (screenInInch > 5.659 && screenInInch < 5.667) {
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
			}
			imageViewPlus.setLayoutParams(lp1);
		}

		/* 1080 x 2042 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2042&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			if (screenInInch > 5.578 && screenInInch < 5.579) {
				FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
				// The top margin of 2 is in pixels, not dp.
				lp1.setMargins(DeviceUtility.getPxFromDp(this, 56), 2, 0, 0);

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
						params1.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(params1);
					}
				}

			}
		}
		/* 1080 x 1794 (xxhdpi) */
		else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1794&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {

			// Uses the pixel_2 dimensions, matching the 4.725-inch case in the four-item layout.
			if (screenInInch > 4.725 && screenInInch < 4.726) {
				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						params.width = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
						params1.height = (int) getResources().getDimension(R.dimen.outter_height_pixel_2);
						carousel.setLayoutParams(params1);
					}
				}
			}
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
			lp1.setMargins(DeviceUtility.getPxFromDp(this, 49), 0, 0, 0);
		}



		/* 1080 x 2094 (xxhdpi) */
		if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094&&
				DeviceUtility.getDeviceScreenWidthPx(this) == 1080 &&
				DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
			if (screenInInch > 5.982 && screenInInch < 5.983) {

				if (carousel != null && carousel.getmImages() != null) {
					for (int i = 0; i < carousel.getmImages().length; i++) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
						params.height = (int) getResources().getDimension(R.dimen.circle_height);
						params.width = (int) getResources().getDimension(R.dimen.circle_height);
						carousel.getmImages()[i].circleLayout.setLayoutParams(params);


						android.view.ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
						params1.height = (int) getResources().getDimension(R.dimen.outter_height);
						carousel.setLayoutParams(params1);
					}
				}
			}
		}




	}


	/**
	 * Fetches the switch list only when the stored AP version passes
	 * isVersionGreaterThenEgualTo200_8. The refresh spinner is stopped on every path, including
	 * the unsupported one.
	 */
	public void getSwitchAPICall() {
		if (Utils
				.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
			RMFUnleashedSwitchInfoRequest switchRequest = new RMFUnleashedSwitchInfoRequest(
					this, new RMFAPIBaseResponse.ErrorCallback() {
				@Override
				public void onErrorResponse(RMFError error) {
					mSwitchSwipyRefreshWidget.setRefreshing(false);
					// On failure switchList is left as it was, so a list from an earlier success
					// stays shown under the no-data carousel state.
					updateNoMsgforSwitchFailure(true);

				}
			}, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSwitchModel>() {
				@Override
				public void onResponse(
						RMFUnleashedSwitchModel response) {
					mSwitchSwipyRefreshWidget.setRefreshing(false);

					// A null response, a null list and an empty list are all treated as having no
					// switches.
					if (response != null && response.getIcxList() != null && response.getIcxList().size() > 0) {
						switchList = response.getIcxList();
						updateCarouselAndCountAndList();
					} else {
						if (switchList != null) {

							// The list is emptied in place rather than replaced, so later size
							// checks see 0 and show the empty-list message.
							switchList.clear();
						}
						updateNoMsgforSwitchFailure(false);
					}
				}
			}, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),null );
			RMFWlanPlugin.getInstance(resolveHandler).unleashedGetSwitchInfo(switchRequest,this);
		}
		else {
			// No support of switch
			mSwitchSwipyRefreshWidget.setRefreshing(false);
		}
	}

	/**
	 * Index 3 is used as the switch slot, and the carousel text is changed only when there are
	 * exactly four images. isFail true shows the no_data text; false shows no_switches with zero
	 * counts.
	 */
	private void updateNoMsgforSwitchFailure(boolean isFail) {
		if (carousel != null && carousel.getmImages() != null && carousel.getmImages().length == 4) {
			carousel.getmImages()[3].getTv_title().setVisibility(View.GONE);
			carousel.getmImages()[3].gettv_title_ap_group().setVisibility(View.GONE);
			carousel.getmImages()[3].getTv_enable_count().setVisibility(View.GONE);
			carousel.getmImages()[3].getTv_disable_count().setVisibility(View.GONE);
			carousel.getmImages()[3].getTv_total().setVisibility(View.GONE);

			carousel.getmImages()[3].getNo_clients().setVisibility(View.GONE);
			if (isFail) {
				carousel.getmImages()[3].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
				carousel.getmImages()[3].getTv_total_count().setText(getResources().getString(R.string.no_data));
				carousel.getmImages()[3].getTv_total_count().setVisibility(View.VISIBLE);
			} else {
				carousel.getmImages()[3].getTv_total_count_back().setText(getResources().getString(R.string.no_switches));
				carousel.getmImages()[3].getNo_clients().setText(getResources().getString(R.string.no_switches));
				carousel.getmImages()[3].getTv_title().setText(getResources().getString(R.string.switch_tag));
				carousel.getmImages()[3].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
				carousel.getmImages()[3].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));
				carousel.getmImages()[3].getTv_total_count().setVisibility(View.GONE);
				carousel.getmImages()[3].getTv_enable_count().setVisibility(View.INVISIBLE);
				carousel.getmImages()[3].getNo_clients().setVisibility(View.VISIBLE);
			}

		}

		// The online and offline counts are reset to 0 and 0 whether or not the carousel has four
		// images.
		carouselUtility.showOnlineAndOfflineCountForSwitch(carousel,0,0);
		if (switchList != null && switchList.size() > 0) {
			switch_no_client_available.setVisibility(View.INVISIBLE);
			switchListAdapater.setSwitchList(switchList);
		} else {
			switch_no_client_available.setVisibility(View.VISIBLE);
		}
		switchListAdapater.notifyDataSetChanged();
	}

	/**
	 * Does nothing until carouselUtility and switchList are both set. The list view is refreshed
	 * before the carousel counts.
	 */
	private void updateCarouselAndCountAndList() {
		if (carouselUtility != null && switchList != null) {
			if (switchList.size() > 0) {
				switch_no_client_available.setVisibility(View.INVISIBLE);
				switchListAdapater.setSwitchList(switchList);
			} else {
				switch_no_client_available.setVisibility(View.VISIBLE);
			}
			switchListAdapater.notifyDataSetChanged();

			// enableSwitchView receives the full list size, including entries that are null or
			// have a null state.
			carouselUtility.enableSwitchView(carousel, this,  switchList.size());
			int offlineCount = 0;
			int onlineCount = 0;
			// A state of connected, up or 1, in any case, counts as online. Any other non-null
			// state counts as offline, and null entries or states count as neither. For example,
			// states up, down and null give 1 online, 1 offline and a total of 3.
			for (int i = 0; i < switchList.size(); i++) {
				if (switchList.get(i) != null && switchList.get(i).getState() != null) {
					if (switchList.get(i).getState().equalsIgnoreCase("connected") ||
							switchList.get(i).getState().equalsIgnoreCase("up") ||
							switchList.get(i).getState().equalsIgnoreCase("1")) {
						onlineCount++;
					} else {
						offlineCount++;
					}
				}
			}
			carouselUtility.showOnlineAndOfflineCountForSwitch(carousel,onlineCount,offlineCount);
		}
	}


	@Override
	public void hidingCarouselDummyView() {
		// Guarded because the dummy view may not have been set when the rotation callback fires.
		if (dummy_carouselview != null) {
			dummy_carouselview.setVisibility(View.GONE);
		}
	}

	private class BadgeCountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only this action updates the badge. Any other action is ignored.
			if (action.equals("com.cydebex.unleashed.intent.action.UPDATE_BADGE_COUNT")) {
				updateBadgeCount();
			}
		}
	}

	interface logCallback{
		void onCallback();
	}

	/**
	 * Writes one stats record to the DynamoDB table off the main thread and records the sync time
	 * on success. Only the first argument is used.
	 */
	private class DynamoDBManagerTask extends AsyncTask<DynmoDbStatsModel, Void, String> {
		DynmoDbStatsModel stateModel;

		@Override
		protected String doInBackground(DynmoDbStatsModel... types) {
			// Stays empty if the model is null or any exception is thrown, and onPostExecute logs
			// an empty result as fail.
			String isSuccess="";
			stateModel = types[0];
			try {

				if (stateModel != null) {
					DynamoDBManager.UnleashedStatsTableModel unleashStatsTable =
							new DynamoDBManager.UnleashedStatsTableModel();
					unleashStatsTable.setUnleashedId(
							stateModel.getUnleashedId().trim());
					unleashStatsTable.setApcount(stateModel.getApCount());
					unleashStatsTable.setApmodeltypedistribution(stateModel.getApmodeltypedistribution());
					unleashStatsTable.setIndoorvsoutdoor(stateModel.getIndoorvsoutdoor());
					unleashStatsTable.setUnleashedversion(stateModel.getSystemVersion());
					unleashStatsTable.setWlancount(stateModel.getSsidCount());
					unleashStatsTable.setLastupdatedTime(stateModel.getLastupdatedtime());
					isSuccess =DynamoDBManager.saveORUpdateRecordIntoUnleashStatsTable(unleashStatsTable);

				}
			} catch (Exception e) {
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(String result) {

				// Only a result equal to success, ignoring case, updates the last sync time. The
				// time saved is when the save finished, not when it started.
				if (result != null && result.equalsIgnoreCase("success")){
					Log.e("UnleashStatsTableUpdate", ""+result);
					if (stateModel != null && stateModel.getUnleashedId() != null) {
						UnleashedPreferenceManager.getInstance()
								.setLastUnleashStatsSynTime(stateModel.getUnleashedId().trim(),
										System.currentTimeMillis());
					}
				}else {
					Log.e("UnleashStatsTableUpdate", "fail");
				}

		}
	}



}
