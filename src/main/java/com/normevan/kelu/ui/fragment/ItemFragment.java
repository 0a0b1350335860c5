/*
 * One pager page for a ProductBean taken from the fragment's arguments, showing the item's
 * thumbnail through Volley's NetworkImageView along with its title and description. A tap adds a
 * DetalisFragment for the item's id over center_frame and puts the transaction on the back stack,
 * so Back removes it. It then calls the host's setState with the id, so the host activity must
 * implement state or the cast throws.
 */
package com.normevan.kelu.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.ui.SuccessfulCasesActivity;

/**
 * One pager page: the ProductBean in argument "arg". A tap lays its detail over the centre, on
 * the back stack, and tells the host through setState.
 */
public class ItemFragment extends Fragment {

    /** The host is told that an item's detail is showing. */
    public interface state {
        void setState(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment, container, false);
        final ProductBean item = (ProductBean) getArguments().getSerializable(SmartGridFramgent.ARGUMENTS_NAME);
        // getInt gives 0 when "flag" was not put in the arguments; the value is passed on
        // unchanged to the detail fragment.
        final int flag = getArguments().getInt("flag");
        NetworkImageView image = (NetworkImageView) view.findViewById(R.id.c_image);
        image.setDefaultImageResId(R.drawable.delt_img);
        image.setErrorImageResId(R.drawable.delt_img);
        // A null thumbnail becomes an empty url, for which NetworkImageView shows the default
        // image instead of loading.
        image.setImageUrl(item.getThumbnail() == null ? "" : item.getThumbnail(),
                DefaultImageLoader.getInstance(BaseApplication.getInstance()));
        ((TextView) view.findViewById(R.id.c_text)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.succ_case_describle)).setText(item.getDescription());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DetalisFragment's left button expects 1 in SuccessfulCasesActivity, 2 in TheSolutionActivity.
                int index = getActivity() instanceof SuccessfulCasesActivity ? 1 : 2;
                // The id must be a decimal integer string; a null or non-numeric id throws
                // NumberFormatException when the page is tapped.
                int id = Integer.parseInt(item.getId());
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.center_frame, DetalisFragment.newInstance(id, flag, index))
                        .addToBackStack(null).commit();
                ((state) getActivity()).setState(id);
            }
        });
        return view;
    }
}
