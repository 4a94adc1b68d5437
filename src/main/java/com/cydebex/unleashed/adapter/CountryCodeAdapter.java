/*
 * Supplies country rows to a list or auto-complete view and filters them by a typed prefix. The
 * list passed to the constructor serves as both the ArrayAdapter's backing store and countryList,
 * while countryAll keeps a copy of its starting contents. The filter searches countryAll on a
 * worker thread, and publishResults refills countryList in place so the adapter shows the matches.
 * A null constraint restores every country. getView binds each country's code and name into the
 * inflated layout.
 */
package com.cydebex.unleashed.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cydebex.unleashed.R;
import com.cydebex.unleashed.model.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodeAdapter extends ArrayAdapter<Country> {

    /**
     * This is the same list object handed to ArrayAdapter, so clearing or refilling it changes
     * what getCount and getItem report.
     */
    private final List<Country> countryList;
    private final Context mContext;
    /**
     * Copy taken at construction. Every filter pass searches it and a null constraint restores it,
     * so later edits to countryList never reach it.
     */
    private final List<Country> countryAll;
    private final List<Country> suggestedCountry;
    private final int mLayoutResourceId;

    public CountryCodeAdapter(Context context, int layoutResourceId, List<Country> countryList) {
        super(context, layoutResourceId, countryList);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        this.countryList = countryList;
        this.countryAll = new ArrayList<Country>(countryList);
        this.suggestedCountry = new ArrayList<Country>();
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public Country getItemAtPosition(int position) {

        // For position 0 the right-hand test is true for any list, because 0 is never above a
        // size, so position 0 always returns null. Any other position indexes countryList
        // directly, and List.get throws if the index is out of range.
        if(position == 0 && (countryList==null || position <= countryList.size())){
            return null;
        }
        return countryList.get(position);
    }

    public boolean isCountryCodeExistInList(String code) {

        if (code == null || countryList == null || countryList.isEmpty()) {
            return false;
        } else {
            for (Country country : countryList) {
                // Matching ignores case and skips null entries and null codes; the first hit ends
                // the scan.
                if (country != null && country.getCode() != null && country.getCode().equalsIgnoreCase(code)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        try {
            if (convertView == null) {
                // Inflation goes through the context cast to Activity, so the adapter needs an
                // Activity context. An exception here or during binding is printed, and the view
                // is returned as it stands.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                convertView = inflater.inflate(mLayoutResourceId, parent, false);
            }

            Country country = getItem(position);

            TextView cCode = (TextView) convertView.findViewById(R.id.adapter_country_code);
            cCode.setText(country != null ? country.getCode() : "");
            TextView cName = (TextView) convertView.findViewById(R.id.adapter_country_name);
            cName.setText(country != null ? country.getName() : null);

        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            public String convertResultToString(Object pResultValue) {

                // When a suggestion is picked, the text put into the field is the country's code
                // rather than its name.
                Country country = (Country) pResultValue;
                return country.getCode();
            }

            @Override
            protected FilterResults performFiltering(CharSequence pConstraint) {

                FilterResults filterResults;

                if (pConstraint != null) {
                    List<Country> suggestedCountry = new ArrayList<Country>();
                    // Match on either the code or the name prefix
                    for (Country country : countryAll) {
                        // Both sides are lower-cased with the default locale, so "un" matches a
                        // code starting "UN" or a name starting "United". Every country in
                        // countryAll needs a non-null code and name for this test.
                        if (country.getCode().toLowerCase(Locale.getDefault()).startsWith(pConstraint.toString().toLowerCase(Locale.getDefault())) ||
                                country.getName().toLowerCase(Locale.getDefault()).startsWith(pConstraint.toString().toLowerCase(Locale.getDefault()))) {
                            suggestedCountry.add(country);
                        }
                    }
                    filterResults = new FilterResults();
                    // A new suggestedCountry list is built on every pass.
                    filterResults.values = suggestedCountry;
                    filterResults.count = suggestedCountry.size();
                } else {
                    // A null constraint gives empty results with count 0, which publishResults
                    // treats as the cue to restore the full list.
                    filterResults = new FilterResults();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence pConstraint, FilterResults pResults) {

                // The list is cleared first, so a non-null constraint with no matches leaves it
                // empty instead of keeping the previous entries.
                countryList.clear();
                synchronized (pResults) {

                    if (pResults != null && pResults.count > 0) {

                        List<?> result = (List<?>) pResults.values;
                        for (Object object : result) {
                            if (object instanceof Country) {
                                countryList.add((Country) object);
                            }
                        }
                    } else if (pConstraint == null) {
                        countryList.addAll(countryAll);
                    }

                    // Both notifications go out after the list is refilled, so attached views
                    // redraw from the new contents.
                    notifyDataSetChanged();
                    notifyDataSetInvalidated();
                }
            }

        };
    }
}
