/*
 * Shows a no-connection layout and sets the host activity's title from the "TAB_TITLE" argument.
 * setRetainInstance(true) keeps this instance across configuration changes. The retry button is
 * looked up in the activity's view hierarchy, not in this fragment's own view.
 */
package com.galridex.reader.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.galridex.learn.reader.R2;

public class NoConnectionFragment extends Fragment
{
    private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R2.Layout2.no_connection_fragment, container, false);
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

	String tabTitle;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = this.getArguments();
		if (args != null) {
			tabTitle = args.getString("TAB_TITLE");
		}

		// With no arguments, tabTitle stays null and null is passed as the title.
		getActivity().setTitle(tabTitle);
		Button retryBtn = (Button) getActivity().findViewById(R2.Id2.retry_button);
		retryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Drops the stored activity reference together with the view.
        activity = null;
        super.onDestroyView();
    }
}
