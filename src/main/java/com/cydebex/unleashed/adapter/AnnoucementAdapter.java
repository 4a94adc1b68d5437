/*
 * Lists announcements, showing each one's description, a GMT timestamp and an icon chosen by its
 * type. A tap on a row goes to the context given to the constructor, which is cast to
 * RowActionListener. It receives the type, value, timestamp in seconds as a string, and
 * description. Helper methods open a URL in WebActivity, and the adapter holds a SurveyMonkey
 * instance for callers to set and read.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAnnoucementModel;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.WebActivity;
import com.cydebex.unleashed.utils.Constants;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class AnnoucementAdapter extends BaseAdapter {

	public String SAMPLE_APP = "Unleashed";

	private ArrayList<RMFUnleashedAnnoucementModel> unleashedAnnoucementModels=null;

	private SurveyMonkey surveyInstance;

	/**
	 * The context passed to the constructor must implement this, or a row click throws
	 * ClassCastException.
	 */
	public interface RowActionListener {
		void onRowClicked(String type, String value, String timestamp, String description);
	}

	private Context mContext = null;
	public LayoutInflater mInflator = null;
	private int POSITION_KEY = 1;

	private String APP_PNAME = "com.cydebex.unleashed";

	public class ViewHolder {
		public ImageView icon;
		public TextView description;
		public LinearLayout annoucemntlayout;
		public TextView timestamp;
		public ImageView notification_icon;
	}

	public AnnoucementAdapter(Context context, ArrayList<RMFUnleashedAnnoucementModel> rmfUnleashedAnnoucementModels) {
		mContext = context;
		mInflator = LayoutInflater.from(context);
		this.unleashedAnnoucementModels=rmfUnleashedAnnoucementModels;
	}

	@Override
	public int getCount() {
		if (unleashedAnnoucementModels != null) {
			return unleashedAnnoucementModels.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflator.inflate(R.layout.annoucement_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.notification_icon = (ImageView) convertView.findViewById(R.id.notification_icon);
			holder.description = (TextView) convertView.findViewById(R.id.description);
			holder.annoucemntlayout = (LinearLayout) convertView.findViewById(R.id.annoucemntlayout);
			holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The type lookup below dereferences this object outside the null check, so every list
		// entry must be non-null with a non-null type.
		RMFUnleashedAnnoucementModel  annoucemntObj=unleashedAnnoucementModels.get(position);

		if (annoucemntObj != null) {
			holder.description.setText(unleashedAnnoucementModels.get(position).getDescription());

			if (unleashedAnnoucementModels.get(position).getTimestamp() != 0 || unleashedAnnoucementModels.get(position).getTimestamp() != 0) {
				// Only positive timestamps are shown. Zero or negative values leave the text a
				// recycled row already had.
				if (unleashedAnnoucementModels.get(position).getTimestamp() > 0) {

					holder.timestamp.setText(convertTimeWithTimeZome(unleashedAnnoucementModels.get(position).getTimestamp()));
				}
			}
		}

		// Types are matched case-insensitively against the constants. An unmatched type keeps the
		// icon the recycled row already showed.
		if (annoucemntObj.getType().equalsIgnoreCase(Constants.ANNOUNCEMENTS_GENERAL)) {
			holder.notification_icon.setImageResource(R.drawable.general);
		} else if (annoucemntObj.getType().equalsIgnoreCase(Constants.SURVEY)) {
			holder.notification_icon.setImageResource(R.drawable.survey);
		} else if (annoucemntObj.getType().equalsIgnoreCase(Constants.VIDEO)) {
			holder.notification_icon.setImageResource(R.drawable.video);
		} else if (annoucemntObj.getType().equalsIgnoreCase(Constants.UPGRADE)) {
			holder.notification_icon.setImageResource(R.drawable.upgrade_icon);
		} else if (annoucemntObj.getType().equalsIgnoreCase(Constants.HYPERLINK)) {
			holder.notification_icon.setImageResource(R.drawable.hyperlink);
		}

		holder.annoucemntlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				((RowActionListener) mContext).onRowClicked(annoucemntObj.getType(), annoucemntObj.getValue(), Long.toString(annoucemntObj.getTimestamp()), annoucemntObj.getDescription());
			}
		});
		return convertView;
	}

	public void setNw_List(ArrayList<RMFUnleashedAnnoucementModel> unleashedAnnoucementModels) {
		this.unleashedAnnoucementModels = unleashedAnnoucementModels;
	}

	/**
	 * The URL travels in the intent's action string, not in its data URI.
	 */
	public void playVideo(String url) {

		Intent intent = new Intent(mContext, WebActivity.class);
		intent.setAction(url);
		mContext.startActivity(intent);
	}

	public void openHyperLink(String url) {

		Intent intent = new Intent(mContext, WebActivity.class);

		intent.setAction(url);
		mContext.startActivity(intent);
	}

	public SurveyMonkey getSurveyInstance() {
		return surveyInstance;
	}

	public void setSurveyInstance(SurveyMonkey surveyInstance) {
		this.surveyInstance = surveyInstance;
	}

	/**
	 * Takes seconds since the epoch, so 3600 becomes 3,600,000 ms, and formats them in GMT as a
	 * 12-hour time with AM/PM. Month names come from the device's default locale, because no
	 * locale is passed.
	 */
	public String convertTimeWithTimeZome(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		cal.setTimeInMillis(time * 1000L);
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
		sdf.setTimeZone(cal.getTimeZone());
		return sdf.format(cal.getTime());

	}


}
