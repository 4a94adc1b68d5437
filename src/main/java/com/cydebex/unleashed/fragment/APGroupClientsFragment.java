/*
 * Shows the clients of an AP group in a pull-to-refresh list that falls back to an empty view.
 * Pulling down asks the host ApGroupDetail to fetch the group again. Fresh clients are handed in
 * through updateClientList, and notifyViews ends the refresh animation and redraws the rows.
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

import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.unleashed.ApGroupDetail;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.adapter.ClientListAdapter;

import java.util.List;

public class APGroupClientsFragment  extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ClientListAdapter clientListAdapter;
    private ListView list;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.client_fragment, container, false);

        clientListAdapter = new ClientListAdapter(getActivity());
        list = (ListView) rootView.findViewById(R.id.client_list_view);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.clientswipyrefreshlayout);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        list.setAdapter(clientListAdapter);
        list.setEmptyView(rootView.findViewById(R.id.empty_view));

        return rootView;
    }

    /**
     * The adapter exists only after onCreateView, so calling this earlier throws
     * NullPointerException; the redraw happens in notifyViews.
     */
    public void updateClientList(List<RMFUnleashedClientModel> clients){
        clientListAdapter.setCw_List(clients);

    }

    @Override
    public void onRefresh() {
        // getActivity() must be an ApGroupDetail, otherwise the cast throws ClassCastException.
        mSwipeRefreshWidget.setRefreshing(true);
        ((ApGroupDetail) getActivity()).fetchApGroupDetailAPI();
    }

    public void notifyViews(){
        mSwipeRefreshWidget.setRefreshing(false);
        clientListAdapter.notifyDataSetChanged();
    }
}
