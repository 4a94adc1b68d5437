/*
 * Shows an AP group's access points in a pull-to-refresh list, with an empty view while the
 * adapter has no items. A swipe asks the host ApGroupDetail to fetch the group again. New data
 * arrives through updateApList, and notifyViews stops the spinner and redraws the list.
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

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.unleashed.ApGroupDetail;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.adapter.ApsListAdapater;

import java.util.List;

public class APGroupAPsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener  {
    private ApsListAdapater apsListAdapater;
    ListView list;
    private SwipeRefreshLayout mAPSwipeRefreshWidget;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ap_fragment, container, false);

        apsListAdapater = new ApsListAdapater(getActivity());
        list = (ListView) rootView.findViewById(R.id.ap_list_view);
        mAPSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.apswipyrefreshlayout);
        mAPSwipeRefreshWidget.setOnRefreshListener(this);
        list.setAdapter(apsListAdapater);
        list.setEmptyView(rootView.findViewById(R.id.empty_view));

        return rootView;
    }

/**
 * Valid only after onCreateView, which creates the adapter. Of these methods, only notifyViews
 * calls notifyDataSetChanged.
 */
public void updateApList(List<RMFUnleashedAPModel> apsList){
    apsListAdapater.setAps_List(apsList);

}

    public void notifyViews(){
        mAPSwipeRefreshWidget.setRefreshing(false);
        apsListAdapater.notifyDataSetChanged();
}




    @Override
    public void onRefresh() {
        // The cast ties this fragment to ApGroupDetail; any other host activity throws
        // ClassCastException.
        mAPSwipeRefreshWidget.setRefreshing(true);
        ((ApGroupDetail) getActivity()).fetchApGroupDetailAPI();
    }
}
