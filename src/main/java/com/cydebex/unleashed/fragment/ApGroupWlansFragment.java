/*
 * Lists the WLANs of an AP group with pull-to-refresh and an empty view. A swipe calls the host
 * ApGroupDetail's fetchApGroupDetailAPI, the same call the APs and clients fragments make. Results
 * come back through updateWlanList, and notifyViews stops the spinner and refreshes the list.
 */
package com.cydebex.unleashed.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.unleashed.ApGroupDetail;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.adapter.NetworkListAdapater;

import java.util.List;

public class ApGroupWlansFragment  extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private NetworkListAdapater wlanListAdapter;
    ListView list;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wlan_fragment, container, false);

        wlanListAdapter = new NetworkListAdapater(getActivity());
        list = (ListView) rootView.findViewById(R.id.wlan_list_view);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.wlanswipyrefreshlayout);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        list.setAdapter(wlanListAdapter);
        list.setEmptyView(rootView.findViewById(R.id.empty_view));

        return rootView;
    }

    /**
     * Needs onCreateView to have created the adapter first; notifyDataSetChanged is called only in
     * notifyViews.
     */
    public void updateWlanList(List<RMFUnleashedWlanModel> wlans){
        wlanListAdapter.setNw_List(wlans);

    }

    @Override
    public void onRefresh() {
        // Works only when hosted by ApGroupDetail, because of the cast on the next line.
        mSwipeRefreshWidget.setRefreshing(true);
        ((ApGroupDetail) getActivity()).fetchApGroupDetailAPI();
    }

    public void notifyViews(){
        mSwipeRefreshWidget.setRefreshing(false);
        wlanListAdapter.notifyDataSetChanged();
    }
}
